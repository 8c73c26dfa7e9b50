package com.sellano.healthplatform.dfhmoduleservice.service.sysorganization;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.FindSysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.SysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 组织信息表 服务类
 * </p>
 *
 */
public interface SysOrganizationService {

    /**
     * 新增组织信息
     *
     * @param addSysOrganizationDTO 新增组织信息
     * @return 新增组织的id
     */
    Long insertSysOrganization(SysOrganizationDTO addSysOrganizationDTO);

    /**
     * 修改组织信息
     *
     * @param updateSysOrganizationDTO 修改组织信息
     * @return 操作结果
     */
    Boolean updateSysOrganization(SysOrganizationDTO updateSysOrganizationDTO);

    /**
     * 根据id删除组织信息
     *
     * @param id 组织id
     * @return 操作结果
     */
    Boolean deleteSysOrganizationById(Long id);

    /**
     * 修改状态
     *
     * @param param  组织id
     * @param status 状态
     * @return 操作结果
     */
    Boolean updateStatus(Long param, Integer status);

    /**
     * Gets by id.
     *
     * @param organizationId the organization id
     * @return the by id
     */
    SysOrganizationVO getById(Long organizationId);

    /**
     * 分页查询
     *
     * @param sysOrganizationDTO 查询对象
     * @return 分页信息
     */
    Page<SysOrganizationVO> findOrganizationTree(FindSysOrganizationDTO sysOrganizationDTO);

    /**
     * 组织树结构接口，返回所有组织的树结构
     *
     * @return 组织树结构
     */
    List<SysOrganizationVO> findOrganizationTree();

    /**
     * 根据 id 列表和状态查询
     *
     * @param shopIdList
     * @param status
     * @return
     */
    List<SysOrganizationVO> getByIdListAndStatus(List<Long> shopIdList, Integer status);

    /**
     * 根据 id 列表查询 组织树
     *
     * @param shopIdList
     * @return
     */
    List<SysOrganizationVO> getTreeByIdList(List<Long> shopIdList);

    /**
     * 根据 组织 id 列表查询 组织树
     *
     * @param shopIdList
     * @return
     */
    List<SysOrganizationVO> getTreeByIdList(List<Long> shopIdList, Set<Integer> ifShops);

}
