/*
 * Creates or saves an IM session for a business id under a business code, optionally at a business
 * node. Under validation, busiCode and treatmentId must be non-blank and memberList must be
 * non-empty. saveType selects synchronous saving, sdkType picks the sdk, and createUser names the
 * creator.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import lombok.Data;

@Data
public class IMSaveSessionReqVO {

    /**
     * 业务编码
     */
    @NotBlank(message = "业务编码不能为空")
    private String busiCode;

    /**
     * 业务节点编码
     */
    private String busiNodeCode;

    /**
     * 业务id
     */
    @NotBlank(message = "业务id不能为空")
    private String treatmentId;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 是否同步保存
     */
    private Boolean saveType;

    /**
     * sdk类型
     */
    private Short sdkType;

    /**
     * 会话成员
     */
    @NotEmpty(message = "会话成员不能为空")
    private List<IMSessionMemberVO> memberList;
}
