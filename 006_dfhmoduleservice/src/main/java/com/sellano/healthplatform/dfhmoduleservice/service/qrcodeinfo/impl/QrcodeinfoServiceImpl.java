/*
 * Implements the QR code lookup by passing tenant, type and source id straight to the repository
 * and returning its entity unchanged.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.qrcodeinfo.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.qrcodeinfo.QRCodeInfoRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.qrcodeinfo.QrcodeinfoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QrcodeinfoServiceImpl implements QrcodeinfoService {

    @Resource
    private QRCodeInfoRepository qrCodeInfoRepository;


    @Override
    public QRCodeInfoEntity getByQRCodeTypeAndQRCodeSourceId(Long tenantId, Integer qRCodeType, String qRCodeSourceId) {
        return qrCodeInfoRepository.getByQRCodeTypeAndQRCodeSourceId(tenantId,qRCodeType,qRCodeSourceId);
    }
}
