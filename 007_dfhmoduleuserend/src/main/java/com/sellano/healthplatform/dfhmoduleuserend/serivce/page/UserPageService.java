/*
 * Declares user-side page operations: paged page queries, loading the saved content of one page by
 * id, and saving answers for a page or a shared page, with each save returning a Long.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;

public interface UserPageService {
    /**
     * 分页查询页面
     */
    Page<PageVO> queryPageList(PageDTO pageDTO);

    PageSaveDTO queryPageDetail(Long id);

    Long savePageAnswer(CustomerPageDTO customerPageDTO);

    /**
     * 保存分享页的答案
     */
    Long saveSharePageAnswer(CustomerPageDTO customerPageDTO);
}
