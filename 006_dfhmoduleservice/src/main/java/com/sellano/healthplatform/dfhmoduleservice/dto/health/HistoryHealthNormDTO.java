package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Query parameters for a customer's norm history. No field has a validation constraint, so any of
 * them may arrive null. Each third-level code is a second-level code plus a three-digit suffix.
 * For example, JKZB_XY_001 and JKZB_XY_002 fall under JKZB_XY, and SHXG_YS_001 to SHXG_YS_006 fall
 * under SHXG_YS.
 */
@Data
@ApiModel("")
public class HistoryHealthNormDTO {
    /**
     * Nothing rejects a null or unknown id here, so any check on it must happen where the query is
     * built.
     */
    @ApiModelProperty("客户id")
    private Long customerId;
    /**
     * This is a Long, while HealthNormRecordDTO.pageIndex is an Integer, so copying between the
     * two needs a conversion. Null, zero and negative values are all accepted here.
     */
    @ApiModelProperty("page")
    private Long page;
    /**
     * No upper bound is enforced, so a large size is taken as given, and null or zero is not
     * rejected either.
     */
    @ApiModelProperty("size")
    private Long size;


    /**
     *
     *     二级编码{code}列表
     *         JKZB_YBTZ	一般体征
     *         JKZB_XZ	血脂
     *         JKZB_XY	血压
     *         JKZB_XT	血糖
     *         JKZB_TZ	体脂类指标
     *         JKZB_XL	心率
     *         JKZB_NS	尿酸
     *         JKZB_XY01	血氧
     *         JKZB_JR	肌肉类指标
     *         JKZB_GMD	骨密度
     *         JKZB_WL	握力
     *         SHXG_XYS	吸烟史
     *         SHXG_YJS	饮酒史
     *         SHXG_SM	睡眠情况
     *         SHXG_YS	饮食习惯
     *         SHXG_YD	运动情况
     *         JKS_XBS	现病史
     *         JKS_JWBS	既往病史
     *         JKS_GMS	过敏史
     *         JKS_JZS	家族史
     *         JKS_YYQK	用药情况
     *
     *
     *
     * 三级编码{code}列表
     *         JKZB_YBTZ_001	身高
     *         JKZB_YBTZ_002	体重
     *         JKZB_YBTZ_003	BMI
     *         JKZB_YBTZ_004	腰围
     *         JKZB_XZ_001	总胆固醇
     *         JKZB_XZ_002	甘油三脂
     *         JKZB_XZ_003	低密度脂蛋白
     *         JKZB_XZ_004	高密度脂蛋白
     *         JKZB_XY_001	高压
     *         JKZB_XY_002	低压
     *         JKZB_XT_001	空腹血糖
     *         JKZB_XT_002	餐后2小时血糖
     *         JKZB_XT_003	糖化血红蛋白（HbA1c）
     *         JKZB_TZ_001	体脂率
     *         JKZB_TZ_002	内脏脂肪面积
     *         JKZB_XL_001	心率
     *         JKZB_NS_001	尿酸
     *         JKZB_XY01_001	血氧
     *         JKZB_JR_001	蛋白质
     *         JKZB_JR_002	无机盐
     *         JKZB_JR_003	肌肉量
     *         JKZB_GMD_001	骨密度T值
     *         JKZB_GMD_002	骨密度Z值
     *         JKZB_WL_001	手握力
     *         SHXG_XYS_001	是否吸烟
     *         SHXG_XYS_002	距离起床后第一支烟的时间
     *         SHXG_XYS_003	一天吸烟数
     *         SHXG_YJS_001	是否饮酒
     *         SHXG_YJS_002	饮酒类型
     *         SHXG_YJS_003	饮酒次数
     *         SHXG_YJS_004	平均单次饮酒量
     *         SHXG_SM_001	上床时间
     *         SHXG_SM_002	起床时间
     *         SHXG_SM_003	入睡时长
     *         SHXG_SM_004	睡眠时长
     *         SHXG_SM_005	睡眠不良症状
     *         SHXG_YS_001	饮食健康值
     *         SHXG_YS_002	食物
     *         SHXG_YS_003	早餐摄入
     *         SHXG_YS_004	午餐摄入
     *         SHXG_YS_005	晚餐摄入
     *         SHXG_YS_006	加餐摄入
     *         SHXG_YD_001	运动健康值
     *         SHXG_YD_002	运动类型
     *         SHXG_YD_003	运动消耗
     *         JKS_XBS_001	有无疾病
     *         JKS_XBS_002	现患疾病
     *         JKS_JWBS_001	有无既往史
     *         JKS_JWBS_002	既往疾病
     *         JKS_JWBS_003	既往手术
     *         JKS_JWBS_004	既往外伤
     *         JKS_GMS_001	有无过敏史
     *         JKS_GMS_002	过敏食物
     *         JKS_GMS_003	过敏药物
     *         JKS_GMS_004	吸入式过敏
     *         JKS_GMS_005	接触式过敏
     *         JKS_GMS_006	自身组织抗原
     *         JKS_JZS_001	有无家族史
     *         JKS_JZS_002	父母，兄弟姐妹疾病
     *         JKS_YYQK_001	是否长期用药
     *         JKS_YYQK_002	用药记录
     *
     */
    @ApiModelProperty("二级编码code列表\nJKZB_YBTZ\t一般体征\nJKZB_XZ\t血脂\nJKZB_XY\t血压\nJKZB_XT\t血糖\nJKZB_TZ\t体脂类指标\nJKZB_XL\t心率\nJKZB_NS\t尿酸\nJKZB_XY01\t血氧\nJKZB_JR\t肌肉类指标\nJKZB_GMD\t骨密度\nJKZB_WL\t握力\nSHXG_XYS\t吸烟史\nSHXG_YJS\t饮酒史\nSHXG_SM\t睡眠情况\nSHXG_YS\t饮食习惯\nSHXG_YD\t运动情况\nJKS_XBS\t现病史\nJKS_JWBS\t既往病史\nJKS_GMS\t过敏史\nJKS_JZS\t家族史\nJKS_YYQK\t用药情况，\n三级编码code列表\nJKZB_YBTZ_001\t身高\nJKZB_YBTZ_002\t体重\nJKZB_YBTZ_003\tBMI\nJKZB_YBTZ_004\t腰围\nJKZB_XZ_001\t总胆固醇\nJKZB_XZ_002\t甘油三脂\nJKZB_XZ_003\t低密度脂蛋白\nJKZB_XZ_004\t高密度脂蛋白\nJKZB_XY_001\t高压\nJKZB_XY_002\t低压\nJKZB_XT_001\t空腹血糖\nJKZB_XT_002\t餐后2小时血糖\nJKZB_XT_003\t糖化血红蛋白（HbA1c）\nJKZB_TZ_001\t体脂率\nJKZB_TZ_002\t内脏脂肪面积\nJKZB_XL_001\t心率\nJKZB_NS_001\t尿酸\nJKZB_XY01_001\t血氧\nJKZB_JR_001\t蛋白质\nJKZB_JR_002\t无机盐\nJKZB_JR_003\t肌肉量\nJKZB_GMD_001\t骨密度T值\nJKZB_GMD_002\t骨密度Z值\nJKZB_WL_001\t手握力\nSHXG_XYS_001\t是否吸烟\nSHXG_XYS_002\t距离起床后第一支烟的时间\nSHXG_XYS_003\t一天吸烟数\nSHXG_YJS_001\t是否饮酒\nSHXG_YJS_002\t饮酒类型\nSHXG_YJS_003\t饮酒次数\nSHXG_YJS_004\t平均单次饮酒量\nSHXG_SM_001\t上床时间\nSHXG_SM_002\t起床时间\nSHXG_SM_003\t入睡时长\nSHXG_SM_004\t睡眠时长\nSHXG_SM_005\t睡眠不良症状\nSHXG_YS_001\t饮食健康值\nSHXG_YS_002\t食物\nSHXG_YS_003\t早餐摄入\nSHXG_YS_004\t午餐摄入\nSHXG_YS_005\t晚餐摄入\nSHXG_YS_006\t加餐摄入\nSHXG_YD_001\t运动健康值\nSHXG_YD_002\t运动类型\nSHXG_YD_003\t运动消耗\nJKS_XBS_001\t有无疾病\nJKS_XBS_002\t现患疾病\nJKS_JWBS_001\t有无既往史\nJKS_JWBS_002\t既往疾病\nJKS_JWBS_003\t既往手术\nJKS_JWBS_004\t既往外伤\nJKS_GMS_001\t有无过敏史\nJKS_GMS_002\t过敏食物\nJKS_GMS_003\t过敏药物\nJKS_GMS_004\t吸入式过敏\nJKS_GMS_005\t接触式过敏\nJKS_GMS_006\t自身组织抗原\nJKS_JZS_001\t有无家族史\nJKS_JZS_002\t父母，兄弟姐妹疾病\nJKS_YYQK_001\t是否长期用药\nJKS_YYQK_002\t用药记录")
    private String secondNormCode;





}
