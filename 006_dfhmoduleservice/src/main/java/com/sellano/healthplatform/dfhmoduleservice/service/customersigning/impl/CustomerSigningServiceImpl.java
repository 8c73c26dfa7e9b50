/*
 * Manages a customer's signing with a doctor team. Creating a signing validates first: the
 * customer must have no existing signing, the team must exist, and the team's doctor must match
 * the requested doctor. It then writes the doctor id onto the customer row and saves the signing
 * record with a generated view id and the current time. Reading either copies the stored signing
 * to a view object, or joins customer, signing, team and staff data, throwing CustomException at
 * the first missing piece.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.customersigning.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.customersigning.CustomerSigningRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.doctorteam.DoctorTeamRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customersigning.CustomerSigningDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning.CustomerSigningVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning.GetDoctorTeamInfoVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.customersigning.CustomerSigningService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

@Service
public class CustomerSigningServiceImpl implements CustomerSigningService {
    @Resource
    private CustomerSigningRepository customerSigningRepository;
    @Resource
    private CustomerRepository customerRepository;
    @Resource
    private DoctorTeamRepository doctorTeamRepository;
    @Resource
    private StaffService staffService;


    @Override
    public Boolean insertCustomerSigning(CustomerSigningDTO dto) {
        // Runs before any write, so a duplicate signing or a changed team doctor aborts without
        // touching the customer or signing tables.
        insertCustomerSigningValidation(dto);
        CustomerSigningEntity entity = BeanUtil.copyProperties(dto, CustomerSigningEntity.class);
        entity.setViewId(IdUtil.genId());
        // The signing time is the server's current time, overriding any value copied from the DTO.
        entity.setSigningTime(new Date());
        // 客户签约后，同时将doctor_id保存至客户表
        Customer customer=new Customer();
        // Only the id and doctor id are set on this customer object, which goes to updateById
        // before the signing record is saved.
        customer.setId(dto.getCustomerId());
        customer.setDoctorId(dto.getSigningDoctorId());
        customerRepository.updateById(customer);

        return customerSigningRepository.save(entity);
    }

    @Override
    public CustomerSigningVO getByCustomerId(Long customerId) {
        if (Objects.isNull(customerId)){
            throw new CustomException("参数信息有误");
        }
        // Unlike the team-info lookup, a missing signing is not turned into an exception here.
        CustomerSigningEntity entity = customerSigningRepository.getByCustomerId(customerId);
        return BeanUtil.copyProperties(entity,CustomerSigningVO.class);
    }

    @Override
    public GetDoctorTeamInfoVO getDoctorTeamInfoByCustomerId(Long customerId) {
        if (Objects.isNull(customerId)){
            throw new CustomException("参数信息有误");
        }
        // Each lookup below throws CustomException with its own message, so callers learn which of
        // customer, signing, team or staff is missing.
        Customer customer = customerRepository.getById(customerId);
        if (Objects.isNull(customer)){
            throw new CustomException("客户信息不存在");
        }
        CustomerSigningEntity entity = customerSigningRepository.getByCustomerId(customerId);
        if (Objects.isNull(entity)){
            throw new CustomException("客户未签约医生团队");
        }
        // 获取医生团队信息
        DoctorTeamEntity doctorTeamEntity = doctorTeamRepository.getById(entity.getSigningTeamId());
        if (Objects.isNull(doctorTeamEntity)){
            throw new CustomException("客户签约医生团队信息不存在");
        }
        // Only the team's single doctor id, widened to long, is requested from the staff service.
        List<StaffVO> staffVOS = staffService.getListByIdList(Lists.list(doctorTeamEntity.getDoctorId().longValue()));
        if (CollectionUtil.isEmpty(staffVOS)){
            throw new CustomException("医生团队医生信息不存在");
        }
        // 处理返回VO
        GetDoctorTeamInfoVO getDoctorTeamInfoVO = BeanUtil.copyProperties(doctorTeamEntity, GetDoctorTeamInfoVO.class);
        // Copied after the team entity, so signing properties that share a name with team
        // properties take precedence.
        BeanUtil.copyProperties(entity,getDoctorTeamInfoVO);
        // Staff fields are set after both copies, so they win over same-named values; only the
        // first returned staff entry is used.
        StaffVO vo = staffVOS.get(0);
        getDoctorTeamInfoVO.setStaffName(vo.getStaffName());
        getDoctorTeamInfoVO.setAvatar(vo.getAvatar());
        getDoctorTeamInfoVO.setPhone(vo.getPhone());
        // Grade name and offline office stay as copied when the staff profession is absent.
        if (Objects.nonNull(vo.getStaffProfession())){
            getDoctorTeamInfoVO.setGradeName(vo.getStaffProfession().getGradeName());
            getDoctorTeamInfoVO.setOfflineOffice(vo.getStaffProfession().getOfflineOffice());
        }
        return getDoctorTeamInfoVO;
    }

    /**
     * 插入客户签约校验
     */
    private void insertCustomerSigningValidation(CustomerSigningDTO dto) {
        // 查询是否已经签约医生团队
        CustomerSigningEntity entity = customerSigningRepository.getByCustomerId(dto.getCustomerId());
        // One signing per customer: any existing signing record blocks a new one.
        if (Objects.nonNull(entity)){
            throw new CustomException("已签约医生，请勿重复签约");
        }
        DoctorTeamEntity doctorTeamEntity = doctorTeamRepository.getById(dto.getSigningTeamId());
        if (Objects.isNull(doctorTeamEntity)){
            throw new CustomException("签约医生团队不存在，签约失败");
        }
        // Compares primitive long values, avoiding a reference comparison between boxed ids. A
        // mismatch means the team's doctor differs from the one the caller submitted, for example
        // team doctor 7 against submitted 5.
        if (doctorTeamEntity.getDoctorId().longValue()!=dto.getSigningDoctorId().longValue()){
            throw new CustomException("签约医生团队主治医生变动，请刷新页面重新签约");
        }

    }
}
