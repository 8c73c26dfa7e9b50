/*
 * Declares the user-side prescription operations: one prescription's detail by id and a paged
 * prescription list, each result wrapped in a Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;

public interface UserPrescriptionService  {
    // 处方详情
    Response<PresDetailResultVo> presDetail(Long id) ;

    // 处方列表
    Response<Page<PresDetailResultVo>> presList(MosDrugMainVO vo);
}
