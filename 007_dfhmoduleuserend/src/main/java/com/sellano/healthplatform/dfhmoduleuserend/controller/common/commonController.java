/*
 * Provides shared user-side utilities under /user/common: two multipart upload endpoints that
 * store the file through AliyunOssService and return the URL it yields, and two lookups of system
 * dictionary entries by type through SysDictService. Both upload endpoints make the same single
 * upload call on the whole file, and the batch lookup returns a map keyed by type.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.common;

import cn.hutool.core.collection.CollUtil;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@Api(tags = "【客户端】我的设置")
@RequestMapping("/user/common")
public class commonController {
    @Autowired
    private SysDictService sysDictService;
    @Autowired
    private AliyunOssService aliyunOssService;

    @ApiOperation(value = "简单上传文件")
    @PostMapping("/uploadFile")
    public Response<String> saveFile(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate.now().format(formatter);
        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }

    @ApiOperation(value = "分片上传(文件较大时)")
    @PostMapping("/uploadPartETag")
    public Response<String> uploadPartETag(@RequestParam(value = "file", required = true) MultipartFile multipartFile) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate.now().format(formatter);
        String url = aliyunOssService.upload(multipartFile);
        return Response.success(url);
    }

    @ApiOperation(value = "根据类型查询数据字段")
    @GetMapping(value = "/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        if (null == type) {
            throw new CustomException("类型不能为空");
        }
        // Only null is rejected above; an empty-string type goes on to the service as is.
        List<SysDictListVo> sysDictListVos = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVos);
    }

    @ApiOperation(value = "根据类型查询数据字段")
    @PostMapping(value = "/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        // CollUtil.isEmpty is true for both null and an empty list, so a request with no types
        // gets an empty map without the service being called.
        if (CollUtil.isEmpty(typeList)) {
            return Response.success(Maps.newHashMap());
        }
        // The service result is keyed by type string, each key holding a list of dictionary
        // entries, so a client can fetch several dictionaries in one request.
        Map<String, List<SysDictListVo>> collect = sysDictService.batchSysDictListMapByTypeList(typeList);
        return Response.success(collect);
    }

}
