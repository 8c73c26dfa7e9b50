/*
 * Serves the doctor side's consultation summaries: writing a summary, reading the summary of an
 * order, and paging through ICD items. Each call is delegated to OnlineConsultationSumUpService
 * and wrapped with Response.success. Only the write call adds anything of its own, a fixed integer
 * argument. No state is kept beyond the injected delegate.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.DoctorOnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.IcdItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationSumUpDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc:线上问诊接诊小结实现类
 **/
@Service
public class DoctorOnlineConsultationSumUpServiceImpl implements DoctorOnlineConsultationSumUpService {
    @Autowired
    private OnlineConsultationSumUpService onlineConsultationSumUpService;


    @Override
    public Response<Boolean> writeSumUp(OnlineConsultationSumUpDto onlineConsultationSumUpDto) {

        // Supplies the fixed value 2 as the second argument, so every summary written through this
        // class carries that value and the request cannot override it.
        return Response.success(onlineConsultationSumUpService.writeSumUp(onlineConsultationSumUpDto, Integer.valueOf(2)));
    }


    @Override
    public Response<OnlineConsultationSumUpVo> querySumUpByOrderId(Long orderId) {
        return Response.success(onlineConsultationSumUpService.querySumUpByOrderId(orderId));
    }

    @Override
    public Response<Page<IcdItemEntity>> queryIcd(IcdItemDTO icdItemDTO) {
        // The page comes straight from the delegate and holds entity objects rather than a view
        // type.
        return Response.success(onlineConsultationSumUpService.queryIcd(icdItemDTO));
    }
}
