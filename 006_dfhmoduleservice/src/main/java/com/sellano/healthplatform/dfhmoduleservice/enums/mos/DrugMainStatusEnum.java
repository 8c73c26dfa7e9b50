/*
 * Maps each main drug status to a numeric code from -1 to 120 and a Chinese description, with
 * static lookups from a code to either the description or the constant.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.mos;

/**
 * @Description 药品主状态
 **/
public enum DrugMainStatusEnum {

    ERROR("信息错误",-1),
    UNDRUGS("待购药",20),
    UNPAID("待缴费",30),
    USELESS("已过期",40),
    WITHDRAW("已撤回",41),
    VOIDED("已作废",42),
    APPROVING("待审核",50),
    ZRYH_UNPAID("已通过",55),
    HYT_UNPAID("物流待支付",56),
    ZRYH_CONFIRM("待确认",57),
    OFFLINE_CONFIRM("待到店支付",58),
    PHARMACIST_BACK("退回",60),
    DEPLOYING("调配中",70),
    DEPLOY_BACK("调配退回",80),
    TO_TAKE("待取药",85),
    TO_SEND("待发货",90),
    SENT("已发货",100),
    GET_MEDICINE("已取药",105),
    TO_TRANSPORT("运输中",108),
    TO_DELIVERY("派送中",109),
    SIGN_IN("已签收",110),
    FINISH("已完成",120),
    ;

    private String desc;

    private Integer value;

    DrugMainStatusEnum(String desc, Integer value) {
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {

        return desc;
    }

    public Integer getValue() {
        return value;
    }
    /**
     * Scans all constants and returns the description of the first whose value equals the
     * argument, so 85 gives 待取药. An unmatched code returns null, and a null argument throws
     * NullPointerException because equals is called on it.
     */
    public static String getDesc(Integer value){
        for(DrugMainStatusEnum drugMainStatusEnum:DrugMainStatusEnum.values()){
            if(value.equals(drugMainStatusEnum.getValue())){
                return drugMainStatusEnum.getDesc();
            }
        }
        return null;
    }
    /**
     * Uses the same scan as the static getDesc but returns the constant itself, so 110 gives
     * SIGN_IN. Unmatched codes give null, and a null input throws.
     */
    public static DrugMainStatusEnum getEnum(Integer value){
        for(DrugMainStatusEnum drugMainStatusEnum:DrugMainStatusEnum.values()){
            if(value.equals(drugMainStatusEnum.getValue())){
                return drugMainStatusEnum;
            }
        }
        return null;
    }
}
