/*
 * Describes one row of an order export spreadsheet built with EasyExcel: each field is one column,
 * headed by the label in its ExcelProperty annotation. Every value, amounts and times included, is
 * a String and must be formatted before the row is written.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.commerce;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates the getters and setters that EasyExcel uses to read each cell value.
 */
@Data
public class OrderExportVO implements Serializable {

	/**
	 * Holding the version fixed keeps serialized rows readable while the field set stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	@ExcelProperty("订单编码")
	private String orderNo;
	
	@ExcelProperty("所属门店")
    private String shopName;
	
	@ExcelProperty("订单状态")
	private String orderStatus;
	
    @ExcelProperty("订单创建时间")
    private String createTime;
    
    @ExcelProperty("支付时间")
    private String payTime;
    
    @ExcelProperty("支付方式")
    private String payDetail;
    
    @ExcelProperty("支付流水号")
    private String payNo;

    /**
     * Prices and points are stored as text, so the sheet gets text cells rather than numeric ones.
     */
    @ExcelProperty("套餐金额合计")
    private String packagePrice;
    
    @ExcelProperty("订单实付金额")
    private String payPrice;
    
    @ExcelProperty("订单抵用积分数")
    private String payPoint;
    
    @ExcelProperty("全部套餐名称")
    private String packageDetail;
    
    @ExcelProperty("配送方式")
    private String deliveryType;
    
    @ExcelProperty("客户姓名")
    private String customerName;
    
    @ExcelProperty("客户手机号")
    private String customerPhone;
    
    @ExcelProperty("收款人")
    private String paymentName;
    
    @ExcelProperty("下单人")
    private String createName;
    
    @ExcelProperty("销售姓名")
    private String saleName;
    
    @ExcelProperty("订单已退款总额")
    private String refundPrice;

}
