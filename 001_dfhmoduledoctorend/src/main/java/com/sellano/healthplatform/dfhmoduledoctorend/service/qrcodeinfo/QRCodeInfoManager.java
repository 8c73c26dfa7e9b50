/*
 * Declares one lookup returning a string built from a QR code record.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.qrcodeinfo;

public interface QRCodeInfoManager {
    String getByQRCodeTypeAndQRCodeSourceId();
}
