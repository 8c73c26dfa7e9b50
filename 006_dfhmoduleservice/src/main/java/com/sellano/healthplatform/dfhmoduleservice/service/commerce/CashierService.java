package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.InsertOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PayOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.TripartitePaySuccessDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 商品管理-前台收银 商品分类/套餐信息service
 *
 */
public interface CashierService {

    /**
     * 拉取套餐
     *
     * @param categoryId
     * @return
     */
    List<PackageEntity> pullPackage(Long categoryId);

    /**
     * 拉取前台分类
     *
     * @return
     */
    List<FrontCategoryEntity> pullCategory();

    /**
     * 根据套餐Id返回套餐详情
     *
     * @param id
     * @return
     */
    PackageEntity packageDetail(Long id);

    /**
     * 下单
     *
     * @param dto
     */
    OrderEntity insertOrder(InsertOrderDTO dto);

    /**
     * 第三方支付
     * 同步返回支付信息  异步 回调修改订单支付状态和时间
     */
    Response payOrder(HttpServletRequest request, PayOrderDTO dto);

    /**
     * 第三方支付成功
     *
     * @param dto
     */
    void tripartitePaySuccess(TripartitePaySuccessDTO dto);

    /**
     * 購買套餐，生成訂單權益到期時間
     */
    Date orderBenefitsEntitysetExpiredDate(PackageEntity packageEntity);
}
