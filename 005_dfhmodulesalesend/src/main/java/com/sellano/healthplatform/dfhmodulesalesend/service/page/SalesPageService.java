/*
 * Declares the sales-end page operations: a paged page list, a page detail returned as a
 * PageSaveDTO, and two calls that save answers, one for direct pages and one for shared pages.
 * Both answer calls take a CustomerPageDTO and return a Long.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;

public interface SalesPageService {


    Page<PageVO> queryPageList(PageDTO dto);

    PageSaveDTO queryPageDetail(Long id);

    Long savePageAnswer(CustomerPageDTO dto);

    Long saveSharePageAnswer(CustomerPageDTO dto);
}
