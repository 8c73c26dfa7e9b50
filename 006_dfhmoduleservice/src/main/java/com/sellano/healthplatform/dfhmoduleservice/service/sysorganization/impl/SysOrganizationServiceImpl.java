/*
 * Manages organization rows kept as a tree: each row stores its level in node and its ancestor
 * chain in parentIds, a comma-joined list of view ids ending with its own. Insert and update check
 * the chosen parent and the uniqueness of code and name, then derive the path and level from the
 * parent. An update also rewrites the paths and levels of the other rows that
 * getSubListByIdAndParentIds returns. Delete sets status 3 on the rows from that same lookup and
 * on their shops, and refuses if staff-shop links exist for them. Read methods copy entities to
 * view objects and either page them with parent names and shop ids added, or nest them through
 * buildTree.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.shop.ShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysorganization.SysOrganizationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.FindSysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.SysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 组织信息表 服务实现类
 * </p>
 *
 */
@Service
public class SysOrganizationServiceImpl implements SysOrganizationService {

    /**
     * Source of organization rows for validation, saving and tree reads.
     */
    @Resource
    private SysOrganizationRepository sysOrganizationRepository;

    /**
     * Used only by delete validation, to refuse removal while staff-shop rows point at the
     * affected organizations.
     */
    @Resource
    private StaffShopRepository staffShopRepository;

    /**
     * Shops are looked up by organization id, both to give them the delete status and to add shop
     * id and shop view id to paged results.
     */
    @Resource
    private ShopRepository shopRepository;

    @Override
    public Long insertSysOrganization(SysOrganizationDTO addSysOrganizationDTO) {
        // Validation runs first and returns the parent row, whose path and level the new row
        // extends.
        SysOrganizationEntity parentEntity = validationAddSysOrganization(addSysOrganizationDTO);
        SysOrganizationEntity entity = BeanUtil.copyProperties(addSysOrganizationDTO, SysOrganizationEntity.class);
        // The view id is generated here, not taken from the DTO, and goes at the end of the path.
        // A parent with parentIds "0,10" and node 2 gives a child whose parentIds is "0,10,"
        // followed by the new id, with node 3.
        entity.setViewId(IdUtil.genId());
        entity.setParentIds(parentEntity.getParentIds() + "," + entity.getViewId());
        entity.setNode(parentEntity.getNode() + 1);
        entity.setStatus(BaseEntity.YES);
        boolean flag = sysOrganizationRepository.saveOrUpdate(entity);
        if (!flag) {
            throw new CustomException("新增部门失败");
        }
        // The row is read back by its view id, so the value returned is the id the database holds
        // after saving.
        entity = sysOrganizationRepository.getSysOrganizationByViewId(entity.getViewId());
        return entity.getId();
    }

    /**
     * Rejects, in this order, a missing parent, a parent whose ifShop is 1, an existing row with
     * the same org code and an existing row with the same name. The first failure decides the
     * message.
     */
    private SysOrganizationEntity validationAddSysOrganization(SysOrganizationDTO addSysOrganizationDTO) {
        SysOrganizationEntity parentEntity = sysOrganizationRepository.getSysOrganizationByViewId(addSysOrganizationDTO.getParentId());
        if (Objects.isNull(parentEntity)) {
            throw new CustomException("上级组织信息不存在");
        }
        if (1 == parentEntity.getIfShop()) {
            throw new CustomException("上级组织是门店属性，不能在创建子集");
        }
        SysOrganizationEntity entity = sysOrganizationRepository.getByOrgCode(addSysOrganizationDTO.getOrgCode());
        if (Objects.nonNull(entity)) {
            throw new CustomException("组织编码已存在");
        }
        entity = sysOrganizationRepository.getByName(addSysOrganizationDTO.getName());
        if (Objects.nonNull(entity)) {
            throw new CustomException("组织名称已存在");
        }
        return parentEntity;
    }

