/*
 * Declares the message queries of the IM module: single and group message history, unread
 * messages, group members and a user's group list.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.sellano.healthplatform.dfhmoduleservice.bo.IMQueryMsgParamsBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSingleMsgResultBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.QueryImNoReadMsgParamsBO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGroupMemberVO;

import java.util.List;

public interface IMMsgDao {

  /**
   * Single and group history take the same parameter object and return the same result type, so
   * callers pick the query only by method.
   */
  public List<IMSingleMsgResultBO> querySingleMsg(IMQueryMsgParamsBO imQueryMsgParamsBO);

  public List<IMSingleMsgResultBO> queryGroupMsg(IMQueryMsgParamsBO imQueryMsgParamsBO);

  public List<IMSingleMsgResultBO> queryImNoReadMsg(QueryImNoReadMsgParamsBO queryImNoReadMsgParamsBO);

  public List<IMGroupMemberVO> groupMember(IMGroupMemberReqVO imGroupMemberReqVO);

  public List<IMGroupListVO> groupList(String userId);
}
