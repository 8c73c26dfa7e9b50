package com.sellano.healthplatform.dfhmoduleservice.service.doctor;

import com.sellano.healthplatform.dfhmoduleservice.dto.doctor.DoctorUsefulExpressionsDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.doctor.DoctorUsefulExpressionsVO;

import java.util.List;

/**
 * 编号词语表 服务类
 *
 */
public interface IDoctorUsefulExpressionsService {

	/**
	 * 添加
	 *
	 * @param dto
	 * @return
	 */
	Boolean insertDoctorUsefulExpressions(DoctorUsefulExpressionsDTO dto);

	/**
	 * 删除
	 *
	 * @param id
	 * @return
	 */
	Boolean deleteById(Long id);

	/**
	 * 根据条件查询列表
	 *
	 * @param firstTitle
	 * @param doctorId
	 * @return
	 */
	List<DoctorUsefulExpressionsVO> findDoctorUsefulExpressionsList(final String firstTitle,
																	final Long doctorId);

	/**
	 * 修改
	 *
	 * @param dto
	 * @return
	 */
	Boolean updateDoctorUsefulExpressions(DoctorUsefulExpressionsDTO dto);

	/**
	 * 常用语排序
	 *
	 * @param firstTitle

	 * @param type main表示对分类排序，其他值表示对分类下的常用语排序
	 * @return
	 */
	Boolean doctorUsefulExpressionsSort(String firstTitle, Integer doctorId, Long id, String type, String operation);
}