    /**
     * Runs in a transaction, so the row save and the batch rewrite of the rows below it roll back
     * together when an unchecked exception escapes. CustomException is unchecked here because no
     * throws clause declares it.
     */
    @Override
    @Transactional
    public Boolean updateSysOrganization(SysOrganizationDTO updateSysOrganizationDTO) {
        SysOrganizationEntity sysOrganizationEntity = validationUpdateSysOrganization(updateSysOrganizationDTO);
        SysOrganizationEntity parentEntity = sysOrganizationRepository.getSysOrganizationByViewId(updateSysOrganizationDTO.getParentId());
        SysOrganizationEntity entity = BeanUtil.copyProperties(updateSysOrganizationDTO, SysOrganizationEntity.class);
        // The view id at the end of the path comes from the stored row, not from the DTO copy.
        entity.setParentIds(parentEntity.getParentIds() + "," + sysOrganizationEntity.getViewId());
        //设置组织信息节点层级
        entity.setNode(parentEntity.getNode() + 1);
        boolean flag = sysOrganizationRepository.saveOrUpdate(entity);
        if (!flag) {
            throw new CustomException("修改组织信息失败");
        }
        // The lookup uses the stored, pre-update id and path, so rows below are found by the old
        // ancestor chain. An empty result means nothing else needs rewriting.
        List<SysOrganizationEntity> entityList = sysOrganizationRepository.getSubListByIdAndParentIds(sysOrganizationEntity.getId(), sysOrganizationEntity.getParentIds());
        if (CollectionUtil.isEmpty(entityList)) {
            return true;
        }
        // The old path is passed as the prefix to replace, and the saved entity's new path as its
        // replacement.
        return buildSubSysOrganizationInfo(sysOrganizationEntity.getParentIds(), entity, entityList);
    }

    @Override
    public Boolean deleteSysOrganizationById(Long id) {
        // getSysOrganization throws for a null id or a missing row before any change is made.
        SysOrganizationEntity entity = getSysOrganization(id);
        List<SysOrganizationEntity> sysOrganizationEntities = validationDeleteSysOrganization(entity);
        // Every row returned by validation gets status 3 and is saved in one batch. A failed batch
        // throws before any shop is touched.
        sysOrganizationEntities.stream().forEach(x -> x.setStatus(3));
        boolean flag = sysOrganizationRepository.updateBatchById(sysOrganizationEntities);
        if (!flag) {
            throw new CustomException("修改组织信息失败");
        }
        List<Long> organizationIdList = sysOrganizationEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
        // Shops attached to any of those organizations get the same status. Having no shops is not
        // an error.
        List<ShopEntity> shopEntities = shopRepository.getListShopBySysOrganizationIdList(organizationIdList);
        if (CollectionUtil.isNotEmpty(shopEntities)) {
            shopEntities.stream().forEach(x -> x.setStatus(3));
            flag = shopRepository.updateBatchById(shopEntities);
            if (!flag) {
                throw new CustomException("修改门店信息失败");
            }
        }
        return true;
    }

    /**
     * Level-1 organizations cannot be deleted. The rows returned for the id and path are the ones
     * later updated, and a single staff-shop link among them refuses the whole delete before
     * anything is written.
     */
    private List<SysOrganizationEntity> validationDeleteSysOrganization(SysOrganizationEntity entity) {
        if (1 == entity.getNode()) {
            throw new CustomException("顶级组织结构不能删除");
        }
        List<SysOrganizationEntity> entityList = sysOrganizationRepository.getSubListByIdAndParentIds(entity.getId(), entity.getParentIds());
        if (CollectionUtil.isEmpty(entityList)) {
            return Lists.newArrayList();
        }
        List<Long> organizationIdList = entityList.stream().map(x -> x.getId()).collect(Collectors.toList());
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getListByOrganizationIdList(organizationIdList);
        if (CollectionUtil.isNotEmpty(staffShopEntities)) {
            throw new CustomException("请移除当前组织及其下属组织的所有员工，再进行删除操作");
        }
        return entityList;
    }

    @Override
    public Boolean updateStatus(Long param, Integer status) {
        // Both arguments are required. The status value is stored as given with no range check,
        // and the method returns what updateById reports.
        if (Objects.isNull(param) || Objects.isNull(status)) {
            throw new CustomException("参数信息有误");
        }
        SysOrganizationEntity entity = getSysOrganization(param);
        entity.setStatus(status);
        return sysOrganizationRepository.updateById(entity);
    }

