/*
 * Spring service that fetches one QR code record through the shared QR code service and returns it
 * appended to a fixed label and the current local time.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.qrcodeinfo.impl;

import cn.hutool.core.date.DateUtil;

import com.sellano.healthplatform.dfhmoduledoctorend.service.qrcodeinfo.QRCodeInfoManager;
import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.qrcodeinfo.QrcodeinfoService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QRCodeInfoManagerImpl implements QRCodeInfoManager {

    @Resource
    private QrcodeinfoService qrcodeinfoService;
    @Override
    public String getByQRCodeTypeAndQRCodeSourceId() {
        // The three arguments are fixed, so every call queries the same record; a null result is
        // concatenated as the text null rather than throwing.
        QRCodeInfoEntity byQRCodeTypeAndQRCodeSourceId = qrcodeinfoService.getByQRCodeTypeAndQRCodeSourceId(10090L,1,"924331152679718912");
        String format = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        // String concatenation calls the entity's toString, so the output format depends on that
        // class.
        return "dfh-module-doctor-end连接数据库 端："+format+","+byQRCodeTypeAndQRCodeSourceId;
    }
}
