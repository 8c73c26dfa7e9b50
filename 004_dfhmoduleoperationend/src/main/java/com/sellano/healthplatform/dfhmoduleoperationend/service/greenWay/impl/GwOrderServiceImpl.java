/*
 * Manages green-way work orders: status changes, a benefit write-off when service ends or the
 * customer misses it, the hang-up flag, field edits, and paged or single lookups that attach
 * communication notes. Each changing method first loads the order by ID and throws CustomException
 * if it is absent. It then updates a fresh entity holding only the ID and the changed fields.
 * Status codes run 1 to 7, and canBeCancelled treats 1–4 as open and the rest as ended. Finishing
 * service or recording a no-show uses one benefit through BenefitsService before the status is
 * written.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderAddSaveDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay.GwOrderService;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoCommunicateRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GwOrderServiceImpl implements GwOrderService {

    private static final Logger log = LogManager.getLogger(GwOrderServiceImpl.class);

    /**
     * Order table access, used for every load, update and page query here.
     */
    @Resource
    private GwOrderRepository orderRepository;
    /**
     * Communication notes, read by both query methods to attach each order's non-deleted notes.
     */
    @Resource
    private GwoCommunicateRepository communicateRepository;
    /**
     * Performs the benefit write-off that breakPromise and completeService need before changing
     * status.
     */
    @Resource
    private BenefitsService benefitsService;
    /**
     * Supplies the customer whose age is copied onto each row of a page query.
     */
    @Resource
    private CustomerService customerService;

    /**
     * 待处理
     */
    public final static int STATUS_PENDING =1;

    /**
     * 已受理待处理
     */
    public final static int STATUS_COORDINATING =2;

    /**
     * 服务预约完成
     */
    public final static int STATUS_RESERVATION_COMPLETED =3;

    /**
     * 服务中
     */
    public final static int STATUS_IN_PROGRESS =4;

    /**
     * 服务完成
     */
    public final static int STATUS_COMPLETED =5;

    /**
     * 已取消
     */
    public final static int STATUS_CANCELLED =6;

    /**
     * 爽约
     */
    public final static int STATUS_NO_SHOW =7;

    /**
     * Builds a write-off that deducts exactly one use of the order's benefit for the order's
     * customer. For example, customerId 10 and benefitsId 55 give one item with dataId 55 and num
     * 1. Both ending paths call this, so changing the count changes what each completion or
     * no-show uses.
     */
    public WriteOffDTO buildWriteOff(GwOrderEntity entity){
        WriteOffDTO writeOffDTO =new WriteOffDTO();
        writeOffDTO.setCustomerId(entity.getCustomerId());
        List<WriteOffItemDTO> list =new ArrayList<>();
        WriteOffItemDTO itemDTO =new WriteOffItemDTO();
        itemDTO.setNum(1);
        itemDTO.setDataId(entity.getBenefitsId());
        list.add(itemDTO);
        writeOffDTO.setWriteOffItemDTOList(list);
        return writeOffDTO;
    }
    /**
     * 爽约 权益
     * @param id 绿通工单ID
     * @return
     */
    @Override
    @Transactional
    public Boolean breakPromise(Long id) {
        GwOrderEntity entity = orderRepository.getById(id);
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }

        // A no-show is allowed only while the order is open (1–4). Ended orders are rejected
        // before any benefit is touched, so a second call after the status becomes 7 fails here.
        if(!canBeCancelled(entity.getStatus())){
            throw new CustomException("订单已结束，无法操作！");
        }
        WriteOffDTO writeOffDTO = buildWriteOff(entity);
        // The write-off runs before the status write. A null record counts as failure and stops
        // the method before the order changes.
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
        if(Objects.isNull(writeOffRecordEntity)){
            throw new CustomException("修改权益次数失败！");
        }
        GwOrderEntity orderEntity = new GwOrderEntity();
        orderEntity.setId(id);
        orderEntity.setStatus(STATUS_NO_SHOW);
        return orderRepository.updateById(orderEntity);
    }

    /**
     * 服务完成 权益
     * @param id 绿通工单ID
     * @return
     */
    @Override
    @Transactional
    public Boolean completeService(Long id) {
        GwOrderEntity entity = orderRepository.getById(id);
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }

        // Same open-state guard as breakPromise, so as written service can be completed from any
        // status from 1 to 4, not only from 4.
        if(!canBeCancelled(entity.getStatus())){
            throw new CustomException("订单已结束，无法操作！");
        }
        WriteOffDTO writeOffDTO = buildWriteOff(entity);
        // Same one-use deduction as a no-show. The two paths differ only in the final status, 5
        // here and 7 there.
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
        if(Objects.isNull(writeOffRecordEntity)){
            throw new CustomException("修改权益次数失败！");
        }

        GwOrderEntity orderEntity = new GwOrderEntity();
        orderEntity.setId(id);
        orderEntity.setStatus(STATUS_COMPLETED);
        return orderRepository.updateById(orderEntity);
    }

    /**
     * 预约完成
     * @param reqDTO
     * @return
     */
    @Override
    public Boolean completeReservation(GwOrderCompleteDTO reqDTO) {
        GwOrderEntity entity = orderRepository.getById(reqDTO.getGreenWayOrderId());
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }
        // No specific earlier status is needed, so an order at 1, 2 or 4 can move to 3 here, and
        // no benefit is used.
        if(!canBeCancelled(entity.getStatus())){
            throw new CustomException("订单已结束，无法操作！");
        }
        // Null fields in the request keep their stored values, because updateById skips nulls. The
        // status becomes 3 from any state that is not yet ended.
        GwOrderEntity orderEntity = new GwOrderEntity();
        orderEntity.setId(reqDTO.getGreenWayOrderId());
        orderEntity.setActualHospital(reqDTO.getActualHospital());
        orderEntity.setActualDepartment(reqDTO.getActualDepartment());
        orderEntity.setActualReservationTime(reqDTO.getActualReservationTime());
        orderEntity.setStatus(STATUS_RESERVATION_COMPLETED);
        return orderRepository.updateById(orderEntity);
    }

    /**
     * 挂起/重新处理
     * @param id 绿通工单ID
     * @param status 挂起状态
     * @return
     */
    @Override
    public Boolean updateHangUp(Long id, Integer status) {
        GwOrderEntity entity = orderRepository.getById(id);
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }
        GwOrderEntity orderEntity = new GwOrderEntity();
        orderEntity.setId(id);
        // Only existence is checked. The hang-up value is stored as given, whatever the order's
        // status, and the status column is left alone.
        orderEntity.setIfHangUp(status);
        return orderRepository.updateById(orderEntity);
    }

    /**
     * 更新通道工单状态
     *  2 受理待处理  、4 服务预约完成、 6 取消
     * @param id  绿通工单ID
     * @param status 状态码： 2 受理待处理  、4 服务预约完成、 6 取消
     * @return
     */
    @Override
    public Boolean updateStatus(Long id, Integer status) {
        // Only 2, 4 and 6 are accepted as targets. Any other value fails before the database is
        // read.
        if((STATUS_COORDINATING != status) && (STATUS_IN_PROGRESS!=status) && (STATUS_CANCELLED != status)){
            throw new CustomException("状态码传入错误");
        }
        GwOrderEntity entity = orderRepository.getById(id);
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }
        // Each target has its own prior-status rule: 2 only from 1, 4 only from 3, and 6 from any
        // open status. For example, an order at 3 fails when asked for 2 but passes when asked for
        // 4. None of these changes uses a benefit.
        if((STATUS_COORDINATING == status) && (entity.getStatus() != STATUS_PENDING)){
            throw new CustomException("仅可受理待处理订单！");
        }
        if((STATUS_IN_PROGRESS == status) && (entity.getStatus() != STATUS_RESERVATION_COMPLETED)){
            throw new CustomException("仅可服务预约完成订单！");
        }
        if((STATUS_CANCELLED == status) && (!canBeCancelled(entity.getStatus()))){
            throw new CustomException("仅可取消「待处理、协调中、预约完成、服务中」订单！");
        }
        GwOrderEntity orderEntity = new GwOrderEntity();
        orderEntity.setId(id);
        orderEntity.setStatus(status);
        return orderRepository.updateById(orderEntity);
    }

    /**
     * Open-state test that guards the status-changing methods. It is true for 1–4 and false for 5,
     * 6, 7 and any other value.
     */
    public static boolean canBeCancelled(int status){
        return status== STATUS_PENDING
                || status== STATUS_COORDINATING
                || status == STATUS_RESERVATION_COMPLETED
                || status == STATUS_IN_PROGRESS;
    }

    /**
     * 更新绿色通道 工单信息
     * @param reqDTO
     * @return
     */
    @Override
    public Boolean updateGreenWayOrder(GwOrderAddSaveDTO reqDTO) {
        GwOrderEntity entity = orderRepository.getById(reqDTO.getId());
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }
        // Copies same-named properties, including id, from the request into a new entity. Null
        // properties are not written, so a partial request edits only the fields it carries. No
        // status guard applies, so ended orders can be edited too.
        GwOrderEntity gwOrderEntity = BeanUtil.copyProperties(reqDTO, GwOrderEntity.class);
        return orderRepository.updateById(gwOrderEntity);
    }

    /**
     * 分页查询通道工单列表
     * @param reqDto
     * @return
     */
    @Override
    public Page<GwOrderEntity> findGreenWayOrderList(GwOrderPageTOD reqDto) {
        Page<GwOrderEntity> pageVo = new Page<>(reqDto.getPageIndex(),reqDto.getPageSize());
        QueryWrapper<GwOrderEntity> queryWrapper =new QueryWrapper<>();
        // Each filter applies only when its text is non-empty and matches as a substring. Filters
        // given together are joined with AND, and with none the whole table is paged.
        if(!StringUtils.isEmpty(reqDto.getGreenWayNum())){
            queryWrapper.like("green_way_num",reqDto.getGreenWayNum());
        }
        if(!StringUtils.isEmpty(reqDto.getCustomerName())){
            queryWrapper.like("customer_name",reqDto.getCustomerName());
        }
        if(!StringUtils.isEmpty(reqDto.getTelephone())){
            queryWrapper.like("telephone",reqDto.getTelephone());
        }
        if(!StringUtils.isEmpty(reqDto.getContactTelephone())){
            queryWrapper.like("contact_telephone",reqDto.getContactTelephone());
        }
        Page<GwOrderEntity> page = orderRepository.page(pageVo,queryWrapper);
        List<GwOrderEntity> records = page.getRecords();
        // Runs once per row on the current page, with one customer lookup and one note query each,
        // so a 20-row page makes 40 extra queries. Age is read from a CustomerVO filled by copying
        // matching properties from the customer.
        records.forEach(i->{
            Customer customerById = customerService.getCustomerById(i.getCustomerId());
            CustomerVO customerVO = new CustomerVO();
            BeanUtils.copyProperties(customerById,customerVO);
            i.setAge(customerVO.getAge());
            QueryWrapper<GwoCommunicateEntity> wrapper =new QueryWrapper<>();
            wrapper.eq("green_way_order_id",i.getId());
            // Keeps only notes whose is_del is 0, the value saveCommunicate writes.
            wrapper.eq("is_del", 0);
            List<GwoCommunicateEntity> list = communicateRepository.list(wrapper);
            // 默认设置为空列表
            i.setCommunicateList(new ArrayList<>());
            if(CollectionUtils.isNotEmpty(list)){
                i.setCommunicateList(list);
            }
        });
        return page;
    }

    /**
     * ID 查询通道工单信息
     * @param id
     * @return
     */
    @Override
    public GwOrderEntity getGreenWayOrderById(Long id) {

        // Unlike the page query, no customer age is filled in here; only the note list is
        // attached.
        GwOrderEntity entity = orderRepository.getById(id);
        if(Objects.isNull(entity)){
            throw new CustomException("订单不存在");
        }

        QueryWrapper<GwoCommunicateEntity> wrapper =new QueryWrapper<>();
        wrapper.eq("green_way_order_id",id);
        wrapper.eq("is_del", 0);
        List<GwoCommunicateEntity> list = communicateRepository.list(wrapper);
        // 默认设置为空列表
        entity.setCommunicateList(new ArrayList<>());
        if(CollectionUtils.isNotEmpty(list)){
            entity.setCommunicateList(list);
        }

        return entity;

    }
}