    @Override
    public SysOrganizationVO getById(Long organizationId) {
        SysOrganizationEntity entity = getSysOrganization(organizationId);
        return BeanUtil.copyProperties(entity, SysOrganizationVO.class);
    }

    @Override
    public Page<SysOrganizationVO> findOrganizationTree(FindSysOrganizationDTO sysOrganizationDTO) {
        Page<SysOrganizationVO> voPage = new Page<>();
        // With no organization ids in the query, a new empty page is returned without calling the
        // repository.
        if (CollectionUtil.isEmpty(sysOrganizationDTO.getOrganizationIds())) {
            return voPage;
        }
        Page<SysOrganizationEntity> page = sysOrganizationRepository.findOrganization(sysOrganizationDTO);
        // Only the record list is converted. Total, current page, page count, size and count id
        // are copied field by field from the entity page.
        List<SysOrganizationVO> sysOrganizationVOS = builderSysOrganizationVOS(page.getRecords());
        voPage.setRecords(sysOrganizationVOS);
        voPage.setCountId(page.getCountId());
        voPage.setTotal(page.getTotal());
        voPage.setCurrent(page.getCurrent());
        voPage.setPages(page.getPages());
        voPage.setSize(page.getSize());
        return voPage;
    }

    /**
     * Fills in each copied view object from two batch lookups rather than one query per row: shops
     * keyed by organization id, and parent rows keyed by view id. Collectors.toMap throws
     * IllegalStateException if two shops share an organization id or two parent rows share a view
     * id.
     */
    private List<SysOrganizationVO> builderSysOrganizationVOS(List<SysOrganizationEntity> records) {
        List<SysOrganizationVO> sysOrganizationVOS = BeanUtil.copyToList(records, SysOrganizationVO.class);
        if (CollectionUtil.isEmpty(sysOrganizationVOS)) {
            return Lists.newArrayList();
        }
        List<Long> sysOrganizationIdList = sysOrganizationVOS.stream().map(x -> x.getId()).collect(Collectors.toList());
        List<ShopEntity> shopEntities = shopRepository.getListShopBySysOrganizationIdList(sysOrganizationIdList);
        Map<Long, ShopEntity> shopEntityMap = shopEntities.stream().collect(Collectors.toMap(x -> x.getSysOrganizationId(), x -> x));

        List<String> parentIdList = sysOrganizationVOS.stream().distinct().map(x -> x.getParentId()).collect(Collectors.toList());
        // parentId holds a view id, so parents are fetched by view id rather than by primary key.
        List<SysOrganizationEntity> sysOrganizationEntities = sysOrganizationRepository.getListByViewIdList(parentIdList);
        Map<String, SysOrganizationEntity> sysOrganizationEntityMap = sysOrganizationEntities.stream().collect(Collectors.toMap(x -> x.getViewId(), x -> x));

        // A view object whose parent is not found gets no parent name, and one without a shop
        // keeps empty shop fields.
        for (SysOrganizationVO sysOrganizationVO : sysOrganizationVOS) {
            SysOrganizationEntity entity = sysOrganizationEntityMap.get(sysOrganizationVO.getParentId());
            if (Objects.nonNull(entity)) {
                sysOrganizationVO.setParentName(entity.getName());
            }
            ShopEntity shopEntity = shopEntityMap.get(sysOrganizationVO.getId());
            if (Objects.nonNull(shopEntity)) {
                sysOrganizationVO.setShopId(shopEntity.getId());
                sysOrganizationVO.setShopViewId(shopEntity.getViewId());
            }
        }
        return sysOrganizationVOS;
    }

    @Override
    public List<SysOrganizationVO> findOrganizationTree() {
        // Reads every organization, whatever its status, and nests them all.
        List<SysOrganizationEntity> entityList = sysOrganizationRepository.getAllList();
        List<SysOrganizationVO> voList = BeanUtil.copyToList(entityList, SysOrganizationVO.class);
        return buildTree(voList);
    }

    @Override
    public List<SysOrganizationVO> getByIdListAndStatus(List<Long> shopIdList, Integer status) {
        List<SysOrganizationEntity> sysOrganizationEntities = sysOrganizationRepository.getByIdListAndStatus(shopIdList, status);
        return BeanUtil.copyToList(sysOrganizationEntities, SysOrganizationVO.class);
    }

