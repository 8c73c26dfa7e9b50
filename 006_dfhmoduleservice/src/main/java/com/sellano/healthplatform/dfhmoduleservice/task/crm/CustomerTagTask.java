/*
 * Each day at 01:00, walks the whole customer table in pages of 1000 and passes every customer to
 * the tag config service so its tags are updated automatically.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.crm;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * crm客户标签自动更新定时任务
 *
 * */
@Component
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class CustomerTagTask {

    private static final Logger log = LoggerFactory.getLogger(CustomerTagTask.class);


    @Autowired
    private CustomerRepository   customerRepository;

    @Autowired
    private CustomerTagConfigService customerTagConfigService;

    @Autowired
    private CustomerService customerService;


    @Scheduled(cron = "0 0 1 * * ?")
    public void  autoAddTag() {

        log.info("====================自动更新标签开始======================");
        try {
            // The first page is fetched on its own to learn the page count, and the loop then
            // starts at page 2. With 2500 customers, getPages() is 3, so pages 2 and 3 follow.
            // With none, it is 0 and the loop is skipped.
            Page<Customer> page = new Page<>(1, 1000);
            QueryWrapper<Customer> queryWrapper = new QueryWrapper<>();
            Page<Customer> customerPage = customerRepository.page(page,queryWrapper);
            customerPage.getRecords().stream().forEach(customer->{
                // Failures are caught per customer and logged with the id, so one bad record does
                // not stop the rest of the page.
                try {
                    customerTagConfigService.autoAddTag(customer);
                } catch (Exception e) {
                    log.error("客户{}自动更新标签失败", customer.getId(), e);
                }
            });
            //系统自动更新标签
            for(int i = 2;i<=customerPage.getPages();i++){
                Page<Customer> tempPage = new Page<>(i, 1000);
                QueryWrapper<Customer> tempQueryWapper = new QueryWrapper<>();
                Page<Customer> tempCustomerPage = customerRepository.page(tempPage,tempQueryWapper);
                tempCustomerPage.getRecords().stream().forEach(customer->{
                    try {
                        customerTagConfigService.autoAddTag(customer);
                    } catch (Exception e) {
                        log.error("客户{}自动更新标签失败", customer.getId(), e);
                    }
                });
            }
            log.info("========自动更新客户标签结束==============");
        }catch (Exception e){
            log.error("自动更新客户标签失败", e);
        }

    }
}
