/*
 * Manages links between a salesperson (saleId) and a customer they follow, all through one
 * repository. Insertion is idempotent for active links. The delete, list and lookup methods match
 * on sale_id and customer_id only, with no is_del condition.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerFocusRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerFocus;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerFocusService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CustomerFocusServiceImpl implements CustomerFocusService {
    private final CustomerFocusRepository baseMapper;

    @Override
    public CustomerFocus getById(Long id) {
        return baseMapper.getById(id);
    }

    /**
     * Returns TRUE without saving when a row with the same customer, the same sale and is_del 0
     * exists; otherwise returns the result of save. A matching row whose is_del is not 0 does not
     * block a new insert.
     */
    @Override
    public Boolean insertCustomerFocus(CustomerFocus customerFocus) {
        LambdaQueryWrapper<CustomerFocus> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(CustomerFocus::getCustomerId, customerFocus.getCustomerId());
        wrapper.eq(CustomerFocus::getSaleId, customerFocus.getSaleId());
        wrapper.eq(CustomerFocus::getIsDel, 0);
        CustomerFocus focus = baseMapper.getOne(wrapper);
        if (null != focus) {
            return Boolean.TRUE;
        }
        return baseMapper.save(customerFocus);
    }

    @Override
    public Boolean deleteCustomerFocusById(Integer id) {
        return baseMapper.removeById(id);
    }

    @Override
    public Boolean deleteBySaleldAndCustomerId(Integer saleId, Integer customerId) {
        // Removes every row for the pair, so duplicate links are all deleted in one call.
        return baseMapper.remove(new QueryWrapper<CustomerFocus>().eq("sale_id", saleId).eq("customer_id", customerId));
    }

    @Override
    public List<CustomerFocus> getSalesCustomerFocusListBySaleId(Integer saleId) {
        return baseMapper.list(new QueryWrapper<CustomerFocus>().eq("sale_id", saleId));
    }

    @Override
    public Boolean isSalespersonFollowing(Integer saleId, Integer customerId) {
        List<CustomerFocus> list = baseMapper.list(new QueryWrapper<CustomerFocus>().eq("sale_id", saleId).eq("customer_id", customerId));
        return null != list && !list.isEmpty();
    }

    @Override
    public CustomerFocus getSalespersonFollowing(Integer saleId, Integer customerId) {
        // The limit 1 returns the first matching row, or null when the pair has no row.
        return baseMapper.getOne(new QueryWrapper<CustomerFocus>().eq("sale_id", saleId).eq("customer_id", customerId).last("limit 1"));
    }
}