    @Override
    public List<SysOrganizationVO> getTreeByIdList(List<Long> shopIdList) {
        // Only rows among the given ids whose status is BaseEntity.YES are kept, so a selected
        // organization whose parent is filtered out becomes a root in the tree.
        List<SysOrganizationEntity> sysOrganizationEntities = sysOrganizationRepository.getByIdListAndStatus(shopIdList, BaseEntity.YES);
        List<SysOrganizationVO> sysOrganizationVOS = BeanUtil.copyToList(sysOrganizationEntities, SysOrganizationVO.class);
        return buildTree(sysOrganizationVOS);
    }

    @Override
    public List<SysOrganizationVO> getTreeByIdList(List<Long> shopIdList, Set<Integer> ifShops) {
        // Same as the one-argument overload, except that the repository also filters by the given
        // ifShop values.
        List<SysOrganizationEntity> sysOrganizationEntities = sysOrganizationRepository.getByIdListAndIfShopListAndStatus(shopIdList, ifShops, BaseEntity.YES);
        List<SysOrganizationVO> sysOrganizationVOS = BeanUtil.copyToList(sysOrganizationEntities, SysOrganizationVO.class);
        return buildTree(sysOrganizationVOS);
    }

    /**
     * Two passes: index every node by view id and collect those whose parentId is the string "0",
     * then link each node under the parent found in the index. The index must be complete first
     * because a child may come before its parent. For example, with A (parent "0"), B (parent A)
     * and C (parent X, absent), the result is [A, C] with B in A's childList.
     */
    public List<SysOrganizationVO> buildTree(List<SysOrganizationVO> voList) {
        if (ObjectUtil.isNull(voList) || voList.isEmpty()) {
            return Collections.emptyList();
        }
        //1.用一个 Map，把VO按唯一ID和对象 形式存储起来，方便查根节点。
        Map<String, SysOrganizationVO> map = new HashMap<>(voList.size());
        //2.提取根节点，起点，这里是 parentId=0 的。
        List<SysOrganizationVO> rootNodes = new ArrayList<>(voList.size());
        for (SysOrganizationVO menu : voList) {
            //把VO按唯一ID和对象 形式存储起来，方便查根节点
            map.put(menu.getViewId(), menu);
            //找出根节点
            if (String.valueOf(0).equals(menu.getParentId())) {
                rootNodes.add(menu);
            }
        }
        //3.遍历所有节点，拼接根节点的整个树型结构
        voList.forEach(menu -> {
            SysOrganizationVO parent = map.get(menu.getParentId());
            // A node listing itself as parent is not linked under itself, which would otherwise
            // form a cycle.
            if (ObjectUtil.isNotNull(parent) && !menu.getViewId().equals(parent.getViewId())) {
                // 存在上级节点
                if (null == parent.getChildList()) {
                    parent.setChildList(new ArrayList<>());
                }
                // 将当前节点添加到父节点的子节点列表中
                parent.getChildList().add(menu);
            } else if (!rootNodes.contains(menu)) {
                // Nodes with no parent in the list, or pointing at themselves, become roots. The
                // contains check stops a node with parent "0" from being added twice.
                rootNodes.add(menu);
            }
        });
        return rootNodes;
    }

