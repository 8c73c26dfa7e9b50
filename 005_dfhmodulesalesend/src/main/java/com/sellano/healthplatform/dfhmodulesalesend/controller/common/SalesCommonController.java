/*
 * Provides sales-side shared utilities under /sales/common: uploading files to Aliyun OSS,
 * fetching a remote file either as Base64 text or streamed into the HTTP response, and reading
 * dictionary entries by type. Both remote-fetch endpoints first pass their URL through
 * checkRemoteUrl. It accepts only an http or https address whose authority matches the configured
 * OSS endpoint or whose host resolves to no loopback, site-local, link-local, wildcard or
 * multicast address. Dictionary reads go to SysDictService.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.common;

import cn.hutool.core.collection.CollUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.oss.AliyunOssService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.dict.SysDictService;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.Base64Util;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.OSSClientUtil;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 销售端公共接口
 *
 */
@RestController
@Api(tags = "【销售端】公共接口")
@RequestMapping("/sales/common")
public class SalesCommonController {
    @Autowired
    private SysDictService sysDictService;
    @Autowired
    private AliyunOssService aliyunOssService;
    /**
     * The OSS endpoint URL; checkRemoteUrl compares its authority with a requested URL's authority
     * so OSS links skip the address-range check.
     */
    @Value("${aliyun.oss.endpoint}")
    private String ossEndpoint;

    /**
     * 简单上传文件(文件小的情况)
     */
    @ApiOperation("简单上传文件")
    @PostMapping("/uploadFile")
    public Response<String> saveFile(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate.now().format(formatter);
        // Upload and URL generation are left entirely to AliyunOssService, and the returned string
        // is sent back unchanged.
        String url = aliyunOssService.upload(multipartFile);

        return Response.success(url);
    }

    /**
     * 分片上传(文件较大时)
     */
    @ApiOperation("分片上传(文件较大时)")
    @PostMapping("/uploadPartETag")
    public Response<String> uploadPartETag(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate.now().format(formatter);
        String url = aliyunOssService.upload(multipartFile);

        return Response.success(url);
    }


    /**
     * 将在线PDF文件转换为Base64编码字符串
     *
     * @param pdfUrl PDF文件的URL
     * @return Base64编码字符串
     */
    @ApiOperation("将在线PDF文件转换为Base64编码字符串")
    @PostMapping("/convertPdfUrlToBase64")
    public Response<String> convertPdfUrlToBase64(String pdfUrl) throws IOException {
        // pdfUrl is bound from a request parameter of that name and may be null; the check rejects
        // null and disallowed targets before any download starts.
        checkRemoteUrl(pdfUrl);
        byte[] imageFromNetByUrl = Base64Util.getImageFromNetByUrl(pdfUrl);
        final String base64 = Base64Util.encodeBase64(imageFromNetByUrl);
        System.out.println(base64);
        return Response.success(base64);
    }

    /**
     * 读取指定URL的文件并写入响应
     */
    @GetMapping("/queryFilePdf")
    @ApiOperation("queryFilePdf")
    public void queryFilePdfById(String url, HttpServletResponse resp) {
        // Validation comes first so that no connection is opened to a rejected address; the stream
        // is then handed to HttpUtils.writeFile together with the response.
        checkRemoteUrl(url);
        InputStream inputStream = HttpUtils.getInputStream(url);
        HttpUtils.writeFile(resp, inputStream);
    }

    /**
     * 分片上传
     */
    @ApiOperation("分片上传可预览")
    @PostMapping("/uploadView")
    public Response<String> uploadView(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
            String rootDir = LocalDate.now().format(formatter);
            // The object key is the date folder, a dashless UUID and the original name, e.g.
            // report.pdf becomes yyyy/MM/dd/<32 hex chars>/report.pdf, so identical names uploaded
            // on the same day get distinct keys.
            String url = OSSClientUtil.uploadFile2OSS(multipartFile.getInputStream(), rootDir + "/" + UUID.randomUUID().toString().replace("-", "") + "/" + multipartFile.getOriginalFilename());
            return Response.success(url);

        } catch (IOException e) {
            // A failure to open the upload stream is rethrown unchecked, so it propagates out of
            // the handler instead of becoming a Response.
            throw new RuntimeException(e);
        }
    }


    /**
     * 根据类型查询数据字段
     */
    @ApiOperation("根据类型查询数据字段")
    @GetMapping("/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        if (null == type) {
            throw new CustomException("类型不能为空");
        }
        List<SysDictListVo> sysDictListVos = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVos);
    }

    /**
     * 根据类型批量查询数据字段
     *
     * @return Map<String, List < SysDictListVo>>
     */
    @ApiOperation("根据类型查询数据字段")
    @PostMapping("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        // A null or empty list short-circuits to an empty map without calling the service.
        if (CollUtil.isEmpty(typeList)) {
            return Response.success(Maps.newHashMap());
        }
        Map<String, List<SysDictListVo>> collect = sysDictService.batchSysDictListMapByTypeList(typeList);
        return Response.success(collect);
    }

    /**
     * Throws CustomException unless url is an absolute http or https URL whose authority is the
     * OSS endpoint's or whose host resolves only to allowed addresses.
     */
    private void checkRemoteUrl(String url) {
        try {
            URI uri = url == null ? null : new URI(url);
            String scheme = uri == null ? null : uri.getScheme();
            if (uri == null || uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                throw new CustomException("地址不合法");
            }
            // A URL whose authority (host plus any port) matches the OSS endpoint returns early,
            // skipping DNS resolution for the platform's own storage.
            if (uri.getAuthority().equalsIgnoreCase(URI.create(ossEndpoint).getAuthority())) {
                return;
            }
            for (InetAddress addr : InetAddress.getAllByName(uri.getHost())) {
                if (addr.isLoopbackAddress() || addr.isSiteLocalAddress() || addr.isLinkLocalAddress()
                        || addr.isAnyLocalAddress() || addr.isMulticastAddress()) {
                    throw new CustomException("地址不合法");
                }
            }
        } catch (URISyntaxException | UnknownHostException e) {
            // Malformed URLs and unresolvable hosts get the same message as rejected addresses.
            throw new CustomException("地址不合法");
        }
    }
}
