package com.sellano.healthplatform.dfhmoduleservice.dao.sysrole;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.findSysRoleListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrole.SysRoleEntity;

import java.util.List;

/**
 * 系统角色表(SysRole)表服务接口
 */
public interface SysRoleRepository extends IService<SysRoleEntity> {
    /**
     * 按查询参数查询分页信息
     *
     * @param findSysRoleListDTO
     * @return
     */
    Page<SysRoleEntity> findSysRoleList(findSysRoleListDTO findSysRoleListDTO);

    /**
     * 按名字查询系统角色信息
     *
     * @param name
     * @return
     */
    SysRoleEntity getByName(String name);

    /**
     * 按IdList查询List数据
     *
     * @param IdList
     * @return
     */
    List<SysRoleEntity> getListByIdList(List<Long> IdList);
}
