/*
 * Manages banner records through BannerRepository, converting between DTOs, entities and view
 * objects, with validity dates carried as "yyyy-MM-dd HH:mm:ss" text outside the entity. Writes
 * first run the position and sort-number uniqueness check. Banners whose ifDefault is 1 refuse
 * edits and status changes, while inserts set ifDefault to 2. The private getById is the shared
 * lookup. The client query keeps only banners valid now and, for position 1, falls back to the
 * default banner when none qualify.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.banner.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.banner.BannerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.BannerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.PageConditionalQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.banner.BannerEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.banner.BannerService;
import com.sellano.healthplatform.dfhmoduleservice.vo.banner.BannerVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * banner服务实现类
 * </p>
 */
@Service
public class BannerServiceImpl implements BannerService {

    @Resource
    private BannerRepository bannerRepository;

    @Override
    public Boolean insertBanner(BannerDTO dto) {
        // Throws CustomException on a null position, an existing banner with this position and
        // number, or a number above 99999, so nothing is saved.
        validationBannerByBannerPositionAndBannerNo(dto.getBannerPosition(), dto.getBannerNo());
        BannerEntity bannerEntity = BeanUtil.copyProperties(dto, BannerEntity.class);
        bannerEntity.setViewId(IdUtil.genId());
        bannerEntity.setBannerValidateStart(DateUtil.parse(dto.getBannerValidateStart(), "yyyy-MM-dd HH:mm:ss"));
        bannerEntity.setBannerValidateEnd(DateUtil.parse(dto.getBannerValidateEnd(), "yyyy-MM-dd HH:mm:ss"));
        // Any value other than 1 passes the default guards, so banners inserted here stay editable
        // later.
        bannerEntity.setIfDefault(2);
        return bannerRepository.save(bannerEntity);
    }

    @Override
    public Boolean updateBanner(BannerDTO dto) {
        BannerEntity entity = getById(dto.getId());
        // A banner with ifDefault 1 is read-only.
        if ( 1 == entity.getIfDefault().intValue()) {
            throw new CustomException("默认banner不能修改");
        }
        // 与当前位置的当前排序码
        if (!entity.getBannerPosition().equals(dto.getBannerPosition()) || !entity.getBannerNo().equals(dto.getBannerNo())) {
            // The check runs only when the pair changes: an edit keeping position 1 and number 5
            // skips it, while moving to 1 and 6 runs it.
            validationBannerByBannerPositionAndBannerNo(dto.getBannerPosition(), dto.getBannerNo());
        }
        // Copies the DTO onto the loaded entity. The validity dates are then set explicitly from
        // the parsed DTO strings.
        BeanUtil.copyProperties(dto, entity);
        entity.setBannerValidateStart(DateUtil.parse(dto.getBannerValidateStart(), "yyyy-MM-dd HH:mm:ss"));
        entity.setBannerValidateEnd(DateUtil.parse(dto.getBannerValidateEnd(), "yyyy-MM-dd HH:mm:ss"));
        return bannerRepository.updateById(entity);
    }

    @Override
    public BannerVO getDetails(Long id) {
        BannerEntity entity = getById(id);
        BannerVO bannerVO = BeanUtil.copyProperties(entity, BannerVO.class);
        // Formats with the same pattern used for parsing on write, so details round-trip through
        // updateBanner.
        bannerVO.setBannerValidateStart(DateUtil.format(entity.getBannerValidateStart(), "yyyy-MM-dd HH:mm:ss"));
        bannerVO.setBannerValidateEnd(DateUtil.format(entity.getBannerValidateEnd(), "yyyy-MM-dd HH:mm:ss"));
        return bannerVO;
    }

    @Override
    public Page<BannerVO> pageConditionalQuery(PageConditionalQueryDTO dto) {
        // Filtering and paging happen in the repository. The VO page copies the converted records
        // plus countId, total, current, pages and size, so callers see the same paging.
        Page<BannerEntity> entityPage = bannerRepository.pageConditionalQuery(dto);
        Page<BannerVO> voPage = new Page<>();
        List<BannerVO> bannerVOS = builderBannerVOS(entityPage.getRecords());
        voPage.setRecords(bannerVOS);
        voPage.setCountId(entityPage.getCountId());
        voPage.setTotal(entityPage.getTotal());
        voPage.setCurrent(entityPage.getCurrent());
        voPage.setPages(entityPage.getPages());
        voPage.setSize(entityPage.getSize());
        return voPage;
    }

