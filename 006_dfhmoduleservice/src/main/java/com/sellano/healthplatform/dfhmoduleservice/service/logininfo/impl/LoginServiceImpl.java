/*
 * Handles staff and customer authentication: password or SMS-code login, SMS code sending, logout
 * and invitation-based customer registration. SMS codes and login sessions live in Redis under
 * keys made of a per-platform prefix plus either the phone number or the JWT. Each successful
 * login goes through setRedisInfo, which first clears the phone's previous session and then stores
 * the serialized account under the new token and the token under the phone. Code-based flows check
 * the stored code with validationCode and delete it once login or registration succeeds.
 * Registration checks the code and the invitation code, builds the customer from the inviting
 * staff member's shops, and runs the duplicate-phone check and the insert under a lock.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.logininfo.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.jwt.JWTUtils;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.utils.RandomUtil;
import com.sellano.healthplatform.dfhmoduleservice.aspect.loginaspect.RecordAnnotation;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.RegisterCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.SendCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginCustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMApplicationService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.impl.StaffServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 登录相关接口
 */
@Service
public class LoginServiceImpl implements LoginService {
    @Resource
    private StaffRepository staffRepository;
    @Resource
    private LoginService loginService;
    @Resource
    private CustomerRepository customerRepository;
    @Resource
    private CustomerService customerService;
    @Resource
    private StaffShopRepository staffShopRepository;
    @Resource
    private ShopService shopService;
    @Resource
    private MessageClientService messageClientService;
    @Resource
    private IMAccountService imAccountService;
    @Resource
    private IMPushAccountService imPushAccountService;
    @Resource
    private IMApplicationService imApplicationService;
    @Value("${spring.profiles.active}")
    private String active;
    /**
     * Shared by every registration handled by this bean; registerCustomer locks it and releases it
     * only when the surrounding transaction completes.
     */
    private final ReentrantLock registerLock = new ReentrantLock();
    private static final String sendCode = "10086";
    // 固定账号使用的验证码
    private static final String sendCode1 = "888888";
    // 固定账号的手机号
    private static final String sendCodePhone = "19900000000";

    @Override
    @RecordAnnotation
    public LoginStaffVO login(LoginDto dto) {
        // The stored password is compared with the MD5 hex of the salt followed by the plain
        // password, so the salt must stay the same as the one used wherever staff passwords are
        // written.
        if (StrUtil.isBlank(dto.getPassword())) {
            throw new CustomException("请输⼊密码！");
        }

        // 先查询手机号，查电话号
        StaffEntity entity = getByPhone(dto.getPhone());
        // 验证密码（与员工新增、重置、修改密码时同一个盐）
        String password = DigestUtils.md5Hex(StaffServiceImpl.salt + dto.getPassword());
        //判断密码是否正确、账号是否被封禁
        validationPassword(entity.getPassword(), password, entity.getEnable());
        // 设置 Redis 信息
        String token = setRedisInfo(JSONUtil.toJsonStr(entity), dto);
        // Copies the fields from the staff entity; the token is set afterwards because it is not
        // part of the entity.
        LoginStaffVO loginStaffVO = BeanUtil.copyProperties(entity, LoginStaffVO.class);
        // 设置登录的令牌
        loginStaffVO.setToken(token);

        return loginStaffVO;
    }

    @Override
    public Boolean validationCustomerExist(Long phone) {
        if (Objects.isNull(phone)) {
            throw new CustomException("手机号不能为空");
        }
        // The result is true whenever a customer row exists for the phone, whatever that
        // customer's status.
        Customer customer = customerRepository.getByTelephone(phone);
        return Objects.nonNull(customer);
    }

