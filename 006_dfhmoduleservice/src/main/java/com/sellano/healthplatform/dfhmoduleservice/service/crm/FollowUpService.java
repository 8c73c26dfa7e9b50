package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FollowUp;

/**
 * 描述：
 * 回访(跟进)记录表 服务接口
 */
public interface FollowUpService {

    /**
     * 插入回访数据
     * @param followUp 回访数据信息
     * @return 插入是否成功
     */
    Boolean insertFollowUp(FollowUp followUp);

    /**
     * 分页查询
     * @param page
     * @param wrapper
     * @return
     */
    public Page<FollowUp> findListByCustomerId(Page<FollowUp> page, QueryWrapper<FollowUp> wrapper);


}
