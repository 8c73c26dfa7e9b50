/*
 * Declares customer-tag operations in two styles. The single-record writes and findCustomerTagList
 * wrap their results in the framework Response. The lookups by status, csId and cfgId, and the
 * batch insert, return bare values.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import java.util.List;

/**
 * 用户标签信息Service接口
 */
public interface DoctorCustomerTagService {

    /**
     * 新增用户标签信息
     * @param customerTagDTO
     */
    Response<Boolean> insertCustomerTag(CustomerTagDTO customerTagDTO);

    /**
     * 修改用户标签信息
     * @param customerTagDTO
     */
     Response<Boolean> update(CustomerTagDTO customerTagDTO);

    /**
     * 删除用户标签信息
     * @param id
     */
     Response<Boolean> deleteCustomerTag(Long id);

    /**
     * 查询列表
     * @param queryDTO
     * @return
     */
    Response<List<CustomerTagVO>> findCustomerTagList(FindCustomerTagListDTO queryDTO);

    List<CustomerTagVO> findCustomerTagListByStatus(Long status);

    /**
     * Filters on both int ids; findCustomerTagListByCfgId filters on the second id alone.
     */
    List<CustomerTagVO> findCustomerTagListByCsIdAndCfgId(int csId, int cfgId);

    List<CustomerTagVO> findCustomerTagListByCfgId(int cfgId);

    /**
     * Batch form of insertCustomerTag that returns a bare Boolean instead of a Response.
     */
    Boolean insertCustomerTagList(List<CustomerTagDTO> customerTagDTOList);
}
