package com.sellano.healthplatform.dfhmoduleoperationend.service.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import java.util.List;

/**
 * (OperationendCustomerTag)管理运营端service
 */
public interface OperationendCustomerTagService {

    /**
     * 新增标签
     * @param customerTagDTO  标签数据
     * @return 成功失败
     */
    Response<Boolean> insertCustomerTag(CustomerTagDTO customerTagDTO);

    /**
     * 修改标签
     * @param customerTagDTO 标签数据
     * @return 成功失败
     */
    Response<Boolean> update(CustomerTagDTO customerTagDTO);

    /**
     * 根据id修改标签状态
     * @param id 标签id
     * @return 成功失败
     */
    Response<Boolean> deleteCustomerTag(Long id);

    /**
     * 带有分页的查询标签集合
     * @param findCustomerTagListDTO 查询条件
     * @return 标签信息
     */
    Response<List<CustomerTagVO>> findCustomerTagList(FindCustomerTagListDTO findCustomerTagListDTO);

    /**
     * 带有分页的查询标签集合
     * @param status 标签id
     * @return 标签信息
     */
    List<CustomerTagVO> findCustomerTagListByStatus(Long status);

    /**
     * 根据标签配置id和客户id查询标签配置集合
     * @param csId 标签配置id
     * @param cfgId 客户id
     * @return
     */
    List<CustomerTagVO> findCustomerTagListByCsIdAndCfgId(int csId, int cfgId);

    /**
     * 根据标签id查询标签配置
     * @param id 标签配置id
     * @return
     */
    List<CustomerTagVO> findCustomerTagListByCfgId(int id);

    /**
     * 新增标签集合
     * @param customerTagDTOList 标签信息dto
     * @return
     */
    Boolean insertCustomerTagList(List<CustomerTagDTO> customerTagDTOList);
}
