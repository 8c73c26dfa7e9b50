package com.sellano.healthplatform.dfhmoduleservice.dao.im.impl;

import com.sellano.healthplatform.dfhmoduleservice.bo.IMQueryMsgParamsBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSingleMsgResultBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.QueryImNoReadMsgParamsBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMsgDao;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class IMMsgDaoImpl implements IMMsgDao {

    Logger logger = LoggerFactory.getLogger(IMMsgDaoImpl.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;
    private static final String LIMIT = " limit ";

    /**
     * 查询单聊历史消息
     *
     * @param paramsBO
     * @return
     */
    @Override
    public List<IMSingleMsgResultBO> querySingleMsg(IMQueryMsgParamsBO paramsBO) {

        StringBuilder sqlBuilder = new StringBuilder();
        List<Object> params = new ArrayList<>();

        sqlBuilder.append(" select DISTINCT ");
        sqlBuilder.append(" bean.id,bean.api_msg_id as apiMsgId,bean.time_stamp as timeStamp,bean.session_id as sessionId,");
        sqlBuilder.append(" bean.client_msg_id as clientMsgId, bean.msg_time as msgTime, bean.duration as duration ,bean.message as msgContent, ");
        sqlBuilder.append(" bean.msg_type as msgType ,bean.status , sender.sdk_account as sendSdkAccount,receiver.sdk_account as receSdkAccount,");
        sqlBuilder.append(" sess.treatment_id as appointmentId,sender.from_nick as sendFromNick,sess.business_code as businessCode ");
        sqlBuilder.append(" from im_message  bean ");
        sqlBuilder.append(" left join im_account sender on sender.id = bean.sender_id ");
        sqlBuilder.append(" left join im_account receiver on receiver.id = bean.receiver_id ");
        sqlBuilder.append(" left join im_session sess on sess.id = bean.session_id ");
        sqlBuilder.append(" left join im_single_msg_relation msgrelation on msgrelation.single_msg_id = bean.id ");
        sqlBuilder.append(" where bean.session_id in (");
        sqlBuilder.append(paramsBO.getSessionIds());
        sqlBuilder.append(" ) ");
        sqlBuilder.append(" and bean.status = 0 ");
        //单聊只查询接收消息 , 如果存在中间表则说明有两个接收人,在PC聊天页中只查询用户发送过的消息
        if (!Objects.isNull(paramsBO.getAccountId())) {
            sqlBuilder.append(" and (msgrelation.receiver_id is null or msgrelation.receiver_id = ?) ");
            params.add(paramsBO.getAccountId());
        }

        if (StringUtils.isNotBlank(paramsBO.getStartDate())) {
            sqlBuilder.append(" and bean.msg_time >= ?");
            params.add(paramsBO.getStartDate());
        }
        if (StringUtils.isNotBlank(paramsBO.getEndDate())) {
            sqlBuilder.append(" and bean.msg_time <= ?");
            params.add(paramsBO.getEndDate());
        }
        /*
            添加分组语句
         */
        sqlBuilder.append("  GROUP BY bean.id ");

        /*
         *添加排序
         */
        if (StringUtils.isNotBlank(paramsBO.getSortOrder())) {
            sqlBuilder.append(" order by bean.msg_time " + ("ASC".equalsIgnoreCase(paramsBO.getSortOrder().trim()) ? "ASC" : "DESC"));
        } else {
            sqlBuilder.append(" order by bean.msg_time DESC");
        }
        /*
         * 设置分页
         */
        Integer page = paramsBO.getPage();
        Integer pageSize = paramsBO.getPageSize();

        Integer pa = page * pageSize;
        //查询刷新页面应该传0

        sqlBuilder.append(LIMIT + pa + "," + pageSize);
        logger.info("查询单聊历史消息 selectSql= {} ", sqlBuilder.toString());
        return jdbcTemplate.query(sqlBuilder.toString(), params.toArray(), new BeanPropertyRowMapper(IMSingleMsgResultBO.class));

    }


    /*
     * @Description //查询群聊历史消息
     * @Param [queryMsgParamsBO]
     * @return java.util.List<IMSingleMsgResultBO>
     **/

    @Override
    public List<IMSingleMsgResultBO> queryGroupMsg(IMQueryMsgParamsBO paramsBO) {

        StringBuilder sqlBuilder = new StringBuilder();
        List<Object> params = new ArrayList<>();
        sqlBuilder.append(" select DISTINCT msg.id,msg.file_name,msg.client_msg_id,msg.time_stamp,msg.session_id, ");
        sqlBuilder.append(" msg.api_msg_id,msg.msg_time,msg.duration,msg.group_id,msg.msg_content,msg.msg_type, ");
        sqlBuilder.append(" sender.sdk_account as sendSdkAccount,sender.from_nick as sendFromNick, ");
        sqlBuilder.append(" receive.sdk_account as receSdkAccount,sess.treatment_id as appointmentId,sess.business_code as businessCode  ");
        sqlBuilder.append("  from im_group_msg msg ");
        sqlBuilder.append("  left join im_group_msg_relation msgPo on msgPo.group_msg_id = msg.id  ");
        sqlBuilder.append("  left join im_account sender on sender.id = msg.sender_id");
        sqlBuilder.append("  left join im_account receive on msgPo.receiver_id = receive.id");
        sqlBuilder.append("  left join im_session sess on msg.session_id = sess.id ");
        sqlBuilder.append(" where msg.session_id in (");
        sqlBuilder.append(paramsBO.getSessionIds());
        sqlBuilder.append(") ");
        //群聊只查询接收消息 , 如果存在中间表则说明有两个接收人,在PC聊天页中只查询用户发送过的消息
        if (!Objects.isNull(paramsBO.getAccountId())) {
            sqlBuilder.append(" and ( msgPo.receiver_id is null  or msgPo.receiver_id = ?)");
            params.add(paramsBO.getAccountId());
        }
        if (StringUtils.isNotBlank(paramsBO.getStartDate())) {
            sqlBuilder.append(" and msg.msg_time >= ?");
            params.add(paramsBO.getStartDate());
        }
        if (StringUtils.isNotBlank(paramsBO.getEndDate())) {
            sqlBuilder.append(" and msg.msg_time <= ?");
            params.add(paramsBO.getEndDate());
        }

        sqlBuilder.append(" GROUP BY msg.id,\n" +
                "\tsender.sdk_account,\n" +
                "\tsender.from_nick,\n" +
                "\treceive.sdk_account,\n" +
                "\tsess.treatment_id,\n" +
                "\tsess.business_code ");

        /**
         * 添加排序
         */
        if (StringUtils.isNotBlank(paramsBO.getSortOrder())) {
            sqlBuilder.append(" order by msg.msg_time " + ("ASC".equalsIgnoreCase(paramsBO.getSortOrder().trim()) ? "ASC" : "DESC"));
        } else {
            sqlBuilder.append(" order by msg.msg_time DESC");
        }

        /*
         * 设置分页
         */
        Integer page = paramsBO.getPage();
        Integer pageSize = paramsBO.getPageSize();

        Integer pa = page * pageSize;
        //查询刷新页面应该传0

        sqlBuilder.append(LIMIT + pa + "," + pageSize);
        logger.info("查询群聊历史消息 sql= {} ", sqlBuilder.toString());
        return jdbcTemplate.query(sqlBuilder.toString(), params.toArray(), new BeanPropertyRowMapper(IMSingleMsgResultBO.class));
    }

    /*
     * 查询用户是否有未读消息
     *
     * */

    @Override
    public List<IMSingleMsgResultBO> queryImNoReadMsg(QueryImNoReadMsgParamsBO paramsBO) {

        StringBuilder sqlBuilder = new StringBuilder();
        List<Object> params = new ArrayList<>();
        sqlBuilder.append(" select DISTINCT msg.id,msg.client_msg_id,msg.time_stamp,msg.session_id, ");
        sqlBuilder.append(" msg.api_msg_id,msg.msg_time,msg.duration,msg.group_id,msg.msg_content,msg.msg_type,");
        sqlBuilder.append(" sender.sdk_account as sendSdkAccount,sender.from_nick as sendFromNick,");
        sqlBuilder.append(" receive.sdk_account as receSdkAccount,sess.treatment_id as appointmentId ");
        sqlBuilder.append(" from im_group_msg msg ");
        sqlBuilder.append(" left join im_group_msg_relation msgPo on msgPo.group_msg_id = msg.id");
        sqlBuilder.append(" left join im_account sender on sender.id = msg.sender_id ");
        sqlBuilder.append(" left join im_account receive on msgPo.receiver_id = receive.id ");
        sqlBuilder.append(" left join im_session sess on msg.session_id = sess.id");
        sqlBuilder.append("  where  msg.session_id in (");
        sqlBuilder.append("  SELECT sx.id FROM im_session sx");
        sqlBuilder.append("  WHERE sx.id in (");
        sqlBuilder.append("   SELECT DISTINCT mx.session_id FROM im_member mx");
        sqlBuilder.append(" WHERE mx.account_id = (");
        sqlBuilder.append(" SELECT bean.id  FROM im_account bean");
        sqlBuilder.append(" WHERE 1=1 AND bean.sdk_account = ?");
        params.add(paramsBO.getSdkAccount());
        sqlBuilder.append(" AND bean.app_id = (");
        sqlBuilder.append(" SELECT app.id FROM im_application app ");
        sqlBuilder.append(" WHERE app.app_code = ?");
        params.add(paramsBO.getAppCode());
        sqlBuilder.append(")");
        sqlBuilder.append(")");
        sqlBuilder.append(" GROUP BY mx.session_id");
        sqlBuilder.append(")");
        sqlBuilder.append(")");
        if (StringUtils.isNotEmpty(paramsBO.getStartDate())) {
            sqlBuilder.append(" and msg.msg_time > ?");
            params.add(paramsBO.getStartDate());
        }
        //群聊只查询接收消息 , 如果存在中间表则说明有两个接收人,在PC聊天页中只查询用户发送过的消息
        sqlBuilder.append(" AND (msgPo.receiver_id = (");
        sqlBuilder.append(" SELECT bean.id  FROM im_account bean");
        sqlBuilder.append(" WHERE 1=1 AND bean.sdk_account = ?");
        params.add(paramsBO.getSdkAccount());
        sqlBuilder.append(" AND bean.app_id = (");
        sqlBuilder.append(" SELECT app.id FROM im_application app ");
        sqlBuilder.append(" WHERE app.app_code = ?");
        params.add(paramsBO.getAppCode());
        sqlBuilder.append(")");
        sqlBuilder.append(")");
        sqlBuilder.append(" OR msgPo.receiver_id IS NULL)");
        /**
         * 添加排序
         */
        sqlBuilder.append(" ORDER BY msg.msg_time DESC ");
        if (StringUtils.isEmpty(paramsBO.getStartDate())) {
            sqlBuilder.append(" limit 1");
        }
        return jdbcTemplate.query(sqlBuilder.toString(), params.toArray(), new BeanPropertyRowMapper(IMSingleMsgResultBO.class));
    }


    /*
     *  查询群组成员信息
     *  @param  reqVO
     *  @return List<IMGroupMemberVO>
     */
    @Override
    public List<IMGroupMemberVO> groupMember(IMGroupMemberReqVO reqVO) {
        StringBuilder sqlBuilder = new StringBuilder();
        List<Object> params = new ArrayList<>();
        sqlBuilder.append("  select DISTINCT ia.user_id as userId , \n" +
                "ia.sdk_account as sdkAccount, \n" +
                "ia.from_nick as fromNick, \n" +
                "ia.head_url as headUrl, ise.create_user  as createUser,ise.treatment_id  as  treatmentId, ise.room_num as roomNum ");
        sqlBuilder.append(" from im_session ise,im_member im,im_account ia ");
        sqlBuilder.append(" where ise.id=im.session_id and im.account_id=ia.id and IFNULL(ise.group_die,'') <> '2' ");

        if (StringUtils.isNotBlank(reqVO.getGroupId())) {
            sqlBuilder.append(" and ise.group_id= ?");
            params.add(reqVO.getGroupId());
        }

        if (null != reqVO.getRoomNum()) {
            sqlBuilder.append(" and ise.room_num= ?");
            params.add(String.valueOf(reqVO.getRoomNum()));
        }
        /*
         * 添加排序
         */

        sqlBuilder.append(" order by ia.create_time DESC");

        Integer page = reqVO.getPage() - 1;
        Integer pageSize = reqVO.getPageSize();
        Integer pa = page * pageSize;

        sqlBuilder.append(" limit " + pa + "," + pageSize);
        logger.info("查询群组成员 sql= {} ", sqlBuilder.toString());
        return jdbcTemplate.query(sqlBuilder.toString(), params.toArray(), new BeanPropertyRowMapper(IMGroupMemberVO.class));
    }

    @Override
    public List<IMGroupListVO> groupList(String userId) {
        StringBuilder sqlBuilder = new StringBuilder();
        List<Object> params = new ArrayList<>();
        sqlBuilder.append(" select DISTINCT ise.group_id groupId, ise.group_name groupName,   ise.group_logo groupLogo,ise.room_num roomNum   from im_session ise,im_member im,im_account ia   where ise.id=im.session_id and im.account_id=ia.id   and ise.type=2 and business_code='ptlt' and IFNULL(ise.group_die,'') <> '2' ");
        if (StringUtils.isNotBlank(userId)) {
            sqlBuilder.append(" and ia.user_id=?");
            params.add(userId);
        }
        logger.info("群组列表 sql= {} ", sqlBuilder.toString());
        return jdbcTemplate.query(sqlBuilder.toString(), params.toArray(), new BeanPropertyRowMapper(IMGroupListVO.class));

    }
}
