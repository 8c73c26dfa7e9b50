/*
 * Carries a user's view of an authorization invite: the invite flag, the agreement answer, the
 * inviter's name and the agreement configuration. Lombok generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ViewInviteVO {
    @ApiModelProperty("授权id")
    private Long authorizeId;
    @ApiModelProperty("是否邀请0否1是")
    private Integer isInvite;
    /**
     * The codes differ from isInvite: here 2, not 0, means no.
     */
    @ApiModelProperty("是否同意1是2否")
    private Integer ifAgree;
    @ApiModelProperty("邀请人姓名")
    private String inviteName;
    @ApiModelProperty("协议")
    private AgreementConfigVO agreementConfigVO;
}
