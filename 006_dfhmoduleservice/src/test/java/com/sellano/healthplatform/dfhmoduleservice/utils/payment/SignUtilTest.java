/*
 * Checks SignUtil's WeChat Pay V2 MD5 signing, and how getKeyAndValue turns an order DTO into the
 * parameter map that gets signed.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SignUtilTest {

    @Test
    void signMatchesTheWechatPayV2Example() {
        // Example from the WeChat Pay V2 signing guide: parameters in any order, key appended last.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mch_id", "10000100");
        params.put("body", "test");
        params.put("nonce_str", "ibuaiVcKdpRxkhJA");
        params.put("device_info", "1000");
        params.put("appid", "wxd930ea5d5a258f4f");
        // Under the V2 rule, a parameter with an empty value takes no part in the signed string;
        // otherwise the expected hash would not match.
        params.put("empty", "");
        // The result is upper-case hexadecimal MD5, 32 characters.
        assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7",
                SignUtil.createSign(params, "192006250b4c09247ec02edce69f6a2d"));
    }

    @Test
    void signFieldsLeaveOutNullsAndTheSignItself() {
        CreateOrderDto dto = new CreateOrderDto();
        dto.setOutTradeNo("R1");
        dto.setTotalAmount(new BigDecimal("10.50"));
        dto.setSign("OLD");
        // Map keys are the DTO's Java field names, and the BigDecimal keeps its scale, so 10.50
        // stays "10.50".
        Map<String, String> map = SignUtil.getKeyAndValue(dto);
        assertEquals("R1", map.get("outTradeNo"));
        assertEquals("10.50", map.get("totalAmount"));
        // sign is left out so that an old signature never feeds into a new one. Unset fields such
        // as payChannel are left out rather than mapped to null.
        assertFalse(map.containsKey("sign"));
        assertFalse(map.containsKey("payChannel"));
        // A re-signed object gives the same sign whatever its old sign was.
        String first = SignUtil.createSign(map, "k");
        // Signing again after storing the new sign must give the same value, which holds only
        // because sign is excluded.
        dto.setSign(first);
        assertEquals(first, SignUtil.createSign(SignUtil.getKeyAndValue(dto), "k"));
        assertEquals(32, SignUtil.getNonceStr().length());
    }
}
