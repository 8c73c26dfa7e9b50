/*
 * Turns stored video callback records for a consultation view id into
 * ConsultationCallbackVideoInfo objects, parsing each JSON string from IMMixtedFlowRepository with
 * fastjson. One method reads a single record. The other reads every record for the view id and
 * drops entries whose URL ends in aac when they line up in time with an m3u8 entry.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.im.SpecialInterfaceService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ConsultationCallbackVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SpecialInterfaceServiceImpl implements SpecialInterfaceService {
    private static final Logger log= LoggerFactory.getLogger(SpecialInterfaceService.class);
    @Autowired
    private IMMixtedFlowRepository imMixtedFlowRepository;
    @Override
    public ConsultationCallbackVideoInfo getConsultationCallbackVideoInfoByViewId(String viewId) {
        // A null viewId and a missing stored record both return null rather than throwing; the
        // stored string is parsed as one JSON object.
        if (viewId==null){
            return null;
        }
        String callbackVideoInfo = imMixtedFlowRepository.getCallbackVideoInfo(viewId);
        if (callbackVideoInfo==null){
            return null;
        }
        ConsultationCallbackVideoInfo consultationCallbackVideoInfo = JSON.parseObject(callbackVideoInfo,ConsultationCallbackVideoInfo.class);
        return consultationCallbackVideoInfo;
    }

    @Override
    public List<ConsultationCallbackVideoInfo> getConsultationCallbackVideoInfoByViewIdNew(String viewId) {
        if (viewId==null){
            return null;
        }
        List<String> callbackVideoInfo = imMixtedFlowRepository.getAllCallbackVideoInfo(viewId);
        // A null viewId or an empty record list returns null, not an empty list.
        if (CollectionUtils.isEmpty(callbackVideoInfo)){
            return null;
        }
        List<ConsultationCallbackVideoInfo> resList=new ArrayList<>();
        List<ConsultationCallbackVideoInfo> list=new ArrayList<>();
        List<ConsultationCallbackVideoInfo> videoList=new ArrayList<>();
        // Every parsed record goes into list; those whose video_url ends in m3u8 are also kept in
        // videoList for the comparison below.
        callbackVideoInfo.stream().forEach(vo->{
            ConsultationCallbackVideoInfo consultationCallbackVideoInfo = JSON.parseObject(vo, ConsultationCallbackVideoInfo.class);
            if (consultationCallbackVideoInfo.getVideo_url().endsWith("m3u8")){
                videoList.add(consultationCallbackVideoInfo);
            }
            list.add(consultationCallbackVideoInfo);
        });
        // An entry is dropped only if its URL ends in aac and some m3u8 entry has the same
        // start_time or the same end_time. Example: with an m3u8 entry from 10 to 20, an aac entry
        // from 10 to 25 is dropped, an aac entry from 5 to 30 is kept, and every non-aac entry is
        // kept.
        resList=list.stream().filter(m1->{
            for(ConsultationCallbackVideoInfo consultationCallbackVideoInfo:videoList){
                if ((!Objects.equals(m1.getStart_time(),consultationCallbackVideoInfo.getStart_time()) && !Objects.equals(m1.getEnd_time(),consultationCallbackVideoInfo.getEnd_time())) || !m1.getVideo_url().endsWith("aac")){
                    continue;
                }else {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
        log.info("resList="+resList.toString());
        return resList;
    }
}
