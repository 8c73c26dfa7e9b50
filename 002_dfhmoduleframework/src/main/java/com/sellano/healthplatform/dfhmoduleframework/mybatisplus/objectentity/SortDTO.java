/*
 * One ORDER BY item read by MybatisPlusUtil.setOrder, which skips it when the column is empty or
 * either field is null.
 */
package com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SortDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * sql字段名
     */
    private String column;

    /**
     * 是否升序
     * true:升序
     * false:降序
     */
    private Boolean isAsc;
}
