package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Calendar;
import org.junit.jupiter.api.Test;

class CustomerTest {

    /**
     * Age is not stored: messages and prescriptions read it from the birthday, counting only
     * completed years, and it follows a changed birthday.
     */
    @Test
    void ageFollowsTheBirthdayInCompletedYears() {
        Customer customer = new Customer();
        assertNull(customer.getAge());

        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -40);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        customer.setBirthday(birthday.getTime());
        assertEquals(39L, customer.getAge());

        birthday.add(Calendar.DAY_OF_MONTH, -1);
        customer.setBirthday(birthday.getTime());
        assertEquals(40L, customer.getAge());
    }
}
