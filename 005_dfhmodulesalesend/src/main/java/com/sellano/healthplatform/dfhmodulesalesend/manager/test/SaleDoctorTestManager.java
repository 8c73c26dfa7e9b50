/*
 * Declares one no-argument method that returns a String.
 */
package com.sellano.healthplatform.dfhmodulesalesend.manager.test;

public interface SaleDoctorTestManager {

    String getDate();
}
