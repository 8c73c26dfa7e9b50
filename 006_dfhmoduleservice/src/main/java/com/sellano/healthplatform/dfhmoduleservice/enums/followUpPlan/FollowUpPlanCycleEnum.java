/*
 * Lists follow-up plan cycles. Each is keyed by an integer and carries its length in days as a
 * string, and a HashMap built at class initialization serves lookups by key.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.followUpPlan;

import java.util.HashMap;
import java.util.Map;

/**
 * 随访计划周期枚举
 *
 */
public enum FollowUpPlanCycleEnum {
   // 1-每周 2-每两周 3-每月 4-每季度，display 为天数
    WEEK(1,"7"),
    TWEEK(2,"14"),
    MONTH(3,"30"),
    QUARTER(4,"90");

    private static Map<Integer, FollowUpPlanCycleEnum> valueMap;

    private Integer value;

    private String display;

    static {

        valueMap = new HashMap<Integer, FollowUpPlanCycleEnum>();

        for (FollowUpPlanCycleEnum e : FollowUpPlanCycleEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    FollowUpPlanCycleEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }


    /**
     * Returns null rather than throwing for an unknown key such as 5 or for null, so callers must
     * check the result before calling getDisplay on it.
     */
    public static FollowUpPlanCycleEnum getByValue(Integer value) {
        FollowUpPlanCycleEnum result = valueMap.get(value);
        return result;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

}
