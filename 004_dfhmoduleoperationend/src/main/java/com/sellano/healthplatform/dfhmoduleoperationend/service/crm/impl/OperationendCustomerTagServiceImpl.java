/*
 * Maps operation-side customer-tag requests onto CustomerTagService. Write methods copy a DTO into
 * a CustomerTag entity and turn the service's boolean into a Response. Read methods pass the
 * service's rows through getCustomerTagList into view objects. Update and delete first look the
 * row up by id and return an error Response when it is absent. No state is held besides the
 * injected service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Operation-side CRUD over customer tags; the rows themselves go through the shared
 * CustomerTagService.
 */
@Service
public class OperationendCustomerTagServiceImpl implements OperationendCustomerTagService {

    @Autowired
    private CustomerTagService customerTagService;

    /**
     * 新增客户标签
     */
    @Override
    public Response<Boolean> insertCustomerTag(CustomerTagDTO customerTagDTO) {
        CustomerTag customerTag = new CustomerTag();
        // copyProperties copies every same-named property, so an id present in the DTO is carried
        // over on insert as well.
        BeanUtils.copyProperties(customerTagDTO, customerTag);
        // 新增标签为未删除状态，创建与更新时间在此设置
        customerTag.setIsDel(0);
        customerTag.setUpdateTime(new Date());
        customerTag.setCreateTime(new Date());
        // A false result from save becomes an error Response rather than an exception.
        Boolean flag = customerTagService.save(customerTag);
        if (flag) {
            return Response.success(Boolean.TRUE);
        }
        return Response.error("新增失败！");
    }

    /**
     * 批量新增标签
     */
    @Override
    public Boolean insertCustomerTagList(List<CustomerTagDTO> customerTagDTOList) {
        // The DTOs are converted with copyToList and handed over in one call; no isDel or times
        // are set here, and the service's Boolean is returned without a Response wrapper.
        return customerTagService.insertCustomerTagList(BeanUtil.copyToList(customerTagDTOList, CustomerTag.class));
    }

    /**
     * 更新客户标签
     */
    @Override
    public Response<Boolean> update(CustomerTagDTO customerTagDTO) {
        // A missing id throws a RuntimeException, unlike a missing row, which gets an error
        // Response below.
        if (customerTagDTO.getId() == null) {
            throw new RuntimeException("客户标签id不能为空！");
        }
        CustomerTag byId = customerTagService.getById(customerTagDTO.getId());
        if (Objects.isNull(byId)) {
            return Response.error("不存在该标签！");
        }
        CustomerTag customerTag = new CustomerTag();
        // Null DTO properties are copied as nulls, and createTime is not set, so how nulls are
        // treated is left to customerTagService.update.
        BeanUtils.copyProperties(customerTagDTO, customerTag);
        customerTag.setUpdateTime(new Date());
        Boolean flag = customerTagService.update(customerTag);
        if (flag) {
            return Response.success(Boolean.TRUE);
        }
        return Response.error("更新失败！");
    }

    /**
     * 根据id删除标签
     */
    @Override
    public Response<Boolean> deleteCustomerTag(Long id) {
        CustomerTag byId = customerTagService.getById(id);
        if (Objects.isNull(byId)) {
            return Response.error("不存在该标签！");
        }
        // The delete call receives an entity that carries only the id.
        CustomerTag customerTag = new CustomerTag();
        customerTag.setId(id);
        Boolean flag = customerTagService.delete(customerTag);
        if (flag) {
            return Response.success(Boolean.TRUE);
        }
        return Response.error("删除失败！");
    }

    /**
     * 查询客户所有的标签列表（参数为客户id）
     */
    @Override
    public List<CustomerTagVO> findCustomerTagListByStatus(Long customerId) {
        // Each finder goes through getCustomerTagList, so no rows give an empty list, not null.
        return getCustomerTagList(customerTagService.selectListByCustomerId(customerId));
    }

    /**
     * 根据客户id和标签配置id查询客户标签
     */
    @Override
    public List<CustomerTagVO> findCustomerTagListByCsIdAndCfgId(int csId, int cfgId) {
        return getCustomerTagList(customerTagService.findCustomerTagListByCsIdAndCfgId(csId, cfgId));
    }

    /**
     * 查询所有客户在该配置下的标签
     */
    @Override
    public List<CustomerTagVO> findCustomerTagListByCfgId(int cfgId) {
        return getCustomerTagList(customerTagService.findCustomerTagListByCfgId(cfgId));
    }

    /**
     * 查询客户标签
     */
    @Override
    public Response<List<CustomerTagVO>> findCustomerTagList(FindCustomerTagListDTO dto) {
        List<CustomerTag> csList = customerTagService.findCustomerTagList(dto.getCustomerId(), dto.getRefTable(), dto.getRefField());
        return Response.success(getCustomerTagList(csList));
    }

    /**
     * Returns a fresh empty list for null or empty input. Otherwise it copies the listed fields of
     * each row, and any other VO fields stay null. isDel is widened from Integer to Long, so each
     * row must have isDel set.
     */
    private List<CustomerTagVO> getCustomerTagList(List<CustomerTag> csList) {
        List<CustomerTagVO> voList = new ArrayList<>();
        if (CollectionUtil.isEmpty(csList)) {
            return voList;
        }
        for (CustomerTag tag : csList) {
            CustomerTagVO vo = new CustomerTagVO();
            vo.setId(tag.getId());
            vo.setCustomerId(tag.getCustomerId());
            vo.setTagName(tag.getTagName());
            vo.setTagValue(tag.getTagValue());
            vo.setCreatorId(tag.getCreatorId());
            vo.setUpdateName(tag.getUpdateName());
            vo.setIsDel(tag.getIsDel().longValue());
            vo.setTagConfigDetailId(tag.getTagConfigDetailId());
            voList.add(vo);
        }
        return voList;
    }
}
