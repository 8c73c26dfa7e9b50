/*
 * Stores a user's business application per appointment and decides whether that user may log in to
 * the IM application. saveBusinessApply upserts one business-data row keyed by user, business code
 * and treatment id. queryUserLogin counts that user's rows matched against today's date, then gets
 * or creates the user's IM account and signature through the account and sig services. It returns
 * a login flag together with the account and signature.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImBusinessDataRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImBusinessDataEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiDataService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBusiDataSyncReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IMBusiDataServiceImpl implements IMBusiDataService {

    private static final Logger log = LoggerFactory.getLogger(IMBusiDataServiceImpl.class);

    @Autowired
    private ImBusinessDataRepository busiDataRepository;
    @Autowired
    private ImApplicationRepository appRepository;
    @Autowired
    private IMAccountService accountService;
    @Autowired
    private IMSigService sigService;

    @Override
    public Response<Object> saveBusinessApply(IMBusiDataSyncReqVO reqVO) {
        String userId = reqVO.getUserId();
        String busiCode = reqVO.getBusiCode();
        String treatmentId = reqVO.getTreatmentId();
        // The lookup uses the same three keys that are written back below. A repeat call with the
        // same user, business code and treatment id therefore overwrites one row instead of adding
        // another; only a null result creates a new entity.
        ImBusinessDataEntity busiData = busiDataRepository.findBusiData(userId, busiCode, treatmentId);
        if (busiData == null) {
            busiData = new ImBusinessDataEntity();
        }
        /**已存在则覆盖保存*/
        busiData.setAdmEndDate(reqVO.getAdmEndDate());
        busiData.setAdmStartDate(reqVO.getAdmStartDate());
        /**treatmentId就是appointmentId*/
        busiData.setAppointmentId(treatmentId);
        busiData.setBusiCode(busiCode);
        busiData.setUserId(userId);
        // On update, any field not set above keeps its stored value, because the loaded entity is
        // saved with only these five fields changed.
        busiDataRepository.saveOrUpdate(busiData);
        return Response.success();
    }

    @Override
    public Response<IMQueryUserLoginRspVO> queryUserLogin(IMQueryUserLoginReqVO reqVO) {
        // 首先根据入院日期和出院日期来确认 当前入院人员是否符合登录条件
        String currentDate = DateUtils.getCurrentDateSimpleToString();
        String userId = reqVO.getUserId();
        String appCode = reqVO.getAppCode();
        // Today's date is passed as both bounds of the count. The count is taken before the
        // application check but is only read when the flag is set at the end.
        Long count = busiDataRepository.countUserBusiData(userId, currentDate, currentDate);
        ImApplicationEntity app = appRepository.findByAppCode(appCode);
        // An unknown app code returns an error before any account or signature is created.
        if (app == null) {
            log.warn("no application found for appCode {}", appCode);
            return Response.error("根据编码查询应用为空");
        }
        Long appId = app.getId();
        IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, appCode, userId, "");
        // The result is dereferenced at once, so the account service must return an account here.
        ImAccountEntity imAccount = accountService.saveOrQueryAccount(accountBO);
        Long accountId = imAccount.getId();
        IMSaveSigBO sigBo = new IMSaveSigBO(app.getAppSdkId(),
                app.getAppSdkKey(),
                imAccount.getSdkAccount(),
                accountId);
        // The signature is fetched or generated even when the login flag ends up 0, so a user who
        // gets a successful response always has a stored account and signature.
        ImSigEntity sig = sigService.saveSig(sigBo);
        IMQueryUserLoginRspVO rsp = new IMQueryUserLoginRspVO();
        // A null or zero count gives login 0, and any positive count gives 1; for example, 2
        // matching rows give 1.
        if (count != null && count > 0) {
            rsp.setLogin((short) 1);
        } else {
            rsp.setLogin((short) 0);
        }
        rsp.setSdkAccount(imAccount.getSdkAccount());
        rsp.setSig(sig.getAccountSig());
        return Response.success(rsp);
    }

}
