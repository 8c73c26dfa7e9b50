/*
 * Exposes POST endpoints under /user/file that hand an uploaded multipart file, a base64 image
 * string, a pair of base64 images to combine, or an OSS object name to the injected
 * AliyunOssService. Each endpoint wraps the string the service returns in Response.success without
 * inspecting it. Apart from that injected service, the class keeps no state between requests.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.file;

import com.sellano.healthplatform.dfhmoduleframework.base.CombineImagesDTO;
import com.sellano.healthplatform.dfhmoduleframework.oss.AliyunOssService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleuserend.dto.UploadBase64ImageDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@Api(tags = {"【用户端】文件上传"})
@RequestMapping("/user/file")
public class UserFileController {

    // Injected by name through @Resource; every endpoint below depends on this single service
    // instance.
    @Resource
    private AliyunOssService aliyunOssService;

    @ApiOperation(value = "简单上传文件")
    @PostMapping("/uploadFile")
    public Response<String> saveFile(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        String today = LocalDate.now().format(formatter);
        // The string returned by the service is sent back unchanged as the response data.
        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }
    @ApiOperation(value = "上传视频")
    @PostMapping("/uploadVideo")
    public Response<String> uploadVideo(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
       // Makes the same service call as the simple upload endpoint, so the two endpoints differ
       // only in their path and API description.
       String url= aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }

    @ApiOperation(value = "上传uploadBase64Image")
    @PostMapping("/uploadBase64Image")
    public Response<String> uploadBase64Image(@RequestBody UploadBase64ImageDTO dto) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        String today = LocalDate.now().format(formatter);
        // Only the base64 text is taken from the DTO; whatever string the service method returns
        // becomes the response data.
        String url = aliyunOssService.base64StringToInputStream(dto.getBase64Image());
        return Response.success(url);
    }

    @ApiOperation(value = "图片合并重叠")
    @PostMapping("/combineImages")
    public Response<String> combineImages(@RequestBody CombineImagesDTO dto) {
        // The service receives the background image, the overlay image and the output format by
        // position, so this argument order must match its parameter order.
        String url = aliyunOssService.combineImages(dto.getBackgroundImageBase64(),dto.getOverlayImageBase64(),dto.getOutputFormat());
        return  Response.success(url);
    }

    @ApiOperation(value = "downloadImageAsBase64")
    @PostMapping("/downloadImageAsBase64")
    public Response<String> downloadImageAsBase64(@RequestParam String ossObjectName) {
        // ossObjectName is bound as a required query parameter (the @RequestParam default) even
        // though this is a POST endpoint; the service's returned string is passed straight
        // through.
        String url = aliyunOssService.downloadImageAsBase64(ossObjectName);
        return Response.success(url);
    }

}
