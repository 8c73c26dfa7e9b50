/*
 * Manages content classes and their second-level sub-classes on top of four repositories: the
 * class table, the sub-class table, content material (used to block deletion) and sub-class
 * registrations (used to report whether sub-classes are referenced). Writes copy the incoming DTO
 * onto an entity with hutool BeanUtil, persist the class row first, then create, update or remove
 * sub-class rows keyed by the class id. The ifHaveSecondClasses flag, compared against 1, decides
 * whether the DTO's sublist is read at all. Reads delegate straight to the class repository, and
 * of these methods only the insert is marked @Transactional.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentClassesRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentClassesSublistRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentMaterialRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentSubclassesRegRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesSublistDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesSublistEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentMaterialEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentClassesService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 内容分类表 服务实现类
 * </p>
 *
 */
@Service
public class ContentClassesServiceImpl implements ContentClassesService {

    @Resource
    private ContentClassesRepository contentClassesRepository;
    @Resource
    private ContentClassesSublistRepository contentClassesSublistRepository;
    /**
     * Consulted only by deleteCheck, to find material filed under a class.
     */
    @Resource
    private ContentMaterialRepository contentMaterialRepository;

    /**
     * Consulted by checkContentClasses to find registrations for sub-class ids.
     */
    @Resource
    private ContentSubclassesRegRepository contentSubclassesRegRepository;

    /**
     * 添加内容分类
     *
     * @param contentClassesDto
     * @return
     */
    @Override
    @Transactional
    public Boolean insertContentClasses(ContentClassesDto contentClassesDto) {
        // Field values are copied by matching property names. The class code is never taken from
        // the DTO, because the next lines replace it with a generated one.
        ContentClassesEntity contentClassesEntity = BeanUtil.copyProperties(contentClassesDto, ContentClassesEntity.class);
        String code = generateUniqueCode();
        contentClassesEntity.setClassesCode(code);
        // The repository's return value serves as the new class id. A null id skips the sub-class
        // step and makes the method return false.
        Integer id = contentClassesRepository.insertContentClasses(contentClassesEntity);
        if (Objects.nonNull(id) && Objects.equals(contentClassesDto.getIfHaveSecondClasses(), 1)) {
            // 二级分类不为空
            List<ContentClassesSublistEntity> subEntityList = new ArrayList<>();
            // With the flag at 1, the sublist must be non-null; otherwise getSublist().stream()
            // throws NullPointerException, and that unchecked exception rolls back the class
            // insert.
            contentClassesDto.getSublist().stream().forEach(classesSublistDto -> {
                ContentClassesSublistEntity contentClassesSublistEntity = BeanUtil.copyProperties(classesSublistDto, ContentClassesSublistEntity.class);
                // Each sub-class row links back through the parent id stored as a string, so id 42
                // becomes "42".
                contentClassesSublistEntity.setContentClassesId(String.valueOf(id));
                // Creation time is taken from the copied class entity rather than generated here,
                // while the update time is the current moment.
                contentClassesSublistEntity.setCreateTime(contentClassesEntity.getCreateTime());
                contentClassesSublistEntity.setUpdateTime(new Date());
                contentClassesSublistEntity.setIsDel(BaseEntity.STATS_NORMAL);
                contentClassesSublistEntity.setCreatorName(contentClassesDto.getCreatorName());
                contentClassesSublistEntity.setUpdateName(contentClassesDto.getUpdateName());
                contentClassesSublistEntity.setCreatorId(contentClassesDto.getCreatorId());
                subEntityList.add(contentClassesSublistEntity);
            });
            // If the batch save reports failure, control falls through to the final line, which
            // returns false because the flag is 1.
            boolean saveBatch = contentClassesSublistRepository.saveBatch(subEntityList);
            if (saveBatch) {
                return true;
            }
        }
        // A class inserted without a second-level list answers true. A false return does not roll
        // back the transaction.
        return Objects.nonNull(id) && !Objects.equals(contentClassesDto.getIfHaveSecondClasses(), 1);
    }

