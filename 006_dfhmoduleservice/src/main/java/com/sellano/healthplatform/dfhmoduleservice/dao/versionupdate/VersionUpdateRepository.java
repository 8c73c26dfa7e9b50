/*
 * Looks up version-update rows for an app, restricted to live rows. It returns either the single
 * row for an exact app name and version code, or a filtered list sorted newest first with no
 * paging.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.versionupdate;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.versionupdate.FindVersionUpdateListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.versionupdate.VersionUpdateEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.versionupdate.VersionUpdateMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class VersionUpdateRepository extends ServiceImpl<VersionUpdateMapper, VersionUpdateEntity> {
    /**
     * Both arguments must match exactly. getOne returns null when no row matches and fails when
     * several do.
     */
    public VersionUpdateEntity getVersionUpdate(String appName, String versionCode) {
        LambdaQueryWrapper<VersionUpdateEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(VersionUpdateEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(VersionUpdateEntity::getAppName, appName);
        queryWrapper.eq(VersionUpdateEntity::getVersionCode, versionCode);
        return getOne(queryWrapper);
    }

    public List<VersionUpdateEntity> findVersionUpdateList(FindVersionUpdateListDTO dto) {
        LambdaQueryWrapper<VersionUpdateEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(VersionUpdateEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StrUtil.isNotBlank(dto.getAppName()), VersionUpdateEntity::getAppName, dto.getAppName());
        queryWrapper.eq(StrUtil.isNotBlank(dto.getVersionCode()), VersionUpdateEntity::getVersionCode, dto.getVersionCode());
        // The time range is added only when startTime is non-blank, and endTime is passed through
        // as given. A blank appName or versionCode likewise drops that filter, so an empty DTO
        // lists every live row.
        queryWrapper.between(StrUtil.isNotBlank(dto.getStartTime()),VersionUpdateEntity::getCreateTime,dto.getStartTime(),dto.getEndTime());
        queryWrapper.orderByDesc(VersionUpdateEntity::getId);
        return list(queryWrapper);
    }
}
