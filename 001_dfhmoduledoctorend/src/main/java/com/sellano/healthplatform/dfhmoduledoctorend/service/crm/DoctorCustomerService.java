/*
 * Declares doctor-side customer operations keyed by Long ids and query DTOs. Lookups return
 * CustomerVO, and list queries take a CustomerPageQueryDTO and return a plain List or a
 * MyBatis-Plus Page. Writes report their result as a Boolean. No shared state or call order is
 * declared.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerReportsBasicInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.UpdateCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTelephoneOrNameVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 用户表
 */
@Service
public interface DoctorCustomerService {

    CustomerVO getCustomerById(Long id);

    List<CustomerVO> findCustomerList(CustomerPageQueryDTO customerPageQueryDTO);

    /**
     * Takes the same query DTO as findCustomerList but returns a MyBatis-Plus Page, which carries
     * the records together with paging totals.
     */
    Page<CustomerVO> findCustomerPage(CustomerPageQueryDTO customerPageQueryDTO);

    Page<CustomerTelephoneOrNameVO> findCustomerListByTelephoneOrName(CustomerPageQueryDTO customerPageQueryDTO);

    Boolean ifRealName(Long userId);

    Boolean updateCustomer(UpdateCustomerDTO updateCustomerDTO);

    CustomerVO getCustomerDetails(Long id);

    Boolean saveCustomerReportsBasicInfo(CustomerReportsBasicInfoDTO customerReportsBasicInfoDTO);
}
