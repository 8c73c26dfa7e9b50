package com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartiteauth;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.wxcptripartiteauth.WxCpTripartiteAuthDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.wxcptripartiteauth.WxCpTripartiteAuthVO;

/**
 * Keeps at most one authorization record per authorizing corp id. save replaces any existing
 * record, updateStatus ignores unknown corps, and getPermanentCode exchanges an auth code and
 * saves the result.
 */
public interface WxCpTripartiteAuthService {

    /**
     * 保存授权信息，同一corp_id 的原有记录先删除
     *
     * @param wxCpTripartiteAuthDTO
     */
    void save(WxCpTripartiteAuthDTO wxCpTripartiteAuthDTO);

    /**
     * 更新授权信息
     * @param authCorpId
     * @param authStatus
     */
    void updateStatus(String authCorpId, Integer authStatus);

    /**
     * 授权门店列表
     * @param corpName
     * @param pageIndex
     * @param pageSize
     */
    Page<WxCpTripartiteAuthVO> findWxCpTripartiteAuth(String corpName, Integer pageIndex, Integer pageSize);

    /**
     * 根据authCode 拉取永久授权码
     *
     * @param suiteId
     * @param authCode
     */
    void getPermanentCode(String suiteId, String authCode);
}
