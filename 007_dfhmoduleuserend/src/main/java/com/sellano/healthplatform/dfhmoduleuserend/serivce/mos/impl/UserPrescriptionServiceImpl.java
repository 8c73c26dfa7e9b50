/*
 * Implements the user-side prescription service by handing each call to the shared prescription
 * service and wrapping the value it returns in Response.success. Before delegating, the list query
 * first pins the location filter on the caller's request object.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.mos.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugPrescriptionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.mos.UserPrescriptionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPrescriptionServiceImpl implements UserPrescriptionService {
    @Autowired
    private IMosDrugPrescriptionService iMosDrugPrescriptionService;
    // 处方详情
    @Override
    public Response<PresDetailResultVo> presDetail(Long id) {
        return Response.success(iMosDrugPrescriptionService.presDetail(id));
    }
    // 处方列表
    @Override
    public Response<Page<PresDetailResultVo>> presList(MosDrugMainVO vo) {
        vo.setLocation(2); // 用户端固定按地点类型2查询
        // setLocation changes the vo that was passed in. Any location the client supplied is
        // overwritten before the shared query runs, and the caller sees the changed value
        // afterwards.
        return Response.success(iMosDrugPrescriptionService.presList(vo));
    }
}
