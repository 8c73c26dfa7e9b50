/*
 * MyBatis mapper for banner rows; its queries all come from BaseMapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.banner;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.banner.BannerEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BannerMapper extends BaseMapper<BannerEntity> {

}
