/*
 * Keeps one authorization record per authorized corp id and lets callers list and update those
 * records. getPermanentCode exchanges an auth code for a permanent-code JSON through WxCpService,
 * and builderWxCpTripartiteAuthDTO parses that JSON into a DTO. save then replaces any row with
 * the same corp id by inserting a fresh row with a new view id. updateStatus and
 * findWxCpTripartiteAuth change or read those rows by corp id or by a corp name filter.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartiteauth.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.wxcptripartiteauth.WxCpTripartiteAuthRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.wxcptripartiteauth.WxCpTripartiteAuthDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartiteauth.WxCpTripartiteAuthEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartiteauth.WxCpTripartiteAuthService;
import com.sellano.healthplatform.dfhmoduleservice.vo.wxcptripartiteauth.WxCpTripartiteAuthVO;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WxCpTripartiteAuthServiceImpl implements WxCpTripartiteAuthService {

    private static final Logger log = LoggerFactory.getLogger(WxCpTripartiteAuthServiceImpl.class);

    @Resource
    private WxCpTripartiteAuthRepository wxCpTripartiteAuthRepository;
    @Resource
    private WxCpService wxCpService;

    /**
     * 保存授权信息，同一corp_id 的原有记录先删除
     *
     * @param wxCpTripartiteAuthDTO
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(WxCpTripartiteAuthDTO wxCpTripartiteAuthDTO) {
        // 根据corp_id 删除原有的永久授权码
        WxCpTripartiteAuthEntity oldEntity = wxCpTripartiteAuthRepository.getByAuthCorpId(wxCpTripartiteAuthDTO.getAuthCorpId());
        // The old row is removed before the insert, so each corp id written here has one row. Both
        // steps share the transaction, so an exception in the insert also undoes the delete.
        if (Objects.nonNull(oldEntity)) {
            wxCpTripartiteAuthRepository.removeById(oldEntity.getId());
        }

        WxCpTripartiteAuthEntity entity = BeanUtil.copyProperties(wxCpTripartiteAuthDTO, WxCpTripartiteAuthEntity.class);
        // The view id comes from IdUtil.genId and not from the DTO, so every save gives a new view
        // id, even for a corp that was authorized before.
        entity.setViewId(IdUtil.genId());
        wxCpTripartiteAuthRepository.save(entity);
    }

    /**
     * 更新授权信息
     * @param authCorpId
     * @param authStatus
     */
    @Override
    public void updateStatus(String authCorpId, Integer authStatus) {
        WxCpTripartiteAuthEntity wxCpTripartiteAuthEntity = wxCpTripartiteAuthRepository.getByAuthCorpId(authCorpId);
        // If no row has this corp id, the status change is dropped and no error is raised.
        if (Objects.isNull(wxCpTripartiteAuthEntity)) {
            return;
        }

        wxCpTripartiteAuthEntity.setAuthStatus(authStatus);
        wxCpTripartiteAuthRepository.updateById(wxCpTripartiteAuthEntity);
    }

    /**
     * 授权门店列表
     *
     * @param corpName
     * @param pageIndex
     * @param pageSize
     */
    @Override
    public Page<WxCpTripartiteAuthVO> findWxCpTripartiteAuth(String corpName, Integer pageIndex, Integer pageSize) {
        Page<WxCpTripartiteAuthEntity> authEntityPage = wxCpTripartiteAuthRepository.findShopList(corpName, pageIndex, pageSize);
        // The VO page is rebuilt by hand. Only records, total and pages are copied, so the current
        // page and size in the result keep the defaults of a new Page.
        Page<WxCpTripartiteAuthVO> voPage = new Page<>();
        voPage.setRecords(BeanUtil.copyToList(authEntityPage.getRecords(), WxCpTripartiteAuthVO.class));
        voPage.setTotal(authEntityPage.getTotal());
        voPage.setPages(authEntityPage.getPages());
        return voPage;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void getPermanentCode(String suiteId, String authCode) {
        // 获取永久授权码
        String permanentCode = wxCpService.getPermanentCode(suiteId, authCode);
        // The JSON is parsed and the corp id converted before any delete, so a parse or conversion
        // failure throws and leaves the stored row as it was.
        WxCpTripartiteAuthDTO wxCpTripartiteAuthDTO = builderWxCpTripartiteAuthDTO(suiteId, permanentCode);
        // 根据corp_id 删除原有的永久授权码
        WxCpTripartiteAuthEntity oldEntity = wxCpTripartiteAuthRepository.getByAuthCorpId(wxCpTripartiteAuthDTO.getAuthCorpId());
        if (Objects.nonNull(oldEntity)) {
            wxCpTripartiteAuthRepository.removeById(oldEntity.getId());
        }

        save(wxCpTripartiteAuthDTO);
    }

    private WxCpTripartiteAuthDTO builderWxCpTripartiteAuthDTO(String suiteId, String permanentCode) {
        JSONObject jsonObject = JSONUtil.parseObj(permanentCode);

        // auth_corp_info is read as a string and parsed again into its own object, which supplies
        // corpid and corp_name.
        String authCorpInfo = jsonObject.getStr("auth_corp_info");
        JSONObject authCorpInfoJsonObject = JSONUtil.parseObj(authCorpInfo);

        JSONArray agents = jsonObject.getJSONObject("auth_info").getJSONArray("agent");

        WxCpTripartiteAuthDTO dto = new WxCpTripartiteAuthDTO();
        // The whole response JSON is kept in authCodeInfo, next to the fields taken out of it.
        dto.setAuthCodeInfo(permanentCode);
        // 服务商corpid
        String wxCpIsvCorpId = wxCpService.corpidToOpencorpid(suiteId, authCorpInfoJsonObject.getStr("corpid"));
        dto.setAuthCorpId(wxCpIsvCorpId);
        dto.setAuthCorpName(authCorpInfoJsonObject.getStr("corp_name"));
        dto.setAuthPermanentCode(jsonObject.getStr("permanent_code"));
        // Only the first entry of auth_info.agent gives the agent id. A missing auth_info or an
        // empty agent array makes this fail.
        dto.setAuthAgentId(agents.getJSONObject(0).getStr("agentid"));
        dto.setSuiteId(suiteId);
        return dto;
    }
}
