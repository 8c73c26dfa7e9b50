package com.sellano.healthplatform.dfhmoduleservice.service.reservation.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ToDoRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageDoctorService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ToDoRecordServiceImpl implements ToDoRecordService {

    private static final Logger log = LoggerFactory.getLogger(ToDoRecordServiceImpl.class);

    @Resource
    private ToDoRecordService toDoRecordService;
    @Resource
    private ToDoRecordRepository toDoRecordRepository;
    @Resource
    private CustomerRepository customerRepository;
    @Resource
    private MessageDoctorService messageDoctorService;

    /**
     * synchronized lets only one thread at a time run the duplicate check and the save on this
     * instance. Two concurrent calls here with the same dataId and source type therefore cannot
     * both pass the check.
     */
    @Override
    public synchronized Long insertToDoRecord(ToDoRecordDTO dto) {
        //不重复操作
        if (3!=dto.getSourceType()){
            ToDoRecordEntity entity=toDoRecordRepository.getByDataIdAndSourceType(dto.getDataId(),dto.getSourceType());
            if (Objects.nonNull(entity)){
                return entity.getId();
            }
        }

        // The save hands back only the generated viewId, so the database id is read back by viewId
        // after the message step.
        String viewId = toDoRecordService.addToDoRecord(dto);
        this.sendDoctorMessage(viewId);
        ToDoRecordEntity entity=toDoRecordRepository.getByViewId(viewId);

        return entity.getId();
    }

    /**
     * @param viewId
     * @Description : 来源类型为3时向服务人员发送待办消息
     */
    private void sendDoctorMessage(String viewId) {
        // Reloads the saved record so the check uses the stored source type; every type except 3
        // returns without sending anything.
        ToDoRecordEntity entity = toDoRecordRepository.getByViewId(viewId);
        if (3!=entity.getSourceType()){
            return;
        }
        Long receiveId = entity.getReceiveId();
        Customer customer = customerRepository.getById(receiveId);
        CustomerDto dto = new CustomerDto();
        // When no customer has the receiver id, the customer details stay unset. Sex 1 maps to 男
        // and any other non-null value to 女. A blank name or a missing age becomes an empty
        // string.
        if (Objects.nonNull(customer)) {
            dto.setName(StrUtil.isNotBlank(customer.getName()) ? customer.getName() : "");
            if (Objects.nonNull(customer.getSex())) {
                dto.setSex(customer.getSex() == 1 ? "男" : "女");
            }
            dto.setAge(Objects.nonNull(customer.getAge()) ? customer.getAge().toString() : "");
        }
        // The record content is read as a JSON object that supplies creatorName, reservationName
        // and the service person's id and name. An empty creatorName falls back to 系统, giving
        // 系统为您创建了 followed by the reservation name.
        JSONObject jsonObject = JSONObject.parseObject(entity.getContent());
        String creatorName = StrUtil.isEmpty(jsonObject.getString("creatorName")) ? "系统" : jsonObject.getString("creatorName");
        String message = creatorName + "为您创建了" + jsonObject.getString("reservationName");
        messageDoctorService.sendDoctorMessage(AppointmentTypeEnum.TODO_TASK.getTypeId(), message,
                jsonObject.getString("servicePersonId"), jsonObject.getString("servicePersonName"),
                entity.getId().toString(), dto);
    }

    public static void main(String[] args) {
        String s = "{\"creatorId\":\"24\",\"creatorName\":\"王一\",\"creatorPositionName\":\"主动健康规划师\",\"customerVipName\":\"普通会员\",\"creatorName\":\"王一\",\"customerAge\":1,\"customerId\":4,\"customerName\":\"陈二\",\"customerSex\":\"男\",\"customerTelephone\":13800000000,\"remark\":\"王一创建 执行人王一健康管理师\",\"reservationName\":\"运动咨询\",\"saleId\":24,\"saleName\":null,\"servicePersonId\":34,\"servicePersonName\":\"王一健康管理师\",\"servicePersonPositionName\":\"主动健康规划师\"}";
        JSONObject jsonObject = JSONObject.parseObject(s);
        String creatorName = jsonObject.getString("creatorName");
        String creatorPositionName = jsonObject.getString("creatorPositionName");
        System.out.println(creatorName + "~~~" + creatorPositionName);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public String addToDoRecord(ToDoRecordDTO dto) {
        // Copies the DTO's matching fields, then assigns a fresh viewId from IdUtil.genId and sets
        // content from contentDTO.
        ToDoRecordEntity entity = BeanUtil.copyProperties(dto, ToDoRecordEntity.class);
        entity.setViewId(IdUtil.genId());
        entity.setContent(dto.getContentDTO());
        toDoRecordRepository.save(entity);
        return entity.getViewId();
    }


    @Override
    public Boolean updateToDoRecordStatus(Long id, Integer status) {
        // Both arguments are required, and an unknown id raises CustomException instead of
        // returning false.
        if (Objects.isNull(id) || Objects.isNull(status)) {
            throw new CustomException("参数信息有误");
        }
        ToDoRecordEntity toDoRecordEntity = toDoRecordRepository.getById(id);
        if (Objects.isNull(toDoRecordEntity)) {
            throw new CustomException("对应代办信息不存在");
        }
        toDoRecordEntity.setStatus(status);
        return toDoRecordRepository.updateById(toDoRecordEntity);
    }

    /**
     * 1、查看当前是使用需要更新还是重新插入
     * 2、需要更新需要删除当前并重新新增
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long updateToDoRecord(ToDoRecordDTO dto) {
        // Replaces the record instead of editing it in place. The row found by dataId and source
        // type is removed and a new row is inserted, so the returned id differs from the old one.
        // When no row exists, this acts as a plain insert.
        ToDoRecordEntity recordEntity = toDoRecordRepository.getByDataIdAndSourceType(dto.getDataId(), dto.getSourceType());
        if (Objects.isNull(recordEntity)) {
            return insertToDoRecord(dto);
        }
        // Throwing here rolls the transaction back. Without it, insertToDoRecord would find the
        // old row for any source type other than 3 and return its id unchanged.
        boolean flag = toDoRecordRepository.removeById(recordEntity.getId());
        if (!flag) {
            throw new CustomException("修改代办任务失败");
        }
        return insertToDoRecord(dto);
    }

    @Override
    public ToDoRecordVO getDetails(Long id) {
        // The helper throws CustomException for a null id or an unknown record, so the copy always
        // has a source.
        ToDoRecordEntity toDoRecordEntity = getToDoRecordEntity(id);
        return BeanUtil.copyProperties(toDoRecordEntity, ToDoRecordVO.class);
    }

    /**
     * 根据数据id和来源类型获取代办
     *
     * @param dataId
     * @param sourceType
     * @return
     */
    @Override
    public ToDoRecordVO getByDataIdAndSourceType(Long dataId, Integer sourceType) {
        // Only dataId is checked; sourceType is passed to the repository as given, including null.
        if (Objects.isNull(dataId)) {
            throw new CustomException("参数信息有误");
        }
        ToDoRecordEntity recordEntity = toDoRecordRepository.getByDataIdAndSourceType(dataId, sourceType);
        return BeanUtil.copyProperties(recordEntity, ToDoRecordVO.class);
    }

    @Override
    public Boolean updateIsFollow(Long id, Integer isFollow) {
        if (Objects.isNull(id) || Objects.isNull(isFollow)) {
            throw new CustomException("参数信息有误");
        }
        ToDoRecordEntity recordEntity = getToDoRecordEntity(id);
        recordEntity.setIsFollow(isFollow);
        return toDoRecordRepository.updateById(recordEntity);
    }

    @Override
    public Boolean updateBreakThePromise(Date date) {
        return toDoRecordRepository.updateBreakThePromise(date);
    }

    @Override
    public Page<ToDoRecordVO> findPage(FindPageDTO dto) {
        // Builds the MyBatis-Plus Page from the DTO's pageIndex as the current page and pageSize
        // as the page size.
        return toDoRecordRepository.findPage(new Page<>(dto.getPageIndex(), dto.getPageSize()), dto);
    }

    @Override
    public List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO dto) {
        return toDoRecordRepository.selectCountByType(dto);
    }

    @Override
    public List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO dto) {
        return toDoRecordRepository.selectToDoDateDay(dto);
    }

    @Override
    public Boolean delDataByDataId(Long dataId, Integer type) {
        // A null result means there is nothing to delete and counts as success, so repeated calls
        // for the same dataId return true.
        ToDoRecordVO toDoRecordVO = toDoRecordService.getByDataIdAndSourceType(dataId, type);
        if (Objects.isNull(toDoRecordVO)){
            return true;
        }
        return toDoRecordRepository.removeById(toDoRecordVO.getId());
    }

    /**
     * Shared guard for id-based reads: rejects a null id and a missing record with
     * CustomException, so callers such as updateIsFollow can change the result without null
     * checks.
     */
    private ToDoRecordEntity getToDoRecordEntity(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数信息有误");
        }
        ToDoRecordEntity recordEntity = toDoRecordRepository.getById(id);
        if (Objects.isNull(recordEntity)) {
            throw new CustomException("对应代办信息不存在");
        }
        return recordEntity;
    }

}
