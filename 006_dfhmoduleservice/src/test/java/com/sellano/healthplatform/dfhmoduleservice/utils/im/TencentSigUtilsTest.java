/*
 * Decodes the UserSig strings that TencentSigUtils produces and checks their content. A string is
 * Base64 in a url-safe alphabet over zlib-compressed JSON, whose TLS fields carry version,
 * identifier, app id, time and expiry. Its TLS.sig is an HMAC-SHA256 over four of those fields,
 * keyed with the key's UTF-8 bytes. The test rebuilds that HMAC itself with javax.crypto, so the
 * signature is proven, not only present.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Inflater;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class TencentSigUtilsTest {

    private static final String KEY = "5bd2850fff3ecb11d7c805251c51ee463a25727bddc2385f3fa8bfee1bb93b5e";

    @Test
    void userSigIsZlibJsonWithHmacOverTheFourFields() throws Exception {
        // A fixed time and expiry make the fields, and so the signature, predictable; 86400
        // seconds is one day.
        String sig = TencentSigUtils.genUserSig(1400000000L, KEY, "123*EHOS_DOCTOR", 1700000000L, 86400L);

        // url-safe alphabet: + / = are replaced by * - _
        assertFalse(sig.contains("+") || sig.contains("/") || sig.contains("="));
        // Undoes the alphabet swap before standard Base64 decoding, which would otherwise reject
        // '*', '-' and '_'.
        byte[] zipped = Base64.getDecoder().decode(sig.replace('*', '+').replace('-', '/').replace('_', '='));
        JSONObject doc = JSON.parseObject(inflate(zipped));

        assertEquals("2.0", doc.getString("TLS.ver"));
        assertEquals("123*EHOS_DOCTOR", doc.getString("TLS.identifier"));
        assertEquals(1400000000L, doc.getLongValue("TLS.sdkappid"));
        assertEquals(1700000000L, doc.getLongValue("TLS.time"));
        assertEquals(86400L, doc.getLongValue("TLS.expire"));

        // The signed text is each field as name:value plus a newline, in the order identifier,
        // sdkappid, time, expire. Another order or a missing final newline gives a different HMAC.
        String content = "TLS.identifier:123*EHOS_DOCTOR\nTLS.sdkappid:1400000000\nTLS.time:1700000000\nTLS.expire:86400\n";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, doc.getString("TLS.sig"));
    }

    @Test
    void newSignatureLastsOneHundredEightyDays() throws Exception {
        String sig = TencentSigUtils.genNewTLSSignatureEx("1400000000", KEY, "admin");
        byte[] zipped = Base64.getDecoder().decode(sig.replace('*', '+').replace('-', '/').replace('_', '='));
        JSONObject doc = JSON.parseObject(inflate(zipped));
        // 180 days × 24 hours × 3600 seconds = 15,552,000 seconds.
        assertEquals(180L * 24 * 3600, doc.getLongValue("TLS.expire"));
        assertEquals("admin", doc.getString("TLS.identifier"));
    }

    /**
     * An Inflater with default settings expects a zlib header, so this also checks that the output
     * is zlib and not raw deflate.
     */
    private static String inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads 1 KB at a time until the stream reports its end.
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        inflater.end();
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
