/*
 * Lists the login platforms, each with a numeric code, a display name and a token string, and
 * looks them up by code or by token. Both lookups throw CustomException when nothing matches, so
 * callers never receive null.
 */
package com.sellano.healthplatform.dfhmoduleframework.globalenums;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum LoginEnums {
    //平台编号  平台名字  token标识
    OPERATION_END(1, "运营端", "operation_end"),
    SALES_END(2, "销售端", "sales_end"),
    DOCTOR_END(3, "医生端", "doctor_end"),
    USER_END(4, "用户端", "user_end"),
    SALES_END_H5(5, "销售端H5", "sales_end_h5");

    private LoginEnums(final Integer code, final String name, final String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }
    /**
     * Codes of the two sales platforms, 2 and 5, filled in by the static block below. Enum
     * constants are created before this block runs, so reading SALES_END here is valid.
     */
    public static List<Integer>  salesList = new ArrayList<>();

    static {
        salesList.add(LoginEnums.SALES_END.getCode());
        salesList.add(LoginEnums.SALES_END_H5.getCode());
    }
    /**
     * A null or unknown token, e.g. "admin_end", matches no constant and throws.
     */
    public static LoginEnums getValue(String value){
        LoginEnums loginEnums= Arrays.stream(values()).filter(i -> i.value.equals(value))
                .findFirst().orElse(null);
        if (loginEnums==null) {
            throw new CustomException("登录来源信息不存在");
        }
        return loginEnums;
    }

    public static LoginEnums getByCode(Integer code) {
        LoginEnums loginEnums = Arrays.stream(values()).filter(i -> i.code.equals(code))
                .findFirst().orElse(null);
        if (loginEnums==null) {
            throw new CustomException("登录来源信息不存在");
        }
        return loginEnums;
    }


    private Integer code;
    private String name;
    private String value;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
