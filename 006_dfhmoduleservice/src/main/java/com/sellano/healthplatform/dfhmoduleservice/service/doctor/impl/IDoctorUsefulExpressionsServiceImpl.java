/*
 * Manages a doctor's saved phrases in one table. A row whose commonExpression is null or empty is
 * a category, and a row with text is a phrase inside the category named by firstTitle. Categories
 * are ordered per doctor by firstTitleSort, and phrases per doctor and title by
 * commonExpressionSort. Inserts append at the current maximum plus one, and sorting rewrites a
 * whole group as 1..n. Listing loads the categories first and then runs one query per category for
 * its phrases.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.doctor.impl;

import cn.hutool.core.bean.BeanUtil;

import com.aliyuncs.utils.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.doctor.DoctorUsefulExpressionsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctor.DoctorUsefulExpressionsDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctor.DoctorUsefulExpressionsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.doctor.DoctorUsefulExpressionsMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.doctor.IDoctorUsefulExpressionsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.doctor.DoctorUsefulExpressionsVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 编号词语表 服务实现类
 *
 */
@Service
@Slf4j
@AllArgsConstructor
public class IDoctorUsefulExpressionsServiceImpl implements IDoctorUsefulExpressionsService {

	/**
	 * Used for saves, lists and batch updates; the mapper below only supplies maximum sort values.
	 */
	private final DoctorUsefulExpressionsRepository baseMapper;

	private final DoctorUsefulExpressionsMapper doctorUsefulExpressionsMapper;

	/**
	 * 添加常用语
	 *
	 * @param dto
	 * @return
	 */
	@Override
	public Boolean insertDoctorUsefulExpressions(DoctorUsefulExpressionsDTO dto) {
		DoctorUsefulExpressionsEntity entity = new DoctorUsefulExpressionsEntity();
		BeanUtils.copyProperties(dto, entity);
		// A fresh view id is generated on every insert, whatever the DTO carried.
		entity.setViewId(IdUtil.genId());
		// An empty phrase marks a category row, which goes after the doctor's highest category
		// position. Example: a maximum of 3 gives 4, and no rows (a null maximum) gives 1.
		if (StringUtils.isEmpty(entity.getCommonExpression())) {
			// 该分类最大值
			Integer maxSort = doctorUsefulExpressionsMapper.getFirstTitleSortMax(entity.getDoctorId());
			if (null == maxSort) {
				maxSort = 0;
			}
			maxSort = maxSort + 1;
			entity.setFirstTitleSort(maxSort);
		} else {
			// The maximum is scoped to both title and doctor, so each category numbers its phrases
			// from 1.
			Integer maxSort = doctorUsefulExpressionsMapper.getCommonExpressionSortMax(entity.getFirstTitle(), entity.getDoctorId());
			if (null == maxSort) {
				maxSort = 0;
			}
			maxSort = maxSort + 1;
			entity.setCommonExpressionSort(maxSort);
		}
		return baseMapper.save(entity);
	}

	/**
	 * 删除
	 *
	 * @param id
	 * @return
	 */
	@Override
	public Boolean deleteById(Long id) {
		return baseMapper.removeById(id);
	}

