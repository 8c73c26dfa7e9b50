/*
 * Extends the drug main entity with disease tags, a disease description and a help field, all
 * Strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription;

import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With callSuper = false, two objects differing only in inherited fields compare equal, while
 * toString still prints those fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString(callSuper = true)
public class PresDetailVO extends MosDrugMainEntity {

    private String diseaseTags;

    private String diseaseDescription;

    private String needHelp;
}
