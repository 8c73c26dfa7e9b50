/*
 * Manages member levels, each with a sort order and a consumption amount stored as a string, and
 * assigns families to them from the consumption of their active customers. Level reads and inserts
 * go straight to MemberLevelRepository. Updating a level reassesses the families at that level and
 * the level below it. memberLevelRelegation recalculates one family from its customers, and
 * refreshLevel renews families whose membership has expired. All three can clear or grant packages
 * and benefits, and each runs in one transaction with rollback on any exception.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.FamilyRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.MemberLevelRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberLevelServiceImpl implements MemberLevelService {

	@Autowired
	private MemberLevelRepository baseMapper;

	@Autowired
	private FamilyRepository familyRepository;

	@Autowired
	private CustomerRepository customerRepository;

	@Autowired
	private FamilyServiceImpl familyService;

	@Autowired
	private OrderScanService orderScanService;

	@Lazy
	@Autowired
	private BenefitsService benefitsService;

	@Lazy
	@Autowired
	private CustomerPackageRepository customerPackageRepository;

	@Lazy
	@Autowired
	private CustomerBenefitsRepository customerBenefitsRepository;

	/**
	 * 根据id获取会员等级数据
	 * @param id id
	 * @return 会员等级数据
	 */
	@Override
	public MemberLevel getById(Long id) {
		return baseMapper.getById(id);
	}

	/**
	 * 分页获取所有会员等级数据
	 * @param pageVo 分页数据
	 * @param queryWrapper 查询条件
	 * @return 会员等级列表数据
	 */
	@Override
	public Page<MemberLevel> findMemberLevelList(Page<MemberLevel> pageVo, QueryWrapper<MemberLevel> queryWrapper) {
		return baseMapper.page(pageVo,queryWrapper);
	}

	/**
	 * 获取所有会员等级数据
	 */
	@Override
	public List<MemberLevel> findMemberLevelList() {
		LambdaQueryWrapper<MemberLevel> queryWrapper = new LambdaQueryWrapper<>();
		// Only enabled (enable = 1) and not deleted (is_del = 0) levels are returned, ascending by
		// sort, so list order follows level order.
		queryWrapper.eq(MemberLevel::getEnable, 1);
		queryWrapper.eq(MemberLevel::getIsDel, 0);
		queryWrapper.orderByAsc(MemberLevel::getSort);
		return baseMapper.list(queryWrapper);
	}

	/**
	 * 新增MemberLevel
	 * @param memberLevel MemberLevel数据实体
	 * @return
	 */
	@Override
	public Boolean insertLevelList(MemberLevel memberLevel) {
		// 查询排序是否重复
		QueryWrapper<MemberLevel> queryWrapper = new QueryWrapper<>();
		// Sort must be unique among non-deleted levels, and any match rejects the insert.
		// updateLevelById does not repeat this check.
		queryWrapper.eq("sort",memberLevel.getSort());
		queryWrapper.eq("is_del",0);
		List<MemberLevel> list = baseMapper.list(queryWrapper);
		if(!list.isEmpty()){
			throw new CustomException("排序重复");
		}
		return baseMapper.save(memberLevel);
	}

	/**
	 * 修改会员等级数据
	 * @param memberLevel MemberLevel数据实体
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Boolean updateLevelById(MemberLevel memberLevel) {
		// The level is re-read after a successful update, so refreshMemberLevel works on the
		// stored row rather than on the entity passed in.
		boolean flag = baseMapper.updateById(memberLevel);
		if(flag){
			refreshMemberLevel(baseMapper.getById(memberLevel.getId()));
		}
		return flag;
	}

	/**
	 * 根据消费金额获取对应会员等级
	 * @param consumption 消费金额
	 * @return 会员等级数据
	 */
	@Override
	public MemberLevel getByConsumption(Long consumption) {
		return baseMapper.getByConsumption(consumption);
	}

	/**
	 * 获取下一等级
	 * @param sort sort
	 * @return 会员等级
	 */
	@Override
	public MemberLevel nextLevel(Long sort) {
		return baseMapper.nextLevel(sort);
	}

	/**
	 * 通过家庭看消费数据调整会员等级
	 * @param familyId 家庭id
	 * @return true成功
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Boolean memberLevelRelegation(Long familyId, String type) {
		// The type argument is not read anywhere in this method.
		Family family = familyRepository.getById(familyId);
		if(ObjectUtil.isNull(family)){
			throw new CustomException("家庭为空");
		}

		// Only customers with status 0 count, and null consumeValue entries are skipped. For
		// example, customers with 300, null and 200 give a total of 500.
		List<Customer> customerList = customerRepository.list(new LambdaQueryWrapper<Customer>()
				.eq(Customer::getFamilyId, family.getId()).eq(Customer::getCustomerStatus, 0));
		// 家庭总消费 【总消费，不用减去剩余流水】
		Long totalConsumptionValue = Optional.ofNullable(customerList.stream()
				.filter(item -> ObjectUtil.isNotNull(item.getConsumeValue())).mapToLong(Customer::getConsumeValue).sum())
				.orElse(0L);

		// 获取对应的直接根据总消费去等级，所有的记录都从0开始
		MemberLevel memberLevel = baseMapper.getByConsumption(totalConsumptionValue);
		// No level matches the total. A placeholder with consumption "0" and no id stands in, so
		// consumeValue keeps the whole total. All of the family's packages are deleted, along with
		// the benefits attached to those packages.
		if(ObjectUtil.isNull(memberLevel)){
			memberLevel = new MemberLevel();
			memberLevel.setConsumption("0");

			// 清除以前的套餐
			family.setMemberStartDate(null);
			family.setMemberEndDate(null);

			List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
					.eq(CustomerPackage::getFamilyId, familyId)
					.list();
			// 删除
			if(CollUtil.isNotEmpty(list)){
				customerPackageRepository.removeByIds(list.stream().map(CustomerPackage::getId).collect(Collectors.toList()));

				List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
						.in(CustomerBenefits::getCustomerPackageId, list.stream()
								.map(CustomerPackage::getId)
								.collect(Collectors.toList())
						).list();
				// 删除
				customerBenefitsRepository.removeByIds(customerBenefitsList.stream().map(CustomerBenefits::getId).collect(Collectors.toList()));
			}

			// 要调整成对应等级
			family.setConsumeValue(totalConsumptionValue);
		}else {
			// A level matched, so consumeValue becomes the amount above its threshold. For
			// example, a total of 500 with level consumption "300" leaves 200.
			family.setConsumeValue(totalConsumptionValue - Long.valueOf(memberLevel.getConsumption()));
		}

		// Total and leftover are saved first, then the family is re-read so the level comparison
		// below uses the stored memberLevelId.
		family.setTotalConsumeValue(totalConsumptionValue);
		familyRepository.updateById(family);
		family = familyRepository.getById(familyId);

		// With no matching level, the explicit set(..., null) update clears the level and dates.
		// It returns false when the family already had no level.
		if(ObjectUtil.isNull(memberLevel.getId())){
			if(ObjectUtil.isNotNull(family.getMemberLevelId())){
				return familyRepository.lambdaUpdate()
						.set(Family::getMemberLevelId, null)
						.set(Family::getMemberStartDate, null)
						.set(Family::getMemberEndDate, null)
						.eq(Family::getId, familyId)
						.update();
			}
			return false;
		}
		// The level changed, so a new period runs from now until one year later. The level's
		// package is granted only if it has one. If the family is already at this level, nothing
		// more happens and false is returned, although the totals were already saved above.
		if(ObjectUtil.isNotNull(memberLevel) && !Objects.equals(family.getMemberLevelId(), memberLevel.getId())){
			family.setMemberStartDate(new Date());

			// 获取Calendar实例
			Calendar calendar = Calendar.getInstance();

			// 计算一年后的时间
			calendar.add(Calendar.YEAR, 1);

			// 计算一年后的日期
			Date oneYearLater = calendar.getTime();

			family.setMemberEndDate(oneYearLater);
			family.setMemberLevelId(memberLevel.getId());

			// 赠送权益
			if(!(memberLevel.getPackageId() == null)){
				benefitsService.generateMemberBenefits(familyId, memberLevel.getPackageId());
			}
			family.setConsumeValue(totalConsumptionValue - Long.valueOf(memberLevel.getConsumption()));
			return familyRepository.updateById(family);
		}
		return false;
	}

	/**
	 * 获取第一等级
	 *
	 * @return
	 */
	@Override
	public MemberLevel firstLevel() {
		return baseMapper.firstLevel();
	}

	/**
	 * Finds families whose membership has expired as of now. Each one starts a new period from its
	 * leftover consumption, and its customers' consumption is reduced by the share that was used
	 * up by the old level.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Boolean refreshLevel() {
		// 获取到期的家庭
		List<Family> familyList = familyService.findFamilyListByMemberExpiration(DateUtil.date());
		if(CollUtil.isNotEmpty(familyList)){
			familyList.forEach(family -> {
				List<Customer> customerList = customerRepository.list(new LambdaQueryWrapper<Customer>()
						.eq(Customer::getFamilyId, family.getId()).eq(Customer::getCustomerStatus, 0));
				// 当前所处等级
				MemberLevel levelServiceById = baseMapper.getById(family.getMemberLevelId());
				// Families whose stored level id no longer resolves are left unchanged here, but
				// they are still passed to the batch update at the end.
				if(!ObjectUtil.isNotNull(levelServiceById)){
					return;
				}
				// 总消费
				Long totalConsumeValue = family.getTotalConsumeValue();
				// 消费数据
				Long sumConsumption = Optional.ofNullable(family.getConsumeValue()).orElse(0L);
				// The leftover becomes both the running and the total consumption of the new
				// period.
				family.setConsumeValue(sumConsumption);
				family.setTotalConsumeValue(sumConsumption);
				MemberLevel level = baseMapper.getByConsumption(sumConsumption);
				// 等级不为空
				if(ObjectUtil.isNotNull(level)){
					// A package is granted on every renewal that finds a level, even when it is
					// the same level as before.
					benefitsService.generateMemberBenefits(family.getId(), level.getPackageId());
					family.setMemberLevelId(level.getId());
					family.setMemberStartDate(DateUtil.date());
					family.setMemberEndDate(DateUtil.offsetDay(DateUtil.date(), 365));

					level.getConsumption();
					Long levelConsumption = Long.valueOf(levelServiceById.getConsumption());
					// The family's consumeValue drops by the new level's threshold, while
					// customers are reduced by the old level's threshold.
					family.setConsumeValue(sumConsumption - Long.valueOf(level.getConsumption()));

					Long consumption = Long.valueOf(levelServiceById.getConsumption());
					// The old threshold is split in proportion to consumption. Each customer
					// except the last subtracts a rounded share, and the last subtracts whatever
					// remains, so the shares add up to the threshold. Example: threshold 1000, old
					// total 2000, customers 600, 400 and 1000. They subtract 300 and 200, then the
					// remaining 500, leaving 300, 200 and 500. Customers with null or 0
					// consumption are skipped, and if that is the last one, the remainder is not
					// applied.
					for (int i = 0; i < customerList.size(); i++) {
						Customer item = customerList.get(i);
						// 消费总量
						Long consumeValue = item.getConsumeValue();
						if(ObjectUtil.isNotNull(consumeValue) && consumeValue != 0){
							if(i == customerList.size() - 1){
								item.setConsumeValue(consumeValue - consumption);
							}else{
								// 消费 *（自己消费占总消费的比例） => 根据相应的比例计算自己上一次时候占用的
								int subtract = (int) Math.round((double) levelConsumption * consumeValue / totalConsumeValue);
								consumption = consumption - subtract;
								item.setConsumeValue(consumeValue - subtract);
							}
						}
					}
					customerRepository.updateBatchById(customerList);
				}else{
					// No level fits the leftover, so the level and dates are cleared. The family's
					// packages and their benefits are deleted, as in memberLevelRelegation.
					family.setMemberLevelId(null);
					family.setMemberStartDate(null);
					family.setMemberEndDate(null);


					List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
							.eq(CustomerPackage::getFamilyId, family.getId())
							.list();
					// 删除
					if(CollUtil.isNotEmpty(list)){
						customerPackageRepository.removeByIds(list.stream().map(CustomerPackage::getId).collect(Collectors.toList()));

						List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
								.in(CustomerBenefits::getCustomerPackageId, list.stream()
										.map(CustomerPackage::getId)
										.collect(Collectors.toList())
								).list();
						// 删除
						customerBenefitsRepository.removeByIds(customerBenefitsList.stream().map(CustomerBenefits::getId).collect(Collectors.toList()));
					}


					Long consumption = Long.valueOf(levelServiceById.getConsumption());
					Long levelConsumption = Long.valueOf(levelServiceById.getConsumption());
					for (int i = 0; i < customerList.size(); i++) {
						Customer item = customerList.get(i);
						// 消费总量
						Long consumeValue = item.getConsumeValue();
						if(ObjectUtil.isNotNull(consumeValue) && consumeValue != 0){

							// With zero leftover, every customer with consumption is reset to 0.
							// Otherwise the same proportional split as above applies.
							if(ObjectUtil.isNull(sumConsumption) || (ObjectUtil.isNotNull(sumConsumption) && sumConsumption == 0L)){
								item.setConsumeValue(0L);
							}else{
								if(i == customerList.size() - 1){
									item.setConsumeValue(consumeValue - consumption);
								}else{
									// 消费 *（自己消费占总消费的比例） => 根据相应的比例计算自己上一次时候占用的
									int subtract = (int) Math.round((double) levelConsumption * consumeValue / totalConsumeValue);
									consumption = consumption - subtract;
									item.setConsumeValue(consumeValue - subtract);
								}
							}
						}
					}
					customerRepository.updateBatchById(customerList);
				}
			});
			// All fetched families are written in one batch after the loop, including those that
			// were skipped.
			familyService.updateBatchById(familyList);
		}

		return true;
	}

	/**
	 * 根据会员等级id获取会员等级数据
	 * @param memberLevelId
	 * @return
	 */
	@Override
	public MemberLevel getByMemberLevel(Long memberLevelId) {
		MemberLevel byId = baseMapper.getById(memberLevelId);
		return byId;
	}

	/**
	 * Returns false for null. Accepts optional surrounding whitespace, an optional sign, forms
	 * such as "12", "12." and ".5", and an optional exponent such as "1e3".
	 */
	public static boolean isNumericUsingRegex(String value) {
		if (value == null) {
			return false;
		}

		// 正则表达式匹配数字（包括整数、小数、科学记数法表示的数）
		String regex = "^\\s*[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?\\s*$";

		return Pattern.matches(regex, value);
	}

	/**
	 * Reassesses every family at this level, or at the level that baseMapper.lastLevel returns for
	 * its sort. When that call returns nothing, families with no level are included instead. Each
	 * family is reassessed against its stored totalConsumeValue.
	 */
	private void refreshMemberLevel(MemberLevel level) {
		if(ObjectUtil.isNotNull(level)){
			Long levelId = level.getId();
			// 上一个等级
			MemberLevel lastLevel = Optional.ofNullable(baseMapper.lastLevel(level.getSort())).orElseGet(MemberLevel::new);
			Long lastLevelId = lastLevel.getId();

			LambdaQueryWrapper<Family> lqw = Wrappers.lambdaQuery();
			lqw.eq(Family::getMemberLevelId, levelId);
			// or() joins the two conditions, so a family matches either one of them.
			lqw.or();
			if(ObjectUtil.isNotNull(lastLevelId)){
				lqw.eq(Family::getMemberLevelId, lastLevelId);
			}else{
				lqw.isNull(Family::getMemberLevelId);
			}
			List<Family> familyList = familyRepository.list(lqw);
			familyList.forEach(item ->{
				// 历史等级id
				Long memberLevelId = Optional.ofNullable(item.getMemberLevelId()).orElse(0L);
				// 总消费
				Long totalConsumeValue = Optional.ofNullable(item.getTotalConsumeValue()).orElse(0L);
				// 当前等级
				MemberLevel memberLevel = Optional.ofNullable(getByConsumption(totalConsumeValue)).orElseGet(MemberLevel::new);
				Long currentId = memberLevel.getId();
				// A missing level counts as threshold "0", so consumeValue equals the total. For
				// example, a total of 500 against level "300" gives 200.
				item.setConsumeValue(totalConsumeValue - Long.valueOf(Optional.ofNullable(memberLevel.getConsumption()).orElse("0")));
				// Only families whose level changes get a new 365-day period starting today.
				if(!Objects.equals(memberLevelId, currentId)){
					item.setMemberStartDate(DateUtil.date());
					item.setMemberEndDate(DateUtil.offsetDay(DateUtil.date(), 365));
				}

				// 如果为空，则置空
				if(ObjectUtil.isNull(currentId)){
					item.setMemberStartDate(null);
					item.setMemberEndDate(null);
				}
				item.setMemberLevelId(currentId);
			});

			familyRepository.updateBatchById(familyList);
		}
	}
}