	/**
	 * 根据分类标题查询所有
	 *
	 * @param firstTitle
	 * @return
	 */
	@Override
	public List<DoctorUsefulExpressionsVO> findDoctorUsefulExpressionsList(final String firstTitle,
																		   final Long doctorId) {
		// 查找分类
		MPJLambdaWrapper<DoctorUsefulExpressionsEntity> qw = new MPJLambdaWrapper<>();
		// Category rows are those whose phrase is null or empty. The nested and() keeps the OR
		// grouped, so the doctor filter applies to both branches.
		qw.and(qw2 -> qw2.isNull(DoctorUsefulExpressionsEntity::getCommonExpression).or().eq(DoctorUsefulExpressionsEntity::getCommonExpression, ""));
		qw.eq(DoctorUsefulExpressionsEntity::getDoctorId, doctorId);
		// A blank title lists all of the doctor's categories.
		if (!StringUtils.isEmpty(firstTitle)) {
			qw.eq(DoctorUsefulExpressionsEntity::getFirstTitle, firstTitle);
		}
		qw.orderByAsc(DoctorUsefulExpressionsEntity::getFirstTitleSort);

		List<DoctorUsefulExpressionsEntity> entityList = baseMapper.selectJoinList(DoctorUsefulExpressionsEntity.class, qw);
		// Attaches each category's phrases in commonExpressionSort order; n categories cost n
		// extra queries.
		entityList.forEach(r -> {
			LambdaQueryWrapper<DoctorUsefulExpressionsEntity> mxQw = new LambdaQueryWrapper<>();
			mxQw.eq(DoctorUsefulExpressionsEntity::getDoctorId, doctorId);
			mxQw.eq(DoctorUsefulExpressionsEntity::getFirstTitle, r.getFirstTitle());
			mxQw.and(qw2 -> qw2.isNotNull(DoctorUsefulExpressionsEntity::getCommonExpression).ne(DoctorUsefulExpressionsEntity::getCommonExpression, ""));
			mxQw.orderByAsc(DoctorUsefulExpressionsEntity::getCommonExpressionSort);
			r.setDoctorUsefulExpressionsEntityList(baseMapper.list(mxQw));
		});
		return BeanUtil.copyToList(entityList, DoctorUsefulExpressionsVO.class);
	}

	/**
	 * 修改
	 *
	 * @param dto
	 * @return
	 */
	@Transactional
	@Override
	public Boolean updateDoctorUsefulExpressions(DoctorUsefulExpressionsDTO dto) {
		DoctorUsefulExpressionsEntity entity = new DoctorUsefulExpressionsEntity();
		BeanUtils.copyProperties(dto, entity);
		// An empty phrase marks a category edit. Every row of this doctor that carries the stored
		// title, the category and its phrases alike, takes the new title before the row itself is
		// updated.
		if (StringUtils.isEmpty(dto.getCommonExpression())) {
			// The old title must come from the stored row, since the DTO already holds the new
			// one.
			DoctorUsefulExpressionsEntity mapperById = baseMapper.getById(dto.getId());
			String firstTitle = mapperById.getFirstTitle();
			LambdaQueryWrapper<DoctorUsefulExpressionsEntity> queryWrapper = new LambdaQueryWrapper<>();
			queryWrapper.eq(DoctorUsefulExpressionsEntity::getDoctorId, dto.getDoctorId());
			queryWrapper.eq(DoctorUsefulExpressionsEntity::getFirstTitle, firstTitle);
			List<DoctorUsefulExpressionsEntity> list = baseMapper.list(queryWrapper);
			list.forEach(r->{
				r.setFirstTitle(dto.getFirstTitle());
			});
			baseMapper.updateBatchById(list);
		}
		// Runs in the same transaction as the rename, so an unchecked exception here rolls the
		// rename back too.
		return baseMapper.updateById(entity);
	}

	/**
	 * 分类排序
	 *
	 * @param firstTitle
	 * @param sortId
	 * @param operation
	 * @return
	 */
	@Override
	public Boolean doctorUsefulExpressionsSort(String firstTitle, Integer doctorId, Long sortId, String type, String operation) {
		// Any exception, including one from the reflective sorting, is logged and rethrown as a
		// CustomException with a generic message.
		try {
			// 创建一个包含对象的列表
			List<DoctorUsefulExpressionsEntity> list = null;
			// "main" reorders all of the doctor's categories and ignores firstTitle; any other
			// type reorders the phrases of that one category.
			if ("main".equals(type)) {
				list = baseMapper.list(new LambdaQueryWrapper<DoctorUsefulExpressionsEntity>()
						.and(qw2 -> qw2.isNull(DoctorUsefulExpressionsEntity::getCommonExpression).or().eq(DoctorUsefulExpressionsEntity::getCommonExpression, ""))
						.eq(DoctorUsefulExpressionsEntity::getDoctorId, doctorId)
						.orderByAsc(DoctorUsefulExpressionsEntity::getFirstTitleSort));
				// 按操作调整对象在列表中的位置
				sortAndOperateListByFieldName(list, "firstTitleSort", operation, sortId);
				return baseMapper.updateBatchById(list);
			}
			list = baseMapper.list(new LambdaQueryWrapper<DoctorUsefulExpressionsEntity>()
					.and(qw2 -> qw2.isNotNull(DoctorUsefulExpressionsEntity::getCommonExpression).ne(DoctorUsefulExpressionsEntity::getCommonExpression, ""))
					.eq(DoctorUsefulExpressionsEntity::getDoctorId, doctorId)
					.eq(DoctorUsefulExpressionsEntity::getFirstTitle, firstTitle)
					.orderByAsc(DoctorUsefulExpressionsEntity::getCommonExpressionSort));
			sortAndOperateListByFieldName(list, "commonExpressionSort", operation, sortId);
			return baseMapper.updateBatchById(list);
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new CustomException("排序失败");
		}
	}

