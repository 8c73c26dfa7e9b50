/*
 * Serves the sales app's customer screens by turning paging DTOs into MyBatis-Plus conditions and
 * running them through CustomerRepository. The four find methods and queryCustomerPage keep only
 * customers with customer_status 0 that belong to the requesting salesperson, then add optional
 * type, tag, focus and keyword filters. queryCustomerPage and getCustomerDetails use an
 * MPJLambdaWrapper to join family, member level and signing rows, then fill each CustomerVO
 * through the focus, member level, tag, staff and journey record services. The latest-activity
 * text comes from getaCustomerJourneyRecord, which turns one journey record's JSON detail into a
 * Chinese sentence stamped with the record time. Insert and update calls only check their input
 * and then pass it to CustomerService.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerFocusService;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerService;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerTagConfigService;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerTagService;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesFamilyService;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesMemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.QueryCustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.CashierService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerFocusVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 销售app-客户(Customer)表服务实现类
 */
@Service
public class SalesCustomerServiceImpl implements SalesCustomerService {

    private static final Logger log = LoggerFactory.getLogger(SalesCustomerServiceImpl.class);
    /**
     * Handles customer writes and family member lookups here: insertCustomer, both update methods
     * and the family member list in getCustomerDetails go through it.
     */
    @Autowired
    private CustomerService customerService;

    /**
     * Runs every query in this class: page() for the plain QueryWrapper conditions, and
     * selectJoinListPage or selectJoinOne for the MPJ join wrappers.
     */
    @Autowired
    private CustomerRepository customerRepository;

    /**
     * Resolves a tag config detail id from the request into its tag config, whose detail list and
     * refField decide how that tag filter is applied.
     */
    @Autowired
    private SalesCustomerTagConfigService salesCustomerTagConfigService;

    @Autowired
    private SalesCustomerTagService salesCustomerTagService;

    @Autowired
    private SalesFamilyService salesFamilyService;

    @Autowired
    private SalesMemberLevelService salesMemberLevelService;

    @Autowired
    private MemberLevelService memberLevelService;

    /**
     * Supplies the salesperson's followed customers, both as an id list for filtering and as a
     * per-customer flag and focus record.
     */
    @Autowired
    private SalesCustomerFocusService salesCustomerFocusService;

    @Autowired
    private FamilyService familyService;

    @Autowired
    private OrderScanService orderScanService;

    @Resource
    private OrderRepository orderRepository;

    @Resource
    private CashierService cashierService;

    @Resource
    private OrderPackageRepository orderPackageRepository;

    @Autowired
    private CustomerTagService customerTagService;

    @Autowired
    private StaffService staffService;


    /**
     * Source of the activity records that getaCustomerJourneyRecord turns into the latest-activity
     * text.
     */
    @Autowired
    private CustomerJourneyRecordService customerJourneyRecordService;

    /**
     * Returns one page of a salesperson's active customers, optionally narrowed by customer type;
     * pageIndex and pageSize go straight into the MyBatis-Plus Page, whose current page starts at
     * 1.
     */
    @Override
    public Page<Customer> findCustomerBySales(CustomerPageQueryDTO customerPageQueryDto) {

        //分页
        Page<Customer> page = new Page<>(customerPageQueryDto.getPageIndex(), customerPageQueryDto.getPageSize());
        //构造查询条件：0.非删除的客户 1.销售ID 2.客户类型（可选）
        QueryWrapper<Customer> queryWrapper = new QueryWrapper<>();
        // customer_status 0 keeps only customers not marked deleted, and sale_id limits rows to
        // the requesting salesperson; every later condition is ANDed with these two.
        queryWrapper.eq("customer_status", 0);
        queryWrapper.eq("sale_id", customerPageQueryDto.getSaleId());
        if (null != customerPageQueryDto.getCustomerType()) {
            queryWrapper.eq("customer_type", customerPageQueryDto.getCustomerType());
        }
        //排序问题：默认(如果搜索空或为0)是按照客户创建时间倒叙排(最新创建的放在最前面), 如果是为1,则按照客户创建时间正序排(最老创建的在最前面)
        if (null != customerPageQueryDto.getSortFlag() && 1 == customerPageQueryDto.getSortFlag()) {
            queryWrapper.orderByAsc("create_time");
        } else {
            queryWrapper.orderByDesc("create_time");
        }
        Page<Customer> customerPage = customerRepository.page(page, queryWrapper);
        return customerPage;
    }

