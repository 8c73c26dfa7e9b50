/*
 * Runs one QR-code info query through QrcodeinfoService with fixed arguments. It returns a line of
 * text that joins a database-connection label, the current timestamp and that query result.
 */
package com.sellano.healthplatform.dfhmodulesalesend.manager.qrcodeinfo.impl;

import cn.hutool.core.date.DateUtil;

import com.sellano.healthplatform.dfhmodulesalesend.manager.qrcodeinfo.SaleQRCodeInfoManager;
import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.qrcodeinfo.QrcodeinfoService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SaleQRCodeInfoManagerImpl implements SaleQRCodeInfoManager {

    @Resource
    private QrcodeinfoService qrcodeinfoService;

    @Override
    public String getByQRCodeTypeAndQRCodeSourceId() {
        // The arguments are hard-coded, so every call queries the same record. The entity is
        // joined through string concatenation, so a null result shows up as the text null.
        QRCodeInfoEntity byQRCodeTypeAndQRCodeSourceId = qrcodeinfoService.getByQRCodeTypeAndQRCodeSourceId(10090L, 1, "924331152679718912");
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        return "dfh-module-sales-end连接数据库 端：" + format + "," + byQRCodeTypeAndQRCodeSourceId;
    }
}
