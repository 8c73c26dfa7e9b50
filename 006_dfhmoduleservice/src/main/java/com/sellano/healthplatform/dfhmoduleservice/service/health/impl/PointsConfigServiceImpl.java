/*
 * Decides whether, and how many, points a customer gets for a configured action, and builds the
 * home page's daily points summary. Point rules come from the points config table through the
 * repository and the mapper. Point detail records already granted feed the duplicate, daily and
 * monthly checks. The customer point detail service makes the actual grant. The reservation
 * service supplies the day's reservations so their points can be added to the daily ceiling.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.consts.HealthConfigConstants;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPointDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.PointsConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.PointsConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.PointsConfigMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HomePagePointsConfigVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.PointsConfigVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 积分设置 服务实现类
 * </p>
 *
 */
@Service
public class PointsConfigServiceImpl implements IPointsConfigService {

    private static final Logger log = LoggerFactory.getLogger(PointsConfigServiceImpl.class);
    /**
     * Repository for points config rows, used by both config lookups by item code.
     */
    private final PointsConfigRepository baseMapper;

    @Autowired
    private CustomerPointDetailService customerPointDetailService;

    @Resource
    private ReservationService reservationService;

    @Autowired
    private PointsConfigMapper pointsConfigMapper;

    /**
     * Point detail records already granted; duplicate checks, the per-day and per-month sums, and
     * the home page total all come from here.
     */
    private final CustomerPointDetailRepository customerPointDetailRepository;

    public PointsConfigServiceImpl(final PointsConfigRepository baseMapper, final CustomerPointDetailRepository customerPointDetailRepository) {
        this.baseMapper = baseMapper;
        this.customerPointDetailRepository = customerPointDetailRepository;
    }

    /**
     * Returns the points granted, or 0 when nothing is granted; each check below can end the
     * method early, and the grant goes to the customer point detail service only after all of them
     * pass.
     */
    @Override
    public int grantPoints(String configItem, Long customerId, Long orderId, Date countTime) {
        PointsConfigEntity pointsConfig = getPointsConfigByConfigItem(configItem);

        // 没有设置积分，则不赠送
        if (ObjectUtil.isNull(pointsConfig) || ObjectUtil.isNull(pointsConfig.getPoints()) || pointsConfig.getPoints() <= 0) {
            // A missing config, null points, or points of zero or less all mean nothing is
            // granted.
            return 0;
        }
        String configItemName = pointsConfig.getConfigItem();

        // 不可重复赠送积分判断
        if (HealthConfigConstants.CANNOT_REPEATED_LIST.contains(configItem)) {
            // For items in the no-repeat list, a customer gets one grant per order id; other items
            // may be granted again for the same order.
            boolean isExist = customerPointDetailRepository.isExistByDataId(configItem, customerId, orderId);
            // 已发送，则不赠送
            if (isExist) {
                return 0;
            }
        }

        // 单日上限判断
        if (null != pointsConfig.getDailyCeiling()) {
            int pointDay = customerPointDetailRepository.selectPointByDay(configItemName, customerId, countTime);
            // Ceilings are compared with points already recorded, not with those plus this grant:
            // with a daily ceiling of 10, 8 already earned and 5 configured, the 5 are still
            // granted and the day ends at 13.
            if (pointsConfig.getDailyCeiling() <= pointDay) {
                return 0;
            }
        }


        // 月度上限判断
        if (null != pointsConfig.getMonthlyCeiling()) {
            // Unlike the daily sum, which is keyed to countTime, the monthly sum takes no date
            // argument.
            int pointMonth = customerPointDetailRepository.selectPointByMonth(configItemName, customerId);
            if (pointsConfig.getMonthlyCeiling() <= pointMonth) {
                return 0;
            }
        }

        //  计算、发送积分
        customerPointDetailService.calculateCustomerPointValue(customerId, pointsConfig.getConfigItemName(), orderId, pointsConfig.getPoints().longValue(), pointsConfig.getConfigItem(), countTime);
        // The configured amount is returned, not a value read back from the service.
        return pointsConfig.getPoints();
    }

    @Override
    public PointsConfigEntity getPointsConfigByConfigItem(String configItem) {
        // The appended limit 1 means at most one row comes back when several share the item code;
        // null is returned when none match.
        PointsConfigEntity pointsConfig = baseMapper.getOne(new LambdaQueryWrapper<PointsConfigEntity>()
                .eq(PointsConfigEntity::getConfigItem, configItem)
                .last("limit 1"));
        return pointsConfig;
    }

    @Override
    public List<PointsConfigEntity> getPointsConfigByConfigItem(List<String> configItem) {
        LambdaQueryWrapper<PointsConfigEntity> pointsConfigEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        pointsConfigEntityLambdaQueryWrapper.in(PointsConfigEntity::getConfigItem, configItem);
        List<PointsConfigEntity> list = baseMapper.list(pointsConfigEntityLambdaQueryWrapper);

        return list;
    }