    @Override
    public Boolean deleteCheck(int id) {
        // Returns true when no material row lists this class id, meaning the class may be removed.
        // It only checks and never deletes anything.
        List<ContentMaterialEntity> contentEntityList = contentMaterialRepository.getContentListByClassesId(id);
        if (CollectionUtil.isNotEmpty(contentEntityList)) {
            return false;
        }
        return true;
    }


    @Override
    public Boolean deleteContentClassesById(int id) {
        // A missing class raises CustomException instead of returning false.
        ContentClassesEntity contentClassesEntity = contentClassesRepository.getById(id);
        if (Objects.isNull(contentClassesEntity)) {
            throw new CustomException("参数信息不存在");
        }
        // Sub-class rows are removed only after the class row itself was removed. If removeById
        // reports false, nothing else is touched and false is returned.
        Boolean aBoolean = contentClassesRepository.removeById(id);
        if (aBoolean) {
            // 分类删除成功后，将该分类下的二级分类也删除
            List<ContentClassesSublistEntity> listByContentClassesId = contentClassesSublistRepository.getListByContentClassesId(id);
            if (CollectionUtil.isNotEmpty(listByContentClassesId)) {
                // Sub-class rows are removed by their own ids, which are collected from the lookup
                // by class id.
                List<Integer> ids = listByContentClassesId.stream().map(x -> x.getId()).collect(Collectors.toList());
                contentClassesSublistRepository.removeByIds(ids);
            }
            return true;
        }
        return false;
    }

    /**
     * 更新内容分类
     *
     * @param contentClassesDto
     * @return
     */
    @Override
    public Boolean updateContentClasses(ContentClassesDto contentClassesDto) {
        // Unlike insert, no code is generated here, so classesCode is whatever the DTO copy
        // supplies.
        ContentClassesEntity contentClassesEntity = BeanUtil.copyProperties(contentClassesDto, ContentClassesEntity.class);
        Boolean aBoolean = contentClassesRepository.updateContentClasses(contentClassesEntity);
        if (aBoolean) {
            // 分类修改成功后，判断二级分类的是否存在并做增删改查
            if (Objects.equals(contentClassesDto.getIfHaveSecondClasses(), 1)) {
                // 二级分类不为空
                contentClassesDto.getSublist().stream().forEach(classesSublistDto -> {
                    // With the flag at 1, each DTO entry is an upsert: an entry with an id updates
                    // that row, and one without an id inserts a new row marked normal. Existing
                    // rows missing from the list are left unchanged. The loop returns true
                    // whatever the individual calls report.
                    ContentClassesSublistEntity contentClassesSublistEntity = BeanUtil.copyProperties(classesSublistDto, ContentClassesSublistEntity.class);
                    // The parent link comes from the DTO's id, stored as a string just as on
                    // insert.
                    contentClassesSublistEntity.setContentClassesId(String.valueOf(contentClassesDto.getId()));
                    contentClassesSublistEntity.setUpdateTime(new Date());
                    if (Objects.nonNull(contentClassesSublistEntity.getId())) {
                        contentClassesSublistRepository.updateById(contentClassesSublistEntity);
                    } else {
                        contentClassesSublistEntity.setIsDel(BaseEntity.STATS_NORMAL);
                        contentClassesSublistRepository.save(contentClassesSublistEntity);
                    }
                });
                return true;
            } else {
                // 二级分类为空时，删除
                List<ContentClassesSublistEntity> listByContentClassesId = contentClassesSublistRepository.getListByContentClassesId((contentClassesDto.getId()));
                // Clearing the flag removes every sub-class row of this class, found by the DTO's
                // id.
                if (CollectionUtil.isNotEmpty(listByContentClassesId)) {
                    List<Integer> ids = listByContentClassesId.stream().map(x -> x.getId()).collect(Collectors.toList());
                    contentClassesSublistRepository.removeByIds(ids);
                }
            }
        }
        // Reached when the class update failed or the flag is not 1. The result of the sub-class
        // removal does not affect this value.
        return aBoolean;
    }

