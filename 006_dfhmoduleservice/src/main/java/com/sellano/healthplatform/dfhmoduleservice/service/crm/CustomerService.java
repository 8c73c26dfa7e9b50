package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.ViewInviteVO;

import java.util.List;

/**
 * 描述：
 * 顾客-顾客个人信息 服务接口
 */
public interface CustomerService {

    /**
     * 根据Id查询顾客数据对象
     * @param id
     * @return
     */
    Customer getById(Long id);

    /**
     * 分页查询
     * @param page 分页信息
     * @param wrapper 查询条件
     * @return Page<Customer>
     */
    Page<Customer> findCustomerList(Page<Customer> page, QueryWrapper<Customer> wrapper);

    /**
     * 根据顾客ID查询顾客实体
     * @param customerId
     * @return
     */
    Customer getCustomerById(Long customerId);

    /**
     * 根据顾客ID查询多个顾客实体
     * @param customerIds
     * @return
     */
    List<Customer> getCustomerById(List<Long> customerIds);

    /**
     * Saves changes to an existing customer. The result is a Boolean wrapper rather than a
     * primitive, so test it with Boolean.TRUE.equals instead of unboxing it. updateCustomerList
     * does the same for many customers at once.
     */
    Boolean updateCustomer(Customer customer);

    /**
     * 新增顾客信息
     * @param customer 客户信息(最好是将套餐也一块保存)
     * @return 插入是否成功
     */
    Boolean insertCustomer(Customer customer);

    /**
     * 添加小程序端客户信息
     * @param customerId
     * @param typeId
     */
    Boolean updateCustomerType(Long customerId, Long typeId);

    /**
     * 添加小程序端客户正确备注
     * @param customerId
     * @param customerNotes
     * @return
     */
    Boolean updateCustomerNotes(Long customerId, String customerNotes);

    /**
     * 用户绑定手机号
     * @param customerId
     * @param phone
     * @return
     */
    Boolean isCustomerPhoneAvailable(Long customerId, Long phone);

    /**
     * 根据ID批量更新用户信息
     * @param customers
     * @return
     */
    Boolean updateCustomerList(List<Customer> customers);

    /**
     * 根据顾客ID获取顾客列表
     * @param customerId 顾客ID
     * @return
     */
    List<Customer> getFamilyMemberList(Long customerId);

    /**
     * 根据电话号码查找修改对应主顾的名字
     * @param customerPhone
     * @return
     */
    List<Customer> getMainCustomerByPhone(String customerPhone);

    /**
     * Looks up one customer by phone. The phone is a Long here but a String in
     * getMainCustomerByPhone, so a leading zero or a plus sign cannot be passed to this method.
     * The result is a single Customer rather than a list.
     */
    Customer getCustomerByPhone(Long customerPhone);

    /**
     * Looks up main customers by name. It returns a list, so one name can match several customers;
     * callers should not assume a single entry.
     */
    List<Customer> getMainCustomerByName(String customerName);

    /**
     * Same lookup as getMainCustomerByName, but for member customers rather than main customers;
     * it also returns a list.
     */
    List<Customer> getMemberCustomerByName(String customerName);


    /**
     * 根据顾客Id查询同一个户籍下的顾客成员信息（包含自己）
     * @param customerId
     * @return
     */
    List<Customer> getMemberCustomerList(Long customerId);


    /**
     * 计算顾客总消费金额及更新顾客会员等级
     * @return
     */
    Boolean calculateCustomerConsumeValue(Long customerId, Long orderId);

    /**
     * 根据顾客IDs查询顾客列表
     * @param customerIds
     * @return
     */
    List<Customer> getCustomerListByIds(List<Long> customerIds);

    /**
     * 根据门店ID查询门店下的家庭集合
     * @param shopIds
     * @return
     */
    List<Long> getCustomerFamilyIdByShopId(List<Long> shopIds);

    /**
     * 测试方法
     */
    void testTag();

    /**
     * 查询注销账号时的顾客信息
     * @param customerIds
     * @return
     */
    Customer getLogoutCustomerInfo(Long customerIds);

    /**
     * 通过手机号模糊或者名字查询
     * @param customerKey
     * @return
     */
    List<CustomerVO> vagueCustomer(String customerKey,List<Long> ids);

    /**
     * 查询顾客对应户籍所有的信息
     *
     * @return CustomerVO顾客信息
     */
    Page<CustomerVO> getFamilyCustomerById(Long customerId,Integer pageNum,Integer pageSize);

    /**
     * 用户邀请其他用户共享档案
     * */
    public Boolean inviteCustomerShareHealth(Long inviterId, Long inviteeId);

    /**
     * e壳app用户查看邀请信息
     * @Param inviteId 邀请ID
     * @Return 返回需二开
     */
    public ViewInviteVO viewInviteShareHealth(Long inviteId);

    /**
     *  被邀请者处理分享档案邀请
     * @Param inviteId 邀请ID,status 1同意；2拒绝
     * @Return 二开
     */
    public Boolean agreeInviteShareHealth(Long inviteId, Integer status);

    /**
     *  判断用户是否实名   isRealName 是否实名，1是 2否
     * @Param customerId 顾客ID
     * @Return boolean
     */
    public Boolean ifRealName(Long customerId);

    /**
     * 小程序个人档案绑定用户信息(参数DTO待二开)
     * @Param personalInfo
     * @Return
     */
    Boolean updatePersonalInfo(CustomerDTO customerDTO);

    /**
     * 实名认证，如果顾客还未实名可以进行实名认证(传入的customerDTO待二开)
     * @Param customerDTO
     * @Return
     */
    public Boolean updateCustomerInfo(CustomerDTO customerDTO);

    /**
     * 成员详细信息表tab
     * @Param
     * @Return 二开
     */
    public Page<Customer> getMemberCustomerPage(Long customerId, Integer size, Integer current);

    /**
     * 统计某个类型的顾客有多少减去一个事件之前
     * @Param type
     * @Return  二开
     */
    public List<CustomerVO> getCustomerMoreThanWhat(Integer type, String unit);
}
