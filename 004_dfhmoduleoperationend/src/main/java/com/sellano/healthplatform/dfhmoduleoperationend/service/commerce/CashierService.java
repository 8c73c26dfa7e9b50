package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.InsertOrderDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.PayOrderDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.TripartitePaySuccessDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Cashier flow: pullCategory and pullPackage list what can be bought, and insertOrder creates the
 * order. payOrder then needs the raw HttpServletRequest as well as the DTO, and answers with the
 * framework Response. tripartitePaySuccess is the third-party payment callback. It returns
 * nothing, so its outcome shows only through its effects or an exception.
 * orderBenefitsEntitysetExpiredDate derives a benefit expiry date from a package alone.
 */
public interface CashierService {

    /**
     * 拉取套餐列表
     *
     * @param frontCategoryId 产品分类
     * @return 套餐
     */
    List<PackageEntity> pullPackage(Long frontCategoryId);

    /**
     * 拉取套餐分类
     *
     * @return 套餐分类
     */
    List<FrontCategoryEntity> pullCategory();

    /**
     * 套餐详情
     *
     * @param id 套餐id
     * @return 详情
     */
    PackageEntity packageDetail(Long id);

    /**
     * 点击购买生成订单
     *
     * @param insertOrderDTO 请求参数
     * @return 订单
     */
    OrderEntity insertOrder(InsertOrderDTO insertOrderDTO);

    /**
     * 支付订单
     *
     * @param request      请求参数
     * @param payOrderDTO 请求参数
     * @return 支付响应结果
     */
    Response payOrder(HttpServletRequest request, PayOrderDTO payOrderDTO);

    /**
     * 三方支付成功回调
     *
     * @param tripartitePaySuccessDTO 请求参数
     */
    void tripartitePaySuccess(TripartitePaySuccessDTO tripartitePaySuccessDTO);

    /**
     * 计算订单权益过期时间
     *
     * @param packageEntity 套餐
     * @return 过期时间
     */
    Date orderBenefitsEntitysetExpiredDate(PackageEntity packageEntity);

}
