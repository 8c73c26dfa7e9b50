/*
 * Objects live only in this process's memory and are gone after a restart. Any bucket name is
 * accepted, unlike OSS, which answers NoSuchBucket for a bucket that does not exist.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for Aliyun OSS (object storage), as called by the framework's AliyunOssService and
 * the service module's OSSClientUtil (setting aliyun.oss.endpoint = ${stubs}/oss): a signed
 * "PUT /{bucket}/{object}" stores the bytes (the Content-MD5 sent must match them) and
 * "GET /{bucket}/{object}" serves them back with their Content-Type, so the address the program
 * returns after an upload works (GET needs no signature, like a public-read bucket).
 */
public class OssHandler implements HttpHandler {

    /** One stored object: its bytes and the Content-Type it was uploaded with. */
    private static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** Objects by "/{bucket}/{object}" (the decoded path). */
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String key = StubServer.subPath(ex);
        String method = ex.getRequestMethod();
        if (key.length() < 2 || key.indexOf('/', 1) < 0 || key.endsWith("/")) {
            error(ex, 400, "InvalidObjectName", "The object name is missing: " + key);
        } else if ("PUT".equals(method)) {
            put(ex, key);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            get(ex, key, "HEAD".equals(method));
        } else if ("DELETE".equals(method)) {
            objects.remove(key);
            StubServer.send(ex, 204, "application/xml", new byte[0]);
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private void put(HttpExchange ex, String key) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        // Only the shape "OSS ...:..." is checked, and the signature itself is never verified. OSS
        // recomputes it with the AccessKey secret and answers SignatureDoesNotMatch when it
        // differs.
        if (authorization == null || !authorization.startsWith("OSS ") || authorization.indexOf(':') < 0) {
            error(ex, 403, "AccessDenied", "The request carries no OSS signature.");
            return;
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String contentMd5 = ex.getRequestHeaders().getFirst("Content-MD5");
        byte[] md5 = md5(bytes);
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            error(ex, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
            return;
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        objects.put(key, new StoredObject(bytes, contentType == null ? "application/octet-stream" : contentType));
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5) + "\"");
        StubServer.send(ex, 200, "application/xml", new byte[0]);
    }

    private void get(HttpExchange ex, String key, boolean headOnly) throws IOException {
        StoredObject object = objects.get(key);
        if (object == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(object.bytes)) + "\"");
        if (headOnly) {
            ex.getResponseHeaders().set("Content-Type", object.contentType);
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        StubServer.send(ex, 200, object.contentType, object.bytes);
    }

    /** OSS answers errors with an XML document. */
    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message.replace("&", "&amp;").replace("<", "&lt;") + "</Message></Error>";
        StubServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
