/*
 * Lists operations on a prescription, each with an int code and a description. The codes reuse
 * DrugMainStatusEnum values such as 55 and 42, except 65, which no status uses.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.mos;

public enum MainOperationEnum {

    PRESCRIBE(50,"开具处方"),
    APPROVE(55,"审核通过"),
    REJECT(60,"审核驳回"),
    MODIFY(65,"修改处方"),
    INVALIDATE(42,"作废处方"),
    EXPIRE(40,"处方过期");

    private int code;
    private String description;

    MainOperationEnum (int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static MainOperationEnum fromCode(int code) {
        for (MainOperationEnum operation : MainOperationEnum.values()) {
            if (operation.getCode() == code) {
                return operation;
            }
        }
        // Unknown codes throw instead of returning null, so fromCode(65) gives MODIFY but
        // fromCode(70) throws.
        throw new IllegalArgumentException("Invalid code: " + code);
    }

}
