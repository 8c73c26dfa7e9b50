/*
 * Declares lookups of consultation video callback data by view id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleservice.vo.im.ConsultationCallbackVideoInfo;

import java.util.List;

public interface SpecialInterfaceService {
    /**
     * 根据viewid获取数据
     * @param viewid
     * @return
     */
    ConsultationCallbackVideoInfo getConsultationCallbackVideoInfoByViewId(String viewid);


	/**
	 * Returns every match as a list, where the other method returns a single record.
	 */
	List<ConsultationCallbackVideoInfo> getConsultationCallbackVideoInfoByViewIdNew(String viewid);
}
