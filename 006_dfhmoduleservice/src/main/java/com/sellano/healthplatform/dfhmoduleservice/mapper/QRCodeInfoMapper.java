/*
 * MyBatis mapper for QR code info rows; its queries all come from BaseMapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QRCodeInfoMapper extends BaseMapper<QRCodeInfoEntity> {


}
