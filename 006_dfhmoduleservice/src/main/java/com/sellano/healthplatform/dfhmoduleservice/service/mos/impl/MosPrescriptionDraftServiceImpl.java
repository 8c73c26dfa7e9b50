/*
 * Looks up, saves and deletes prescription drafts through the draft repository, and wraps every
 * outcome in a Response. Checks that fail come back as Response.error with a message rather than
 * as exceptions. A draft is found by customer, doctor and offline order id, and only rows whose
 * is_del is 0 are matched. Saving and deleting work by primary key.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosPrescriptionDraftRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionDraftEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.MosPrescriptionDraftService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 电子处方草稿实现
 **/
@Service
public class MosPrescriptionDraftServiceImpl implements MosPrescriptionDraftService {

    @Autowired
    private MosPrescriptionDraftRepository mosPrescriptionDraftRepository;

    @Override
    public Response<MosPrescriptionDraftEntity> queryDraftOne(MosPrescriptionDraftEntity req) {
        // All three keys are required and are checked in this order, so a request missing several
        // of them reports only the first one missing.
        if (req.getCustomerId()==null){
            return Response.error("customerId不能为空");
        }
        if (req.getDoctorId()==null){
            return Response.error("doctorId不能为空");
        }
        if (req.getOutLineOrderId()==null){
            return Response.error("outLineOrderId不能为空");
        }

        QueryWrapper<MosPrescriptionDraftEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("customer_id", req.getCustomerId());
        wrapper.eq("doctor_id", req.getDoctorId());
        wrapper.eq("out_line_order_id", req.getOutLineOrderId());
        wrapper.eq("is_del", 0);

        // MyBatis-Plus getOne with a single wrapper throws if more than one row matches. If
        // nothing matches, the result is still a success, carrying a null draft.
        MosPrescriptionDraftEntity draftEntity = mosPrescriptionDraftRepository.getOne(wrapper);
        return Response.success(draftEntity);
    }

    @Override
    public Response<Boolean> insertDraft(MosPrescriptionDraftEntity req) {
        // saveOrUpdate inserts when the entity has no id, and otherwise updates the row with that
        // id or inserts it if no such row exists. So this one call both creates and edits drafts.
        boolean saved = mosPrescriptionDraftRepository.saveOrUpdate(req);
        return Response.success(saved);
    }

    @Override
    public Response<Boolean> deleteDraft(Long id) {
        if (id==null){
            return Response.error("id不能为空");
        }

        // Reading the row first lets a missing id produce an error message instead of a successful
        // false from removeById.
        MosPrescriptionDraftEntity repositoryById = mosPrescriptionDraftRepository.getById(id);
        if (repositoryById==null){
            return Response.error("草稿不存在");
        }

        boolean removed = mosPrescriptionDraftRepository.removeById(id);
        return  Response.success(removed);
    }
}
