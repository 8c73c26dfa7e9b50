package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.AutoGenerationStreamidDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMChangeMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreateGroupRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupDestroyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberManagerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMOptSpeakReqVO;

import java.util.List;

/**
 * Group management contract. Most calls wrap their results in Response. autoGenerationStreamid
 * returns the stream id as a bare String, so callers have no Response wrapper to inspect. optAuth
 * takes an IMOptSpeakReqVO, while groupMember takes an IMGroupMemberReqVO, so the two requests are
 * not interchangeable.
 */
public interface IMGroupService {

    /**
     * 创建群
     * @param imCreatGroupReqVO [传输参数]
     * @return Response
     */
    Response<IMCreateGroupRspVO> creatGroup(IMCreatGroupReqVO imCreatGroupReqVO);

    /**
     * 邀请成员加入群、踢用户离开群
     * @param imChangeMemberReqVO [传输参数]
     * @return Response
    */
    Response<Object> optMember(IMChangeMemberReqVO imChangeMemberReqVO);

    /**
     * 列出成员、修改成员身份、后台禁言
     * @param imGroupMemberReqVO [传输参数]
     * @return Response
    */
    Response<Object> optAuth(IMOptSpeakReqVO imGroupMemberReqVO);


    /**
     * 自动生成推流码
     *  1、先根据appcode,获取推流码属性（是否支持基于cdn鉴权，鉴权调用参数）
     *  2、根据ip、是否强制使用odv、对应回调服务器 生成推流码
     *  3、返回推流码
     * @param automaticGenerationStreamidDTO ：appcode ：公存码，ip ：媒体服务器ip, useOdv ：true 强制使用odv，否则为否
     * @return: String  推流码
     */
    String autoGenerationStreamid(AutoGenerationStreamidDTO automaticGenerationStreamidDTO);

    /**
     * 列举群成员
     * @param imGroupMemberReqVO : 群ID，列表对象，分页信息
     * @return:
     */
    Response<IMGroupMemberManagerVO> groupMember(IMGroupMemberReqVO imGroupMemberReqVO);


    /**
     * 列举用户群
     * @param userId : 用户ID
     * @return:
     */
    Response<List<IMGroupListVO>> groupList(String userId);

    /**
     * 修改群名称、群图标
     * @param imGroupListVO : 修改群请求对象
     * @return:
     */
    Response<Boolean> updateGroupLogoAndName(IMGroupListVO imGroupListVO);


    /**
     * 解散群组
     * @param imGroupDestroyVO
     * @return:
     */
    Response<Boolean> destroyGroup(IMGroupDestroyVO imGroupDestroyVO);
}
