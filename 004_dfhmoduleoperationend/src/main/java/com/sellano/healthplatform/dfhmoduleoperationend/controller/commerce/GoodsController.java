/*
 * Manages goods under /operation/commerce/goods: save, update, page, detail and delete each make
 * one GoodsService call. A maintenance endpoint rebuilds the pinyin fields of every goods row. It
 * reads all goods through the service, computes the initial-letter and full pinyin of each name,
 * and writes the rows back one at a time through GoodsRepository.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateGoodsDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.utils.pinyin.Pinyin4jUtil2;
import com.sellano.healthplatform.dfhmoduleservice.utils.pinyin.PinyinUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商品api
 */
@RestController
@RequestMapping("/operation/commerce/goods")
@Api(tags = "【运营端】产品管理")
public class GoodsController {

    @Resource
    private GoodsService goodsService;
    /**
     * Used only by the pinyin refresh, which writes with updateById directly instead of going
     * through GoodsService.
     */
    @Autowired
    private GoodsRepository goodsRepository;

    @PostMapping("/save")
    public Response save(@RequestBody SaveOrUpdateGoodsDTO saveOrUpdateGoodsDTO){
        goodsService.save(saveOrUpdateGoodsDTO);
        return Response.success();
    }


    @PostMapping("/update")
    public Response update(@RequestBody SaveOrUpdateGoodsDTO saveOrUpdateGoodsDTO){
        goodsService.update(saveOrUpdateGoodsDTO);
        return Response.success();
    }

    /**
     * brandIdList arrives as a single optional string and is passed to the service unparsed. name
     * is optional too, while pageIndex and pageSize are required.
     */
    @GetMapping("/page")
    public Response page(@RequestParam(required = false) String name,
                         @RequestParam(required = false) String brandIdList,
                         @RequestParam Integer pageIndex,
                         @RequestParam Integer pageSize){
    Page<GoodsEntity> page = goodsService.page(name,brandIdList, pageIndex, pageSize);
        return Response.success(page);
    }

    @GetMapping("/detail")
    public Response detail(@RequestParam Long id){
        GoodsEntity brandEntity = goodsService.detail(id);
        return Response.success(brandEntity);
    }

    @GetMapping("/delete")
    public Response delete(@RequestParam Long id ){
        goodsService.delete(id);
        return Response.success();
    }

    @GetMapping("/goodsNameInitialPinyin")
    @ApiOperation("刷拼音数据")
    public Response goodsNameInitialPinyin(){
        // Loads the full goods list in one call, so the refresh runs over every row. An empty list
        // leads to no updates and still returns success.
        List<GoodsEntity> goodsEntityList = goodsService.getAll();
        goodsEntityList.forEach(item->{
            item.setGoodsNameInitialPinyin(PinyinUtil.getFirstLetterPinyin(item.getGoodsName()));
            List<String> strings = Pinyin4jUtil2.textToHanYuPinyin(item.getGoodsName());
            // The pinyin pieces are joined with commas and no spaces, so a list such as ["ab",
            // "cd"] is stored as "ab,cd".
            String join = String.join(",", strings);
            item.setGoodsNamePinyin(join);
            // Each item is written with its own updateById call, so N goods mean N separate
            // updates.
            goodsRepository.updateById(item);
        });
        return Response.success();
    }
}
