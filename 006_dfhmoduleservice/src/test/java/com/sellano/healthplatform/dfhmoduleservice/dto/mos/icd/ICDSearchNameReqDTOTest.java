/*
 * Checks that getOffset turns a 1-based pageIndex into a row offset of (pageIndex − 1) × pageSize.
 * With 20 rows per page, page 1 gives 0 and page 3 gives 40.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.icd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ICDSearchNameReqDTOTest {

    @Test
    void offsetStartsAtZeroOnTheFirstPage() {
        ICDSearchNameReqDTO dto = new ICDSearchNameReqDTO();
        dto.setPageSize(20L);
        dto.setPageIndex(1L);
        assertEquals(0L, dto.getOffset());
        dto.setPageIndex(3L);
        assertEquals(40L, dto.getOffset());
    }
}
