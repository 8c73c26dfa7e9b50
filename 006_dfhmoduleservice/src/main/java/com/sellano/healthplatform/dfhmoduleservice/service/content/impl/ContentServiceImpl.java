/*
 * Serves health content records: it updates a record's status, loads one content's detail through
 * its material, and pages content lists. Lists are paged either in the database through
 * ContentRepository or in memory after filtering by sub-class. The user and sales lists fix the
 * status filter to 2 before querying the repository. For video playback it fetches every video,
 * sorts each video's answer options by id, and cuts a window of up to limit videos on each side of
 * the current one. The only state is the two injected repositories, so the methods can be called
 * in any order.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentMaterialRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesParam;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentAnswerVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesSublistVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 健康内容
 */
@Service
public class ContentServiceImpl implements ContentService {
    private static final Logger log = LoggerFactory.getLogger(ContentServiceImpl.class);
    @Resource
    private ContentRepository contentRepository;
    @Resource
    private ContentMaterialRepository contentMaterialRepository;


    /**
     * Loads the record first so that a missing id is reported as an error instead of silently
     * updating nothing. It then returns the repository's update result.
     */
    @Override
    public Boolean updateStatus(int id, int status) {
        // 修改内容
        ContentEntity byId = contentRepository.getById(id);
        if (Objects.isNull(byId)) throw new CustomException("参数信息不存在");
        byId.setStatus(status);
        return contentRepository.updateById(byId);
    }


    /**
     * 根据id查内容
     *
     * @param id
     * @return
     */
    @Override
    public ContentVo getContentById(int id) {
        //查询出内容
        ContentEntity contentEntity = contentRepository.getById(id);
        // An unknown id gives null here rather than the exception updateStatus throws.
        if (contentEntity == null) return null;
        //后台类型
        ContentVo contentVo = contentMaterialRepository.getContentById(contentEntity.getContentMaterialId(), 1);
        // The view is built from the material id with a fixed type of 1, so the content's own id
        // has to be copied in afterwards.
        contentVo.setContentId(contentEntity.getId());
        return contentVo;
    }

    /**
     * 分页查询内容
     *
     * @param contentPageDto
     * @return
     */
    @Override
    public Page<ContentVo> findContentList(ContentPageDto contentPageDto) {
        // The filtering and paging are done entirely by the repository query.
        return contentRepository.getPageContentList(contentPageDto);
    }

    /**
     * 按分类筛选并分页查询内容
     *
     * @param contentPageDto
     * @return
     */
    @Override
    public Page<ContentVo> getContentList(ContentPageDto contentPageDto) {
        Page<ContentVo> page = new Page<>();
        //获取内容
        List<ContentVo> contentList = contentRepository.getContentList(contentPageDto);

        // Nothing found returns an empty Page whose total, current and size keep their defaults.
        if (CollectionUtil.isEmpty(contentList)) return page;

        // With no class filters, the whole result is paged in memory by getPage. The total counts
        // every matching item, not just those on the page.
        if (CollectionUtil.isEmpty(contentPageDto.getClassesIdParams())) {
            List<ContentVo> pageVo = getPage(contentList, contentPageDto.getPageIndex(), contentPageDto.getPageSize());
            page.setTotal(contentList.size());
            page.setRecords(pageVo);
            page.setCurrent(contentPageDto.getPageIndex());
            page.setSize(contentPageDto.getPageSize());
            return page;
        } else {
            //过滤掉一级分类匹配但二级分类没有交集的内容
            List<ContentClassesParam> classesIdParams = contentPageDto.getClassesIdParams();
            List<ContentVo> filterList = new ArrayList<>();
            for (ContentClassesParam classesIdParam : classesIdParams) {
                // A filter with no sub-class ids removes nothing, so every content of that class
                // is kept.
                if (CollectionUtil.isEmpty(classesIdParam.getSubClassesIds())) {
                    continue;
                }
                // The set joins the sub-class ids of every filter, not only the current one.
                Set<Integer> subClassesIds = classesIdParams.stream()
                        .filter(contentClassesParam -> contentClassesParam.getSubClassesIds() != null)
                        .flatMap(contentClassesParam -> contentClassesParam.getSubClassesIds().stream())
                        .collect(Collectors.toSet());

                for (ContentVo contentVo : contentList) {
                    // Only contents whose top-level class equals this filter's class are checked.
                    // For example, take filter class 4 with sub ids {7, 9}: a class-4 content with
                    // sublist ids {2, 9} stays, one with {2, 3} is removed, and contents of other
                    // classes are untouched.
                    if (Objects.equals(contentVo.getContentClassesId(), classesIdParam.getClassesId())) {
                        List<ContentClassesSublistVo> classesSublistVos = contentVo.getClassesSublistVos();
                        boolean hasIntersection = classesSublistVos.stream()
                                .map(ContentClassesSublistVo::getId)
                                .anyMatch(subClassesIds::contains);
                        if (!hasIntersection) {
                            filterList.add(contentVo);
                        }
                    }
                }
            }
            // Removal waits until every filter has been checked. The remaining list is then paged
            // the same way as the unfiltered branch.
            contentList.removeAll(filterList);
            List<ContentVo> pageVo = getPage(contentList, contentPageDto.getPageIndex(), contentPageDto.getPageSize());
            page.setTotal(contentList.size());
            page.setRecords(pageVo);
            page.setCurrent(contentPageDto.getPageIndex());
            page.setSize(contentPageDto.getPageSize());
            return page;
        }
    }

