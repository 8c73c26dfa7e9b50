/*
 * Wraps each method carrying RecordAnnotation so that a login record is written for the current
 * HTTP request once that method returns normally. The around advice reads the annotation's status
 * and the LoginDto first argument, then lets the business method run. Next it takes the client IP
 * from the request and passes it, with status and DTO, to builderLoginRecord. That builder
 * resolves the user id and type by phone, from the customer mapper or the staff repository
 * depending on the platform, and the finished DTO goes to LoginRecordService. Any Throwable, from
 * the method or from the recording, leaves as a RuntimeException.
 */
package com.sellano.healthplatform.dfhmoduleservice.aspect.loginaspect;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.utils.LoginInfoUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.LoginRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.loginrecord.LoginRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.LoginRecordService;

import java.lang.reflect.Method;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class LoginRecordAspect {

    private static final Logger log = LogManager.getLogger(LoginRecordAspect.class);

    @Resource
    private LoginRecordService loginRecordService;

    @Resource
    private LoginRecordRepository ucLoginRecordRepository;

    @Resource
    private CustomerRepository customerRepository;

    @Resource
    private CustomerMapper customerMapper;

    @Resource
    private StaffRepository staffRepository;

    /**
     * Matches methods annotated with RecordAnnotation by its fully qualified name, so moving that
     * annotation to another package means editing this string too.
     */
    @Pointcut("@annotation(com.sellano.healthplatform.dfhmoduleservice.aspect.loginaspect.RecordAnnotation)")
    public void pointcut() {
    }

    @Around(value = "pointcut()")
    public Object around(ProceedingJoinPoint pjp){
        log.info("进入登录记录切面");
        // Takes the request bound to the current thread; the cast and getRequest assume the
        // advised call runs inside a servlet request, since outside one the holder returns null.
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        ServletRequestAttributes sra = (ServletRequestAttributes)ra;
        HttpServletRequest request = sra.getRequest();
        MethodSignature signature = (MethodSignature)pjp.getSignature();
        Method method=signature.getMethod();
        // With no annotation on the resolved method, the call fails with CustomException before
        // the business method runs.
        RecordAnnotation annotation = method.getAnnotation(RecordAnnotation.class);
        if(Objects.isNull(annotation)){
            throw new CustomException("注解信息不存在");
        }
        int status  = annotation.status();
        Object[] args = pjp.getArgs();
        // Precondition: every advised method's first parameter is a LoginDto; any other type fails
        // here with ClassCastException, and a method with no parameters fails with an index error,
        // both before proceed.
        LoginDto loginDto= (LoginDto) args[0];
        log.info("message:{}",loginDto);
        Object proceed;
        try {
            // Recording comes only after proceed returns, so a login that throws leaves no record.
            proceed = pjp.proceed();// 这里执行实际的业务
            log.info("业务执行正常结果集：{}",JSON.toJSONString(proceed));
            //获取登录用户的ip
            String ipAddr = LoginInfoUtil.getIpAddr(request);
            log.info("getLoginIP：{}",LoginInfoUtil.getIpAddr(request));
            // 创建登录记录
            LoginRecordDTO loginRecordDTO =  builderLoginRecord(ipAddr, status,loginDto);

            //添加登录记录（登录ip，登录人，终端类型）
            loginRecordService.insertLoginRecord(loginRecordDTO);
        } catch (Throwable e) {
            // Catches Throwable from proceed, from building and from inserting alike; the wrapper
            // keeps the original as cause and reuses its message, so checked exceptions reach
            // callers unchecked, and a recording failure means the proceeded result is never
            // returned.
            log.error("方法执行异常: {}",e.getMessage(), e);
            throw new RuntimeException(e.getMessage(), e);
        }
        log.info("退出登录记录切面");
        return proceed;
    }

    /**
     * Maps the DTO's platform to a LoginEnums value, then picks the user source by comparing
     * codes. USER_END looks up a customer by phone and fixes userType at 7; any other platform
     * looks up staff by phone and uses its position id as userType. Example: a staff member with
     * positionId 3 gets userType 3, and end holds that platform's enum code.
     */
    private LoginRecordDTO builderLoginRecord(String ipAddr, int status, LoginDto loginDto) {
        LoginRecordDTO loginRecordDTO = new LoginRecordDTO();
        LoginEnums loginEnums = LoginEnums.getValue(loginDto.getPlatform());
        if (loginEnums.getCode().equals(LoginEnums.USER_END.getCode())){
            //查询用户信息
            Customer customer = customerMapper.getLogoutCustomerInfoByPhone(loginDto.getPhone());
            loginRecordDTO.setUserId(customer.getId());
            loginRecordDTO.setUserType(7);
        } else {
            StaffEntity staffEntity = staffRepository.getByPhone(loginDto.getPhone());
            loginRecordDTO.setUserId(staffEntity.getId());
            // intValue narrows the Long position id, so the staff lookup and its position id must
            // both be non-null.
            loginRecordDTO.setUserType(staffEntity.getPositionId().intValue());
        }
        loginRecordDTO.setLoginIp(ipAddr);
        loginRecordDTO.setRecordStatus(status);
        loginRecordDTO.setEnd(loginEnums.getCode());
        // Blank optional fields (null, empty or whitespace only, per StrUtil.isBlank) are stored
        // as an empty string; for example, a device number of three spaces is stored as "".
        loginRecordDTO.setDeviceNumber(StrUtil.isBlank(loginDto.getDeviceNumber()) ? "" : loginDto.getDeviceNumber());
        loginRecordDTO.setDeviceType(StrUtil.isBlank(loginDto.getDeviceType())? "" : loginDto.getDeviceType());
        loginRecordDTO.setToken(StrUtil.isBlank(loginDto.getToken())? "" : loginDto.getToken());
        return loginRecordDTO;
    }
}
