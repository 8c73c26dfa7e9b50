/*
 * Loads menu rows for a query, turns each into a view object and nests them into a parent-child
 * tree keyed by view id. findSysMenuTree does the conversion and hands the flat list to buildTree,
 * which returns only the top-level nodes, with every other node placed in its parent's children
 * list.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sysmenu.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.sellano.healthplatform.dfhmoduleservice.dao.sysmenu.SysMenuRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu.FindSysMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu.SysMenuEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.service.sysmenu.SysMenuService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统菜单表 服务实现类
 * </p>
 *
 */
@Service
public class SysMenuServiceImpl implements SysMenuService {

    @Resource
    private SysMenuRepository sysMenuRepository;


    @Override
    public List<SysMenuVO> findSysMenuTree(FindSysMenuTreeDTO findSysMenuDTO) {
        List<SysMenuEntity> entityList = sysMenuRepository.findSysMenuTree(findSysMenuDTO);
        List<SysMenuVO> sysMenuVOS = new ArrayList<>();
        for (SysMenuEntity entity : entityList) {
            SysMenuVO sysMenuVO = new SysMenuVO();
            BeanUtil.copyProperties(entity, sysMenuVO);
            // The entity's numeric hidden flag becomes a boolean: only the value 1 means hidden,
            // and any other number leaves the menu visible.
            sysMenuVO.setHidden(1 == entity.getHidden());
            sysMenuVOS.add(sysMenuVO);
        }
        return buildTree(sysMenuVOS);
    }

    /**
     * Two passes: the first indexes every node by view id and collects those whose parent id is
     * the string "0", and the second links each node under its parent. The index must be complete
     * before linking because a child may come before its parent in the list.
     */
    public List<SysMenuVO> buildTree(List<SysMenuVO> voList) {
        if (ObjectUtil.isNull(voList) || voList.isEmpty()) {
            return Collections.emptyList();
        }
        // 组装成父子的树型结构
        //1.用一个 Map，把VO按唯一ID和对象 形式存储起来，方便查根节点。
        Map<String, SysMenuVO> map = new HashMap<>(voList.size());
        //2.提取根节点，起点，这里是 parentId=0 的。
        List<SysMenuVO> rootNodes = new ArrayList<>(voList.size());
        for (SysMenuVO menu : voList) {
            //把VO按唯一ID和对象 形式存储起来，方便查根节点
            map.put(menu.getViewId(), menu);
            //找出根节点
            if (String.valueOf(0).equals(menu.getParentId())) {
                rootNodes.add(menu);
            }
        }

        //3.遍历所有节点，拼接根节点的整个树型结构
        voList.forEach(menu -> {
            SysMenuVO parent = map.get(menu.getParentId());
            // A node naming itself as parent is not put into its own children list, which would
            // otherwise form a cycle.
            if (ObjectUtil.isNotNull(parent) && !menu.getViewId().equals(parent.getViewId())) {
                // 存在上级节点
                if (null == parent.getChildren()) {
                    parent.setChildren(new ArrayList<>());
                }
                // 将当前节点添加到父节点的子节点列表中
                parent.getChildren().add(menu);
            } else if (!rootNodes.contains(menu)) {
                // A node whose parent is not in the list, or who points at itself, is kept as a
                // root, so it is not dropped. The contains check stops a node with parent "0" from
                // being added a second time.
                rootNodes.add(menu);
            }
        });
        return rootNodes;
    }


}
