/*
 * Maps drug type codes 1 to 4 to descriptions, with a static lookup from a code to its
 * description.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.mos;

/**
 * @ClassName DrugTypeEnum
 * @Description 药品类型枚举
 **/
public enum DrugTypeEnum {

    WM(1,"西药"),
    CTM(2,"中成药"),
    CM(3,"中药饮片"),
    WCTM(4,"西药和中成药");
    private Integer value;

    private String desc;

    DrugTypeEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public static String getDesc(Integer value){
        // Null and negative codes return null before the scan. Zero and codes above 4 also return
        // null because nothing matches them, while 4 gives 西药和中成药.
        if(value==null||value<0){
            return null;
        }
        for(DrugTypeEnum drugTypeEnum:DrugTypeEnum.values()){
            if(value.equals(drugTypeEnum.getValue())){
                return drugTypeEnum.getDesc();
            }
        }
        return null;
    }
}
