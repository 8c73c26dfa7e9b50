/*
 * Finds chat sessions in several ways: by business code plus treatment id, by group id with or
 * without room number, and in bulk for many treatment ids. It also reports the largest room number
 * in use. Most single-row lookups use getOne, which throws when more than one row matches.
 * findOneSession is the exception, because its limit 1 keeps only one match.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImSessionMapper;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Repository;

@Repository
public class ImSessionRepository extends ServiceImpl<ImSessionMapper, ImSessionEntity> {


    /**
     * 根据业务id和问诊单号
     *
     * @param busiCode
     * @param treatmentId
     * @return com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity
     */
    public ImSessionEntity findByBusiCodeAndTreatmentId(String busiCode, String treatmentId) {

        // Column names are given as string literals here rather than through entity getters, so
        // renaming a column means updating these literals too.
        QueryWrapper<ImSessionEntity> queryWrapper = new QueryWrapper();
        queryWrapper.eq("business_code", busiCode);
        queryWrapper.eq("treatment_id", treatmentId);
        return this.getOne(queryWrapper);
    }

    /**
     * 查询当前最大的直播间id
     *
     * @return java.lang.Long
     */
    public Long findByRoomNumMax() {
        QueryWrapper<ImSessionEntity> wrapper = new QueryWrapper<>();
        // Selecting the aggregate under the room_num alias lets MyBatis map the single result
        // column onto the entity's roomNum field.
        wrapper.select("MAX(`room_num`) AS `room_num`");
        ImSessionEntity one = this.getOne(wrapper);
        // If no entity comes back, 1 is returned as the default. If an entity comes back with a
        // null roomNum, null is returned.
        if (Objects.isNull(one)) {
            return 1L;
        }
        return one.getRoomNum();
    }

    /**
     * 根据业务和就诊单批量查询会话
     *
     * @param treatments treatmentIds
     * @param busiCode   业务id
     * @return java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity>
     */
    public List<ImSessionEntity> findBatchSession(List<String> treatments, String busiCode) {
        // The IN on treatment ids and the equality on business code are joined with AND. For ids
        // [a, b] and code c, only sessions of code c with treatment a or b are returned.
        LambdaQueryWrapper<ImSessionEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ImSessionEntity::getTreatmentId, treatments);
        queryWrapper.eq(ImSessionEntity::getBusiCode, busiCode);
        return this.list(queryWrapper);
    }

    /**
     * 根据groupId和roomNum查询
     *
     * @param groupId
     * @param roomNum
     * @return com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity
     */
    public ImSessionEntity findByGroupIdAndRoomNum(String groupId, Long roomNum) {
        LambdaQueryWrapper<ImSessionEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImSessionEntity::getGroupId, groupId);
        queryWrapper.eq(ImSessionEntity::getRoomNum, roomNum);
        return this.getOne(queryWrapper);
    }

    /**
     * 根据groupId查询
     *
     * @param groupId
     * @return com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity
     */
    public ImSessionEntity findByGroupId(String groupId) {
        LambdaQueryWrapper<ImSessionEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImSessionEntity::getGroupId, groupId);
        return this.getOne(queryWrapper);
    }

    /**
     * 查询单条数据
     *
     * @param treatmentId 就诊单Id
     * @param busiCode    业务Id
     * @return com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity
     */
    public ImSessionEntity findOneSession(String treatmentId,String busiCode){
        LambdaQueryWrapper<ImSessionEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImSessionEntity::getTreatmentId, treatmentId);
        queryWrapper.eq(ImSessionEntity::getBusiCode, busiCode);
        // Appending limit 1 to the SQL keeps getOne from throwing on duplicate rows. No order is
        // set, so which matching row is kept is not fixed.
        queryWrapper.last("limit 1");
        return this.getOne(queryWrapper);
    }
}
