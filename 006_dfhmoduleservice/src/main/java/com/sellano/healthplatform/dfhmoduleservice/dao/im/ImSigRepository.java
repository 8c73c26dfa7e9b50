/*
 * Queries signature records by account id, either for one account or for a list, and by close
 * date. The close-date lookups take either an exact match or every date strictly earlier.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImSigMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ImSigRepository extends ServiceImpl<ImSigMapper, ImSigEntity> {


    /**
     * getOne throws if the account has more than one record and returns null if it has none.
     */
    public ImSigEntity findByAccountId(Long accountId) {
        LambdaQueryWrapper<ImSigEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImSigEntity::getAccountId, accountId);
        return this.getOne(queryWrapper);
    }

    public List<ImSigEntity> findByCloseDate(String closeDate) {
        LambdaQueryWrapper<ImSigEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImSigEntity::getCloseDate, closeDate);
        return this.list(queryWrapper);
    }

    /**
     * lt is a strict comparison, so rows whose close date equals the argument are left out.
     */
    public List<ImSigEntity> findByCloseDateBefore(String closeDate) {
        LambdaQueryWrapper<ImSigEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.lt(ImSigEntity::getCloseDate, closeDate);
        return this.list(wrapper);
    }

    public List<ImSigEntity> findAllSignByAccountIds(List<Long> accountIds) {
        LambdaQueryWrapper<ImSigEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ImSigEntity::getAccountId,accountIds);
        return this.list(wrapper);
    }
}
