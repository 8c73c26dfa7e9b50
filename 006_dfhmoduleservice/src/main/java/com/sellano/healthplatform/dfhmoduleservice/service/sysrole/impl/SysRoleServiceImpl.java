/*
 * Manages system role rows and role-to-menu link rows through repositories, throwing
 * CustomException on bad input. Create and update check that role names are unique before writing.
 * Menu assignment goes through saveSysRoleMenu, which builds one link per menu id.
 * updateSysRoleMenu first deletes the old links, and updateSysRoleMenuAndOfflineStaff then logs
 * out every staff member linked to the role. The private getById is the shared guard most methods
 * use to reject a null id or a role that does not exist. The tree lookup picks one enabled role by
 * type and hands its menu ids to SysMenuService.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sysrole.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.StaffRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysrole.SysRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysrolemenu.SysRoleMenuRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu.FindSysMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.SysRoleDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.findSysRoleListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrolemenu.SysRoleMenuDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrole.SysRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrolemenu.SysRoleMenuEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrole.SysRoleVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrolemenu.SysRoleMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysmenu.SysMenuService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysrole.SysRoleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysRoleServiceImpl implements SysRoleService {


    @Resource
    private SysRoleRepository sysRoleRepository;
    @Resource
    private StaffRoleRepository staffRoleRepository;
    @Resource
    private SysRoleMenuRepository sysRoleMenuRepository;
    @Resource
    private SysMenuService sysMenuService;
    @Resource
    private StaffRepository staffRepository;
    /**
     * Used only to force logout of a role's staff after the role's menus change.
     */
    @Resource
    private LoginService loginService;

    /**
     * 新增系统角色
     *
     * @param sysRoleDTO sysRoleDTO
     * @return Boolean
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertSysRole(SysRoleDTO sysRoleDTO) {
        //校验
        this.validationAddSysRole(sysRoleDTO);
        //复制属性
        String viewId = IdUtil.genId();
        // The id is put on the DTO before copying, so the copy carries it into the entity; each
        // insert gets a freshly generated id.
        sysRoleDTO.setViewId(viewId);
        SysRoleEntity sysRoleEntity = BeanUtil.copyProperties(sysRoleDTO, SysRoleEntity.class);
        return sysRoleRepository.save(sysRoleEntity);
    }

    /**
     * Any role already returned by getByName for this name blocks the insert, so two roles can
     * never be created with the same name through this path.
     */
    private void validationAddSysRole(SysRoleDTO sysRoleDTO) {
        SysRoleEntity sysRoleEntity = sysRoleRepository.getByName(sysRoleDTO.getRoleName());
        if (Objects.nonNull(sysRoleEntity)) {
            throw new CustomException("角色名称已存在");
        }
    }

    /**
     * 修改系统角色
     *
     * @param sysRoleDTO sysRoleDTO
     * @return Boolean
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateSysRole(SysRoleDTO sysRoleDTO) {
        // Loading through the guard makes an update of a null or unknown id fail before any
        // validation or write happens.
        SysRoleEntity sysRoleEntity = this.getById(sysRoleDTO.getId());
        //校验
        this.validationUpdateSysRole(sysRoleEntity.getViewId(), sysRoleDTO);
        //赋值
        sysRoleEntity = BeanUtil.copyProperties(sysRoleDTO, SysRoleEntity.class);
        //保存
        return sysRoleRepository.updateById(sysRoleEntity);
    }


    private void validationUpdateSysRole(String viewId, SysRoleDTO sysRoleDTO) {
        // The view id in the DTO is optional. If the stored value is "A", a DTO with "B" is
        // rejected, while a DTO with no view id passes.
        if (Objects.nonNull(sysRoleDTO.getViewId()) && !viewId.equals(sysRoleDTO.getViewId())) {
            throw new CustomException("对应ViewId参数信息有误");
        }
        SysRoleEntity sysRoleEntity = sysRoleRepository.getByName(sysRoleDTO.getRoleName());
        // A name match is allowed when it is the role being updated, so saving a role under its
        // own name does not count as a duplicate.
        if (Objects.nonNull(sysRoleEntity) && !sysRoleDTO.getId().equals(sysRoleEntity.getId())) {
            throw new CustomException("角色名称已存在");
        }
    }

    /**
     * 删除系统角色
     *
     * @param id id
     * @return Boolean
     */
    @Override
    public Boolean deleteSysRoleById(Long id) {
        // The link check runs before the existence check. A role that staff still hold cannot be
        // removed, and an unlinked unknown id then fails in getById.
        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByRoleId(id);
        if (CollectionUtil.isNotEmpty(staffRoleEntities)) {
            throw new CustomException("已经被关联过的角色不能被删除");
        }
        SysRoleEntity sysRoleEntity = this.getById(id);
        return sysRoleRepository.removeById(sysRoleEntity.getId());
    }

    /**
     * 修改系统角色状态
     *
     * @param id     id
     * @param status status
     * @return Boolean
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateStatus(Long id, Integer status) {
        // Both values are checked up front. getById would also reject a null id, but a null status
        // needs its own check.
        if (Objects.isNull(id) || Objects.isNull(status)) {
            throw new CustomException("参数不能为空");
        }
        SysRoleEntity sysRoleEntity = this.getById(id);
        sysRoleEntity.setStatus(status);
        return sysRoleRepository.updateById(sysRoleEntity);
    }

    /**
     * 根据id查询系统角色
     *
     * @param id id
     * @return SysRoleVO
     */
    @Override
    public SysRoleVO getSysRoleById(Long id) {
        SysRoleEntity sysRoleEntity = this.getById(id);
        return BeanUtil.copyProperties(sysRoleEntity, SysRoleVO.class);
    }

    /**
     * 分页查询系统角色
     *
     * @param findSysRoleListDTO findSysRoleListDTO
     * @return Page<SysRoleVO>
     */
    @Override
    public Page<SysRoleVO> findSysRoleListDTO(findSysRoleListDTO findSysRoleListDTO) {
        // Paging and filtering are done by the repository. This method only converts the records
        // and copies the page metadata (count id, total, current, pages, size) onto a VO page.
        Page<SysRoleEntity> entityPage = sysRoleRepository.findSysRoleList(findSysRoleListDTO);
        Page<SysRoleVO> voPage = new Page<>();
        voPage.setRecords(BeanUtil.copyToList(entityPage.getRecords(), SysRoleVO.class));
        voPage.setCountId(entityPage.getCountId());
        voPage.setTotal(entityPage.getTotal());
        voPage.setCurrent(entityPage.getCurrent());
        voPage.setPages(entityPage.getPages());
        voPage.setSize(entityPage.getSize());
        return voPage;
    }

    @Override
    @Transactional
    public Boolean insertSysRoleMenu(SysRoleMenuDTO sysRoleMenuDTO) {
        // Delegates straight to save without clearing existing links, so any current links stay in
        // place and the new ones are added next to them.
        return this.saveSysRoleMenu(sysRoleMenuDTO);
    }


    @Override
    @Transactional
    public Boolean updateSysRoleMenuAndOfflineStaff(SysRoleMenuDTO sysRoleMenuDTO) {
        // The role is loaded first because its end code later decides which platform the staff are
        // logged out of.
        SysRoleEntity sysRoleEntity = sysRoleRepository.getById(sysRoleMenuDTO.getRoleId());
        if (Objects.isNull(sysRoleEntity)) {
            throw new CustomException("对应角色信息不存在");
        }
        // A false result from the menu update stops the method before any staff member is logged
        // out.
        Boolean flag = this.updateSysRoleMenu(sysRoleMenuDTO);
        if (!flag) {
            throw new CustomException("修改角色资源失败");
        }
        //查询角色下面的所有员工
        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByRoleId(sysRoleMenuDTO.getRoleId());
        if (CollectionUtil.isEmpty(staffRoleEntities)) {
            return true;
        }
        // Takes the staff ids from the role's links and then loads those staff rows. If either
        // list is empty, there is nobody to log out and the method still reports success.
        List<Long> staffIdList = staffRoleEntities.stream().distinct().map(x -> x.getStaffId()).collect(Collectors.toList());
        List<StaffEntity> staffEntities = staffRepository.getListByIdList(staffIdList);
        if (CollectionUtil.isEmpty(staffEntities)) {
            return true;
        }
        //强制下线用户
        LoginEnums loginEnums = LoginEnums.getByCode(sysRoleEntity.getEnd());
        for (StaffEntity staffEntity : staffEntities) {
            LoginDto loginDto = new LoginDto();
            loginDto.setPhone(staffEntity.getPhone());
            loginDto.setPlatform(loginEnums.getValue());
            loginService.loginOut(loginDto);
        }
        return true;
    }


    /**
     * 修改保存系统角色资源
     */
    @Override
    @Transactional
    public Boolean updateSysRoleMenu(SysRoleMenuDTO sysRoleMenuDTO) {
        //删除该角色下面的所有资源
        List<SysRoleMenuEntity> entityList = sysRoleMenuRepository.getListByRoleId(sysRoleMenuDTO.getRoleId());
        // The old links are deleted by primary key before the new ones are saved, so the role ends
        // up with exactly the submitted menu set.
        if (CollectionUtil.isNotEmpty(entityList)) {
            List<Long> idList = entityList.stream().map(x -> x.getId()).collect(Collectors.toList());
            sysRoleMenuRepository.removeByIds(idList);
        }
        //保存
        return this.saveSysRoleMenu(sysRoleMenuDTO);
    }

    /**
     * 保存系统角色资源
     */
    @Override
    @Transactional
    public Boolean saveSysRoleMenu(SysRoleMenuDTO sysRoleMenuDTO) {
        // A null or empty menu list is rejected, so a role cannot be saved with no menus through
        // this method.
        if (CollectionUtil.isEmpty(sysRoleMenuDTO.getMenuIdList())) {
            throw new CustomException("资源点不能为空");
        }
        SysRoleEntity sysRoleEntity = this.getById(sysRoleMenuDTO.getRoleId());
        if (Objects.isNull(sysRoleEntity)) {
            throw new CustomException("对应角色信息不存在");
        }
        List<Long> menuIdList = sysRoleMenuDTO.getMenuIdList();
        // Each entry in the list, in order, becomes one new link row for this role.
        List<SysRoleMenuEntity> entityList = this.builderSysRoleMenuEntityList(sysRoleEntity.getId(), menuIdList);
        return sysRoleMenuRepository.saveBatch(entityList);
    }

    /**
     * 根据ROLEID查询对应角色资源信息
     */
    @Override
    public SysRoleMenuVO getSysRoleMenuByRoleId(Long roleId) {
        // The role is validated through the guard, so an unknown roleId throws instead of
        // returning an empty menu list. The VO echoes the roleId it was given.
        SysRoleMenuVO sysRoleMenuVO = new SysRoleMenuVO();
        SysRoleEntity sysRoleEntity = this.getById(roleId);
        List<SysRoleMenuEntity> entityList = sysRoleMenuRepository.getListByRoleId(sysRoleEntity.getId());
        List<Long> menuIdList = entityList.stream().distinct().map(x -> x.getMenuId()).collect(Collectors.toList());
        sysRoleMenuVO.setRoleId(roleId);
        sysRoleMenuVO.setMenuIdList(menuIdList);
        return sysRoleMenuVO;
    }

    /**
     * 根据员工的所有角色查询资源点
     */
    @Override
    public List<SysMenuVO> getStaffSysRoleMenuTreeByRoleIdList(Integer code, Boolean isSysOrganization, List<Long> roleIdList) {
        // Only roles with status 1 are kept. If none are left, the result is an empty list.
        List<SysRoleEntity> sysRoleEntities = sysRoleRepository.getListByIdList(roleIdList);
        sysRoleEntities = sysRoleEntities.stream().filter(x -> x.getStatus().equals(1)).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(sysRoleEntities)) {
            return Lists.newArrayList();
        }
        // When two enabled roles share a roleType, the first one listed stands for that type.
        Map<Integer, SysRoleEntity> sysRoleEntityMap = sysRoleEntities.stream().collect(Collectors.toMap(x -> x.getRoleType(), x -> x, (first, second) -> first));
        // Null means "true when an enabled type-2 role exists". Example: enabled types {1, 2} with
        // null gives true, so the type-2 role is used.
        if (Objects.isNull(isSysOrganization)) {
            isSysOrganization = Objects.nonNull(sysRoleEntityMap.get(2));
        }
        // True picks the type-2 role and false picks the type-1 role; other role types are never
        // chosen. For example, false with only a type-2 role enabled finds no role and returns
        // empty.
        SysRoleEntity sysRoleEntity = null;
        if (isSysOrganization) {
            sysRoleEntity = sysRoleEntityMap.get(2);
        } else {
            sysRoleEntity = sysRoleEntityMap.get(1);
        }
        if (Objects.isNull(sysRoleEntity)) {
            return Lists.newArrayList();
        }
        List<SysRoleMenuEntity> sysRoleMenuEntities = sysRoleMenuRepository.getListByRoleId(sysRoleEntity.getId());
        if (CollectionUtil.isEmpty(sysRoleMenuEntities)) {
            return Lists.newArrayList();
        }
        // Only the chosen role's menu ids are used. Menus of the caller's other roles are not
        // merged in.
        List<Long> menuIdList = sysRoleMenuEntities.stream().map(x -> x.getMenuId()).collect(Collectors.toList());

        // The tree is limited to these menu ids and filtered by the role's type as permission type
        // and by the caller-supplied end code.
        FindSysMenuTreeDTO findSysMenuTreeDTO = new FindSysMenuTreeDTO();
        findSysMenuTreeDTO.setIdList(menuIdList);
        findSysMenuTreeDTO.setPermissionType(sysRoleEntity.getRoleType());
        findSysMenuTreeDTO.setEnd(code);
        return sysMenuService.findSysMenuTree(findSysMenuTreeDTO);
    }

    /**
     * Builds unsaved link rows, each with its own generated view id, for the caller to batch-save.
     */
    private List<SysRoleMenuEntity> builderSysRoleMenuEntityList(Long id, List<Long> menuIdList) {
        List<SysRoleMenuEntity> entityList = new ArrayList<>();
        for (Long menuId : menuIdList) {
            SysRoleMenuEntity entity = new SysRoleMenuEntity();
            entity.setViewId(IdUtil.genId());
            entity.setRoleId(id);
            entity.setMenuId(menuId);
            entityList.add(entity);
        }
        return entityList;
    }


    /**
     * Shared lookup guard: a null id and a missing row each throw, so callers receive only an
     * existing role.
     */
    private SysRoleEntity getById(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("对应参数信息有误");
        }
        SysRoleEntity sysRoleEntity = sysRoleRepository.getById(id);
        if (Objects.isNull(sysRoleEntity)) {
            throw new CustomException("对应角色信息不存在");
        }
        return sysRoleEntity;
    }
}
