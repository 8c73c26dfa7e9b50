/*
 * Serializable value object that pairs a staff id with a list of SysRoleMenuVO resource nodes.
 * Lombok @Data supplies accessors, equals and hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff;

import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrolemenu.SysRoleMenuVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class StaffSysRoleMenuTreeVO implements Serializable {


    /**
     * Fixed serialization version, so changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "名称")
    private Long staffId;

    @ApiModelProperty(value = "资源节点")
    private List<SysRoleMenuVO> sysRoleMenuVOS;

}