    /**
     * Each selected tag adds its own AND condition, so a customer must satisfy every tag;
     * queryCustomerPage instead accepts a customer carrying any of them.
     */
    @Override
    public Page<Customer> findCustomerByTypeAndTags(CustomerPageQueryDTO customerPageQueryDto) {
        //分页
        Page<Customer> page = new Page<>(customerPageQueryDto.getPageIndex(), customerPageQueryDto.getPageSize());
        //构造查询条件：0.非删除的客户 1.销售ID 2.客户类型 3.标签（数组）（可选）
        QueryWrapper<Customer> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("customer_status", 0);
        queryWrapper.eq("sale_id", customerPageQueryDto.getSaleId());
        if (null != customerPageQueryDto.getCustomerType()) {
            queryWrapper.eq("customer_type", customerPageQueryDto.getCustomerType());
        }
        if (null != customerPageQueryDto.getTags() && !customerPageQueryDto.getTags().isEmpty()) {
            for (String tag : customerPageQueryDto.getTags()) {
                // Each tag must be a numeric string, because Long.valueOf throws
                // NumberFormatException otherwise. A tag whose config is missing or has no details
                // is skipped and does not narrow the query.
                CustomerTagConfig customerTagConfig = salesCustomerTagConfigService.getByTagConfigDetailId(Long.valueOf(tag));
                if (null == customerTagConfig || null == customerTagConfig.getDetailList() || customerTagConfig.getDetailList().isEmpty()) {
                    continue;
                }
                // Only the first detail of the config is used, both for its id and for its tag
                // value.
                CustomerTagConfigDetail customerTagConfigDetail = customerTagConfig.getDetailList().get(0);
                // A config without refField is matched through per-customer tag rows, so the ids
                // of the tagged customers become an id IN filter. A config with refField is
                // matched directly against that customer column, using the detail's tag value.
                if (null == customerTagConfig.getRefField() || customerTagConfig.getRefField().isEmpty()) {
                    List<CustomerTagVO> list = salesCustomerTagService.findCustomerTagListByCfgId(customerTagConfigDetail.getId());
                    List<Long> collect = list.stream().map(CustomerTagVO::getCustomerId).collect(Collectors.toList());
                    if (!collect.isEmpty()) {
                        queryWrapper.in("id", collect);
                    } else {
                        // When no customer carries the tag, an id condition against an empty
                        // string is still added, so the tag narrows the result instead of being
                        // dropped. With two row-based tags the two id IN lists are ANDed, leaving
                        // only customers that appear in both.
                        queryWrapper.eq("id", "");
                    }
                } else {
                    // refField is passed as a column name into the SQL condition, so it must name
                    // a column of the customer table.
                    queryWrapper.eq(customerTagConfig.getRefField(), customerTagConfigDetail.getTagValue());
                }
            }
        }

        //排序问题：默认(如果搜索空或为0)是按照客户创建时间倒叙排(最新创建的放在最前面), 如果是为1,则按照客户创建时间正序排(最老创建的在最前面)
        if (null != customerPageQueryDto.getSortFlag() && 1 == customerPageQueryDto.getSortFlag()) {
            queryWrapper.orderByAsc("create_time");
        } else {
            queryWrapper.orderByDesc("create_time");
        }
        Page<Customer> customerPage = customerRepository.page(page, queryWrapper);
        return customerPage;
    }

    /**
     * Limits the page to customers the salesperson follows; Math.toIntExact throws
     * ArithmeticException if the sale id does not fit in an int.
     */
    @Override
    public Page<Customer> findCustomerByFocus(CustomerPageQueryDTO customerPageQueryDto) {
        //分页
        Page<Customer> page = new Page<>(customerPageQueryDto.getPageIndex(), customerPageQueryDto.getPageSize());
        //构造查询条件：0.非删除的客户 1.销售ID 2.客户类型（可选）3.关注客户（可选）
        QueryWrapper<Customer> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("customer_status", 0);
        queryWrapper.eq("sale_id", customerPageQueryDto.getSaleId());
        if (null != customerPageQueryDto.getCustomerType()) {
            queryWrapper.eq("customer_type", customerPageQueryDto.getCustomerType());
        }
        List<CustomerFocusVO> customerFocusVOList = salesCustomerFocusService.getSalesCustomerFocusListBySaleId(Math.toIntExact(customerPageQueryDto.getSaleId()));
        if (null != customerFocusVOList && !customerFocusVOList.isEmpty()) {
            List<Long> collect = customerFocusVOList.stream().map(CustomerFocusVO::getCustomerId).collect(Collectors.toList());
            queryWrapper.in("id", collect);
        } else {
            // An empty follow list still adds an id condition, so a salesperson who follows no one
            // does not get back all of their customers.
            queryWrapper.eq("id", "");
        }

        //排序问题：默认(如果搜索空或为0)是按照客户创建时间倒叙排(最新创建的放在最前面), 如果是为1,则按照客户创建时间正序排(最老创建的在最前面)
        if (null != customerPageQueryDto.getSortFlag() && 1 == customerPageQueryDto.getSortFlag()) {
            queryWrapper.orderByAsc("create_time");
        } else {
            queryWrapper.orderByDesc("create_time");
        }
        Page<Customer> customerPage = customerRepository.page(page, queryWrapper);
        return customerPage;
    }

