/*
 * Declares one method that returns a text stamp of the current time.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.test;

public interface DoctorTestManager {
    String getDate();
}
