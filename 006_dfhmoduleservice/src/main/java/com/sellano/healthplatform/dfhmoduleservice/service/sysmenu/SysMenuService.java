package com.sellano.healthplatform.dfhmoduleservice.service.sysmenu;

import com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu.FindSysMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;

import java.util.List;

/**
 * <p>
 * 系统菜单表 服务类
 * </p>
 *
 */
public interface SysMenuService {

    /**
     * 树结构
     *
     * @param findSysMenuDTO 查询菜单信息DTO
     * @return 菜单树结构
     */
    List<SysMenuVO> findSysMenuTree(FindSysMenuTreeDTO findSysMenuDTO);

}
