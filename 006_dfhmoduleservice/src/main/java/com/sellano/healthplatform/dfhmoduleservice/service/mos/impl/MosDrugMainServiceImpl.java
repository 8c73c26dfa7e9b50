/*
 * Serves drug main records through the repository. Both lookups match the admId column against the
 * given order id or id list, and the list form limits results to expired, invalidated or approved
 * status codes when type is 2. The expiry call turns an unpaid main record into the useless
 * status. It saves an audit record attributed to the system before updating the main row.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugMainRecordsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugMainRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.DrugMainStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.MainOperationEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugMainService;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugPrescriptionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品主表信息 服务实现类
 * </p>
 *
 */
@Service
public class MosDrugMainServiceImpl implements IMosDrugMainService {
    @Autowired
    private MosDrugMainRepository mosDrugMainRepository;
    @Autowired
    private IMosDrugPrescriptionService mosDrugPrescriptionService;
    @Autowired
    private MosDrugMainRecordsRepository mosDrugMainRecordsRepository;
    @Override
    public List<MosDrugMainEntity> getDrugMainByOrderId(Long orderId) {
        LambdaQueryWrapper<MosDrugMainEntity> queryWrapper=new LambdaQueryWrapper<>();
        // The order id is compared with the admId column.
        queryWrapper.eq(MosDrugMainEntity::getAdmId,orderId);
        List<MosDrugMainEntity> list=mosDrugMainRepository.list(queryWrapper);
        return list;
    }

    @Override
    public List<MosDrugMainEntity> getDrugMainByOrderId(List<Long> orderIdList, Integer type) {
        LambdaQueryWrapper<MosDrugMainEntity> queryWrapper=new LambdaQueryWrapper<>();
        queryWrapper.in(MosDrugMainEntity::getAdmId,orderIdList);
        // Any other type, null included, applies no status filter and returns every record whose
        // admId is in the list.
        if (type != null && type == 2) {
            queryWrapper.and(wrapper -> wrapper
                    .in(MosDrugMainEntity::getItemStatus,MainOperationEnum.EXPIRE.getCode(),
                            MainOperationEnum.INVALIDATE.getCode(), MainOperationEnum.APPROVE.getCode()));
        }
        List<MosDrugMainEntity> list=mosDrugMainRepository.list(queryWrapper);
        return list;
    }

    @Override
    public Boolean overTimePrescByMainId(Long mainId) {
        MosDrugMainEntity mainEntity = mosDrugMainRepository.getById(mainId);
        // A missing row, or any status other than the unpaid one, returns false and writes
        // nothing.
        if (mainEntity != null && DrugMainStatusEnum.ZRYH_UNPAID.getValue().equals(mainEntity.getItemStatus())) {
            // 更换订单状态
            MosDrugMainEntity mosDrugMainEntity = new MosDrugMainEntity();
            // Only id and status are set, so updateById changes just the status column under
            // MyBatis-Plus's default skipping of null fields.
            mosDrugMainEntity.setId(mainId);
            mosDrugMainEntity.setItemStatus(DrugMainStatusEnum.USELESS.getValue());
            // 添加审核记录
            MosDrugMainRecordsEntity recordsEntity = new MosDrugMainRecordsEntity();
            recordsEntity.setMainId(mainEntity.getId());
            recordsEntity.setStatus(DrugMainStatusEnum.USELESS.getValue());
            // 处方失败原因
            recordsEntity.setStatusRemarks(MainOperationEnum.EXPIRE.getDescription());
            recordsEntity.setOperator("系统");
            recordsEntity.setOperatorId(1L);
            recordsEntity.setIsDel(0);
            // The audit record is written before the update, and nothing in this method removes it
            // if the update below returns false.
            mosDrugMainRecordsRepository.save(recordsEntity);

            // The method returns the outcome of the update, not the outcome of the save.
            return mosDrugMainRepository.updateById(mosDrugMainEntity);
        }
        return false;
    }

}
