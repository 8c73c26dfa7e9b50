package com.sellano.healthplatform.dfhmoduleservice.vo.im.member;

import com.sellano.healthplatform.dfhmoduleservice.bo.TencentBaseRsp;

/**
 * 腾讯云IM增加群成员响应, 只使用公共的处理结果字段
 */
public class TxAddMemberRspVO extends TencentBaseRsp {
}