    /**
     * The single name field is matched against both the name and the telephone columns.
     */
    @Override
    public Page<Customer> findCustomerByNameOrTelNumber(CustomerPageQueryDTO customerPageQueryDto) {
        //分页
        Page<Customer> page = new Page<>(customerPageQueryDto.getPageIndex(), customerPageQueryDto.getPageSize());
        //构造查询条件：0.非删除的客户 1.销售ID 2.姓名或者电话 3.客户类型（可选）
        QueryWrapper<Customer> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("customer_status", 0);
        queryWrapper.eq("sale_id", customerPageQueryDto.getSaleId());
        if (null != customerPageQueryDto.getCustomerType()) {
            queryWrapper.eq("customer_type", customerPageQueryDto.getCustomerType());
        }
        if (null != customerPageQueryDto.getName() && !"".equals(customerPageQueryDto.getName())) {
            // The OR is wrapped in and(...) so that it is parenthesised. Without the wrapping, the
            // telephone LIKE would be ORed against the status and sale id conditions and could
            // return other salespeople's customers. A null or empty name applies no text filter.
            queryWrapper.and(qw -> qw.like("name", customerPageQueryDto.getName()).or().like("telephone", customerPageQueryDto.getName()));
        }
        //排序问题：默认(如果搜索空或为0)是按照客户创建时间倒叙排(最新创建的放在最前面), 如果是为1,则按照客户创建时间正序排(最老创建的在最前面)
        if (null != customerPageQueryDto.getSortFlag() && 1 == customerPageQueryDto.getSortFlag()) {
            queryWrapper.orderByAsc("create_time");
        } else {
            queryWrapper.orderByDesc("create_time");
        }
        Page<Customer> customerPage = customerRepository.page(page, queryWrapper);
        return customerPage;
    }