    /**
     * 根据id查询信息
     *
     * @param id
     * @return
     */
    private SysOrganizationEntity getSysOrganization(Long id) {
        // A null id and a missing row both throw, so callers always receive a non-null entity.
        if (Objects.isNull(id)) {
            throw new CustomException("参数信息有误");
        }
        SysOrganizationEntity entity = sysOrganizationRepository.getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("组织信息不存在！");
        }
        return entity;
    }

    /**
     * Beyond the insert checks, rejects a new parent whose path contains the current view id,
     * meaning the organization itself or one of its descendants, since each path ends with its own
     * id. A code or name match is allowed when the request keeps the organization's current code
     * or name.
     */
    private SysOrganizationEntity validationUpdateSysOrganization(SysOrganizationDTO updateSysOrganizationDTO) {
        SysOrganizationEntity sysOrganizationEntity = sysOrganizationRepository.getById(updateSysOrganizationDTO.getId());
        if (Objects.isNull(sysOrganizationEntity)) {
            throw new CustomException("组织信息不存在");
        }
        SysOrganizationEntity entity = sysOrganizationRepository.getSysOrganizationByViewId(updateSysOrganizationDTO.getParentId());
        if (Objects.isNull(entity)) {
            throw new CustomException("上级组织信息不存在");
        }
        if (1 == entity.getIfShop()) {
            throw new CustomException("上级组织是门店属性，不能在创建子集");
        }
        // Wrapping both sides in commas makes the match whole-id only. For path "0,12,34" the test
        // looks for ",3," inside ",0,12,34,", so id 3 does not match inside 34.
        if (("," + entity.getParentIds() + ",").contains("," + sysOrganizationEntity.getViewId() + ",")) {
            throw new CustomException("上级组织不能是当前组织或其下级组织");
        }
        entity = sysOrganizationRepository.getByOrgCode(updateSysOrganizationDTO.getOrgCode());
        if (Objects.nonNull(entity) && !sysOrganizationEntity.getOrgCode().equals(updateSysOrganizationDTO.getOrgCode())) {
            throw new CustomException("组织编码已存在");
        }
        entity = sysOrganizationRepository.getByName(updateSysOrganizationDTO.getName());
        if (Objects.nonNull(entity) && !sysOrganizationEntity.getName().equals(updateSysOrganizationDTO.getName())) {
            throw new CustomException("组织名称已存在");
        }
        return sysOrganizationEntity;
    }

    private boolean buildSubSysOrganizationInfo(String parentIds, SysOrganizationEntity entity, List<SysOrganizationEntity> entityList) {
        // Drops the edited organization itself, which was already saved with its new path.
        entityList = entityList.stream().filter(x -> !x.getId().equals(entity.getId())).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(entityList)) {
            return true;
        }
        // Rows are handled in order of ascending old level. Each new path depends only on that
        // row's own old path.
        entityList.sort(Comparator.comparing(SysOrganizationEntity::getNode));
        for (SysOrganizationEntity sysOrganizationEntity : entityList) {
            // Example: old prefix "0,1,5", row path "0,1,5,9" and new prefix "0,2,5" give
            // "0,2,5,9". The level is then the number of comma-separated parts minus one, so 4
            // parts give node 3.
            String newParentIds = removeCommonPrefixAndPrepend(parentIds, sysOrganizationEntity.getParentIds(), entity.getParentIds());
            sysOrganizationEntity.setParentIds(newParentIds);
            // 根据字符串 中 "," 截取的长度，作为节点
            sysOrganizationEntity.setNode(sysOrganizationEntity.getParentIds().split(",").length - 1);
        }
        // All rewritten rows are saved in one batch, and its result becomes the update's return
        // value.
        return sysOrganizationRepository.updateBatchById(entityList);
    }

    /**
     * 去除旧的相似数据拼接新的数据
     *
     * @param oldPrefix
     * @param fullPath
     * @param newPrefix
     * @return
     */
    public static String removeCommonPrefixAndPrepend(String oldPrefix, String fullPath, String newPrefix) {
        // 旧数据相同开头的，直接拼接新的开头
        if (fullPath.startsWith(oldPrefix)) {
            return newPrefix + fullPath.substring(oldPrefix.length());
        }
        // 旧数据不相同的检查
        int diffIndex = getDiffIndex(oldPrefix, fullPath);
        // 不相等的部分截取出来拼接
        return newPrefix + fullPath.substring(diffIndex);
    }

    /**
     * Counts how many leading characters the two strings share, stopping at the end of left. For
     * "0,1,5" and "0,1,7" the result is 4.
     */
    private static int getDiffIndex(String left, String right) {
        int diffIndex;
        for (diffIndex = 0; diffIndex < left.length() && left.charAt(diffIndex) == right.charAt(diffIndex); diffIndex++) {
        }
        return diffIndex;
    }

    private int getFullPathNodeSubstringIndex(Integer node, String fullPathNode) {
        int count = 0;
        int commaIndex = -1;
        while (count < node) {
            commaIndex = fullPathNode.indexOf(",", commaIndex + 1);
            if (commaIndex == -1) {
                break;
            }
            count++;
        }
        return commaIndex + 1;
    }

}
