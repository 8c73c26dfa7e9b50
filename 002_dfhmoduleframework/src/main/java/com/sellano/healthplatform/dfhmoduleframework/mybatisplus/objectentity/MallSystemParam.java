package com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Caller info held by MallSystemParamContext for the current request.
 */
@Data
@Accessors(chain = true)
public class MallSystemParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 操作人id
     */
    private Long id;

    /**
     * 操作人姓名
     */
    private String name;

    /**
     * 登录平台
     */
    private String platform;
}