    @Override
    public Page<ContentVo> userFindContentList(ContentPageDto contentPageDto) {
        // Forces status 2 on the caller's dto, overriding any status it sent, before running the
        // shared paged query.
        contentPageDto.setStatus(2);
        return contentRepository.getPageContentList(contentPageDto);
    }

    /**
     * c端  获取视频
     *
     * @param limit
     * @return
     */
    @Override
    public List<ContentVo> userFindVideosContentList(int id, int limit) {
        //获取所有的视频内容
        List<ContentVo> contentVoList = contentRepository.userFindAllVideosContentList();
        // With no videos at all, the method returns null rather than an empty list.
        if (CollectionUtil.isEmpty(contentVoList)) return null;



        // When there are too few videos to fill a full window, all of them are returned. For
        // example, limit 3 needs at least 7 videos, so a list of 6 comes back whole.
        if (contentVoList.size() < limit * 2 + 1) {
            return contentVoList;
        }
        // 选项按id升序排序
        for (ContentVo contentVo : contentVoList) {
            // Each video's answer options are sorted in place by ascending id; videos without
            // options are skipped.
            if(contentVo.getAnswerSublistVo()!=null){
                Collections.sort(contentVo.getAnswerSublistVo(), new Comparator<ContentAnswerVo>() {
                    @Override
                    public int compare(ContentAnswerVo o1, ContentAnswerVo o2) {
                        // 按 id 从小到大排序
                        return Integer.compare(o1.getId(), o2.getId());
                    }
                });
            }
        }
// 找到给定 ContentId 对应的 ContentVo 实例在列表中的索引
        int currentIndex = contentVoList.indexOf(
                contentVoList.stream()
                        .filter(contentVo -> contentVo.getContentId().equals(id))
                        .findFirst()
                        .orElse(null)
        );

// 如果找不到对应的 ContentVo 实例，返回 null
        if (currentIndex == -1) {
            // If no video has the id, orElse(null) makes indexOf search for null, which gives -1,
            // so the method logs and returns null.
            log.info("当前视频不存在");
            return null;
        }

// 确定 limit 之前的元素的起始位置
        int start = Math.max(0, currentIndex - limit);

// 确定 limit 之后的元素的结束位置
        int end = Math.min(contentVoList.size(), currentIndex + limit + 1);
// 从列表中获取符合条件的元素
        List<ContentVo> adjacentVideos = contentVoList.subList(start, end);


// 处理负数的情况
        if (currentIndex - limit < 0) {
            // When the window would start before the head of the list, limit - currentIndex videos
            // taken from the tail are inserted at its front.
            for (int i = 0; i < limit - currentIndex; i++) {
                adjacentVideos.add(0,contentVoList.get(contentVoList.size() - i - 1));
            }
        }

        // ddd counts how far currentIndex + limit reaches at or beyond the list size. For example,
        // with size 10, currentIndex 8 and limit 2, ddd is 0, so the loop below appends the list's
        // first video after indices 6 to 9.
        int ddd = currentIndex + limit - contentVoList.size();
// 处理超出列表大小的情况
        if (ddd >= 0) {

            for (int i = 0; i <= ddd; i++) {
                adjacentVideos.add(contentVoList.get(i));
            }
        }
        return adjacentVideos;
    }

    @Override
    public Page<ContentVo> SalesFindContentList(ContentPageDto contentPageDto) {
        // Runs the same query as userFindContentList, with status forced to 2 on the dto.
        contentPageDto.setStatus(2);
        return contentRepository.getPageContentList(contentPageDto);
    }

    /**
     * 分页
     *
     * @param data      要分页的数据
     * @param pageIndex 第n页
     * @param pageSize  每页条数
     * @return 返回结果
     */
    public List<ContentVo> getPage(List<ContentVo> data, int pageIndex, int pageSize) {
        // 计算要跳过的元素数量
        long skipAmount = (long) (pageIndex - 1) * pageSize;

        // 使用 Java Stream API 处理分页
        return data.stream()
                .skip(skipAmount)
                .limit(pageSize)
                .collect(Collectors.toList());
    }

}
