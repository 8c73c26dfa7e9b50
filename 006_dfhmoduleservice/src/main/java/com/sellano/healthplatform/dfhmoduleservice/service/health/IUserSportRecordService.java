package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportRecordPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserSportRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.SportVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import java.util.List;

/**
 * 用户运动记录表服务类
 */
public interface IUserSportRecordService {
    /**
     * 查询运动类型
     *
     * @param foodType   类型
     * @param searchType 搜索类型
     * @param isActive   是否启用
     * @return 运动类型列表
     */
    List<SportVO> findSportList(String foodType, Integer searchType, Integer isActive);

    /**
     * 分页查询用户运动记录
     *
     * @param dto 查询条件
     * @return 运动记录信息
     */
    Page<UserSportRecordVO> findUserSportRecordList(SportRecordPageDTO dto);

    /**
     * 根据id删除运动记录
     *
     * @param id 主键
     * @return 是否成功
     */
    Boolean deleteUserSportRecordById(Long id);

    /**
     * 修改运动记录
     *
     * @param dto 参数
     * @return 是否成功
     */
    Boolean updateUserSportRecord(UserSportRecordDTO dto);

    /**
     * 根据id查询运动记录
     *
     * @param id 主键
     * @return 运动记录信息
     */
    UserSportRecordVO getUserSportRecordById(Long id);

    /**
     * 插入运动记录
     *
     * @param userSportRecordDTO 入参
     * @return 返回
     */
    int insertUserSportRecord(List<UserSportRecordDTO> userSportRecordDTO);

    /**
     * Paged counterpart of findSportList. Filters come from SportPageDTO, and the page's contents
     * and totals are set by the implementation.
     */
    Page<SportVO> findSportPage(SportPageDTO sportPageDTO);

    /**
     * 查询运动有记录的日期
     *
     * @param date       日期
     * @param customerId 客户id
     * @return Date
     */
    List<String> toDoDate(String date, Long customerId);

    /**
     * 按日期查询数据
     *
     * @param day        日期
     * @param customerId 客户id
     * @return 结果
     */
    List<UserSportRecordVO> findRecordByDay(String day, Long customerId);

    /**
     * 复制记录
     *
     * @param customerId 客户id
     * @return 复制的记录
     */
    List<UserSportRecordVO> copyRecord(Long customerId);

    /**
     * 查询用户运动记录
     *
     * @param customerId 客户id
     * @return 运动记录信息
     */
    List<UserSportRecordVO> findCustomerSportRecordByCustomerId(Integer customerId);
}
