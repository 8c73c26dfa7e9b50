/*
 * Declares the lookup of one QR code record by tenant, QR code type and source id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.qrcodeinfo;

import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;

public interface QrcodeinfoService {
    QRCodeInfoEntity getByQRCodeTypeAndQRCodeSourceId(Long tenantId, Integer qRCodeType, String qRCodeSourceId);
}
