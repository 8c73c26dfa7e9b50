/*
 * Declares draft prescription calls: fetch one draft using an entity as the filter, insert a
 * draft, and delete one by id, all wrapped in Response.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionDraftEntity;

public interface MosPrescriptionDraftService {

    Response<MosPrescriptionDraftEntity> queryDraftOne(MosPrescriptionDraftEntity req);

    Response<Boolean> insertDraft(MosPrescriptionDraftEntity req);

    Response<Boolean> deleteDraft(Long id);
}
