/*
 * Looks up merchant-channel rows and turns their stored JSON parameters into WxPayParam objects.
 * Channel lookups go through the payment channel mapper, and merchant lookups through the merchant
 * mapper, with a fallback that reads the input as an application code and follows the
 * application-merchant link table to a merchant. getMchChanByMchIdAndChanId resolves the merchant
 * first and the channel second, then matches the merchant-channel row on both ids. Apart from
 * inherited CRUD, the class keeps no state beyond the four injected mappers.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.MchChanService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchAppLinkEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.MchChanMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayApplyMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayChanMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayMchAppLinkMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayMchMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayParam;

import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 商户渠道管理 服务类
 */
@Service
public class MchChanServiceImpl extends ServiceImpl<MchChanMapper, MchChanEntity> implements MchChanService {

    /**
     * The four mappers are injected by the container and only read from, serving the private
     * lookups below.
     */
    @Resource
    private PayChanMapper payChanMapper;

    @Resource
    private PayApplyMapper payApplyMapper;

    @Resource
    private PayMchMapper payMchMapper;

    @Resource
    private PayMchAppLinkMapper payMchAppLinkMapper;


    /**
     * Requires an enabled row (status 1) matching channel code, type, and the app id column
     * compared with applyCode; with no limit, getOne returns null on no match and throws when
     * several rows match.
     */
    @Override
    public MchChanEntity getMchChanByApplyAndChanCodeAndType(String applyCode, String chanCode, String type) {
        LambdaQueryWrapper<MchChanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(MchChanEntity::getChanCode, chanCode)
                .eq(MchChanEntity::getType, type)
                .eq(MchChanEntity::getAppId, applyCode)
                .eq(MchChanEntity::getStatus, 1);
        return this.getOne(lambdaQueryWrapper);
    }

    /**
     * 获取支付参数
     *
     * @param mchCode  商户编码
     * @param chanCode 渠道编码
     * @return 参数 wx pay param
     */
    @Override
    public WxPayParam getMchChanByMchIdAndChanId(String mchCode, String chanCode, String type) {

        // Merchant resolution runs first and may throw IllegalArgumentException from its fallback
        // path before the channel is ever checked.
        PayMchEntity tempPayMch = getPayMchCode(mchCode);
        PayChanEntity tempPayChan = getPayChanCode(chanCode);
        // An unknown or disabled channel code ends the lookup with null rather than an exception.
        if (null == tempPayChan) {
            return null;
        }
        //连接商户与配置参数
        LambdaQueryWrapper<MchChanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(MchChanEntity::getChanId, tempPayChan.getId());
        lambdaQueryWrapper.eq(MchChanEntity::getMchId, tempPayMch.getId());
        // A null or blank type adds no type filter, so a row of any type for this merchant and
        // channel can match.
        if (StringUtils.isNotBlank(type)) {
            lambdaQueryWrapper.eq(MchChanEntity::getType, type);
        }
        // limit 1 keeps getOne from throwing when several rows match; which row comes back depends
        // on database order.
        lambdaQueryWrapper.last("limit 1");
        MchChanEntity mchChan = this.getOne(lambdaQueryWrapper);
        if (null == mchChan) {
            return null;
        }
        // The param column holds a JSON object; fastjson parses it and maps its keys onto
        // WxPayParam fields by name.
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        return wxPayParam;
    }


    @Override
    public MchChanEntity getByMerchantsId(String merchantsId) {
        LambdaQueryWrapper<MchChanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Matches the merchants mark column; with limit 1 the first matching row is returned, or
        // null when none matches.
        lambdaQueryWrapper.eq(MchChanEntity::getMerchantsMark, merchantsId);
        lambdaQueryWrapper.last("limit 1");
        MchChanEntity mchChan = this.getOne(lambdaQueryWrapper);
        return mchChan;
    }


    /**
     * Returns the first enabled (status 1) channel with the given code, or null.
     */
    private PayChanEntity getPayChanCode(String chanCode) {
        //根据渠道编码获取有效的渠道
        LambdaQueryWrapper<PayChanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(PayChanEntity::getCode, chanCode);
        lambdaQueryWrapper.eq(PayChanEntity::getStatus, 1);
        lambdaQueryWrapper.last("limit 1");
        PayChanEntity payChan = payChanMapper.selectOne(lambdaQueryWrapper);
        return payChan;
    }

    /**
     * Tries the string as a merchant code first, then as an application code; throws
     * IllegalArgumentException when the application or its merchant link is missing, and can still
     * return null if the linked merchant id has no row.
     */
    private PayMchEntity getPayMchCode(String mchCode) {
        //根据商户号编码获取商户
        PayMchEntity wrapperPayMch = new PayMchEntity();
        wrapperPayMch.setCode(mchCode);
        wrapperPayMch.setStatus(1);
        // The entity-based QueryWrapper turns each non-null field of wrapperPayMch into an
        // equality condition, here code and status 1.
        QueryWrapper payMchWrapper = new QueryWrapper(wrapperPayMch);
        payMchWrapper.last("limit 1");
        PayMchEntity payMch = payMchMapper.selectOne(payMchWrapper);

        //如果根据商户号没有找到，就尝试根据应用号查找
        if (payMch == null) {
            //查找出应用信息
            LambdaQueryWrapper<PayApplyEntity> payApplyEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            // Fallback step: the same string is now compared with the application code column.
            payApplyEntityLambdaQueryWrapper.eq(PayApplyEntity::getApplyCode, mchCode);
            payApplyEntityLambdaQueryWrapper.last("limit 1");
            PayApplyEntity payApply = payApplyMapper.selectOne(payApplyEntityLambdaQueryWrapper);
            // orElseThrow is used only for its throw; the returned value is discarded and payApply
            // is read directly below.
            Optional.ofNullable(payApply).orElseThrow(() -> new IllegalArgumentException("应用编码无效请检查。applyCode=" + mchCode));
            //查找出商户应用关联信息
            LambdaQueryWrapper<PayMchAppLinkEntity> payMchAppLinkLambdaQueryWrapper = new LambdaQueryWrapper<>();
            // Only the first link row is followed, so an application linked to several merchants
            // resolves to one of them by database order.
            payMchAppLinkLambdaQueryWrapper.eq(PayMchAppLinkEntity::getPayApplyId, payApply.getId());
            payMchAppLinkLambdaQueryWrapper.last("limit 1");
            PayMchAppLinkEntity payMchAppLink = payMchAppLinkMapper.selectOne(payMchAppLinkLambdaQueryWrapper);
            Optional.ofNullable(payMchAppLink).orElseThrow(() -> new IllegalArgumentException("应用未关联商户请检查。applyCode=" + mchCode));
            //根据商户应用关联信息找到商户信息
            payMch = payMchMapper.selectById(payMchAppLink.getPayMchId());
        }
        return payMch;
    }

}
