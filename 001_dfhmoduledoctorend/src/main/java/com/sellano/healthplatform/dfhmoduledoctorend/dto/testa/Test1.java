/*
 * Declares an empty class whose only constructor takes no arguments.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.dto.testa;

public class Test1 {

    public Test1(){
    }

}
