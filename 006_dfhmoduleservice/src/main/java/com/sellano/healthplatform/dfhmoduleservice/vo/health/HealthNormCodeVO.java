/*
 * Carries one three-level norm code hierarchy (first, second and third code with name) along with
 * creator and updater names and an attached configuration entity. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormConfigEntity;
import lombok.Data;

import java.io.Serializable;

/**
* 项目健康标签功能配置-请求返回数据重构数据返回实体列表
*/
@Data
public class HealthNormCodeVO implements Serializable {
    private static final long serialVersionUID = 1L;;

    private Long id;
    private String firstNormCode;
    private String firstNormName;

    private String secondNormCode;

    private String secondNormName;

    private String thirdNormCode;

    private String thirdNormName;

    private Long creatorId;

    private String creatorName;

    private String updateName;

    private HealthNormConfigEntity healthNormConfig;


}
