package com.sellano.healthplatform.dfhmoduleservice.service.banner;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.BannerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.PageConditionalQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.banner.BannerVO;

import java.util.List;

/**
 * <p>
 * banner服务类
 * </p>
 */
public interface BannerService {

    /**
     * 新增banner
     *
     * @param dto bannerDTO
     * @return Boolean
     */
    Boolean insertBanner(BannerDTO dto);

    /**
     * 修改banner
     *
     * @param dto bannerDTO
     * @return Boolean
     */
    Boolean updateBanner(BannerDTO dto);

    /**
     * 查询banner详情
     *
     * @param id banner的ID
     * @return BannerVO
     */
    BannerVO getDetails(Long id);

    /**
     * 分页条件查询
     *
     * @param dto PageConditionalQueryDTO
     * @return Page
     */
    Page<BannerVO> pageConditionalQuery(PageConditionalQueryDTO dto);

    /**
     * 修改状态
     *
     * @param id           banner的ID
     * @param bannerStatus 状态
     */
    Boolean updateStatus(Long id, Integer bannerStatus);

    /**
     * 校验当前同位置是否存在相同排序码
     *
     * @param bannerPosition 位置
     * @param bannerNo       排序码
     * @return Boolean
     */
    Boolean validationBannerByBannerPositionAndBannerNo(Integer bannerPosition, Long bannerNo);

    /**
     * C端查询banner
     *
     * @param bannerPosition 位置
     * @return List BannerVO
     */
    List<BannerVO> getBannerInfo(Integer bannerPosition);
}
