/*
 * Checks that a message encrypted by EncryptMsg comes back unchanged from DecryptMsg when given
 * the signature, timestamp and nonce used to make the reply. It also checks that DecryptMsg throws
 * AesException when the timestamp or the signature differs. The between helper pulls the signature
 * out of the XML reply, since EncryptMsg returns only that XML.
 */
package com.sellano.healthplatform.dfhmoduleframework.utils.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class WXBizMsgCryptTest {

    private static final String TOKEN = "testToken";
    private static final String AES_KEY = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG";
    private static final String CORP_ID = "wx1234567890";

    @Test
    void encryptThenDecryptGivesTheMessageBack() throws Exception {
        WXBizMsgCrypt crypt = new WXBizMsgCrypt(TOKEN, AES_KEY, CORP_ID);
        // The message holds CDATA sections and non-ASCII characters, so an exact match after the
        // round trip also shows the text's encoding survives.
        String msg = "<xml><InfoType><![CDATA[suite_ticket]]></InfoType><SuiteTicket>票据123</SuiteTicket></xml>";
        String reply = crypt.EncryptMsg(msg, "1700000000", "nonce42");

        // The signature travels inside the reply, so it is read back from there rather than
        // computed again in the test.
        String signature = between(reply, "<MsgSignature><![CDATA[", "]]></MsgSignature>");
        assertEquals(msg, crypt.DecryptMsg(signature, "1700000000", "nonce42", reply));
    }

    @Test
    void wrongSignatureIsRefused() throws Exception {
        WXBizMsgCrypt crypt = new WXBizMsgCrypt(TOKEN, AES_KEY, CORP_ID);
        String reply = crypt.EncryptMsg("<xml/>", "1700000000", "nonce42");
        String signature = between(reply, "<MsgSignature><![CDATA[", "]]></MsgSignature>");

        // Same signature and nonce, timestamp one higher: the refusal shows the timestamp is part
        // of what is signed, and the specific code is checked.
        AesException e = assertThrows(AesException.class,
                () -> crypt.DecryptMsg(signature, "1700000001", "nonce42", reply));
        assertEquals(AesException.VALIDATE_SIGNATURE_ERROR, e.getCode());
        // A forty-digit all-zero signature only has to raise some AesException; its code is not
        // checked.
        assertThrows(AesException.class,
                () -> crypt.DecryptMsg("0000000000000000000000000000000000000000", "1700000000", "nonce42", reply));
    }

    /**
     * Returns the text between the first start marker and the next end marker after it; the end is
     * searched from the start marker's end, so an earlier end marker is skipped.
     */
    private static String between(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }
}
