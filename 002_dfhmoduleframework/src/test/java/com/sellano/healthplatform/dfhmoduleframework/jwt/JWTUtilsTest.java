/*
 * Checks that a JWT built by JWTUtils parses back to its subject and that altered or null tokens
 * are refused. Also checks that IdUtil ids are unique and strictly rising.
 */
package com.sellano.healthplatform.dfhmoduleframework.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JWTUtilsTest {

    @Test
    void createdTokenParsesBackAndTamperedOneIsRefused() throws Exception {
        String jwt = JWTUtils.createJwt("{\"id\":1}");
        assertEquals("{\"id\":1}", JWTUtils.parseJwt(jwt).getSubject());
        assertTrue(JWTUtils.validateJwt(jwt));
        // The compressed form of the token is accepted by validateJwt1 and yields the same
        // subject.
        assertEquals("{\"id\":1}", JWTUtils.validateJwt1(JWTUtils.compress(jwt)).getSubject());

        // The signature's first character: all of its bits count (the last one's lowest bits do not).
        int sig = jwt.lastIndexOf('.') + 1;
        String tampered = jwt.substring(0, sig) + (jwt.charAt(sig) == 'A' ? 'B' : 'A') + jwt.substring(sig + 1);
        assertFalse(JWTUtils.validateJwt(tampered));
        assertFalse(JWTUtils.validateJwt(null));
    }

    @Test
    void idsAreUniqueAndRising() {
        Set<Long> ids = new HashSet<>();
        long last = 0;
        for (int i = 0; i < 2000; i++) {
            long id = IdUtil.nextId();
            // Each id must be strictly greater than the one before it within this single thread,
            // which also rules out repeats in a row.
            assertTrue(id > last);
            last = id;
            ids.add(id);
        }
        // The set confirms that all 2000 ids are distinct.
        assertEquals(2000, ids.size());
        // Two genId calls in a row must differ.
        assertNotEquals(IdUtil.genId(), IdUtil.genId());
    }
}