    @Override
    public Boolean updateStatus(Long id, Integer status) {
        BannerEntity entity = getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("对应banner信息不存在");
        }
        if (1 == entity.getIfDefault().intValue()) {
            throw new CustomException("默认banner不能修改");
        }
        // The status is stored as passed; only the default flag is checked here.
        entity.setBannerStatus(status);
        return bannerRepository.updateById(entity);
    }

    /**
     * Converts records in order, formatting both validity dates the same way getDetails does.
     */
    private List<BannerVO> builderBannerVOS(List<BannerEntity> records) {
        List<BannerVO> voList = new ArrayList<>();
        for (BannerEntity record : records) {
            BannerVO bannerVO = new BannerVO();
            BeanUtil.copyProperties(record, bannerVO);
            bannerVO.setBannerValidateStart(DateUtil.format(record.getBannerValidateStart(),"yyyy-MM-dd HH:mm:ss"));
            bannerVO.setBannerValidateEnd(DateUtil.format(record.getBannerValidateEnd(),"yyyy-MM-dd HH:mm:ss"));
            voList.add(bannerVO);
        }
        return voList;
    }


    /**
     * Null id and missing row both end in CustomException, so callers always get a non-null
     * entity.
     */
    private BannerEntity getById(Long id) {
        if (Objects.isNull(id)) {
            throw new CustomException("参数信息有误");
        }

        BannerEntity entity = bannerRepository.getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("对应信息不存在");
        }
        return entity;
    }

    @Override
    public Boolean validationBannerByBannerPositionAndBannerNo(Integer bannerPosition, Long bannerNo) {
        if (Objects.isNull(bannerPosition)) {
            throw new CustomException("参数信息不能为空");
        }
        // Any existing banner at this position with this number rejects the request.
        BannerEntity bannerEntity = bannerRepository.getByBannerPosition(bannerPosition, bannerNo);
        if (Objects.nonNull(bannerEntity)) {
            throw new CustomException("对应位置排序码已存在");
        }
        // This runs after the duplicate check: 99999 passes, 100000 fails.
        if (bannerNo > 99999) {
            throw new CustomException("排序码大于五位数，请联系管理员处理");
        }
        // Failures are signalled only by exceptions, so this never returns false.
        return true;
    }

    @Override
    public List<BannerVO> getBannerInfo(Integer bannerPosition) {
        if (Objects.isNull(bannerPosition)) {
            throw new CustomException("参数信息有误");
        }
        // Current time as text lets the repository pre-filter. Each row is then checked again
        // below against its own start and end Dates.
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        List<BannerEntity> entities = bannerRepository.getBannerInfo(bannerPosition, format);
        List<BannerVO> voList = new ArrayList<>();
        for (BannerEntity entity : entities) {
            if (DateUtil.isIn(new Date(), entity.getBannerValidateStart(), entity.getBannerValidateEnd())) {
                BannerVO vo = BeanUtil.copyProperties(entity, BannerVO.class);
                vo.setBannerValidateStart(DateUtil.format(entity.getBannerValidateStart(), "yyyy-MM-dd HH:mm:ss"));
                vo.setBannerValidateEnd(DateUtil.format(entity.getBannerValidateEnd(), "yyyy-MM-dd HH:mm:ss"));
                voList.add(vo);
            }
        }
        // Only position 1 has a fallback, so other positions can return an empty list.
        if (bannerPosition != 1) {
           return voList;
        }

        BannerEntity entity = bannerRepository.getDefaultByBannerPosition(1);
        // The default banner is used only when no banner is valid right now.
        if(CollUtil.isEmpty(voList)){
            // Unlike the rows above, this VO gets no explicit date formatting.
            BannerVO vo = BeanUtil.copyProperties(entity, BannerVO.class);
            voList.add(vo);
            return voList;
        }
        // When valid banners exist, the default banner is not added to the list.
        return voList;
    }

}
