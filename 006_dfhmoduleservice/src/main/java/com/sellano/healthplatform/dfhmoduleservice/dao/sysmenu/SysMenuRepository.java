package com.sellano.healthplatform.dfhmoduleservice.dao.sysmenu;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu.FindSysMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu.SysMenuEntity;

import java.util.List;

/**
* @description: 树形菜单
 **/
public interface SysMenuRepository extends IService<SysMenuEntity> {

    /**
    * @Description:  获取树形菜单
    * @param dto
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu.SysMenuEntity>
    */
    List<SysMenuEntity> findSysMenuTree(FindSysMenuTreeDTO dto);

}
