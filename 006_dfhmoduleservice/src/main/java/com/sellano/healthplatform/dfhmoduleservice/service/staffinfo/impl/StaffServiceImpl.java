/*
 * Manages staff accounts: creation and update with their satellite rows (aptitudes, hospitals,
 * profession, roles, shops), password hashing, reset and recovery, enable status, and several read
 * paths that enrich staff rows with dictionary labels, login status and shop names. Writes always
 * save the staff row first, then look it up again by viewId to get its database id, then
 * batch-insert the satellite rows. Updates first delete every satellite row of the staff and then
 * re-insert the ones sent in the DTO. Phones in PhoneWhitelistUtil.list bypass role checks and see
 * every shop or the whole organization tree. Passwords are stored as the MD5 hex of salt followed
 * by the plain text, and that same form is used for every comparison.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.utils.PasswordValidatorUtil;
import com.sellano.healthplatform.dfhmoduleframework.utils.PhoneWhitelistUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.LoginRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.dict.SysDictRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffaptitude.StaffAptitudeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffhospital.StaffHospitalRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffprofession.StaffProfessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.StaffRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysrole.SysRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysrolemenu.SysRoleMenuRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.PasswordRecoveryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.StaffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffaptitude.StaffAptitudeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffhospital.StaffHospitalDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffprofession.StaffProfessionDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffrole.StaffRoleDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffshop.StaffShopDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffaptitude.StaffAptitudeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffhospital.StaffHospitalEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffprofession.StaffProfessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrole.SysRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrolemenu.SysRoleMenuEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffaptitude.StaffAptitudeVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffhospital.StaffHospitalVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffprofession.StaffProfessionVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffrole.StaffRoleVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffshop.StaffShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.utils.pinyin.PinyinUtil;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StaffServiceImpl implements StaffService {

    private static final Logger log = LoggerFactory.getLogger(StaffServiceImpl.class);
    @Resource
    private StaffService staffService;

    @Resource
    private WxCpService wxCpService;

    @Resource
    private StaffRepository staffRepository;

    @Resource
    private StaffAptitudeRepository staffAptitudeRepository;

    @Resource
    private StaffHospitalRepository staffHospitalRepository;

    @Resource
    private StaffProfessionRepository staffProfessionRepository;

    @Resource
    private StaffRoleRepository staffRoleRepository;

    @Resource
    private StaffShopRepository staffShopRepository;

    @Resource
    private SysOrganizationService sysOrganizationService;

    @Resource
    private SysDictRepository sysDictRepository;

    @Resource
    private SysRoleRepository sysRoleRepository;

    @Resource
    private SysRoleMenuRepository sysRoleMenuRepository;

    @Resource
    private ShopService shopService;

    @Resource
    private LoginRecordRepository loginRecordRepository;

    @Resource
    private LoginService loginService;

    @Resource
    private AreaService areaService;

    /**
     * Plain-text password that resetPassword applies; it is stored only as md5Hex(salt +
     * password), like any other password.
     */
    private static final String password = "qwe123..";

    /**
     * Prefix joined to every plain-text password before MD5 hashing; changing it would stop every
     * stored digest from matching.
     */
    public static final String salt = "sellano";


    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertStaff(StaffDTO dto) {
        // The viewId is set before validation and saving because addAssociatedInfo later finds the
        // saved row by this viewId to get its database id.
        dto.setViewId(IdUtil.genId());
        insertStaffValidation(dto);

        // Goes through the proxied bean; with a fresh viewId and, for a new staff, no id,
        // saveOrUpdate takes the branch that validates and hashes the password.
        boolean flag = staffService.saveOrUpdate(dto);
        if (!flag) {
            throw new CustomException("保存员工信息失败");
        }
        // Mode 1 only chooses the word used in failure messages; the satellite rows are inserted
        // the same way for create and update.
        return addAssociatedInfo(dto, 1);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateStaff(StaffDTO dto) {
        // Requires both id and viewId and checks that a changed phone or invitation code is not
        // already taken.
        updateStaffValidation(dto);
        boolean flag = saveOrUpdate(dto);
        if (!flag) {
            throw new CustomException("修改员工信息失败");
        }
        // Clears all existing satellite rows so the following addAssociatedInfo call replaces them
        // with exactly what the DTO carries; a list omitted from the DTO ends up empty.
        flag = updateAssociatedInfo(dto.getId());
        if (!flag) {
            throw new CustomException("修改员工其他信息失败");
        }
        return addAssociatedInfo(dto, 2);
    }

    @Override
    public Boolean validationPassword(Long id, String password) {
        // A blank password is rejected before the lookup; getStaffEntityById also throws when no
        // staff row exists.
        if (Objects.isNull(id) || StrUtil.isBlank(password)) {
            throw new CustomException("参数不能为空");
        }
        StaffEntity staff = getStaffEntityById(id);
        // Hashes the candidate the same way saveOrUpdate stores it, so it returns true only when
        // salt plus the given text yields the stored digest.
        return staff.getPassword().equals(DigestUtils.md5Hex(salt + password));
    }

    public static void main(String[] args) {
        String a = "4c9e2fd86665adb854b02d83fd9d57d3";
        System.out.println(DigestUtils.md5Hex(salt + password));
        System.out.println(a.equals(DigestUtils.md5Hex(salt + password)));
    }

    @Override
    public Boolean deleteStaffById(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数不能为空");
        }
        // Delegates through the proxy so the @Transactional on deleteStaffInfo takes effect.
        return staffService.deleteStaffInfo(id);
    }

    @Override
    public Boolean updateEnableStatus(String platform, Long id, Integer enable) {
        // Throws for a null id or a missing staff; the enable value is stored as given without a
        // range check.
        StaffEntity staff = getStaffEntityById(id);
        staff.setEnable(enable);
        staffRepository.updateById(staff);

        // Logs the staff out on the given platform by phone, so a changed enable status applies to
        // the next login; returns true whenever no exception is thrown.
        LoginDto loginDto = new LoginDto();
        loginDto.setPlatform(platform);
        loginDto.setPhone(staff.getPhone());
        loginService.loginOut(loginDto);
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteStaffInfo(Long id) {
        // getById throws when the staff is missing, so the removal always has a real id.
        StaffEntity staff = getById(id);
        boolean flag = staffRepository.removeById(staff.getId());
        if (!flag) {
            throw new CustomException("修改员工信息失败");
        }
        // Removes the satellite rows after the staff row; any thrown failure rolls back the whole
        // deletion.
        return updateAssociatedInfo(staff.getId());
    }



    @Override
    public StaffVO getStaffById(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数不能为空");
        }
        StaffEntity staff = getById(id);
        // Copies the base fields, then builderStaffVO fills position name, satellites, profession,
        // shops and roles with separate queries.
        StaffVO staffVO = BeanUtil.copyProperties(staff, StaffVO.class);
        builderStaffVO(staffVO);
        return staffVO;
    }

    @Override
    public boolean saveOrUpdate(StaffDTO dto) {
        //修改时沿用原密码和企业微信用户id
        if (StrUtil.isNotBlank(dto.getViewId()) && Objects.nonNull(dto.getId())) {
            // The existing row is read by viewId; when it is found, its stored digest and
            // enterprise WeChat user id overwrite whatever the DTO carries, so this path never
            // changes the password.
            StaffEntity staff = staffRepository.getStaffByViewId(dto.getViewId());
            if (Objects.nonNull(staff)) {
                dto.setPassword(staff.getPassword());
                dto.setWxCpUserId(staff.getWxCpUserId());
            }
        } else {
            //密码校验
            if (StrUtil.isBlank(dto.getPassword()) || !PasswordValidatorUtil.validatePassword(dto.getPassword())) {
                throw new CustomException("请输入6-18位数字字母或者特殊符号的组合");
            }
            // Example: a DTO password abc123 is stored as md5Hex of the salt followed by abc123,
            // the form validationPassword and resetPassword expect.
            String newPassword = DigestUtils.md5Hex(salt + dto.getPassword());
            dto.setPassword(newPassword);
        }
        StaffEntity staff = BeanUtil.copyProperties(dto, StaffEntity.class);
        // Birthday must be in yyyy-MM-dd form; DateUtil.parse throws on a value that does not
        // match.
        if (StrUtil.isNotBlank(dto.getBirthday())) {
            staff.setBirthday(DateUtil.parse(dto.getBirthday(), "yyyy-MM-dd"));
        }
        // A blank enterprise WeChat user id, for example on a new staff, falls back to the pinyin
        // of the staff name.
        if (StrUtil.isBlank(staff.getWxCpUserId())) {
            staff.setWxCpUserId(PinyinUtil.convertToPinyin(staff.getStaffName()));
        }

        //新增和修改时都记录按姓名生成的企业微信用户id
        staff.setNewWxCpUserId(PinyinUtil.convertToPinyin(staff.getStaffName()));
        return staffRepository.saveOrUpdate(staff);
    }

    @Override
    public List<StaffVO> getStaffListByOrganizationIdAndMenuId(Long organizationId, Long menuId) {
        // Returns staff that both hold a role linked to the menu and are assigned to the
        // organization; each empty intermediate result short-circuits to an empty list.
        if (Objects.isNull(organizationId) || Objects.isNull(menuId)) {
            throw new CustomException("参数信息有误");
        }
        //根据menuId获取对应的roleId
        List<SysRoleMenuEntity> sysRoleMenuEntities = sysRoleMenuRepository.getListByMenuId(menuId);
        if (CollectionUtil.isEmpty(sysRoleMenuEntities)) {
            return Lists.newArrayList();
        }
        // Role ids may repeat when the same role appears on several menu rows; the repository
        // query takes them as a list.
        List<Long> roleIdList = sysRoleMenuEntities.stream().distinct().map(x -> x.getRoleId()).collect(Collectors.toList());

        //根据roleId 获取对应的员工信息
        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getListByRoleIdList(roleIdList);
        if (CollectionUtil.isEmpty(staffRoleEntities)) {
            return Lists.newArrayList();
        }

        //根据organizationId 获取对应的员工信息
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getListByOrganizationIdList(Lists.list(organizationId));
        if (CollectionUtil.isEmpty(staffShopEntities)) {
            return Lists.newArrayList();
        }
        // Keyed by staffId with no merge function, so two shop rows for the same staff in this
        // organization make Collectors.toMap throw IllegalStateException.
        Map<Long, StaffShopEntity> shopEntityMap = staffShopEntities.stream().collect(Collectors.toMap(x -> x.getStaffId(), x -> x));

        List<Long> staffIdList = new ArrayList<>();
        // Intersects role holders with organization members; a staff with several matching roles
        // is added once per role row.
        for (StaffRoleEntity staffRoleEntity : staffRoleEntities) {
            StaffShopEntity staffShopEntity = shopEntityMap.get(staffRoleEntity.getStaffId());
            if (Objects.nonNull(staffShopEntity)) {
                staffIdList.add(staffShopEntity.getStaffId());
            }
        }
        if (CollectionUtil.isEmpty(staffIdList)) {
            return Lists.newArrayList();
        }

        //获取对应的员工信息
        List<StaffEntity> staffEntities = staffRepository.getListByIdList(staffIdList);

        //获取对应的职位信息
        List<SysDictEntity> sysDictEntities = sysDictRepository.selectSysDictListByType("7");
        // Dictionary type 7 holds positions, keyed by dictValue text; a staff positionId of 3 is
        // looked up as the string 3, and a null positionId fails on toString.
        Map<String, SysDictEntity> stringSysDictEntityMap = sysDictEntities.stream().collect(Collectors.toMap(x -> x.getDictValue(), x -> x));
        List<StaffVO> staffVOS = BeanUtil.copyToList(staffEntities, StaffVO.class);
        for (StaffVO staffVO : staffVOS) {
            SysDictEntity sysDictEntity = stringSysDictEntityMap.get(staffVO.getPositionId().toString());
            if (Objects.nonNull(sysDictEntity)) {
                staffVO.setPositionName(sysDictEntity.getDictLabel());
            }
        }
        return staffVOS;
    }

    @Override
    public boolean resetPassword(String platform, Long id) {
        // Unlike getStaffEntityById, no null check on id is done here before the lookup.
        StaffEntity staff = staffRepository.getById(id);
        if (Objects.isNull(staff)) {
            throw new CustomException("对应员工不存在");
        }
        // Every reset stores the same digest, that of the salt followed by the class constant
        // password.
        String newPassword = DigestUtils.md5Hex(salt + password);
        staff.setPassword(newPassword);
        staffRepository.updateById(staff);

        // Forces the staff out on the given platform so the old password's session does not stay
        // active.
        LoginDto loginDto = new LoginDto();
        loginDto.setPlatform(platform);
        loginDto.setPhone(staff.getPhone());
        loginService.loginOut(loginDto);
        return true;
    }

    @Override
    public boolean updatePassword(PasswordRecoveryDTO dto) {
        // getByPhone throws for an unregistered phone and for an account whose enable value is 2.
        StaffEntity staff = getByPhone(dto.getPhone());
        // Checks the two new entries match, pass the password rule and do not hash to the current
        // stored digest.
        validationPassword(dto.getNewPassword(), dto.getConfirmPassword(), staff.getPassword());
        String newPassword = DigestUtils.md5Hex(salt + dto.getNewPassword());
        staff.setPassword(newPassword);
        // Removes the cached phone verification code for this phone so it cannot be reused after
        // the password change.
        JedisUtils.del("operationPhoneCodeRedisKey:" + dto.getPhone());
        return staffRepository.updateById(staff);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean passwordRecovery(PasswordRecoveryDTO dto) {
        // The code check runs first; if it throws, no password is changed, and a later failure
        // rolls back within this transaction.
        loginService.validationCode(dto.getPlatform(), dto.getPhone(), dto.getCode());
        return updatePassword(dto);
    }

    @Override
    public boolean updateStaffInfo(Long id, String name, Integer sex, String avatar, Long positionId) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数信息有误");
        }
        StaffEntity staff = getById(id);
        if (StrUtil.isNotBlank(name)) {
            staff.setStaffName(name);
        }
        if (Objects.nonNull(sex)) {
            staff.setSex(sex);
        }
        if (StrUtil.isNotBlank(avatar)) {
            staff.setAvatar(avatar);
        }
        if (Objects.nonNull(positionId)) {
            staff.setPositionId(positionId);
        }
        return staffRepository.updateById(staff);
    }

    @Override
    public List<StaffVO> getListByIdList(List<Long> idList, Integer userType) {
        if (CollectionUtil.isEmpty(idList) || Objects.isNull(userType)) {
            throw new CustomException("参数信息有误");
        }
        //获取员工信息
        List<StaffVO> staffVOS = getListByIdList(idList);
        if (CollectionUtil.isEmpty(staffVOS)) {
            return Lists.newArrayList();
        }

        //获取员工登录信息
        Map<Long, LoginRecordEntity> longLoginRecordEntityMap = getLongLoginRecordEntityMap(idList, userType);

        //获取员工的登录信息
        for (StaffVO staffVO : staffVOS) {
            //1 代表未登录
            LoginRecordEntity loginRecordEntity = longLoginRecordEntityMap.get(staffVO.getId());
            // Defaults to 1, meaning not logged in, and is replaced by the record status only when
            // a login record exists for the staff.
            staffVO.setLoginType(1);
            if (Objects.nonNull(loginRecordEntity)) {
                staffVO.setLoginType(loginRecordEntity.getRecordStatus());
            }
        }
        return staffVOS;
    }

    @Override
    public List<StaffVO> getListByIdList(List<Long> idList) {
        List<StaffEntity> staffEntities = staffRepository.getListByIdList(idList);
        if (CollectionUtil.isEmpty(staffEntities)) {
            return Lists.newArrayList();
        }
        //获取当前所有的分类
        List<SysDictEntity> sysDictEntities = sysDictRepository.batchSysDictList(Lists.list("3", "11", "14", "12", "13", "7"));
        Map<String, List<SysDictEntity>> sysDictEntityListByTypeMap = sysDictEntities.stream().collect(Collectors.groupingBy(x -> x.getType()));
        List<SysDictEntity> positionSysDictEntities = sysDictEntityListByTypeMap.get("7");
        // Assumes at least one type 7 entry exists; with none, the map lookup returns null and the
        // stream call throws.
        Map<String, SysDictEntity> stringSysDictEntityMap = positionSysDictEntities.stream().collect(Collectors.toMap(x -> x.getDictValue(), x -> x));

        //获取员工职业信息
        List<StaffProfessionEntity> staffProfessionEntity = staffProfessionRepository.getByStaffIdList(idList);
        // One profession row per staff is expected; duplicate staffIds make Collectors.toMap
        // throw.
        Map<Long, StaffProfessionEntity> staffProfessionEntityMap = staffProfessionEntity.stream().collect(Collectors.toMap(x -> x.getStaffId(), x -> x));

        Map<Long, LoginRecordEntity> longLoginRecordEntityMap = getLongLoginRecordEntityMap(idList, null);
        List<StaffVO> voList = new ArrayList<>();
        for (StaffEntity staffEntity : staffEntities) {
            StaffVO vo = new StaffVO();
            BeanUtil.copyProperties(staffEntity, vo);
            //获取员工职位
            SysDictEntity sysDictEntity = stringSysDictEntityMap.get(staffEntity.getPositionId().toString());
            if (Objects.nonNull(sysDictEntity)) {
                vo.setPositionName(sysDictEntity.getDictLabel());
            }
            //获取员工注册信息
            StaffProfessionEntity professionEntity = staffProfessionEntityMap.get(staffEntity.getId());
            if (Objects.nonNull(professionEntity)) {
                vo.setStaffProfession(BeanUtil.copyProperties(professionEntity, StaffProfessionVO.class));
                // For a non-null positionId the string is never blank, so the grade lookup runs
                // for every staff that has a profession row.
                if (StrUtil.isNotBlank(staffEntity.getPositionId().toString())) {
                    StaffProfessionVO staffProfession = vo.getStaffProfession();
                    // Example: positionId 2 maps to dictionary type 11, and a profession grade of
                    // 5 is then looked up as dictValue 5 in that type.
                    SysDictEntity sysDict = getSysDictEntity(staffEntity.getPositionId(),staffProfession.getGrade(), sysDictEntityListByTypeMap);
                    if(Objects.nonNull(sysDict)){
                        vo.getStaffProfession().setGradeName(sysDict.getDictLabel());
                    }
                }
            }

            //1 代表未登录
            LoginRecordEntity loginRecordEntity = longLoginRecordEntityMap.get(vo.getId());
            vo.setLoginType(1);
            if (Objects.nonNull(loginRecordEntity)) {
                vo.setLoginType(loginRecordEntity.getRecordStatus());
            }
            voList.add(vo);
        }
        return voList;
    }

    /**
     * 员工查询职称字典对应名称
     * @param positionId
     * @param gradeIds
     * @param sysDictEntityListByTypeMap
     * @return
     */
    private SysDictEntity getSysDictEntity(Long positionId,String gradeIds, Map<String, List<SysDictEntity>> sysDictEntityListByTypeMap) {
        // Translates the position into the dictionary type that holds its grades; positions
        // outside 1 to 5 get type 0, which is never loaded, so the result is null.
        String type = getSysDictType(positionId.toString());
        List<SysDictEntity> sysDictEntities = sysDictEntityListByTypeMap.get(type);
        if(CollectionUtil.isEmpty(sysDictEntities)){
            return null;
        }
        // The grade map is rebuilt on every call, once per staff in the caller's loop.
        Map<String, SysDictEntity> collect = sysDictEntities.stream().collect(Collectors.toMap(x -> x.getDictValue(), x -> x));
        return collect.get(gradeIds);
    }

    private String getSysDictType(String positionId){
        String id;
        // Mapping from position id to grade dictionary type: 1 to 3, 2 to 11, 3 to 14, 4 to 12, 5
        // to 13; it matches the type list loaded in getListByIdList.
        if("1".equals(positionId)){
            id = "3";
        }else if("2".equals(positionId)){
            id = "11";
        }else if("3".equals(positionId)){
            id = "14";
        }else if("4".equals(positionId)){
            id = "12";
        }else if("5".equals(positionId)){
            id = "13";
        }else {
            id = "0";
        }
        return id;
    }

    @Override
    public boolean invitationCodeValidation(String invitationCode) {
        if (StrUtil.isBlank(invitationCode)) {
            throw new CustomException("邀请码不能为空");
        }
        StaffEntity staff = staffRepository.getByInvitationCode(invitationCode);
        return Objects.nonNull(staff);
    }

    @Override
    public StaffVO getStaffByViewId(String viewId) {
        if (StrUtil.isBlank(viewId)) {
            throw new CustomException("参数信息不存在");
        }
        StaffEntity staff = staffRepository.getStaffByViewId(viewId);
        // Plain field copy with no dictionary or satellite enrichment, unlike getStaffById.
        return BeanUtil.copyProperties(staff, StaffVO.class);
    }

    @Override
    public List<SysOrganizationVO> getSysOrganizationTreeByStaffId(String platform, Long staffId) {
        if (StrUtil.isBlank(platform) || Objects.isNull(staffId)) {
            throw new CustomException("参数信息有误");
        }
        //查看工作台权限信息
        LoginEnums loginEnums = LoginEnums.getValue(platform);
        StaffEntity staffEntity = getById(staffId);
        // Whitelisted phones receive the full organization tree without any role or shop check;
        // getById has already thrown if the staff is missing.
        if (Objects.nonNull(staffEntity) && PhoneWhitelistUtil.list.contains(staffEntity.getPhone())) {
            return sysOrganizationService.findOrganizationTree();
        }
        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffIdAndClient(staffId, loginEnums.getCode());
        if (CollectionUtil.isEmpty(staffRoleEntities)) {
            throw new CustomException("当前账号暂无权限");
        }
        List<Long> roleIdList = staffRoleEntities.stream().distinct().map(x -> x.getRoleId()).collect(Collectors.toList());
        List<SysRoleEntity> sysRoleEntities = sysRoleRepository.getListByIdList(roleIdList);
        if (CollectionUtil.isEmpty(sysRoleEntities)) {
            throw new CustomException("当前账号权限信息不存在或已被禁用");
        }
        // Only the set of role types is used; it decides which shop flags the tree may include.
        Map<Integer, List<SysRoleEntity>> collect = sysRoleEntities.stream().collect(Collectors.groupingBy(x -> x.getRoleType()));
        Set<Integer> ifShopsList = getIfShopsList(platform, collect.keySet());

        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId(staffId);
        if (CollectionUtil.isEmpty(staffShopEntities)) {
            throw new CustomException("当前账号暂未配置组织门店");
        }
        // The tree is limited to the staff's assigned shops, filtered by the ifShops flags derived
        // from the role types.
        List<Long> shopIdList = staffShopEntities.stream().distinct().map(x -> x.getShopId()).collect(Collectors.toList());
        List<SysOrganizationVO> treeByIdList = sysOrganizationService.getTreeByIdList(shopIdList, ifShopsList);
        if (CollectionUtil.isEmpty(treeByIdList)) {
            throw new CustomException("暂无权限");
        }
        return treeByIdList;
    }

    /**
     * 获取ifShops
     *
     * @param platform
     * @param integers
     * @return
     */
    private Set<Integer> getIfShopsList(String platform, Set<Integer> integers) {
        // Doctor-end logins always get flags 1 and 2; elsewhere role type 1 adds flag 2 and role
        // type 2 adds flag 1, other role types add nothing. Example: role types 1 and 3 on another
        // platform give the set containing only 2.
        Set<Integer> ifShopsList = new HashSet<>();
        if (LoginEnums.DOCTOR_END.getValue().equals(platform)) {
            ifShopsList.add(1);
            ifShopsList.add(2);
            return ifShopsList;
        }
        for (Integer integer : integers) {
            if (1 == integer) {
                ifShopsList.add(2);
                continue;
            }
            if (2 == integer) {
                ifShopsList.add(1);
            }
        }
        return ifShopsList;
    }

    @Override
    public List<ShopVO> getShopListByStaffId(String platform, Long staffId) {
        //判断端
        LoginEnums loginEnums = LoginEnums.getValue(platform);
        // Platforms whose code is not in LoginEnums.salesList get an empty list before any staff
        // lookup.
        if (!LoginEnums.salesList.contains(loginEnums.getCode())) {
            return Lists.newArrayList();
        }
        StaffEntity staffEntity = staffRepository.getById(staffId);
        if (Objects.isNull(staffEntity)) {
            throw new CustomException("该⼿机号未注册，请联系管理员开通后使⽤！");
        }
        // Whitelisted phones see every shop regardless of roles.
        if (PhoneWhitelistUtil.list.contains(staffEntity.getPhone())) {
            return shopService.getShopAll();
        }
        //判断是否有销售端 角色
        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffIdAndClient(staffId, LoginEnums.SALES_END.getCode());
        if (CollectionUtil.isEmpty(staffRoleEntities)) {
            return Lists.newArrayList();
        }
        return getShopListByStaffId(staffId);
    }

    @Override
    public List<ShopVO> getShopListByStaffId(Long staffId) {
        StaffEntity staffEntity = getById(staffId);
        // The whitelist is checked again here because this overload is also called directly,
        // without the platform checks.
        if (PhoneWhitelistUtil.list.contains(staffEntity.getPhone())) {
            return shopService.getShopAll();
        }
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId(staffEntity.getId());
        if (CollectionUtil.isEmpty(staffShopEntities)) {
            return Lists.newArrayList();
        }
        List<Long> shopIdList = staffShopEntities.stream().distinct().map(x -> x.getShopId()).collect(Collectors.toList());
        List<ShopVO> shopVOS = shopService.getListShopBySysOrganizationIdList(shopIdList);

        // Keeps only shops whose status equals BaseEntity.YES, so disabled shops are left out of
        // the result.
        List<ShopVO> collect = shopVOS.stream().filter(x -> x.getStatus().equals(BaseEntity.YES)).collect(Collectors.toList());
        for (ShopVO vo : collect) {
            String province = areaService.findNameByAdCode(String.valueOf(vo.getProvinceId()));
            String city = areaService.findNameByAdCode(String.valueOf(vo.getCityId()));
            String district = areaService.findNameByAdCode(String.valueOf(vo.getDistrictId()));
            // Builds the full address by joining province, city and district names, resolved from
            // their area codes, with the street address and no separators.
            vo.setAddressFull(province + city + district + vo.getAddress());
        }
        return collect;
    }

    /**
     * 门店组织信息
     * 员工id:门店组织信息
     *
     * @param staffIdList
     * @return
     */
    @Override
    public Map<Long, List<StaffShopVO>> getSysOrganizationAllByStaffIdList(List<Long> staffIdList) {
        //获取员工对应的 门店id 信息
        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffIdList(staffIdList);
        // No shop rows for the given staff give an empty map, which callers treat as no shops.
        if (CollectionUtil.isEmpty(staffShopEntities)) {
            return Maps.newHashMap();
        }
        List<Long> shopIdList = staffShopEntities.stream().distinct().map(x -> x.getShopId()).collect(Collectors.toList());
        //获取门店信息
        List<SysOrganizationVO> sysOrganizationVOS = sysOrganizationService.getByIdListAndStatus(shopIdList, null);
        // Keyed by organization id with no merge function, so the service must return each
        // organization at most once.
        Map<Long, SysOrganizationVO> sysOrganizationVOMap = sysOrganizationVOS.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));

        // The result maps each staffId that has shop rows to its shop names; rows whose
        // organization was not returned are dropped.
        Map<Long, List<StaffShopVO>> voMap = builderVoMap(staffShopEntities, sysOrganizationVOMap);

        return voMap;
    }

    @Override
    public List<StaffVO> noPageFindStaffList(NoPageFindStaffListDTO dto) {
        // Same enrichment as findStaffList (login status, position name, profession) without
        // paging and without shop lists.
        List<StaffEntity> staffList = staffRepository.noPageFindStaffList(dto);
        //获取职位信息
        List<SysDictEntity> sysDictEntities = sysDictRepository.selectSysDictListByType("7");
        Map<String, SysDictEntity> stringSysDictEntityMap = sysDictEntities.stream().collect(Collectors.toMap(x -> x.getDictValue(), x -> x));

        //获取登录信息
        List<Long> idList = staffList.stream().map(x -> x.getId()).collect(Collectors.toList());
        // Passing null for userType takes login records of any user type.
        Map<Long, LoginRecordEntity> longLoginRecordEntityMap = getLongLoginRecordEntityMap(idList, null);

        //获取员工执业信息
        List<StaffProfessionEntity> staffProfessionEntities = staffProfessionRepository.getByStaffIdList(idList);
        Map<Long, StaffProfessionEntity> staffProfessionEntityMap = staffProfessionEntities.stream().collect(Collectors.toMap(x -> x.getStaffId(), x -> x));

        List<StaffVO> staffVOS = new ArrayList<>();

        for (StaffEntity staffEntity : staffList) {
            StaffVO vo = new StaffVO();
            BeanUtil.copyProperties(staffEntity, vo);
            LoginRecordEntity loginRecordEntity = longLoginRecordEntityMap.get(staffEntity.getId());
            vo.setLoginType(1);
            if (Objects.nonNull(loginRecordEntity)) {
                vo.setLoginType(loginRecordEntity.getRecordStatus());
            }
            SysDictEntity sysDictEntity = stringSysDictEntityMap.get(staffEntity.getPositionId().toString());
            if (Objects.nonNull(sysDictEntity)) {
                vo.setPositionName(sysDictEntity.getDictLabel());
            }
            StaffProfessionEntity staffProfessionEntity = staffProfessionEntityMap.get(staffEntity.getId());
            if (Objects.nonNull(staffProfessionEntity)) {
                vo.setStaffProfession(BeanUtil.copyProperties(staffProfessionEntity, StaffProfessionVO.class));
            }
            staffVOS.add(vo);
        }

        return staffVOS;
    }

    @Override
    public Page<StaffVO> findStaffList(FindStaffListDTO dto) {
        // With neither a platform nor shop ids, returns an empty Page without querying.
        if(StrUtil.isBlank(dto.getPlatform()) && CollectionUtil.isEmpty(dto.getShopIdList())){
            return new Page<>();
        }
        Page<StaffVO> staffList = staffRepository.findStaffList(dto);
        // An empty page is returned as is, skipping the enrichment queries.
        if (CollectionUtil.isEmpty(staffList.getRecords())) {
            return staffList;
        }
        //获取员工信息
        List<Long> IdList = staffList.getRecords().stream().map(x -> x.getId()).collect(Collectors.toList());
        //获取员工职业信息
        List<StaffProfessionEntity> staffProfessionEntities = staffProfessionRepository.getByStaffIdList(IdList);
        Map<Long, StaffProfessionEntity> staffProfessionEntityMap = staffProfessionEntities.stream().collect(Collectors.toMap(x -> x.getStaffId(), x -> x));

        //获取登录信息
        List<Long> idList = staffList.getRecords().stream().map(x -> x.getId()).collect(Collectors.toList());
        Map<Long, LoginRecordEntity> longLoginRecordEntityMap = getLongLoginRecordEntityMap(idList, null);

        //获取职位信息
        List<SysDictEntity> sysDictEntities = sysDictRepository.selectSysDictListByType("7");
        Map<String, SysDictEntity> stringSysDictEntityMap = sysDictEntities.stream().collect(Collectors.toMap(x -> x.getDictValue(), x -> x));

        //查询所有门店信息
        Map<Long, List<StaffShopVO>> staffShopVOListMap = getSysOrganizationAllByStaffIdList(IdList);

        // Fills the page records in place and returns the same list, which is set back on the
        // page.
        List<StaffVO> staffVOS = builderStaffVOList(staffList.getRecords(), staffProfessionEntityMap, staffShopVOListMap, stringSysDictEntityMap, longLoginRecordEntityMap);

        staffList.setRecords(staffVOS);
        return staffList;
    }

    private StaffEntity getStaffEntityById(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数不能为空");
        }
        StaffEntity staff = staffRepository.getById(id);
        if (Objects.isNull(staff)) {
            throw new CustomException("对应员工不存在");
        }
        return staff;
    }

    /**
     * voMap
     *
     * @param staffShopEntities
     * @param sysOrganizationVOMap
     * @return
     */
    private Map<Long, List<StaffShopVO>> builderVoMap(List<StaffShopEntity> staffShopEntities, Map<Long, SysOrganizationVO> sysOrganizationVOMap) {
        // Groups rows by staff so each staffId gets one list; a staff whose shops all lack an
        // organization entry still gets an empty list.
        Map<Long, List<StaffShopEntity>> longListMap = staffShopEntities.stream().collect(Collectors.groupingBy(x -> x.getStaffId()));
        Map<Long, List<StaffShopVO>> voMap = new HashMap<>(longListMap.size());
        for (Map.Entry<Long, List<StaffShopEntity>> longListEntry : longListMap.entrySet()) {
            List<StaffShopVO> voList = new ArrayList<>();
            for (StaffShopEntity staffShopEntity : longListEntry.getValue()) {
                SysOrganizationVO sysOrganizationVO = sysOrganizationVOMap.get(staffShopEntity.getShopId());
                if (Objects.nonNull(sysOrganizationVO)) {
                    StaffShopVO staffShopVO = new StaffShopVO();
                    staffShopVO.setStaffId(longListEntry.getKey());
                    staffShopVO.setShopId(sysOrganizationVO.getId());
                    staffShopVO.setShopName(sysOrganizationVO.getName());
                    voList.add(staffShopVO);
                }
            }
            voMap.put(longListEntry.getKey(), voList);
        }
        return voMap;
    }

    private List<StaffVO> builderStaffVOList(List<StaffVO> records, Map<Long, StaffProfessionEntity> staffProfessionEntityMap, Map<Long, List<StaffShopVO>> staffShopVOListMap, Map<String, SysDictEntity> stringSysDictEntityMap, Map<Long, LoginRecordEntity> longLoginRecordEntityMap) {
        // Mutates the VOs passed in rather than copying them; loginType defaults to 1, meaning not
        // logged in, when no record exists.
        for (StaffVO vo : records) {
            StaffProfessionEntity staffProfessionEntity = staffProfessionEntityMap.get(vo.getId());
            if (Objects.nonNull(staffProfessionEntity)) {
                vo.setStaffProfession(BeanUtil.copyProperties(staffProfessionEntity, StaffProfessionVO.class));
            }
            List<StaffShopVO> staffShopVOS = staffShopVOListMap.get(vo.getId());
            if (CollectionUtil.isNotEmpty(staffShopVOS)) {
                vo.setStaffShops(staffShopVOS);
            }

            // A null positionId fails here on toString.
            SysDictEntity sysDictEntity = stringSysDictEntityMap.get(vo.getPositionId().toString());
            if (Objects.nonNull(sysDictEntity)) {
                vo.setPositionName(sysDictEntity.getDictLabel());
            }
            //1 代表未登录
            LoginRecordEntity loginRecordEntity = longLoginRecordEntityMap.get(vo.getId());
            vo.setLoginType(1);
            if (Objects.nonNull(loginRecordEntity)) {
                vo.setLoginType(loginRecordEntity.getRecordStatus());
            }
        }
        return records;
    }

    /**
     * 登录信息
     *
     * @param idList
     * @param userType
     * @return
     */
    private Map<Long, LoginRecordEntity> getLongLoginRecordEntityMap(List<Long> idList, Integer userType) {
        List<LoginRecordEntity> loginRecordEntities = loginRecordRepository.getGroupListByUserIdListAndUserType(idList, userType);
        // When the repository returns several records for one user, the merge keeps the first one
        // met.
        Map<Long, LoginRecordEntity> longLoginRecordEntityMap = loginRecordEntities.stream().collect(Collectors.toMap(x -> x.getUserId(), x -> x, (k, v) -> k));
        return longLoginRecordEntityMap;
    }

    private StaffEntity getById(Long id) {
        StaffEntity staff = staffRepository.getById(id);
        if (Objects.isNull(staff)) {
            throw new CustomException("对应员工不存在");
        }
        return staff;
    }

    /**
     * 新增 添加关联信息
     *
     * @param dto
     * @param addOrUpdate 1 保存 2 修改
     */
    private Boolean addAssociatedInfo(StaffDTO dto, Integer addOrUpdate) {
        // The row is read again by viewId because saveOrUpdate copied the DTO into a new entity,
        // so the generated id is not on the DTO.
        StaffEntity staff = staffRepository.getStaffByViewId(dto.getViewId());
        if (Objects.isNull(staff)) {
            throw new CustomException("对应员工信息不存在");
        }
        Long staffId = staff.getId();
        String addOrUpdateName = "保存";
        // Any value other than 2 gives the create wording; the value changes only message text.
        if (addOrUpdate == 2) {
            addOrUpdateName = "修改";
        }
        List<StaffAptitudeDTO> staffAptitudes = dto.getStaffAptitudes();
        if (CollectionUtil.isNotEmpty(staffAptitudes)) {
            List<StaffAptitudeEntity> staffAptitudeList = new ArrayList<>();
            for (StaffAptitudeDTO staffAptitudeDTO : staffAptitudes) {
                StaffAptitudeEntity staffAptitude = new StaffAptitudeEntity();
                BeanUtil.copyProperties(staffAptitudeDTO, staffAptitude);
                // Certificate dates use the full yyyy-MM-dd HH:mm:ss form, unlike birthday;
                // another format makes DateUtil.parse throw.
                if (StrUtil.isNotBlank(staffAptitudeDTO.getCertificateDate())) {
                    staffAptitude.setCertificateDate(DateUtil.parse(staffAptitudeDTO.getCertificateDate(), "yyyy-MM-dd HH:mm:ss"));
                }
                // Each satellite row is linked to the database id and gets its own new viewId; ids
                // sent in the DTO are not used for linking.
                staffAptitude.setStaffId(staffId);
                staffAptitude.setViewId(IdUtil.genId());
                staffAptitudeList.add(staffAptitude);
            }
            boolean flag = staffAptitudeRepository.saveBatch(staffAptitudeList);
            if (!flag) {
                throw new CustomException("员工能力信息" + addOrUpdateName + "失败");
            }
        }

        List<StaffHospitalDTO> staffHospitals = dto.getStaffHospitals();
        if (CollectionUtil.isNotEmpty(staffHospitals)) {
            List<StaffHospitalEntity> staffHospitalList = BeanUtil.copyToList(staffHospitals, StaffHospitalEntity.class);
            for (StaffHospitalEntity staffHospital : staffHospitalList) {
                staffHospital.setStaffId(staffId);
                staffHospital.setViewId(IdUtil.genId());
            }
            boolean flag = staffHospitalRepository.saveBatch(staffHospitalList);
            if (!flag) {
                throw new CustomException("员工医院信息" + addOrUpdateName + "失败");
            }
        }

        // Only one profession row is written per staff, matching the single-row lookups used when
        // reading.
        StaffProfessionDTO staffProfessionDTO = dto.getStaffProfession();
        if (Objects.nonNull(staffProfessionDTO)) {
            StaffProfessionEntity staffProfession = BeanUtil.copyProperties(staffProfessionDTO, StaffProfessionEntity.class);
            staffProfession.setStaffId(staffId);
            staffProfession.setViewId(IdUtil.genId());
            boolean flag = staffProfessionRepository.save(staffProfession);
            if (!flag) {
                throw new CustomException("员工职业信息" + addOrUpdateName + "失败");
            }
        }

        List<StaffRoleDTO> staffRoles = dto.getStaffRoles();
        if (CollectionUtil.isNotEmpty(staffRoles)) {
            List<StaffRoleEntity> staffRoleList = BeanUtil.copyToList(staffRoles, StaffRoleEntity.class);
            for (StaffRoleEntity staffRole : staffRoleList) {
                staffRole.setStaffId(staffId);
                staffRole.setViewId(IdUtil.genId());
            }
            boolean flag = staffRoleRepository.saveBatch(staffRoleList);
            if (!flag) {
                throw new CustomException("员工角色信息" + addOrUpdateName + "失败");
            }
        }

        List<StaffShopDTO> staffShops = dto.getStaffShops();
        if (CollectionUtil.isNotEmpty(staffShops)) {
            // These are shop rows despite the variable name; each links the staff to one shop or
            // organization id.
            List<StaffShopEntity> staffAptitudeList = BeanUtil.copyToList(staffShops, StaffShopEntity.class);
            for (StaffShopEntity staffShop : staffAptitudeList) {
                staffShop.setStaffId(staffId);
                staffShop.setViewId(IdUtil.genId());
            }
            boolean flag = staffShopRepository.saveBatch(staffAptitudeList);
            if (!flag) {
                throw new CustomException("员工门店信息" + addOrUpdateName + "失败");
            }
        }
        // Returns true whenever no save failed; absent or empty lists are skipped without error.
        return true;
    }

    /**
     * 修改员工信息校验
     *
     * @param dto
     */
    private void updateStaffValidation(StaffDTO dto) {
        // Only null is rejected here, so a blank viewId passes this check but then finds no staff
        // row.
        if (Objects.isNull(dto.getViewId()) || Objects.isNull(dto.getId())) {
            throw new CustomException("id 和 viewId不能为空");
        }
        StaffEntity staff = staffRepository.getStaffByViewId(dto.getViewId());
        if (Objects.isNull(staff)) {
            throw new CustomException("对应员工信息不存在");
        }
        //手机号是否唯一
        if (!staff.getPhone().equals(dto.getPhone())) {
            StaffEntity staffEntity = staffRepository.getByPhone(dto.getPhone());
            if (Objects.nonNull(staffEntity)) {
                throw new CustomException("员工信息已存在");
            }
        }
        //邀请码是否唯一
        if (!staff.getInvitationCode().equals(dto.getInvitationCode())) {
            boolean flag = invitationCodeValidation(dto.getInvitationCode());
            if (flag) {
                throw new CustomException("员工邀请码已存在");
            }
        }
    }

    /**
     * 修改 关联信息 前置操作 删除关联信息
     *
     * @param staffId
     * @return
     */
    private boolean updateAssociatedInfo(Long staffId) {
        // Deletes every satellite row of the staff, type by type; a table with no rows is skipped
        // and a failed removal throws so the transaction rolls back.
        List<StaffAptitudeEntity> staffAptitudeEntities = staffAptitudeRepository.getByStaffId(staffId);
        if (CollectionUtil.isNotEmpty(staffAptitudeEntities)) {
            List<Long> collect = staffAptitudeEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
            boolean flag = staffAptitudeRepository.removeByIds(collect);
            if (!flag) {
                throw new CustomException("更新员工能力信息失败");
            }
        }

        List<StaffHospitalEntity> staffHospitalEntities = staffHospitalRepository.getByStaffId(staffId);
        if (CollectionUtil.isNotEmpty(staffHospitalEntities)) {
            List<Long> collect = staffHospitalEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
            boolean flag = staffHospitalRepository.removeByIds(collect);
            if (!flag) {
                throw new CustomException("更新员工医院信息失败");
            }
        }

        StaffProfessionEntity staffProfessionEntity = staffProfessionRepository.getByStaffId(staffId);
        if (Objects.nonNull(staffProfessionEntity)) {
            boolean flag = staffProfessionRepository.removeById(staffProfessionEntity.getId());
            if (!flag) {
                throw new CustomException("更新员工专业信息失败");
            }
        }

        List<StaffRoleEntity> staffRoleEntities = staffRoleRepository.getByStaffId(staffId);
        if (CollectionUtil.isNotEmpty(staffRoleEntities)) {
            List<Long> collect = staffRoleEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
            boolean flag = staffRoleRepository.removeByIds(collect);
            if (!flag) {
                throw new CustomException("更新员工角色信息失败");
            }
        }

        List<StaffShopEntity> staffShopEntities = staffShopRepository.getByStaffId(staffId);
        if (CollectionUtil.isNotEmpty(staffShopEntities)) {
            List<Long> collect = staffShopEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
            boolean flag = staffShopRepository.removeByIds(collect);
            if (!flag) {
                throw new CustomException("更新员工店铺配置信息失败");
            }
        }
        // Returns true whenever every removal succeeded or nothing needed removing.
        return true;
    }

    /**
     * 构建 staffVO
     *
     * @param staffVO
     */
    private void builderStaffVO(StaffVO staffVO) {
        //获取职位信息
        List<SysDictEntity> sysDictEntities = sysDictRepository.selectSysDictListByType("7");
        // Position names come from dictionary type 7 keyed by dictValue; a missing entry leaves
        // positionName unset.
        Map<String, SysDictEntity> stringSysDictEntityMap = sysDictEntities.stream().collect(Collectors.toMap(x -> x.getDictValue(), x -> x));
        SysDictEntity sysDictEntity = stringSysDictEntityMap.get(staffVO.getPositionId().toString());
        if (Objects.nonNull(sysDictEntity)) {
            staffVO.setPositionName(sysDictEntity.getDictLabel());
        }

        List<StaffAptitudeEntity> staffAptitudes = staffAptitudeRepository.getByStaffId(staffVO.getId());
        if (CollectionUtil.isNotEmpty(staffAptitudes)) {
            staffVO.setStaffAptitudes(BeanUtil.copyToList(staffAptitudes, StaffAptitudeVO.class));
        }
        List<StaffHospitalEntity> staffHospitals = staffHospitalRepository.getByStaffId(staffVO.getId());
        if (CollectionUtil.isNotEmpty(staffHospitals)) {
            staffVO.setStaffHospitals(BeanUtil.copyToList(staffHospitals, StaffHospitalVO.class));
        }

        StaffProfessionEntity staffProfessionEntity = staffProfessionRepository.getByStaffId(staffVO.getId());
        if (Objects.nonNull(staffProfessionEntity)) {
            StaffProfessionVO staffProfessionVO = BeanUtil.copyProperties(staffProfessionEntity, StaffProfessionVO.class);
            if (StrUtil.isNotBlank(staffProfessionVO.getOfflineOffice())) {
                // The stored offline office is a label; its dictionary value is found by label and
                // becomes an empty string when no entry matches.
                SysDictEntity byDictLabel = sysDictRepository.getByDictLabel(staffProfessionVO.getOfflineOffice());
                staffProfessionVO.setOfflineOfficeId(Objects.nonNull(byDictLabel)?byDictLabel.getDictValue():"");
            }
            staffVO.setStaffProfession(staffProfessionVO);
        }

        // Reuses the batch shop lookup with a one-element list; the map is empty when the staff
        // has no shop rows.
        Map<Long, List<StaffShopVO>> staffShopVOListMap = getSysOrganizationAllByStaffIdList(Lists.list(staffVO.getId()));
        if (CollectionUtil.isNotEmpty(staffShopVOListMap)) {
            List<StaffShopVO> staffShopVOS = staffShopVOListMap.get(staffVO.getId());
            staffVO.setStaffShops(staffShopVOS);
        }

        List<StaffRoleEntity> staffRoles = staffRoleRepository.getByStaffId(staffVO.getId());
        if (CollectionUtil.isNotEmpty(staffRoles)) {
            staffVO.setStaffRoles(BeanUtil.copyToList(staffRoles, StaffRoleVO.class));
        }
    }

    private void insertStaffValidation(StaffDTO dto) {
        // A phone already used by any staff blocks creation.
        StaffEntity staff = staffRepository.getByPhone(dto.getPhone());
        if (Objects.nonNull(staff)) {
            throw new CustomException("员工信息已存在");
        }
        //校验邀请码唯一
        boolean flag = invitationCodeValidation(dto.getInvitationCode());
        if (flag) {
            throw new CustomException("员工邀请码已存在");
        }
    }

    private void validationPassword(String newPassword, String confirmPassword, String password) {
        // Both entries must be non-blank and each must pass the 6 to 18 character rule before they
        // are compared.
        if (StrUtil.isBlank(newPassword) || StrUtil.isBlank(confirmPassword)) {
            throw new CustomException("密码不能为空");
        }
        //密码校验
        boolean flag = PasswordValidatorUtil.validatePassword(newPassword);
        if (!flag) {
            throw new CustomException("请输入6-18位数字字母或者特殊符号的组合");
        }
        boolean flag1 = PasswordValidatorUtil.validatePassword(confirmPassword);
        if (!flag1) {
            throw new CustomException("请输入6-18位数字字母或者特殊符号的组合");
        }
        if (!newPassword.equals(confirmPassword)) {
            throw new CustomException("两次输入密码不一致!");
        }
        //原密码以加盐摘要存储
        if (DigestUtils.md5Hex(salt + newPassword).equals(password)) {
            throw new CustomException("新密码和原密码一致!");
        }
    }

    private StaffEntity getByPhone(Long phone) {
        StaffEntity entity = staffRepository.getByPhone(phone);
        if (Objects.isNull(entity)) {
            throw new CustomException("该⼿机号未注册，请联系管理员开通后使⽤！");
        }
        // An enable value of 2 is treated as disabled; a null enable value would fail on unboxing
        // in this comparison.
        if (2 == entity.getEnable()) {
            throw new CustomException("该账号已被禁⽤，请联系管理员解决！");
        }
        return entity;
    }


}