    @Override
    @RecordAnnotation
    public LoginCustomerVO customerLogin(LoginDto dto) {
        // Checks no SMS code itself; callers such as customerPhoneLogin must verify the code
        // first.
        Customer customer = customerRepository.getByTelephone(dto.getPhone());
        if (Objects.isNull(customer)) {
            throw new CustomException("该手机号尚未注册，请先完成注册");
        }
        // Only status 0 may log in; any other value is treated as a cancelled account.
        if (customer.getCustomerStatus() != 0) {
            throw new CustomException("该手机号已注销，请重新完成注册");
        }
        LoginCustomerVO vo = BeanUtil.copyProperties(customer, LoginCustomerVO.class);
        // Cleared after the copy, so the returned object keeps formData while the session payload
        // stored in Redis carries an empty string.
        customer.setFormData("");
        // 设置用户登录相关信息
        String token = setRedisInfo(JSONUtil.toJsonStr(customer), dto);
        vo.setToken(token);
        // 登录后删除验证码
        Long phone = dto.getPhone();
        // Removes the used code so it cannot be used again within its remaining lifetime.
        delRedisSendCodeKey(dto.getPlatform(), phone);

        return vo;
    }

    private void delRedisSendCodeKey(String platform, Long phone) {
        try {
            String redisKey = GlobalRedisKey.getPhoneCodeRedisKey(platform) + phone;
            JedisUtils.del(redisKey);
        } catch (Exception e) {
            // Failures while deleting are printed and swallowed, so a Redis error here does not
            // undo a login or registration that has already succeeded.
            e.printStackTrace();
        }
    }

    @Override
    public LoginCustomerVO customerPhoneLogin(LoginDto dto) {
        if (!validationCode(dto.getPlatform(), dto.getPhone(), dto.getCode())) {
            throw new CustomException("验证码有误");
        }

        // Called through the injected proxy rather than this, so the login record aspect on
        // customerLogin applies.
        return loginService.customerLogin(dto);


    }

