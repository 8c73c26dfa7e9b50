/*
 * Tests WeChat Pay micropay handling in WxPay with no network call. buildParams turns the request
 * object into signed snake_case parameters, and parseResult reads the XML reply into a result
 * object.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayRequestBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayResultBO;
import java.util.Map;
import org.junit.jupiter.api.Test;

class WxPayTest {

    @Test
    void micropayParamsAreSignedWithTheMerchantKeyWhichIsNotSent() {
        WxPayMicropayRequestBO request = new WxPayMicropayRequestBO();
        request.setAppid("wxd930ea5d5a258f4f");
        request.setMchId("10000100");
        request.setNonceStr("ibuaiVcKdpRxkhJA");
        request.setBody("test");
        request.setOutTradeNo("zz1");
        // totalFee is an Integer in the smallest currency unit, and 1050 is sent as the text
        // "1050".
        request.setTotalFee(1050);
        request.setAuthCode("134567");
        // The merchant key signs the parameters, but the asserts below require that it never
        // appears among them.
        request.setMchKey("192006250b4c09247ec02edce69f6a2d");
        Map<String, String> params = WxPay.buildParams(request);
        assertEquals("1050", params.get("total_fee"));
        // An unset sub_mch_id is left out rather than sent empty.
        assertFalse(params.containsKey("sub_mch_id"));
        assertFalse(params.containsValue("192006250b4c09247ec02edce69f6a2d"));
        // sign is taken out before signing again, so the check covers exactly the other
        // parameters.
        String sign = params.remove("sign");
        assertEquals(SignUtil.createSign(params, "192006250b4c09247ec02edce69f6a2d"), sign);
    }

    @Test
    void resultFieldsComeFromTheXmlReply() {
        // CDATA wrappers are stripped, and snake_case tags map to camelCase getters.
        WxPayMicropayResultBO result = WxPay.parseResult("<xml><return_code><![CDATA[SUCCESS]]></return_code>"
                + "<result_code><![CDATA[SUCCESS]]></result_code><trade_type><![CDATA[MICROPAY]]></trade_type>"
                + "<transaction_id><![CDATA[4200001]]></transaction_id><time_end><![CDATA[20240305140709]]></time_end></xml>");
        assertEquals("SUCCESS", result.getReturnCode());
        assertEquals("MICROPAY", result.getTradeType());
        assertEquals("4200001", result.getTransactionId());
        assertEquals("20240305140709", result.getTimeEnd());
    }
}