	/**
	 * Applies the move by id, then sorts by the field and rewrites it as 1..n. An unknown
	 * operation therefore still closes gaps, for example [2, 5, 5] becomes [1, 2, 3].
	 */
	private static void sortAndOperateListByFieldName(List<DoctorUsefulExpressionsEntity> list, String fieldName,
													  String operation, long idToOperate) {
		try {

			// Reflection lets one routine serve both sort columns. A wrong name is only printed,
			// so the list is written back unchanged.
			Field field = DoctorUsefulExpressionsEntity.class.getDeclaredField(fieldName);
			field.setAccessible(true);

			switch (operation) {
				case "上移":
					moveUp(list, idToOperate, field);
					break;
				case "下移":
					moveDown(list, idToOperate, field);
					break;
				case "置顶":
					moveToTop(list, idToOperate, field);
					break;
				default:
					System.err.println("Invalid operation: " + operation);
			}

			// 按字段值排序
			list.sort(Comparator.comparing(o -> {
				try {
					return (int) field.get(o);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}));
			for (int i = 0; i < list.size(); i++) {
				field.set(list.get(i), i + 1);
			}
		} catch (NoSuchFieldException e) {
			System.err.println("Invalid field name: " + fieldName);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Moves the row one place earlier. Example: [A, B, C] moving C gives [A, C, B], numbered 1, 2,
	 * 3. The first row, or an id not in the list, leaves the list as it is.
	 */
	private static void moveUp(List<DoctorUsefulExpressionsEntity> list, long idToMove, Field field) {
		try {
			int indexToMove = -1;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() == idToMove) {
					indexToMove = i;
					break;
				}
			}

			if (indexToMove > 0 && indexToMove < list.size()) {
				DoctorUsefulExpressionsEntity entityToMove = list.remove(indexToMove);
				list.add(indexToMove - 1, entityToMove);
				// Renumbers in list order, so the moved row swaps places with the one above it
				// whatever the previous values were.
				for (int i = 0; i < list.size(); i++) {
					field.set(list.get(i), i + 1);
				}

			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Moves the row one place later. Example: [A, B, C] moving A gives [B, A, C]. The last row, or
	 * an unknown id, is left as it is.
	 */
	private static void moveDown(List<DoctorUsefulExpressionsEntity> list, long idToMove, Field field) {
		try {
			int indexToMove = -1;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() == idToMove) {
					indexToMove = i;
					break;
				}
			}

			if (indexToMove >= 0 && indexToMove < list.size() - 1) {
				DoctorUsefulExpressionsEntity entityToMove = list.remove(indexToMove);
				list.add(indexToMove + 1, entityToMove);
				// Renumbers in list order, so the moved row swaps places with the one below it
				// whatever the previous values were.
				for (int i = 0; i < list.size(); i++) {
					field.set(list.get(i), i + 1);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Moves the row to the front and shifts the rows before it down by one. Example: [A, B, C]
	 * moving C gives [C, A, B]. A row already first is only renumbered.
	 */
	private static void moveToTop(List<DoctorUsefulExpressionsEntity> list, long idToMove, Field field) {
		try {
			int indexToMove = -1;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() == idToMove) {
					indexToMove = i;
					break;
				}
			}

			if (indexToMove >= 0 && indexToMove < list.size()) {
				DoctorUsefulExpressionsEntity entityToMove = list.remove(indexToMove);
				list.add(0, entityToMove);
				// 设置顺序
				for (int i = 0; i < list.size(); i++) {
					field.set(list.get(i), i + 1);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
