package com.sellano.healthplatform.dfhmoduleservice.dao.sysorganization;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.FindSysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;

import java.util.List;
import java.util.Set;

/**
 * 系统组织机构表(SysOrganization)表服务接口
 */
public interface SysOrganizationRepository extends IService<SysOrganizationEntity> {

    /**
     * 查询组织管理分页信息
     * @param findSysOrganizationDTO 查询参数
     * @return
     */
    Page<SysOrganizationEntity> findOrganization(FindSysOrganizationDTO findSysOrganizationDTO);

    /**
     * 按父id和父id树获取所有的机构信息
     * @param id
     * @param parentIds
     * @return
     */
    List<SysOrganizationEntity> getSubListByIdAndParentIds(Long id, String parentIds);

    /**
     * 查询所有数据
     * @return
     */
    List<SysOrganizationEntity> getAllList();

    /**
     * 按父id和父id树获取所有的机构信息
     * @param parentIdsList
     * @return
     */
    List<SysOrganizationEntity> getSubListByParentIdsList(List<String> parentIdsList);

    /**
     *
     * @param orgCode 机构代码
     * @return 根据组织代码获取对象信息
     */
    SysOrganizationEntity getByOrgCode(String orgCode);

    /**
     *
     * @param orgName 组织名字
     * @return 根据组织名字获取对象信息
     */
    SysOrganizationEntity getByName(String orgName);

    /**
     * 按viewId获取组织机构信息
     * @param sysOrganizationViewId
     * @return
     */
    SysOrganizationEntity getSysOrganizationByViewId(String sysOrganizationViewId);

    /**
     * 按IdList查询List数据
     * @param IdList
     * @param status
     * @return
     */
    List<SysOrganizationEntity> getByIdListAndStatus(List<Long> IdList, Integer status);

    /**
     * 按IdList、ifShopList、status查询List数据
     * @param IdList
     * @param ifShopList
     * @param status
     * @return
     */
    List<SysOrganizationEntity> getByIdListAndIfShopListAndStatus(List<Long> IdList, Set<Integer> ifShopList, Integer status);


    /**
     * 按viewId集合获取机构集合
     * @param viewIdList
     * @return
     */
    List<SysOrganizationEntity> getListByViewIdList(List<String> viewIdList);
}