    /**
     * Copies same-named properties from the DTO onto a new Customer and lets CustomerService
     * persist it; the transaction rolls back on any exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertCustomer(CustomerDTO customerDTO) {
        Customer customer = new Customer();
        BeanUtils.copyProperties(customerDTO, customer);
        return customerService.insertCustomer(customer);
    }

    /**
     * Builds one joined and filtered page of customers, then adds extra data to each record.
     * String filters are ignored when null or empty, and shopId only when null. The extra data
     * takes several service calls per customer, so the cost grows with the page size.
     */
    @Override
    public Page<CustomerVO> queryCustomerPage(QueryCustomerPageDTO dto) {
        Page<Customer> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        // 关联查询 家庭表

        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper<>();
        // selectAll together with selectAssociation maps the left-joined family row onto
        // Customer.family, which later supplies the member level id. A customer without a family
        // keeps a null family.
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId);
        queryWrapper.eq(Customer::getSaleId, dto.getSaleId());
        queryWrapper.eq(Customer::getCustomerStatus, 0);
        if (dto.getCustomerType() != null && !dto.getCustomerType().isEmpty()) {
            queryWrapper.eq(Customer::getCustomerType, dto.getCustomerType());
        }
        if (dto.getShopId() != null) {
            queryWrapper.eq(Customer::getShopId, dto.getShopId());
        }
        if (dto.getSource() != null && !dto.getSource().isEmpty()) {
            queryWrapper.eq(Customer::getSource, dto.getSource());
        }
        if (dto.getStatus() != null && !dto.getStatus().isEmpty()) {
            queryWrapper.eq(Customer::getStatus, dto.getStatus());

        }
        if (dto.getSalaryRange() != null && !dto.getSalaryRange().isEmpty()) {
            queryWrapper.eq(Customer::getSalaryRange, dto.getSalaryRange());
        }
        if (!StringUtils.isEmpty(dto.getKeyWord())) {
            queryWrapper.and(qw -> qw.like(Customer::getName, dto.getKeyWord()).or().like(Customer::getTelephone, dto.getKeyWord()));
        }
        // 参数查询：关注客户
        if (dto.getFollow() != null && 1 == dto.getFollow()) {
            List<CustomerFocusVO> customerFocusVOList = salesCustomerFocusService.getSalesCustomerFocusListBySaleId(dto.getSaleId());
            List<Long> collect = customerFocusVOList.stream().map(CustomerFocusVO::getCustomerId).collect(Collectors.toList());
            if (!collect.isEmpty()) {
                queryWrapper.in(Customer::getId, collect);
            } else {
                queryWrapper.eq(Customer::getId, "");
            }
        }
        // 参数查询：客户标签
        if (null != dto.getTags() && !dto.getTags().isEmpty()) {
            List<Long> cid = new ArrayList<>();
            Boolean flag = false;
            for (String tag : dto.getTags()) {
                CustomerTagConfig customerTagConfig = salesCustomerTagConfigService.getByTagConfigDetailId(Long.valueOf(tag));
                System.out.println(customerTagConfig);
                if (null == customerTagConfig || null == customerTagConfig.getDetailList() || customerTagConfig.getDetailList().isEmpty()) {
                    continue;
                }
                CustomerTagConfigDetail customerTagConfigDetail = customerTagConfig.getDetailList().get(0);
                List<CustomerTagVO> list = salesCustomerTagService.findCustomerTagListByCfgId(customerTagConfigDetail.getId());
                System.out.println(list);
                List<Long> collect = list.stream().map(CustomerTagVO::getCustomerId).collect(Collectors.toList());
                if (!collect.isEmpty()) {
                    cid.addAll(collect);
                }
            }
            if (!cid.isEmpty()) {
                queryWrapper.in(Customer::getId, cid);
            } else {
                // Reached when no selected tag yielded a customer; the id condition keeps the tag
                // filter in force, so customers without the tags are not returned.
                if (!flag){
                    queryWrapper.eq(Customer::getId, "");
                }

            }
        }
        //排序问题：默认(如果搜索空或为0)是按照客户创建时间倒叙排(最新创建的放在最前面), 如果是为1,则按照客户创建时间正序排(最老创建的在最前面)
        if (null != dto.getSortFlag() && 1 == dto.getSortFlag()) {
            queryWrapper.orderByAsc(Customer::getCreateTime);
        } else {
            queryWrapper.orderByDesc(Customer::getCreateTime);
        }
        Page<Customer> customerPage = null;
        // A non-null sale id uses the join query, which fills the family association; otherwise
        // page() is called with the same wrapper.
        if (dto.getSaleId() != null) {
            customerPage = customerRepository.selectJoinListPage(page, Customer.class, queryWrapper);
        } else {
            customerPage = customerRepository.page(page, queryWrapper);
        }
        List<Customer> records = customerPage.getRecords();
        // Records are copied into CustomerVO by matching property names. The paging figures are
        // copied separately below, because Page<CustomerVO> is a new object.
        List<CustomerVO> customerVOS = BeanUtil.copyToList(records, CustomerVO.class);

