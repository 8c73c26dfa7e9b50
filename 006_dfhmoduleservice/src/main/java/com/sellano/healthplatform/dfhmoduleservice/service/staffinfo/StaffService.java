package com.sellano.healthplatform.dfhmoduleservice.service.staffinfo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.PasswordRecoveryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.StaffDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffshop.StaffShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;

import java.util.List;
import java.util.Map;

/**
 * 员工信息表
 *
 */
public interface StaffService {

    /**
     * 添加员工信息
     * @param staffDto
     */
    Boolean insertStaff(StaffDTO staffDto);

    /**
     * 验证密码
     * @param id
     * @param password
     * @return
     */
    Boolean validationPassword(Long id, String password);

    /**
     * 删除员工信息（逻辑删除）
     * @param id
     * @return
     */
    Boolean deleteStaffById(Long id);

    /**
     * 更新员工信息
     * @param staffDto
     * @return
     */
    Boolean updateStaff(StaffDTO staffDto);

    /**
     * 修改启用状态
     * @param viewId
     * @param organizationId
     * @param status
     * @return
     */
    Boolean updateEnableStatus(String viewId, Long organizationId, Integer status);

    /**
     * 根据主键查询员工信息
     * @param id
     * @return
     */
    StaffVO getStaffById(Long id);

    /**
     * 删除员工关联信息，修改成未注册及删除员工与店铺，权限关联关系表
     * @param id
     * @return
     */
    Boolean deleteStaffInfo(Long id);

    /**
     * 根据view_id查询员工信息
     * @param viewId
     * @return
     */
    StaffVO getStaffByViewId(String viewId);

    /**
     * 根据员工主键查询员工所属的一级组织
     * @param id
     * @return
     */
    List<SysOrganizationVO> getSysOrganizationTreeByStaffId(String id, Long organizationId);


    /**
     * 根据员工ID获取所属店铺
     * @param id
     * @return
     */
    List<ShopVO> getShopListByStaffId(String id, Long organizationId);

    /**
     * Takes the staff id as a Long and no organizationId, unlike the overload above.
     */
    List<ShopVO> getShopListByStaffId(Long id);

    /**
     * 根据员工ID获取所属组织及其权限
     * @param idList
     * @return
     */
    Map<Long, List<StaffShopVO>> getSysOrganizationAllByStaffIdList(List<Long> idList);

    /**
     * Returns every match as a plain list, unlike the paged findStaffList.
     */
    List<StaffVO> noPageFindStaffList(NoPageFindStaffListDTO dto);

    /**
     * 查询员工
     * @param findStaffListDTO
     * @return
     */
    Page<StaffVO> findStaffList(FindStaffListDTO findStaffListDTO);

    /**
     * 新增员工
     * @param staffDTO
     * @return
     */
    boolean saveOrUpdate(StaffDTO staffDTO);

    /**
     * Adds a status argument to the single-argument overload below.
     */
    List<StaffVO> getListByIdList(List<Long> idsList, Integer status);

    /**
     * 员工
     * @param idsList
     * @return
     */
    List<StaffVO> getListByIdList(List<Long> idsList);

    /**
     * 验证邀请码是否正确
     * @param invitationCode
     * @return
     */
    boolean invitationCodeValidation(String invitationCode);

    /**
     * 获取店铺下的一级在职员工
     * @param organizationId
     * @param menuId
     * @return
     */
    List<StaffVO> getStaffListByOrganizationIdAndMenuId(Long organizationId, Long menuId);

    /**
     * The password comes first and the id second, the reverse of validationPassword.
     */
    boolean resetPassword(String oldPassword,Long id);

    /**
     * Takes the same DTO type as passwordRecovery below.
     */
    boolean updatePassword(PasswordRecoveryDTO passwordRecoveryDTO);

    boolean passwordRecovery(PasswordRecoveryDTO passwordRecoveryDTO);

    /**
     * orgId and id are both Long, and userName and userId are both String, so swapped arguments
     * still compile.
     */
    boolean updateStaffInfo(Long orgId, String userName, Integer userType, String userId, Long id);
}
