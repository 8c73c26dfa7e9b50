/*
 * Takes uploads from the doctor client, stores them through the OSS service and returns the stored
 * file's URL inside Response.success. Multipart files go to upload or uploadFile depending on the
 * route. A Base64 string goes to base64StringToInputStream instead. The controller keeps no state
 * and leaves size and type checks to the storage service.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.file;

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

@RestController
@Api(tags = "【医生端】文件上传")
@RequestMapping("/doctor/file")
public class DoctorFileController {
    /**
     * Injected by the container and shared by all four endpoints.
     */
    @Resource
    private AliyunOssService aliyunOssService;



    @ApiOperation("简单上传文件")
    @PostMapping(value = "/uploadFile")
    public Response<String> saveFile(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd"); // 年月日分隔
        LocalDate now = LocalDate.now();
        String date  = now.format(formatter);
        // Exceptions from the upload are not caught here, so they propagate out of the handler
        // unchanged.
        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }
    @ApiOperation("上传视频")
    @PostMapping(value = "/uploadVideo")
    public Response<String> uploadVideo(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {

        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }
    @ApiOperation("uploadFileNew")
    @PostMapping(value = "/uploadFileNew")
    public Response<String> uploadFileNew(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd"); // 年月日分隔
        LocalDate now = LocalDate.now();
        String date  = now.format(formatter);
        // Calls uploadFile rather than upload, so where and how the file is stored follows that
        // service method.
        String url = aliyunOssService.uploadFile(multipartFile);
        return Response.success(url);
    }

    @ApiOperation("上传uploadBase64Image")
    @PostMapping(value = "/uploadBase64Image")
    public Response<String> uploadBase64Image(@RequestParam String base64Image) {
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd"); // 年月日分隔
            LocalDate now = LocalDate.now();
            String date  = now.format(formatter);
            String url = aliyunOssService.base64StringToInputStream(base64Image);
            return Response.success(url);
        }catch (Exception e){
            throw  new RuntimeException("上传失败");
        }
    }

}