    /*
     * 首先验证验证码和邀请码，验证码不对和邀请码直接滚蛋
     * */
    @Override
    @Transactional(rollbackFor = Exception.class, isolation = Isolation.READ_COMMITTED)
    public Boolean registerCustomer(RegisterCustomerDTO dto) {
        // 验证验证码、邀请码
        this.validationRegisterCustomer(dto);

        // 构建客户信息
        Customer customer = builderCustomer(dto);

        // 首先查询手机号是否被注册了，如果被注册不进行执行，再插入客户的信息
        // The lock is held until the transaction ends, so the next registration reads the
        // customer this one committed.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCompletion(int status) {
                registerLock.unlock();
            }
        });
        // The unlock callback is registered before lock(), and afterCompletion runs on both commit
        // and rollback. Every exit after this point, including the duplicate-phone exception,
        // therefore releases the lock once the transaction ends.
        registerLock.lock();
        Customer customerRepositoryByTelephone
                = customerRepository.getByTelephone(dto.getPhone());
        // Checked under the lock, so two concurrent registrations of one phone cannot both pass;
        // the second one sees the first one's committed row under READ_COMMITTED.
        if (Objects.nonNull(customerRepositoryByTelephone)) {
            throw new CustomException("手机号已注册，请直接登录");
        }
        // A false result throws, which rolls the transaction back because rollbackFor covers every
        // Exception.
        Boolean aBoolean = customerService.insertCustomer(customer);
        if (!aBoolean) {
            throw new CustomException("客户注册失败");
        }

        // 结束后删除验证码
        delRedisSendCodeKey(dto.getPlatform(), dto.getPhone());


        return true;
    }

    /**
     * 构建终端用户
     */
    private Customer builderCustomer(RegisterCustomerDTO dto) {
        // Relies on validationInvitationCode having already run; it throws unless the staff member
        // exists and both the staff-shop list and the shop list are non-empty.
        StaffEntity staffEntity = staffRepository.getByInvitationCode(dto.getInvitationCode());
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId(staffEntity.getId());
        List<Long> idList = staffShopEntities.stream().distinct()
                .map(x -> x.getShopId())
                .collect(Collectors.toList());
        List<ShopVO> shopVOS = shopService.getListShopBySysOrganizationIdList(idList);
        Customer customer = new Customer();
        customer.setViewId(IdUtil.genId());
        customer.setTelephone(dto.getPhone());
        // The default name is a fixed prefix plus the last four digits of the phone, for example
        // 13812345678 gives 未知用户_5678.
        String name = "未知用户_" + dto.getPhone().toString()
                .substring(dto.getPhone().toString().length() - 4);
        customer.setName(name);
        customer.setSaleId(staffEntity.getId());
        // The customer is assigned to the first shop returned for the inviting staff member's shop
        // ids.
        customer.setShopId(shopVOS.get(0).getSysOrganizationId());

        return customer;
    }

    /**
     * Returns true or throws: each failed step raises a CustomException, so the result is never
     * false.
     */
    @Override
    public Boolean validationInvitationCode(String invitationCode) {
        if (StrUtil.isBlank(invitationCode)) {
            throw new CustomException("邀请码不能为空");
        }
        StaffEntity staffEntity = staffRepository.getByInvitationCode(invitationCode);
        if (Objects.isNull(staffEntity)) {
            throw new CustomException("邀请码错误");
        }
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId(staffEntity.getId());
        if (CollUtil.isEmpty(staffShopEntities)) {
            throw new CustomException("当前邀请码不可用");
        }
        // distinct runs on the StaffShopEntity objects before the map, so it compares entities,
        // not shop ids.
        List<Long> idList = staffShopEntities.stream().distinct()
                .map(x -> x.getShopId())
                .collect(Collectors.toList());
        List<ShopVO> shopVOS = shopService.getListShopBySysOrganizationIdList(idList);
        if (CollUtil.isEmpty(shopVOS)) {
            throw new CustomException("当前邀请码不可用");
        }
        return true;
    }

    /**
     * Staff SMS-code login with no password check; getByPhone still rejects staff who are unknown
     * or whose enable value is 2.
     */
    @Override
    public LoginStaffVO salesLoginH5(LoginDto dto) {
        // 校验短信验证码
        if (!validationCode(dto.getPlatform(), dto.getPhone(), dto.getCode())) {
            throw new CustomException("验证码有误");
        }
        // 先查询手机号，查电话号
        StaffEntity entity = getByPhone(dto.getPhone());

        // 设置 Redis 信息
        String token = setRedisInfo(JSONUtil.toJsonStr(entity), dto);

        LoginStaffVO loginStaffVO = BeanUtil.copyProperties(entity, LoginStaffVO.class);
        // 设置登录的令牌
        loginStaffVO.setToken(token);
        // 登录后删除验证码
        delRedisSendCodeKey(dto.getPlatform(), dto.getPhone());
        return loginStaffVO;
    }

    /**
     * 员工登录的时候发送短信验证码
     */
    @Override
    public String staffSendCode(SendCodeDTO dto) {
        // Called only for its checks, so an unknown or disabled phone throws before any SMS is
        // sent.
        this.getByPhone(dto.getPhone());
        return this.sendCode(dto);
    }


    @Override
    public String sendCode(SendCodeDTO dto) {
        // 先生成验证码
        Long sendCode = RandomUtil.getCode(6);
        // 发送短信
        HashMap<String, Object> map = new HashMap<>();
        // The generated code goes into the message parameters under the key code.
        map.put("code", sendCode);
        messageClientService.sendPhoneMessage(dto.getPhone().toString(), 23, map);
        // 验证码有效期五分钟，额外留出十秒
        JedisUtils.setex(GlobalRedisKey.getPhoneCodeRedisKey(dto.getPlatform()) + dto.getPhone(), 300 + 10, sendCode.toString());
        // Returns the same code that was sent and stored. It is stored under the platform's
        // phone-code prefix plus the phone, with a lifetime of 310 seconds, and validationCode
        // reads that same key.
        return sendCode.toString();
    }


    /**
     * With status 1 the record aspect logs this as a logout when it is called through the proxy;
     * the internal call from setRedisInfo skips the aspect.
     */
    @Override
    @RecordAnnotation(status = 1)
    public void loginOut(LoginDto dto) {
        // 删除redis
        String loginTokenRedisKey = GlobalRedisKey.getLoginTokenRedisKey(dto.getPlatform());
        // The phone key holds the current token. The token's session entry is deleted first, then
        // the phone key, so both entries of one session are removed. With no stored token, only
        // the phone key is deleted.
        String token = JedisUtils.get(loginTokenRedisKey + dto.getPhone());
        if (StrUtil.isNotBlank(token)) {
            JedisUtils.del(loginTokenRedisKey + token);
        }
        JedisUtils.del(loginTokenRedisKey + dto.getPhone());
    }

    /*
     * 客户注册的时候验证
     * */
    private void validationRegisterCustomer(RegisterCustomerDTO dto) {
        // The SMS code is checked before the invitation code, so a wrong code is reported even
        // when the invitation code is also invalid.
        if (!validationCode(dto.getPlatform(), dto.getPhone(), String.valueOf(dto.getCode()))) {
            throw new CustomException("验证码有误");
        }
        if (!validationInvitationCode(dto.getInvitationCode())) {
            throw new CustomException("邀请码有误");
        }
    }

    /*
     * 设置信息 token 与 reids 并将返回的信息返回
     * */
    private String setRedisInfo(String args, LoginDto dto) {
        // The JWT is built from the same JSON string that is stored as the session value.
        String jwtToken = JWTUtils.createJwt(args);
        String loginTokenRedisKey = GlobalRedisKey.getLoginTokenRedisKey(dto.getPlatform());
        // 先进行删除，而后再存储（本类内调用不经代理，不记退出记录）
        loginOut(dto);
        // 登录信息按令牌存（JwtInterceptor 按 前缀 + 令牌 读取），手机号下记当前令牌，供按手机号退出登录
        JedisUtils.setex(loginTokenRedisKey + jwtToken, 3600 * 24 * 5, args);
        // Five days is 3600 * 24 * 5 = 432000 seconds, used for both keys. The phone key is
        // written and then given its expiry in a separate call.
        JedisUtils.set(loginTokenRedisKey + dto.getPhone(), jwtToken);
        // 五天之内都有效
        JedisUtils.expire(loginTokenRedisKey + dto.getPhone(), 3600 * 24 * 5);
        return jwtToken;
    }

    /**
     * 获取员工信息，用来登录
     */
    private StaffEntity getByPhone(Long phone) {
        StaffEntity entity = staffRepository.getByPhone(phone);
        if (Objects.isNull(entity)) {
            throw new CustomException("该⼿机号未注册，请联系管理员开通后使⽤！");
        }
        // An enable value of 2 means disabled; any other value passes.
        if (2 == entity.getEnable()) {
            throw new CustomException("该账号已被禁⽤，请联系管理员解决！");
        }
        return entity;
    }

    //判断登录账号是否为被封禁账号或者密码是否错误
    private void validationPassword(String password, String loginPassword, Integer enable) {
        // 验证密码
        if (!password.equals(loginPassword)) {
            // password is the stored hash and loginPassword is the one just computed; a mismatch
            // gives one message that does not say which of phone or password was wrong.
            throw new CustomException("用户名或密码不正确");
        }
        if (2 == enable) {
            throw new CustomException("该账号已被禁⽤，请联系管理员解决！");
        }
    }

    /*
     * 判断验证码参数
     * */
    @Override
    public Boolean validationCode(String platform, Long phone, String code) {
        // Returns true or throws; it never returns false.
        if (StrUtil.isBlank(code)) {
            throw new CustomException("请输⼊验证码！");
        }

        // 固定账号使用固定验证码直接通过
        if (sendCodePhone.equals(String.valueOf(phone))
                && sendCode1.equals(code)) {
            // The fixed phone together with the fixed code passes without a Redis lookup, on every
            // platform.
            return true;
        }

        // 判断验证码是否存在，如果存在是否相同
        String redisCode = JedisUtils.get(GlobalRedisKey.getPhoneCodeRedisKey(platform) + phone);
        // A missing key covers both a code that was never sent and one past its 310-second
        // lifetime.
        if (StrUtil.isBlank(redisCode)) {
            throw new CustomException("验证码不存在，请重新获取！");
        }
        // Plain string equality, so the submitted code must match the stored one exactly.
        if (!redisCode.equals(code)) {
            throw new CustomException("验证码错误！");
        }
        return true;
    }
}
