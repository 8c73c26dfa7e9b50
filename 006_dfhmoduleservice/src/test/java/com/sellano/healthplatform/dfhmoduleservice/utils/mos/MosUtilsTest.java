/*
 * Covers small helpers of the mos utils: trimming zeros from decimal strings, splitting a list
 * into chunks, unique 22-digit numbers, random digit strings, and joining a storage host with an
 * object path.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MosUtilsTest {

    @Test
    void trailingZerosGoOnlyAfterTheDecimalPoint() {
        // Zeros are dropped only after a decimal point, and a bare point goes with them: "3.000"
        // gives "3", while "10" and the integer part of "100.00" keep theirs.
        assertEquals("2.5", StringUtil.getNoZeros("2.500"));
        assertEquals("3", StringUtil.getNoZeros("3.000"));
        assertEquals("10", StringUtil.getNoZeros("10"));
        assertEquals("100", StringUtil.getNoZeros("100.00"));
        assertNull(StringUtil.getNoZeros(null));
    }

    @Test
    void westernPrescriptionsAreSplitIntoGroupsOfFiveInOrder() {
        // Chunks of 5 keep the order: 7 items give sizes 5 and 2, exactly 5 items give one chunk,
        // and none give an empty list rather than one empty chunk.
        List<List<Integer>> groups = ListUtils.getSubList(Arrays.asList(1, 2, 3, 4, 5, 6, 7), 5);
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3, 4, 5), Arrays.asList(6, 7)), groups);
        assertEquals(1, ListUtils.getSubList(Arrays.asList(1, 2, 3, 4, 5), 5).size());
        assertTrue(ListUtils.getSubList(Collections.emptyList(), 5).isEmpty());
    }

    @Test
    void prescriptionNumbersAreUniqueAndOfFixedLength() {
        Set<String> numbers = new HashSet<>();
        // 2000 calls in a tight loop must still give 2000 distinct, all-digit values.
        for (int i = 0; i < 2000; i++) {
            String no = GenSeqUtils.getUniqueNo();
            assertEquals(22, no.length());
            assertTrue(no.chars().allMatch(Character::isDigit));
            numbers.add(no);
        }
        assertEquals(2000, numbers.size());
        assertTrue(RandomUtils.generateRandom(6).matches("\\d{6}"));
    }

    @Test
    void viewUrlJoinsHostAndObjectWithOneSlash() {
        assertEquals("https://cdn.example/pdf/a.pdf", OSSClientUtil.getViewUrl("cdn.example/", "pdf/a.pdf"));
        assertEquals("http://cdn.example/pdf/a.pdf", OSSClientUtil.getViewUrl("http://cdn.example", "/pdf/a.pdf"));
    }
}
