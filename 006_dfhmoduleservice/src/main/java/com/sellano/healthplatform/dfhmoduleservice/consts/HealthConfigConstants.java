/*
 * Declares string keys for bonus-point settings, check-ins, tasks and shares, plus the list of
 * keys that may not earn points repeatedly. Interface fields are implicitly public static final.
 */
package com.sellano.healthplatform.dfhmoduleservice.consts;

import java.util.Arrays;
import java.util.List;

public interface HealthConfigConstants {
    String BONUS_POINTS_CONFIG = "BONUS_POINTS_CONFIG"; // 积分设置配置
    String SIGN_PRIVATE_DOCTOR = "SIGN_PRIVATE_DOCTOR";
    String JKZB_XA = "JKZB_XA";
    String JKZB_XT = "JKZB_XT";
    String DIET_CLOCK = "DIET_CLOCK";  // 饮食打卡
    String MEALS_CLOCK = "MEALS_CLOCK"; // 用药打卡
    String SPORT_CLOCK = "SPORT_CLOCK"; // 运动打卡
    String FOLLOW_UP = "FOLLOW_UP";//随访任务
    String DAILY_TASK = "DAILY_TASK";//每日任务
    String BROW_TASK = "BROW_TASK";//浏览资讯专栏

    /**
     * 视频观看得积分
     */
    String VIDEO_QUIZZES = "VIDEO_QUIZZES";
    String RESERVATION_ACTIVITY = "RESERVATION_ACTIVITY"; // 活动
    String RESERVATION_STORE = "RESERVATION_STORE"; // 商城
    String HEALTH_ASSESSMENT = "HEALTH_ASSESSMENT"; // 健康测评
    String SHARE_VIDEO = "SHARE_VIDEO"; // 分享视频
    String SHARE_HEALTH_PLAN = "SHARE_HEALTH_PLAN"; // 分享健康方案
    String SHARE_EVALUATION = "SHARE_EVALUATION"; // 分享健康测评

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
     * though set still replaces elements. Membership is tested against exactly these five keys.
     */
    List<String> CANNOT_REPEATED_LIST = Arrays.asList(BROW_TASK, SHARE_VIDEO, SHARE_HEALTH_PLAN, SHARE_EVALUATION, VIDEO_QUIZZES); // 不能重复得积分
}
