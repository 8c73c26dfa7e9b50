/*
 * Handles per-customer tags on the doctor side by wrapping CustomerTagService. Requests are copied
 * into entities, given timestamps and a delete flag, and the result is wrapped in Response.
 * Create, update and delete return Response.error when the underlying call returns false. Update
 * and delete throw RuntimeException when the id is missing or the row does not exist. The query
 * methods all go through getCustomerTagList, which maps entities to view objects and returns an
 * empty list rather than null.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduledoctorend.service.crm.DoctorCustomerTagService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class DoctorCustomerTagServiceImpl implements DoctorCustomerTagService {

    /**
     * The field has the same name as its type, so Java treats calls such as
     * CustomerTagService.save below as calls on this injected instance, not as static calls.
     */
    private final CustomerTagService CustomerTagService;

    public DoctorCustomerTagServiceImpl(final CustomerTagService CustomerTagService) {
        this.CustomerTagService = CustomerTagService;
    }

    /**
     * 新增客户标签
     */
    @Override
    public Response<Boolean> insertCustomerTag(CustomerTagDTO customerTagDTO) {
        CustomerTag customerTag = new CustomerTag();
        // The lines that follow set isDel and both timestamps, so any values the client sent for
        // those fields are replaced.
        BeanUtils.copyProperties(customerTagDTO, customerTag);
        customerTag.setIsDel(0);
        customerTag.setUpdateTime(new Date());
        // Two separate new Date() calls can leave createTime and updateTime a millisecond apart.
        customerTag.setCreateTime(new Date());
        Boolean flag = CustomerTagService.save(customerTag);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("新增失败！");
        }
    }

    /**
     * 批量新增标签
     */
    @Override
    public Boolean insertCustomerTagList(List<CustomerTagDTO> customerTagDTOList) {
        // Unlike insertCustomerTag, this does not set isDel or timestamps; whatever the DTOs carry
        // is passed through.
        List<CustomerTag> customerTagList = BeanUtil.copyToList(customerTagDTOList, CustomerTag.class);
        return CustomerTagService.insertCustomerTagList(customerTagList);
    }

    /**
     * 更新客户标签
     */
    @Override
    public Response<Boolean> update(CustomerTagDTO customerTagDTO) {
        // Checked before getById so that a request without an id fails with a clear message.
        if (customerTagDTO.getId() == null) {
            throw new RuntimeException("客户标签id不能为空！");
        }

        // The fetched row only proves the tag exists; the update entity is built from the DTO
        // alone.
        CustomerTag byId = CustomerTagService.getById(customerTagDTO.getId());
        if (Objects.isNull(byId)) {
            throw new RuntimeException("不存在该标签！");
        }

        CustomerTag customerTag = new CustomerTag();
        BeanUtils.copyProperties(customerTagDTO, customerTag);
        // Only updateTime is refreshed; createTime and isDel are left as the DTO supplies them.
        customerTag.setUpdateTime(new Date());
        Boolean flag = CustomerTagService.update(customerTag);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("更新失败！");
        }
    }

    /**
     * 根据id删除标签
     */
    @Override
    public Response<Boolean> deleteCustomerTag(Long id) {
        // delete receives an entity that carries nothing but the id.
        CustomerTag customerTag = new CustomerTag();
        customerTag.setId(id);
        CustomerTag byId = CustomerTagService.getById(id);
        // A missing tag throws instead of returning Response.error, so callers see two kinds of
        // failure.
        if (Objects.isNull(byId)) {
            throw new RuntimeException("不存在该标签！");
        }
        Boolean flag = CustomerTagService.delete(customerTag);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("删除失败！");
        }
    }

    /**
     * 查询客户所有的标签列表
     */
    @Override
    public List<CustomerTagVO> findCustomerTagListByStatus(Long customerId) {
        return getCustomerTagList(CustomerTagService.selectListByCustomerId(customerId));
    }

    /**
     * 查询该配置（项目）下的客户的标签
     */
    @Override
    public List<CustomerTagVO> findCustomerTagListByCsIdAndCfgId(int csId, int cfgId) {
        List<CustomerTag> list = CustomerTagService.findCustomerTagListByCsIdAndCfgId(csId, cfgId);
        return getCustomerTagList(list);
    }

    /**
     * 查询所有客户当前配置（项目）下的标签
     */
    @Override
    public List<CustomerTagVO> findCustomerTagListByCfgId(int cfgId) {
        List<CustomerTag> list = CustomerTagService.findCustomerTagListByCfgId(cfgId);
        return getCustomerTagList(list);
    }

    /**
     * 查询客户标签
     */
    @Override
    public Response<List<CustomerTagVO>> findCustomerTagList(FindCustomerTagListDTO dto) {
        List<CustomerTag> csList = CustomerTagService.findCustomerTagList(dto.getCustomerId(),dto.getRefTable(),dto.getRefField());
        return Response.success(getCustomerTagList(csList));
    }

    @NotNull
    private List<CustomerTagVO> getCustomerTagList(List<CustomerTag> csList) {
        if (CollectionUtil.isNotEmpty(csList)) {
            List<CustomerTagVO> voList = new ArrayList<>();

            // Copies eight fields by hand; createTime, updateTime and any other fields stay unset
            // on the view object.
            for (CustomerTag tag : csList) {
                CustomerTagVO vo = new CustomerTagVO();
                vo.setId(tag.getId());
                vo.setCustomerId(tag.getCustomerId());
                vo.setTagName(tag.getTagName());
                vo.setTagValue(tag.getTagValue());
                vo.setCreatorId(tag.getCreatorId());
                vo.setUpdateName(tag.getUpdateName());
                // The Integer flag is widened to Long, so 0 becomes 0L.
                vo.setIsDel(tag.getIsDel().longValue());
                vo.setTagConfigDetailId(tag.getTagConfigDetailId());
                voList.add(vo);
            }
            return voList;
        }
        return new ArrayList<>();
    }
}
