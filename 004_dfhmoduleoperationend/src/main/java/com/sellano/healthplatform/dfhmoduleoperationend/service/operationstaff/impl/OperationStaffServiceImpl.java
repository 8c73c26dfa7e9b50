/*
 * Builds the menu tree a staff member may see on an operation platform. A request without an
 * organization id gets an empty list. A staff member whose phone is in PhoneWhitelistUtil.list
 * gets the menu tree filtered only by the platform code and permission types 0, 1 and 2, with no
 * role lookup. Everyone else gets the menus of the roles linked to them for the client code that
 * LoginEnums derives from the platform, along with the organization's ifShop flag. A missing staff
 * or organization record raises CustomException.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.operationstaff.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.utils.PhoneWhitelistUtil;
import com.sellano.healthplatform.dfhmoduleoperationend.service.operationstaff.OperationStaffService;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.StaffRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.StaffSysRoleMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu.FindSysMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysmenu.SysMenuService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysrole.SysRoleService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

/**
 * 员工信息 服务实现类
 */
@Service
public class OperationStaffServiceImpl implements OperationStaffService {

    @Resource
    private SysOrganizationService sysOrganizationService;

    @Resource
    private StaffService staffService;

    @Resource
    private StaffRoleRepository staffRoleRepository;

    @Resource
    private SysRoleService sysRoleService;

    @Resource
    private SysMenuService sysMenuService;

    @Override
    public List<SysMenuVO> getStaffSysRoleMenuTreeByDto(StaffSysRoleMenuTreeDTO dto) {
        // A null organization id returns before the staff lookup, so the staff id is never checked
        // in that case.
        if (Objects.isNull(dto.getSysOrganizationId())) {
            return Lists.newArrayList();
        }
        StaffVO staff = staffService.getStaffById(dto.getStaffId());
        if (Objects.isNull(staff)) {
            throw new CustomException("对应员工信息不存在");
        }
        // The whitelist check runs before the organization lookup, so a whitelisted phone still
        // gets menus when the organization id matches no record.
        if (PhoneWhitelistUtil.list.contains(staff.getPhone())) {
            FindSysMenuTreeDTO findSysMenuTreeDTO = new FindSysMenuTreeDTO();
            findSysMenuTreeDTO.setEnd(dto.getPlatformCode());
            findSysMenuTreeDTO.setPermissionTypes(Lists.list(0,1,2));
            return sysMenuService.findSysMenuTree(findSysMenuTreeDTO);
        }
        SysOrganizationVO sysOrganizationVO = sysOrganizationService.getById(dto.getSysOrganizationId());
        if (Objects.isNull(sysOrganizationVO)) {
            throw new CustomException("对应组织信息不存在");
        }
        // The enum's code is used twice, first to pick the staff-role rows and then to build the
        // role menu tree, so both calls see the same client.
        LoginEnums loginEnums = LoginEnums.getValue(dto.getPlatform());
        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffIdAndClient(staff.getId(), loginEnums.getCode());
        // A staff member with no roles on this client gets an empty list rather than an error.
        if (CollectionUtil.isEmpty(staffRoleEntities)) {
            return Lists.newArrayList();
        }
        // The role ids keep the repository's order and are not deduplicated, so two rows with the
        // same role give that id twice.
        List<Long> roleIdList = staffRoleEntities.stream().map(x -> x.getRoleId()).collect(Collectors.toList());
        // The shop flag is true only when getIfShop() equals 1; for example, an ifShop of 0 passes
        // false.
        return sysRoleService.getStaffSysRoleMenuTreeByRoleIdList(loginEnums.getCode(), 1 == sysOrganizationVO.getIfShop(), roleIdList);
    }
}
