/*
 * Checks that emojiConvert writes each supplementary character as its UTF-8 bytes, percent-encoded
 * inside double brackets, and leaves other text, even "[ok]", as it is. emojiRecovery must give
 * back the exact input. It also checks that SdkAccountUtils puts the app code after a '*'.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EmojiConvertUtilTest {

    @Test
    void fourByteCharactersAreStoredAsTextAndRecovered() throws Exception {
        String original = "医生好\uD83D\uDE00[ok]\uD83D\uDC4D!";
        String stored = EmojiConvertUtil.emojiConvert(original);

        assertTrue(stored.codePoints().noneMatch(Character::isSupplementaryCodePoint));
        assertTrue(stored.startsWith("医生好[[%F0%9F%98%80]][ok]"));
        assertEquals(original, EmojiConvertUtil.emojiRecovery(stored));
    }

    @Test
    void sdkAccountCarriesTheAppCodeAfterTheStar() {
        String sdkAccount = SdkAccountUtils.convertSdkAccount("987654321", "EHOS_PATIENT");
        assertEquals("EHOS_PATIENT", sdkAccount.split("\\*")[1]);
    }
}