    /**
     * 首页积分明细
     *
     * @param customerId
     * @param date
     * @return
     */
    @Override
    public HomePagePointsConfigVO getPointsConfig(Long customerId, String date) {
        HomePagePointsConfigVO homePagePointsConfigVO = new HomePagePointsConfigVO();
        List<String> configItem = new ArrayList<>();
        configItem.add("BROW_TASK");
        configItem.add("SPORT_CLOCK");
        configItem.add("DIET_CLOCK");
        configItem.add("RESERVATION_ACTIVITY");
        configItem.add("HEALTH_ASSESSMENT");
        List<PointsConfigEntity> pointsConfigEntityList = getPointsConfigByConfigItem(configItem);
        List<PointsConfigVO> pointsConfigVOS = BeanUtil.copyToList(pointsConfigEntityList, PointsConfigVO.class);
        homePagePointsConfigVO.setPointsConfigVOS(pointsConfigVOS);
        // Base daily ceiling for the home page, before reservation points are added.
        Integer dailyCeiling = pointsConfigMapper.selectAllDaypoint();


        ReservationPageDto dto = new ReservationPageDto();
        // Math.toIntExact throws ArithmeticException if the id does not fit in an int.
        dto.setCustomerId(Math.toIntExact(customerId));
        dto.setPageIndex(1);
        // A page size of 9999 fetches the customer's reservations for the date in one page.
        dto.setPageSize(9999);
        dto.setReservationDate(date);
        Page<ReservationVO> reservationList = reservationService.findUserReservationList(dto);
        List<ReservationVO> records = reservationList.getRecords();
        List<String> codeList = new ArrayList<>();
        if (null != records && !records.isEmpty()) {
            for (ReservationVO record : records) {
                // Reservations with status 4 are skipped. Type 1 maps to RESERVATION_ACTIVITY and
                // type 2 to RESERVATION_STORE; other types are ignored. One code is added per
                // reservation, so two activity reservations add the code twice.
                if (null != record.getStatus() && !record.getStatus().equals(4)) {
                    if (null != record.getReservationType() && record.getReservationType().equals(1)) {
                        codeList.add("RESERVATION_ACTIVITY");
                        continue;
                    }
                    if (null != record.getReservationType() && record.getReservationType().equals(2)) {
                        codeList.add("RESERVATION_STORE");
                        continue;
                    }
                }
            }
        }
        int reservationDaypoint = 0;
        // With no qualifying reservation the mapper is not called, and reservation points stay 0.
        if (!codeList.isEmpty()) {
            reservationDaypoint = pointsConfigMapper.selectReservationDaypoint(codeList);
            dailyCeiling = dailyCeiling + reservationDaypoint;
        }
        log.info("=======预约活动积分=========》：" + reservationDaypoint);

        // The day's earned total is filtered by the same code list built from the reservations.
        homePagePointsConfigVO.setPoints(customerPointDetailRepository.selectAllPointByDay(customerId, date, codeList));
        homePagePointsConfigVO.setDailyCeiling(dailyCeiling);
        // If earned points exceed the ceiling, the ceiling is raised to match: a ceiling of 50
        // with 60 earned shows both as 60.
        if (homePagePointsConfigVO.getPoints() > homePagePointsConfigVO.getDailyCeiling()) {
            homePagePointsConfigVO.setDailyCeiling(homePagePointsConfigVO.getPoints());
        }

        //预约活动积分显示
        int finalReservationDaypoint = reservationDaypoint;
        // The final copy above is needed because reservationDaypoint is reassigned, and a lambda
        // may only capture effectively final locals. The RESERVATION_ACTIVITY entry shows the
        // reservation points as its ceiling, as today's points and in its remark.
        homePagePointsConfigVO.getPointsConfigVOS().forEach(pointsConfigVO -> {
            if (pointsConfigVO.getConfigItem().equals("RESERVATION_ACTIVITY")) {
                pointsConfigVO.setDailyCeiling(finalReservationDaypoint);
                pointsConfigVO.setTodayPoints(finalReservationDaypoint);
                pointsConfigVO.setRemark("到店" + finalReservationDaypoint + "积分");
            }
        });

        return homePagePointsConfigVO;
    }

    /**
     * 判断是否可以发放积分（该数据已发放过返回0，否则返回配置的分数，无配置时返回1）
     *
     * @param dto
     * @return
     */
    @Override
    public int verifyTodayCanGrantPoint(CustomerPointDTO dto) {
        // An existing record for this item, customer and data id means the points were already
        // granted, so 0 is returned before the config is read.
        boolean existByDataId = customerPointDetailRepository.isExistByDataId(dto.getConfigItem(), dto.getCustomerId(), dto.getDataId());
        if (existByDataId) {
            return 0;
        }
        LambdaQueryWrapper<PointsConfigEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Only rows not marked deleted count; when none matches, the method returns 1 as a default
        // instead of 0.
        queryWrapper.eq(PointsConfigEntity::getConfigItem, dto.getConfigItem())
                .eq(PointsConfigEntity::getIsDel, 0);
        PointsConfigEntity entity = pointsConfigMapper.selectOne(queryWrapper);
        if (entity != null) {
            return entity.getPoints();
        } else {
            return 1;
        }
    }

}
