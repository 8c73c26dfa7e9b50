/*
 * Tests that buildTree turns a flat, unordered menu list into a forest, linking each menu to the
 * one whose viewId equals its parentId.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sysmenu.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SysMenuServiceImplTest {

    private static SysMenuVO menu(String viewId, String parentId) {
        SysMenuVO vo = new SysMenuVO();
        vo.setViewId(viewId);
        vo.setParentId(parentId);
        return vo;
    }

    @Test
    void childrenHangUnderTheirParentAndOrphansBecomeRoots() {
        SysMenuVO root = menu("A", "0");
        SysMenuVO child = menu("B", "A");
        SysMenuVO grandChild = menu("C", "B");
        // Its parent was filtered out of the result, so it shows at the top level.
        SysMenuVO orphan = menu("D", "X");

        // The input comes child-first and shuffled, so buildTree must attach nodes whatever their
        // order. The expected roots put the parentId "0" menu before the orphan, although the
        // orphan comes first in the input.
        List<SysMenuVO> tree = new SysMenuServiceImpl().buildTree(Arrays.asList(grandChild, orphan, child, root));

        assertEquals(Arrays.asList(root, orphan), tree);
        assertEquals(Arrays.asList(child), root.getChildren());
        assertEquals(Arrays.asList(grandChild), child.getChildren());
        // A menu without children keeps a null children list rather than an empty one.
        assertNull(orphan.getChildren());
    }
}
