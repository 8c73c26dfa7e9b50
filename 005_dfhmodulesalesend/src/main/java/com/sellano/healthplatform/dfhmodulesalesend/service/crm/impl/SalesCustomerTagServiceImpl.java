/*
 * Handles customer tag values for the sales side. Write methods copy a CustomerTagDTO into a
 * CustomerTag, call CustomerTagService, and turn its boolean into Response.success(true) or a
 * Response.error carrying a message. Query methods load CustomerTag lists from the same service
 * and pass them through getCustomerTagList to build CustomerTagVO lists. The injected service
 * field is the only state.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class SalesCustomerTagServiceImpl implements SalesCustomerTagService {
    /**
     * The field has the same name as its type, and Java resolves a variable before a type, so
     * every CustomerTagService.x call in this class goes to this injected instance.
     */
    private final CustomerTagService CustomerTagService;
    
    @Override
    public Response<Boolean> insertCustomerTag(CustomerTagDTO customerTagDTO) {
        CustomerTag customerTag = new CustomerTag();
        BeanUtils.copyProperties(customerTagDTO,customerTag);
        // Insert marks the tag as not deleted (0). It stamps the two times with separate new
        // Date() calls, so they can differ by a few milliseconds.
        customerTag.setIsDel(0);
        customerTag.setUpdateTime(new Date());
        customerTag.setCreateTime(new Date());
        Boolean flag = CustomerTagService.save(customerTag);
        if(flag){
            return Response.success(Boolean.TRUE);
        }

        return Response.error("新增失败！");

    }

    @Override
    public Response<Boolean> update(CustomerTagDTO customerTagDTO) {
        // A missing id throws a RuntimeException, while an id with no stored row returns an error
        // response instead.
        if(customerTagDTO.getId()==null){
            throw new RuntimeException("客户标签id不能为空！");
        }
        CustomerTag byId = CustomerTagService.getById(customerTagDTO.getId());
        if (Objects.isNull(byId)) {
            return Response.error("不存在该标签！");
        }

        CustomerTag customerTag = new CustomerTag();
        // Spring's copyProperties also copies null values, so any DTO field left unset reaches the
        // entity as null.
        BeanUtils.copyProperties(customerTagDTO,customerTag);

        Boolean flag = CustomerTagService.update(customerTag);

        if(flag){
            return Response.success(Boolean.TRUE);
        }

        return Response.error("更新失败！");
    }

    @Override
    public Response<Boolean> deleteCustomerTag(Long id) {
        CustomerTag customerTag = new CustomerTag();
        // Deletion passes an entity with only its id set.
        customerTag.setId(id);

        Boolean flag = CustomerTagService.delete(customerTag);
        if(flag){
            return Response.success(Boolean.TRUE);
        }
        return Response.error("删除失败！");
    }

    @Override
    public List<CustomerTagVO> findCustomerTagListByStatus(Long customerId) {
        return getCustomerTagList(CustomerTagService.selectListByCustomerId(customerId));
    }

    /**
     * @Description: 根据客户id和标签配置id查询客户标签数据集合
     **/
    @Override
    public List<CustomerTagVO> findCustomerTagListByCsIdAndCfgId(int csId, int cfgId) {
        // Both ids are handed to the service, and the resulting list goes through the same VO
        // conversion as the other queries.
        List<CustomerTag> list = CustomerTagService.findCustomerTagListByCsIdAndCfgId(csId, cfgId);
        return getCustomerTagList(list);

    }

    @Override
    public List<CustomerTagVO> findCustomerTagListByCfgId(long cfgId) {
        List<CustomerTag> list = CustomerTagService.findCustomerTagListByCfgId(cfgId);
        return getCustomerTagList(list);
    }

    /**
     * @Description: 查询客户标签集合
     **/
    @Override
    public Response<List<CustomerTagVO>> findCustomerTagList(FindCustomerTagListDTO dto) {
        // The customer id, reference table and reference field from the DTO select the tags, and
        // the result is always wrapped in a success response.
        List<CustomerTag> csList = CustomerTagService.findCustomerTagList(dto.getCustomerId(), dto.getRefTable(), dto.getRefField());
        return Response.success(getCustomerTagList(csList));
    }

    /**
     * A null or empty input yields a new empty list, never null. Only the eight fields set below
     * are copied. Every tag must have a non-null isDel, because that Integer is widened to Long
     * with longValue().
     */
    @NotNull
    private List<CustomerTagVO> getCustomerTagList(List<CustomerTag> csList) {
        if (CollectionUtil.isNotEmpty(csList)) {
            List<CustomerTagVO> voList = new ArrayList<>();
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
        return new ArrayList<>();
    }

    @Override
    public Boolean insertCustomerTagList(List<CustomerTagDTO> customerTagDTOList) {
        // Unlike insertCustomerTag, the batch path stamps no isDel flag or timestamps here; the
        // DTOs are copied by property name and handed over as they are.
        List<CustomerTag> customerTagList = BeanUtil.copyToList(customerTagDTOList, CustomerTag.class);
        return CustomerTagService.insertCustomerTagList(customerTagList);
    }
}
