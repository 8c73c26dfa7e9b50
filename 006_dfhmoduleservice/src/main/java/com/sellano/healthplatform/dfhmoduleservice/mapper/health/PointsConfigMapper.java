/*
 * Mapper for points configuration rows that adds two aggregate queries, each summing daily_ceiling
 * over chosen config_item codes. One query uses a fixed code list written into its SQL, and the
 * other uses a list passed in by the caller.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.PointsConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 积分配置表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PointsConfigMapper extends BaseMapper<PointsConfigEntity> {
    /**
     * Sums daily_ceiling over fifteen fixed codes joined by OR. Every matching row is counted,
     * duplicates included, and the result is null when no row matches.
     */
    @Select("SELECT\n" +
            "\tSUM( daily_ceiling ) \n" +
            "FROM\n" +
            "\tpoints_config\n" +
            "WHERE\n" +
            "\tconfig_item = 'JKZB_XY' OR\n" +
            "\tconfig_item = 'JKZB_XT' OR\n" +
            "\tconfig_item = 'JKZB_XZ' OR\n" +
            "\tconfig_item = 'JKZB_YBTZ' OR\n" +
            "\tconfig_item = 'JKZB_TZ' OR\n" +
            "\tconfig_item = 'SHXG_SM' OR\n" +
            "\tconfig_item = 'SHXG_XYS' OR\n" +
            "\tconfig_item = 'SHXG_YJS' OR\n" +
            "\tconfig_item = 'BROW_TASK' OR\n" +
            "\tconfig_item = 'VIDEO_QUIZZES' OR\n" +
            "\tconfig_item = 'DIET_CLOCK' OR\n" +
            "\tconfig_item = 'MEALS_CLOCK' OR\n" +
            "\tconfig_item = 'SPORT_CLOCK' OR\n" +
            "\tconfig_item = 'DAILY_TASK' OR\n" +
            "\tconfig_item = 'CHECK_IN' ")
    Integer selectAllDaypoint();

    /**
     * Each code is bound as its own parameter, so ['A','B'] becomes IN(?,?). The result is null
     * when no row matches.
     */
    @Select({"<script>",
            "SELECT\n" +
            "\tSUM( daily_ceiling ) \n" +
            "FROM\n" +
            "\tpoints_config \n" +
            "WHERE\n" +
            "\tconfig_item IN(",
            "<foreach collection='codeList' item='sn' separator=','>",
            "#{sn}",
            "</foreach>",
            ")</script>"})
    Integer selectReservationDaypoint(@Param("codeList") List<String> codeList);
}
