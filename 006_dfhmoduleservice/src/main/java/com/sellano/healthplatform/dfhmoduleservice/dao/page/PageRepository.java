package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.PageMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 页面管理-页面 服务类
 * </p>
 */
@Repository
public class PageRepository extends ServiceImpl<PageMapper, PageEntity> {

}
