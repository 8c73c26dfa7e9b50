package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import java.util.List;

/**
 * Customer tag operations. Single-tag writes and the list view return Response, while
 * insertCustomerTagList and the status and id lookups return bare values. Id types are mixed: Long
 * for deletion, int for the customer and configuration lookups.
 */
public interface SalesCustomerTagService {


    /**
     * 添加用户标签
     * @param customerTagDTO
     * @return Boolean
     */
    Response<Boolean> insertCustomerTag(CustomerTagDTO customerTagDTO);

    /**
     * 修改
     * @param customerTagDTO
     * @return Boolean
     */
    Response<Boolean> update(CustomerTagDTO customerTagDTO);

    /**
     * 删除标签
     * @param cusId
     * @return Boolean
     */
    Response<Boolean> deleteCustomerTag(Long cusId);

     /**
      * 展示标签详情
      * @param findCustomerTagListDTO
      * @return  List<CustomerTagVO>
      */
    Response<List<CustomerTagVO>> findCustomerTagList(FindCustomerTagListDTO findCustomerTagListDTO);

    /**
     * 根据修改状态查询客户标签
     * @param status
     * @return List<CustomerTagVO>
     */
    List<CustomerTagVO> findCustomerTagListByStatus(Long status);

    /**
     * 根据客户id和标签id查询标签
     * @param customerId
     * @param configId
     * @return List<CustomerTagVO>
     */
    List<CustomerTagVO> findCustomerTagListByCsIdAndCfgId(int customerId, int configId);

    /**
     * Same result type as the lookup above, but filtered by configuration id only.
     */
    List<CustomerTagVO> findCustomerTagListByCfgId(long configId);


    /**
     * 客户标签集合添加
     * @param customerTagDTOList 标签集合
     * @return Boolean
     */
    Boolean insertCustomerTagList(List<CustomerTagDTO> customerTagDTOList);

}
