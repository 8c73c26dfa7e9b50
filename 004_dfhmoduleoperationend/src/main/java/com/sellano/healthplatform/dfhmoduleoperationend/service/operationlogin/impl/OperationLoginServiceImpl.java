/*
 * Checks operation-side login requests before handing them to the shared LoginService. The
 * platform in the request picks a LoginEnums entry, whose code limits role checks to that client.
 * Phones outside PhoneWhitelistUtil.list must pass an ordered chain of repository checks: a staff
 * record exists, it has a role for the client, it is linked to shops, and at least one of those
 * shops is active. Each failed check throws CustomException, so the real login runs only after all
 * of them pass. Whitelisted phones skip the chain entirely.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.operationlogin.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.utils.PhoneWhitelistUtil;
import com.sellano.healthplatform.dfhmoduleoperationend.service.operationlogin.OperationLoginService;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.StaffRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysorganization.SysOrganizationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 运营端登录
 */
@Service
public class OperationLoginServiceImpl implements OperationLoginService {
	
	private static final Logger log = LogManager.getLogger( OperationLoginServiceImpl.class );
	
	@Resource
	private LoginService loginService;
	@Resource
	private StaffShopRepository staffShopRepository;
	@Resource
	private SysOrganizationRepository sysOrganizationRepository;
	@Resource
	private StaffRepository staffRepository;
	@Resource
	private StaffRoleRepository staffRoleRepository;
	
	/**
	 * Returns the staff view object that LoginService.login builds. This method adds only the
	 * checks above, and they run in order because each later lookup needs the staff id found
	 * first.
	 */
	@Override
	public LoginStaffVO operationLogin( LoginDto dto ){
		// 登录校验
		LoginEnums loginEnums = LoginEnums.getValue( dto.getPlatform() );
		// Only phones not in the whitelist go through the checks. A whitelisted phone goes
		// straight to the final login call.
		if (!PhoneWhitelistUtil.list.contains( dto.getPhone() )) {
			// Staff are matched by the phone number in the request. Every later query uses this
			// entity's id.
			StaffEntity staffEntity = staffRepository.getByPhone( dto.getPhone() );
			if(Objects.isNull( staffEntity )){
				throw new CustomException("\u8be5\u2f3f\u673a\u53f7\u672a\u6ce8\u518c\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a\u540e\u4f7f\u2f64\uff01");
			}
			// Roles are looked up for this staff id and the client code from the platform, so
			// roles held for another client do not count.
			List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffIdAndClient( staffEntity.getId(), loginEnums.getCode() );
			if(CollectionUtil.isEmpty(staffRoleEntities)){
				throw new CustomException("暂无权限");
			}
			// An empty list means the staff has no shop links at all.
			List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId( staffEntity.getId() );
			if(CollectionUtil.isEmpty(staffShopEntities)){
				throw new CustomException("员工对应门店信息不存在或已被禁用");
			}
			// Builds the shop id list from every staff-shop link. For example, links to shops 3
			// and 5 give [3, 5].
			List<Long> shopIdList = staffShopEntities.stream().distinct().map( x->x.getShopId() ).collect( Collectors.toList() );
			// Only organizations whose status is BaseEntity.YES come back, so disabled shops drop
			// out.
			List<SysOrganizationEntity> sysOrganizationEntities = sysOrganizationRepository.getByIdListAndStatus( shopIdList, BaseEntity.YES );
			// One active shop is enough. With shops 3 and 5 where only 5 is active, the list has
			// one entry and login goes ahead. If both are disabled, the list is empty and this
			// throws.
			if(CollectionUtil.isEmpty(sysOrganizationEntities)){
				throw new CustomException("员工对应门店信息不存在或已被禁用");
			}
		}
		// Both whitelisted phones and phones that passed every check reach this call, which
		// produces the returned login result.
		return loginService.login(dto);
	}
	
}
