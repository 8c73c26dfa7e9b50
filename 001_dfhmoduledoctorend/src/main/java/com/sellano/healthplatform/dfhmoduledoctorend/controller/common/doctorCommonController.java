/*
 * Bundles shared doctor-side utilities behind /doctor/common. File and video uploads, plus base64
 * image combining, go through AliyunOssService and return the resulting URL. Dictionary lookups go
 * through SysDictService, either for one type or for several types at once. A server timestamp
 * endpoint is also provided. Every endpoint wraps its result in a success Response.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.common;

import cn.hutool.core.collection.CollUtil;

import com.sellano.healthplatform.dfhmoduleframework.base.CombineImagesDTO;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.oss.AliyunOssService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.dict.SysDictService;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@Api(tags = "【医生端】公共方法")
@RequestMapping("/doctor/common")
public class doctorCommonController {

    @Autowired
    private SysDictService sysDictService;
    @Autowired
    private AliyunOssService aliyunOssService;

    /**
     * The multipart part must be named file; the service stores it and the URL it returns is
     * passed back to the client unchanged.
     */
    @ApiOperation(value = "简单上传文件")
    @PostMapping(value = "/uploadFile")
    public Response<String> saveFile(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        String localDateFormat = LocalDate.now().format(formatter);
        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }

    /**
     * Same flow as saveFile but routed through the service's video upload method, which may store
     * or validate files differently.
     */
    @ApiOperation(value = "简单上传uploadVideo")
    @PostMapping(value = "/uploadVideo")
    public Response<String> uploadVideo(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        String localDateFormat = LocalDate.now().format(formatter);
        String url = aliyunOssService.uploadVideo(multipartFile);
        return Response.success(url);
    }

    @ApiOperation(value = "根据类型查询数据字段")
    @GetMapping("/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        if (null == type) {
            throw new CustomException("类型不能为空");
        }
        // Returns the dictionary entries registered under this single type as a list.
        List<SysDictListVo> sysDictListVos = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVos);
    }

    @ApiOperation(value = "根据类型查询数据字段")
    @PostMapping("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        // An empty list short-circuits to an empty map, so the dictionary service is not queried
        // at all. For example, sending no type values yields {} rather than an error.
        if(CollUtil.isEmpty(typeList)) {
            return Response.success(Maps.newHashMap());
        }
        // The result maps each requested type string to its list of dictionary entries, letting a
        // client load several dropdowns in one request.
        Map<String,List<SysDictListVo>> collect =sysDictService.batchSysDictListMapByTypeList(typeList);
        return Response.success(collect);
    }

    @ApiOperation(value = "获取系统时间戳")
    @GetMapping("/getSystimeStamp")
    public Response<Long> getSystimeStamp() {
        // Milliseconds since the Unix epoch, read from the server's clock rather than the
        // client's.
        return Response.success(System.currentTimeMillis());
    }

    @ApiOperation(value = "combineImages")
    @PostMapping(value = "/combineImages")
    public Response<String> combineImages(@RequestBody CombineImagesDTO dto) {
        // Both images arrive as base64 strings and are passed with the requested output format
        // straight to the OSS service, which combines them and returns the URL of the stored
        // result.
        String url = aliyunOssService.combineImages(dto.getBackgroundImageBase64(),dto.getOverlayImageBase64(),dto.getOutputFormat());

        return Response.success(url);
    }

}
