/*
 * Accepts multipart uploads under /operation/file and passes the file to AliyunOssService,
 * returning the URL string that the service produces. Ordinary files and videos go through
 * separate endpoints that call separate upload methods.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.file;

import com.sellano.healthplatform.dfhmoduleframework.oss.AliyunOssService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 文件上传 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "【运营端】文件上传")
@RequestMapping("/operation/file")
public class FileController {

    /**
     * This is injected by name-based resource lookup; both endpoints depend on it.
     */
    @Resource
    private AliyunOssService aliyunOssService;

    /**
     * The multipart part must be named "file". A request without it is rejected before this method
     * runs.
     */
    @ApiOperation("简单上传文件")
    @PostMapping("/uploadFile")
    public Response<String> saveFile(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate.now().format(formatter);
        // The returned URL is the only result. This controller records nothing about the upload.
        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }

    /**
     * This endpoint uses the same part name but calls the video-specific upload method on the
     * service.
     */
    @ApiOperation("上传视频")
    @PostMapping("/uploadVideo")
    public Response<String> uploadVideo(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        String url = aliyunOssService.uploadVideo(multipartFile);
        return Response.success(url);
    }
}
