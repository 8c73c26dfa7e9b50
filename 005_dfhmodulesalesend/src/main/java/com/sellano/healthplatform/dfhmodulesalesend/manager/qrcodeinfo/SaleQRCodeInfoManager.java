/*
 * Declares one no-argument method that returns a String.
 */
package com.sellano.healthplatform.dfhmodulesalesend.manager.qrcodeinfo;

public interface SaleQRCodeInfoManager {

    String getByQRCodeTypeAndQRCodeSourceId();
}
