/*
 * Uploads and downloads object bytes by building each signed OSS request by hand and sending it
 * with Unirest. Spring calls the @Value setters on the one component instance to fill static
 * fields, and every static method reads those fields. Both transfer methods strip leading slashes
 * from the object name, percent-encode it per path segment for the URL and sign the unencoded
 * name. Failures are logged and turned into CustomException. getViewUrl only formats a public
 * address and makes no request.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 阿里云 OSS 静态工具：按给定对象名上传、下载。Objects are read and written with signed HTTP
 * GET/PUT (OSS V1 signature) at {aliyun.oss.endpoint}/{aliyun.oss.bucketName}/{objectName}; the
 * settings are taken when Spring creates this component, so the static methods work only after
 * the context has started.
 */
@Component
public class OSSClientUtil {

    private static final Logger log = LoggerFactory.getLogger(OSSClientUtil.class);

    /**
     * Date header format in English with a GMT suffix; it is always formatted from UTC time so the
     * suffix is correct.
     */
    private static final DateTimeFormatter GMT_FORMATTER =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    /**
     * Static so the static methods can read it; written only by the setter below.
     */
    private static String endpoint;

    private static String bucketName;

    private static String accessKeyId;

    private static String accessKeySecret;

    @Value("${aliyun.oss.endpoint}")
    public void setEndpoint(String endpoint) {
        OSSClientUtil.endpoint = endpoint;
    }

    @Value("${aliyun.oss.bucketName}")
    public void setBucketName(String bucketName) {
        OSSClientUtil.bucketName = bucketName;
    }

    @Value("${aliyun.oss.accessKeyId}")
    public void setAccessKeyId(String accessKeyId) {
        OSSClientUtil.accessKeyId = accessKeyId;
    }

    @Value("${aliyun.oss.accessKeySecret}")
    public void setAccessKeySecret(String accessKeySecret) {
        OSSClientUtil.accessKeySecret = accessKeySecret;
    }

    /**
     * 以 objectName 为对象名上传流（读完后关闭），返回文件访问地址
     */
    public static String uploadFile2OSS(InputStream instream, String objectName) {
        byte[] bytes;
        // Try-with-resources closes the caller's stream, even when reading fails.
        try (InputStream in = instream) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            log.error("读取上传文件失败 objectName={}", objectName, e);
            throw new CustomException("上传失败");
        }
        // "/pdf/a.pdf" and "pdf/a.pdf" address the same object.
        String key = trimLeadingSlash(objectName);
        String contentType = contentType(key);
        // The same date string is sent in the header and signed; a mismatch would make the
        // signature check fail.
        String date = ZonedDateTime.now(ZoneOffset.UTC).format(GMT_FORMATTER);
        // Content-MD5 is the Base64 of the raw 16-byte digest, not of its hex form, and it is part
        // of the signed text.
        String contentMd5 = Base64.getEncoder().encodeToString(md5(bytes));
        String url = objectUrl(key);
        // Content-Type and Content-MD5 sent here must equal the values passed to authorization,
        // because both are signed.
        HttpResponse<String> response = Unirest.put(url)
                .header("Content-Type", contentType)
                .header("Content-MD5", contentMd5)
                .header("Date", date)
                .header("Authorization", authorization("PUT", contentMd5, contentType, date, key))
                .body(bytes)
                .asString();
        // isSuccess covers only 2xx statuses; the response body is logged for diagnosis.
        if (!response.isSuccess()) {
            log.error("OSS上传失败 objectName={},status={},body={}", key, response.getStatus(), response.getBody());
            throw new CustomException("上传失败");
        }
        log.info("OSS上传成功 url={}", url);
        // Returns the endpoint-based object URL, not the address built by getViewUrl.
        return url;
    }

    /**
     * 下载对象的全部字节
     */
    public static byte[] downloadLocal(String objectName) {
        String key = trimLeadingSlash(objectName);
        String date = ZonedDateTime.now(ZoneOffset.UTC).format(GMT_FORMATTER);
        HttpResponse<byte[]> response = Unirest.get(objectUrl(key))
                .header("Date", date)
                .header("Authorization", authorization("GET", "", "", date, key))
                .asBytes();
        // A 2xx response with a null body is also treated as a failure.
        if (!response.isSuccess() || response.getBody() == null) {
            log.error("OSS下载失败 objectName={},status={}", key, response.getStatus());
            throw new CustomException("下载文件失败");
        }
        return response.getBody();
    }

    /**
     * 文件的预览地址：ossHost（可不带协议，缺省 https://）与对象名之间只留一个 "/"：
     * ("cdn.example/", "pdf/a.pdf") -> "https://cdn.example/pdf/a.pdf"
     */
    public static String getViewUrl(String ossHost, String objectName) {
        String host = ossHost.startsWith("http://") || ossHost.startsWith("https://") ? ossHost : "https://" + ossHost;
        // Stripping every trailing slash and then adding one keeps exactly one between host and
        // key.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + "/" + trimLeadingSlash(objectName);
    }

    private static String authorization(String verb, String contentMd5, String contentType, String date, String objectName) {
        // The resource line uses the unencoded object name after "/bucket/", while the request URL
        // uses the encoded one.
        String stringToSign = verb + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n"
                + "/" + bucketName + "/" + objectName;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
            // The header value has the form "OSS " + accessKeyId + ":" + Base64 HMAC-SHA1
            // signature.
            return "OSS " + accessKeyId + ":" + signature;
        } catch (Exception e) {
            throw new IllegalStateException("OSS签名失败", e);
        }
    }

    /**
     * 对象地址，对象名逐段 URL 编码
     */
    private static String objectUrl(String objectName) {
        StringBuilder path = new StringBuilder();
        // A limit of -1 keeps trailing empty segments, so "a/" stays "a/" and a folder-style key
        // keeps its slash.
        for (String segment : objectName.split("/", -1)) {
            if (path.length() > 0) {
                path.append('/');
            }
            // URLEncoder encodes spaces as "+", which a URL path does not read as a space, so they
            // become "%20": "my file.pdf" becomes "my%20file.pdf".
            path.append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        // A single trailing slash on the endpoint is dropped before the bucket is appended.
        String base = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        return base + "/" + bucketName + "/" + path;
    }

    private static String trimLeadingSlash(String objectName) {
        String key = objectName;
        // All leading slashes are removed, so "//a.png" gives "a.png".
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    private static String contentType(String objectName) {
        // Matching is case-insensitive, so "A.PDF" maps to application/pdf; unknown or missing
        // extensions fall back to the default.
        String lower = objectName.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html";
        }
        return DEFAULT_CONTENT_TYPE;
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