    /**
     * 启用禁用
     *
     * @param id
     * @param status
     * @return
     */
    @Override
    public Boolean updateStatus(int id, int status) {
        // Any status value is stored as given. A missing class raises CustomException.
        ContentClassesEntity byId = contentClassesRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("对应信息不存在");
        }
        byId.setStatus(status);
        return contentClassesRepository.updateById(byId);
    }

    /**
     * 根据id查询
     *
     * @param id
     * @return
     */
    @Override
    public ContentClassesVo getContentClassesById(int id) {
        return contentClassesRepository.getContentClassesById(id);
    }

    /**
     * 获取内容分类列表(后台运营用)
     *
     * @return
     */
    @Override
    public List<ContentClassesVo> getClassesList() {
        return contentClassesRepository.getClassesList();
    }

    /**
     * 获取内容分类列表(前台模块用)
     *
     * @return
     */
    @Override
    public List<ContentClassesVo> getUserClassesList() {
        return contentClassesRepository.getUserClassesList();
    }

    /**
     * 分页获取内容分类列表
     *
     * @param dto
     * @return
     */
    @Override
    public Page<ContentClassesVo> getContentClassesList(ContentClassesPageDto dto) {
        // Paging and filter values are passed to the repository unchanged.
        return contentClassesRepository.getPageContentClassesList(dto.getPageIndex(), dto.getPageSize(), dto.getBelongColumn(), dto.getClassesCode(), dto.getClassesName());
    }

    /**
     * 根据房间获取内容分类
     *
     * @param belongColumn
     * @return
     */
    @Override
    public List<ContentClassesVo> getClassesListByBelongColumn(Integer belongColumn) {
        return contentClassesRepository.getContentClassesList(belongColumn);
    }

    private String generateUniqueCode() {
        // Codes are NR followed by the value from getMaxId plus one, zero-padded to at least four
        // digits. For example, 7 gives NR0008, and 12345 gives NR12346 because %04d widens the
        // number rather than truncating it.
        int maxCode = contentClassesRepository.getMaxId(); // 获取最大的编号字段
        String newCode = "NR" + String.format("%04d", maxCode + 1); // 在最大编号字段上加1，并转换为对应的编号字符串
        return newCode;
    }

    /**
     * Returns a code for a planned sub-class change. It returns 0 when the list is empty or no
     * sub-class is referenced, 2 when a kept entry (isDel 0) has a registration, and 1 when only
     * deleted entries (isDel 1) have one. The kept check runs first, so 2 wins when both match.
     * Example: ids 5 (isDel 0) and 6 (isDel 1) with only 6 registered give 1; if both are
     * registered, the result is 2.
     */
    @Override
    public Integer checkContentClasses(List<ContentClassesSublistDto> sublist) {
        // 查询修改或删除的二级分类是否已被模块引用
        if (CollectionUtil.isEmpty(sublist)) {
            return 0;
        }
        // 查已被二级分类加入模块的数据
        List<Integer> idListUpdate = sublist.stream().filter(dto -> dto.getIsDel().intValue() == 0).map(ContentClassesSublistDto::getId).collect(Collectors.toList());
        // Entries whose isDel is neither 0 nor 1 fall into neither list. A null isDel throws
        // NullPointerException on intValue().
        if (CollectionUtil.isNotEmpty(idListUpdate)) {
            // One query per group fetches registrations for all listed ids, and any single hit
            // decides the result.
            List<ContentSubclassesRegEntity> subclassesRegEntityList = contentSubclassesRegRepository.listByConentClassesId(idListUpdate);
            if (CollectionUtil.isNotEmpty(subclassesRegEntityList)) {
                return 2;
            }
        }
        // 查已被删除的二级分类
        List<Integer> idListDel = sublist.stream().filter(dto -> dto.getIsDel().intValue() == 1).map(ContentClassesSublistDto::getId).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(idListDel)) {
            List<ContentSubclassesRegEntity> subclassesRegEntityList = contentSubclassesRegRepository.listByConentClassesId(idListDel);
            if (CollectionUtil.isNotEmpty(subclassesRegEntityList)) {
                return 1;
            }
        }
        return 0;
    }

}
