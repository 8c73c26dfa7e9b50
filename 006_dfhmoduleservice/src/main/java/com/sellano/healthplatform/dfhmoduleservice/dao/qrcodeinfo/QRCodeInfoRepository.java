/*
 * Looks up QR code info rows by QR code type together with the id of the record the code belongs
 * to, for either one source id or a list of them.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.qrcodeinfo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.QRCodeInfoMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 二维码信息表
 */
@Repository
public class QRCodeInfoRepository extends ServiceImpl<QRCodeInfoMapper, QRCodeInfoEntity> {
    /**
     * 通过二维码来源类型和二维码来源所对应的id查询二维码信息表
     *
     * @param tenantId 租户ID
     * @param qRCodeType 二维码类型
     * @param qRCodeSourceId 二维码来源所对应的id
     * @return
     */
    public QRCodeInfoEntity getByQRCodeTypeAndQRCodeSourceId(Long tenantId, Integer qRCodeType, String qRCodeSourceId) {
        LambdaQueryWrapper<QRCodeInfoEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(QRCodeInfoEntity::getQRCodeType, qRCodeType);
        queryWrapper.eq(QRCodeInfoEntity::getQRCodeSourceId, qRCodeSourceId);

        // getOne fails when more than one row matches and returns null when none does, so each
        // type and source-id pair is expected to be unique.
        return getOne(queryWrapper);
    }

    /**
     * 通过二维码来源类型和二维码来源所对应的id列表查询二维码信息表
     *
     * @param tenantId 租户ID
     * @param qRCodeType 二维码类型
     * @param qRCodeSourceIdList 二维码来源所对应的id列表
     * @return
     */
    public List<QRCodeInfoEntity> getByQRCodeTypeAndQRCodeSourceIdList(Long tenantId, Integer qRCodeType, List<String> qRCodeSourceIdList) {
        LambdaQueryWrapper<QRCodeInfoEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(QRCodeInfoEntity::getQRCodeType, qRCodeType);
        // Returns the matching rows for the given type. Source ids without a QR code are absent
        // from the result, and with no ordering the list need not follow the input order.
        queryWrapper.in(QRCodeInfoEntity::getQRCodeSourceId, qRCodeSourceIdList);

        return list(queryWrapper);
    }
}