        Page<CustomerVO> customerVOPage = new Page<>();
        customerVOS.forEach(c -> {
            // 设置是否跟进客户
            Boolean salespersonFollowing = salesCustomerFocusService.isSalespersonFollowing(Math.toIntExact(dto.getSaleId().intValue()), Math.toIntExact(c.getId()));
            c.setIsCustomerFocus(salespersonFollowing);
            CustomerFocusVO customerFocusVO = salesCustomerFocusService.getSalespersonFollowing(Math.toIntExact(c.getSaleId()), Math.toIntExact(c.getId()));
            c.setCustomerFocusById(customerFocusVO.getId());

            // 设置会员等级
            if (null != c.getFamily() && null != c.getFamily().getMemberLevelId()) {
                MemberLevelVO memberLevelVO = salesMemberLevelService.findLevelById(c.getFamily().getMemberLevelId());
                if (null != memberLevelVO) {
                    c.getFamily().setMemberLevelName(memberLevelVO.getMemberName());
                    c.setMemberLevel(memberLevelVO);
                }
            }
            // 设置标签名称
            List<CustomerTagVO> tagList = salesCustomerTagService.findCustomerTagListByStatus(c.getId());
            List<String> collect = tagList.stream().map(CustomerTagVO::getTagName).collect(Collectors.toList());
            c.setCustomerTagNameList(collect);
            // 设置客户最新活动
            String x = getaCustomerJourneyRecord(c);
            log.info(x);
            c.setLatestActivity(x);
            // 设置客户标签列表
            c.setCustomerTagList(tagList);
        });
        // Paging figures come from the query page, so total counts the customers matched by the
        // filters.
        customerVOPage.setRecords(customerVOS);
        customerVOPage.setCountId(customerPage.getCountId());
        customerVOPage.setTotal(customerPage.getTotal());
        customerVOPage.setCurrent(customerPage.getCurrent());
        customerVOPage.setPages(customerPage.getPages());
        customerVOPage.setSize(customerPage.getSize());
        return customerVOPage;
    }

    /**
     * 获得客户最新变动
     */
    @Nullable
    private String getaCustomerJourneyRecord(CustomerVO c) {
        FindCustomerJourneyRecordListDTO journeyRecord = new FindCustomerJourneyRecordListDTO();
        journeyRecord.setCustomerId(c.getId());

        LocalDate today = LocalDate.now();
        // 假设要获取距离当前日期30天前的日期
        LocalDate thirtyDaysAgo = today.minusDays(30);
        // 获取该日期的开始时间（00:00:00）
        LocalDateTime startOfDayThirtyAgo = thirtyDaysAgo.atStartOfDay();
        // 获取当前日期的最后时间（23:59:59.999999999）
        LocalDateTime endOfDayThirtyAgo = LocalDate.now().atTime(LocalTime.MAX);
        // 定义日期时间格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // 格式化日期时间并设置到DTO中
        journeyRecord.setStartTime(startOfDayThirtyAgo.format(formatter));
        journeyRecord.setEndTime(endOfDayThirtyAgo.format(formatter));
        // The type list limits the query to types 1 to 10, the same set that the branches below
        // turn into text.
        List<Integer> type = new ArrayList<>();
        type.add(1);
        type.add(2);
        type.add(3);
        type.add(4);
        type.add(5);
        type.add(6);
        type.add(7);
        type.add(8);
        type.add(9);
        type.add(10);
        journeyRecord.setTypeList(type);
        journeyRecord.setPageSize(1l);
        journeyRecord.setPageIndex(1l);
        Page<CustomerJourneyRecordVO> customerJourneyRecordList = customerJourneyRecordService.findCustomerJourneyRecordList(journeyRecord);
        // 使用StringBuilder来动态构建字符串
        StringBuilder messageBuilder = new StringBuilder();
        Date newTime = null;
        // An empty page leaves the builder empty, so the method returns null rather than a bare
        // time.
        if (null != customerJourneyRecordList.getRecords() && !customerJourneyRecordList.getRecords().isEmpty()) {
            CustomerJourneyRecordVO journeyRecordVO = customerJourneyRecordList.getRecords().get(0);
            newTime = journeyRecordVO.getDataTime();
            // dataDetail must be JSON text; each type reads its own keys from it.
            JSONObject obj = JSONObject.parseObject(journeyRecordVO.getDataDetail());
            System.out.println(journeyRecordVO);
            // Type 1 reads the nested order object. orderStatus must be present, since a switch on
            // a null String throws NullPointerException, and statuses other than 1, 3, 5 and 6 add
            // no text.
            if (1 == journeyRecordVO.getType()) {
                JSONObject order = obj.getJSONObject("order");
                JSONArray packageList = order.getJSONArray("orderPackageEntityList");
                String paymentType = order.getString("paymentType");
                String orderChannel = order.getString("orderStatus");
                switch (order.getString("orderStatus")) {
                    case "1":
                        messageBuilder.append("客户下单套餐");

                        // Each non-null package adds its name in 「」 brackets, so two packages A
                        // and B give 客户下单套餐「A」「B」.
                        for (int i = 0; i < packageList.size(); i++) {
                            JSONObject data = packageList.getJSONObject(i);
                            if (data != null) {
                                messageBuilder.append("「").append(data.getString("packageName")).append("」");
                            }
                        }
                        break;
                    case "3":
                        StringBuilder paymentTypeNote = new StringBuilder();
                        // paymentType picks the prefix: 1 or 3 reads as a purchase, 2 as a points
                        // redemption, and anything else, including null, as a gift. For example,
                        // paymentType 2 with package A yields 积分兑换「A」.
                        if ("1".equals(paymentType) || "3".equals(paymentType)) {
                            messageBuilder.append("客户购买");
                        } else if ("2".equals(paymentType)) {
                            messageBuilder.append("积分兑换");
                        } else {
                            messageBuilder.append("被赠送套餐");
                        }

                        for (int i = 0; i < packageList.size(); i++) {
                            JSONObject data = packageList.getJSONObject(i);
                            if (data != null) {
                                messageBuilder.append("「").append(data.getString("packageName")).append("」");
                            }
                        }
                        break;
                    case "5":
                        messageBuilder.append("客户订单").append(order.getString("orderNo")).append("已完成");
                        break;
                    case "6":
                        messageBuilder.append("客户订单").append(order.getString("orderNo")).append("已取消");
                        break;
                }

            } else if (2 == journeyRecordVO.getType() || 3 == journeyRecordVO.getType()) {
                // One status picks both the noun and the verb. Status 1 gives 服务 with 已预约, status
                // 2 gives 活动 with 已签到, and statuses 3 to 5 add no noun. For example,
                // reservationName Yoga with status 2 yields 客户Yoga活动已签到.
                String typeName = "";
                if ("1".equals(obj.getString("status"))) {
                    typeName = "服务";
                } else if ("2".equals(obj.getString("status"))) {
                    typeName = "活动";
                }
                switch (obj.getString("status")) {
                    case "1":
                        messageBuilder.append("客户").append(obj.getString("reservationName")).append(typeName).append("已预约");
                        break;
                    case "2":
                        messageBuilder.append("客户").append(obj.getString("reservationName")).append(typeName).append("已签到");
                        break;
                    case "3":
                        messageBuilder.append("客户").append(obj.getString("reservationName")).append(typeName).append("已完成");
                        break;
                    case "4":
                        messageBuilder.append("客户").append(obj.getString("reservationName")).append(typeName).append("已取消");
                        break;
                    case "5":
                        messageBuilder.append("客户").append(obj.getString("reservationName")).append(typeName).append("已爽约");
                        break;
                }
            } else if (4 == journeyRecordVO.getType()) {
                // For type 4, status 1 puts the customer info and the doctor info, separated by a
                // slash, after the bracketed benefit name; statuses 2 and 3 only report completion
                // or cancellation.
                switch (obj.getString("status")) {
                    case "1":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append((obj.getString("customerInfo")))
                                .append("/").append((obj.getString("doctorInfo"))).append("发起新服务");
                        break;
                    case "2":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("服务已完成");
                        break;
                    case "3":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("服务已取消");
                        break;
                }
            } else if (5 == journeyRecordVO.getType()) {
                // Type 5 has its own status codes 1, 3, 5, 6 and 7; any other code, such as 2 or
                // 4, produces no message.
                switch (obj.getString("status")) {
                    case "1":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("客户发起新服务");
                        break;
                    case "3":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("服务已预约成功");
                        break;
                    case "5":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("服务已完成");
                        break;
                    case "6":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("服务已取消");
                        break;
                    case "7":
                        messageBuilder.append("【").append(obj.getString("benefitsName")).append("】").append("服务已爽约");
                        break;
                }
            } else if (6 == journeyRecordVO.getType()) {
                // A follow-up record yields text only when its situation is 5; otherwise the
                // builder stays empty and null is returned.
                if ("5".equals(obj.getString("situation"))) {
                    messageBuilder.append("客户已完成随访");
                }
            } else if (7 == journeyRecordVO.getType()) {
                messageBuilder.append("客户已完成").append(obj.getString("pageName"));
            } else if (8 == journeyRecordVO.getType()) {
                messageBuilder.append("客户").append(obj.getString("name")).append("已生成");
            } else if (9 == journeyRecordVO.getType()) {
                messageBuilder.append("客户资料已更新");
            } else if (10 == journeyRecordVO.getType()) {
                messageBuilder.append(obj.getString("name")).append("已出具");
            }
        }

        // The record's dataTime is appended after a comma. For example, 客户资料已更新 becomes 客户资料已更新
        // followed by a comma and the record time in yyyy-MM-dd HH:mm.
        if (!StringUtils.isEmpty(messageBuilder.toString())) {
            return appendCurrentTime(messageBuilder.toString(), newTime).toString();
        }
        return null;
    }

    /**
     * Joins the message and the time with a comma. Despite the method's name, the time is the
     * record's dataTime passed in, not the current time.
     */
    private String appendCurrentTime(String message, Date newTime) {
        return message + "," + DateUtil.format(newTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Loads one customer with family, member level and signing rows joined in a single query and
     * copies them into VOs. It then adds the focus flag, upgrade and retention amounts, family
     * members, tags and staff names. The lookup filters only by id; saleId is used only for the
     * focus flag.
     */
    @Override
    public CustomerVO getCustomerDetails(Long id, Long saleId) {
        MPJLambdaWrapper<Customer> queryWrapper = new MPJLambdaWrapper<>();
        // MemberLevel is joined through the family's memberLevelId, so a customer without a family
        // gets no member level; signing rows are joined on the customer id.
        queryWrapper.selectAll(Customer.class)
                .selectAssociation(Family.class, Customer::getFamily)
                .leftJoin(Family.class, Family::getId, Customer::getFamilyId)
                .selectAssociation(MemberLevel.class, Customer::getMemberLevel)
                .leftJoin(MemberLevel.class, MemberLevel::getId, Family::getMemberLevelId)
                .selectAssociation(CustomerSigningEntity.class, Customer::getCustomerSigning)
                .leftJoin(CustomerSigningEntity.class, on -> on.eq(CustomerSigningEntity::getCustomerId, Customer::getId));
        queryWrapper.eq(Customer::getId, id);
        Customer customer = customerRepository.selectJoinOne(Customer.class, queryWrapper);
        // A missing row is reported as a CustomException, so callers never receive null.
        if (ObjectUtil.isNull(customer)) {
            throw new CustomException("查询客户信息为空");
        }
        CustomerVO customerVO = new CustomerVO();
        // Spring's copyProperties skips properties whose types are not assignable, so family and
        // member level are copied into their VO types explicitly below.
        BeanUtils.copyProperties(customer, customerVO);

        // 查询家庭信息
        if (ObjectUtil.isNotNull(customer.getFamily())) {
            // 家庭信息
            FamilyVO f = new FamilyVO();
            BeanUtils.copyProperties(customer.getFamily(), f);
            customerVO.setFamily(f);
        }
        // 查询会员等级信息
        if (ObjectUtil.isNotNull(customer.getMemberLevel())) {
            MemberLevelVO m = new MemberLevelVO();
            BeanUtils.copyProperties(customer.getMemberLevel(), m);
            customerVO.setMemberLevel(m);
        }
        // Math.toIntExact throws ArithmeticException when either id is outside the int range.
        Boolean salespersonFollowing = salesCustomerFocusService.isSalespersonFollowing(Math.toIntExact(saleId), Math.toIntExact(customerVO.getId()));
        customerVO.setIsCustomerFocus(salespersonFollowing);
        // 设置升级消费金额(升级会员成功后再升级)
        if (ObjectUtil.isNotNull(customerVO.getMemberLevel())) {
            // nextLevel is asked for the level after the current level's sort value; a null answer
            // is treated as the customer already being at the top level.
            MemberLevel nextMembelLevel = memberLevelService.nextLevel(customerVO.getMemberLevel().getSort());
            if (ObjectUtil.isNotNull(nextMembelLevel)) {
                // 升级金额 = 下一级会员消费金额 - 客户家庭所有成员的消费总额 - 当前等级消费金额
                Long nextMembelConsumption = new Long(nextMembelLevel.getConsumption())
                        - (null == customerVO.getFamily().getConsumeValue() ? 0L : customerVO.getFamily().getConsumeValue())
                        - new Long(customerVO.getMemberLevel().getConsumption());
                // Worked example: next level consumption 5000, family consumeValue 1200 and
                // current level consumption 2000 give 5000 - 1200 - 2000 = 1800. A null
                // consumeValue counts as 0, and the result can go negative.
                customerVO.setNextMembelConsumption(nextMembelConsumption);
                customerVO.setNextMembelLevelName(nextMembelLevel.getMemberName());
                MemberLevelVO memberLevelVO = new MemberLevelVO();
                BeanUtils.copyProperties(nextMembelLevel, memberLevelVO);
                customerVO.setNextMembelLevel(memberLevelVO);
                // 设置保级金额（当前等级-客户已产生的消费金额）
                if (null != customerVO.getMemberLevel() && null != customerVO.getMemberLevel().getConsumption() && null != customerVO.getFamily() && null != customerVO.getFamily().getConsumeValue()) {
                    // The retention amount is the current level's consumption minus what the
                    // family has spent, for example 2000 - 1200 = 800; it is left unset when
                    // either value is null.
                    Long relegationMemberConsumption = new Long(customerVO.getMemberLevel().getConsumption()) - customerVO.getFamily().getConsumeValue();
                    customerVO.setRelegationMemberConsumption(relegationMemberConsumption);
                }
            } else {
                // -1 stands for the top level in place of an amount, with a fixed message as the
                // level name.
                customerVO.setNextMembelConsumption(-1L);
                customerVO.setNextMembelLevelName("您已经是最高级会员");
                // 设置保级金额（当前等级-客户已产生的消费金额）
                if (null != customerVO.getMemberLevel() && null != customerVO.getMemberLevel().getConsumption() && null != customerVO.getFamily() && null != customerVO.getFamily().getConsumeValue()) {
                    Long relegationMemberConsumption = new Long(customerVO.getMemberLevel().getConsumption()) - customerVO.getFamily().getConsumeValue();
                    customerVO.setRelegationMemberConsumption(relegationMemberConsumption);
                }
            }
        } else {
            // A customer without a member level is shown the first level as the next one, with its
            // full consumption as the amount to reach; the level's consumption is read directly,
            // so firstLevel must return a level.
            MemberLevel memberLevel = memberLevelService.firstLevel();
            MemberLevelVO memberLevelVO = new MemberLevelVO();
            BeanUtils.copyProperties(memberLevel, memberLevelVO);
            customerVO.setNextMembelConsumption(Long.valueOf(memberLevel.getConsumption()));
            customerVO.setNextMembelLevelName(memberLevel.getMemberName());
            customerVO.setNextMembelLevel(memberLevelVO);
        }
        // 家庭成员信息
        if (null != customerVO.getFamilyId()) {
            // Family members are listed only when familyId is set; the list from CustomerService
            // is copied into VOs by property name.
            List<Customer> memberCustomerList = customerService.getMemberCustomerList(customerVO.getFamilyId());
            List<CustomerVO> list = BeanUtil.copyToList(memberCustomerList, CustomerVO.class);
            customerVO.setCustomerList(list);
        }
        // 最新的标签信息(无logIdList)
        List<CustomerTagVO> tagList = getCustomerTagList(customerTagService.selectListByCustomerId(id));
        customerVO.setCustomerTagList(tagList);
        // 销售姓名
        // 签单医生姓名
        List<Long> idList = new ArrayList<>();
        // The salesperson and, when present, the signing doctor are fetched in one staff call and
        // indexed by id. Collectors.toMap throws IllegalStateException if the returned list holds
        // two staff with the same id.
        idList.add(customer.getSaleId());
        if (null != customerVO.getCustomerSigning() && null != customerVO.getCustomerSigning().getSigningDoctorId()) {
            idList.add(customerVO.getCustomerSigning().getSigningDoctorId());
        }
        List<StaffVO> staffVOS = staffService.getListByIdList(idList);
        Map<Long, StaffVO> staffVOMap = staffVOS.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));
        idList.add(customer.getSaleId());
        if (null != customerVO.getCustomerSigning()) {
            // When no staff entry matches the signing doctor id, doctorName is left unset.
            StaffVO staff = staffVOMap.get(customerVO.getCustomerSigning().getSigningDoctorId());
            if (null != staff) {
                customerVO.setDoctorName(staff.getStaffName());
            }
        }
        StaffVO staff = staffVOMap.get(customer.getSaleId());
        if (null != staff) {
            customerVO.setSaleName(staff.getStaffName());
        }
        return customerVO;
    }

    @Override
    public Boolean updatePersonalInfo(CustomerDTO dto) {
        if (Objects.isNull(dto) || Objects.isNull(dto.getId())) {
            throw new CustomException("参数信息有误");
        }
        return customerService.updatePersonalInfo(dto);
    }

    @Override
    public Boolean updateCustomerInfo(CustomerDTO dto) {
        if (Objects.isNull(dto) || Objects.isNull(dto.getId())) {
            throw new CustomException("参数信息有误");
        }
        return customerService.updateCustomerInfo(dto);
    }

    // OjbToVo 会员拓展标签
    private List<CustomerTagVO> getCustomerTagList(List<CustomerTag> csList) {
        if (CollectionUtil.isNotEmpty(csList)) {
            List<CustomerTagVO> voList = new ArrayList<>();
            for (CustomerTag tag : csList) {
                CustomerTagVO vo = new CustomerTagVO();
                vo.setId(tag.getId());
                vo.setCustomerId(tag.getCustomerId());
                vo.setTagName(tag.getTagName());
                vo.setTagValue(tag.getTagValue());
                vo.setCreatorId(tag.getCreatorId());
                vo.setUpdateName(tag.getUpdateName());
                vo.setIsDel(tag.getIsDel().longValue());
                vo.setTagConfigDetailId(tag.getTagConfigDetailId());
                voList.add(vo);
            }
            return voList;
        }
        return new ArrayList<>();

    }


}
