package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import java.util.List;

import lombok.Data;

/**
 * @description: 药品信息结构
 **/
@Data
public class DrugInfoDTO {

    // 药品名称
    private String drugName;

    // 用量与用法
    private String usageAndDosage;

    // 可疑副作用
    private List<String> suspectedAdverseReactions;

    // 可疑副作用名称
    private String suspectedAdverseReactionsName;
}
