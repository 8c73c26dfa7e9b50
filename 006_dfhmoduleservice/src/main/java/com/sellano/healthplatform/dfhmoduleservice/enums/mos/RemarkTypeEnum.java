/*
 * Maps remark types to codes from 20 to 80 and descriptions, with a static lookup from a code to
 * its description.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.mos;

public enum  RemarkTypeEnum {

    ADD_PRES("开具处方",20),
    SYNC_PRES("同步处方",25),
    VERIFIER("审核",30),
    DEPLOYMENT("调配",40),
    REMARK("备注",45),
    CONFIRMSHIPMENT("发货",50),
    TAKE_MEDICAL("取药",60),
    REFUND("退款",70),
    RECEIVING("收货",80);

    private String desc;

    private Integer value;

    RemarkTypeEnum(String desc, Integer value) {
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getValue() {
        return value;
    }

    public static String getDesc(Integer value){
        // Null and negative codes return null early. Any other code without an exact match, such
        // as 35, also returns null, while 45 gives 备注.
        if(value==null||value<0){
            return null;
        }
        for(RemarkTypeEnum remarkTypeEnum:RemarkTypeEnum.values()){
            if(value.equals(remarkTypeEnum.getValue())){
                return remarkTypeEnum.getDesc();
            }
        }
        return null;
    }

}
