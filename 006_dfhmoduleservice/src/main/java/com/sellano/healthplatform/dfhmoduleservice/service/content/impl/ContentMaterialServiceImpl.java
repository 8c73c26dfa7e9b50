/*
 * Stores, edits, lists and deletes content materials, and keeps their related rows in step: an
 * optional content-column entry, subclass registrations, quiz answers, and text-to-speech records.
 * A create or update first writes the material row, then uses the material's id for every child
 * row. Speech rows come from an HTTP call to a conversion endpoint under the configured domain, or
 * from a callback carrying a task id. Listing either pages in the repository or loads the whole
 * list and filters and pages it in memory. A lazily injected proxy of this same bean lets the
 * speech call run on the named async pool.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.config.tts.WxTtsConfig;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentAnswerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentMaterialRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentSubclassesRegRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.SportCourseRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.tts.TtsRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesParam;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ConvertToVoiceDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentAnswerEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentMaterialEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.tts.TtsRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesSublistVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ConvertToVoiceVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentMaterialService;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ContentMaterialServiceImpl implements ContentMaterialService {

    private final static Logger log = LoggerFactory.getLogger(ContentMaterialServiceImpl.class);

    @Value("${wx.notify.callbackUrl}")
    private String callbackUrl;

    @Value("${dfh.domain}")
    private String dfhUrl;

    @Resource
    private WxTtsConfig wxTtsConfig;
    @Resource
    private ContentMaterialRepository contentMaterialRepository;
    @Resource
    private ContentRepository contentRepository;
    @Resource
    private SportCourseRepository sportCourseRepository;
    @Resource
    private ContentAnswerRepository contentAnswerRepository;
    @Resource
    private TtsRecordRepository ttsRecordRepository;
    @Resource
    private ContentSubclassesRegRepository contentSubclassesRegRepository;
    @Resource
    @Lazy
    private ContentMaterialServiceImpl self;


    @Override
    @Transactional(rollbackFor = SQLException.class)
    public Boolean insertContent(ContentDto dto) {
        ContentMaterialEntity entity = BeanUtil.copyProperties(dto, ContentMaterialEntity.class);
        // The code is built from the current highest id before the insert, so two inserts running
        // at once can read the same maximum.
        entity.setContentSelfCode(generateUniqueCode());

        // The returned value is treated as the new material id and becomes the foreign key for
        // every child row below.
        Integer id = contentMaterialRepository.insertContent(entity);

        // A null or non-positive id ends the call with false before any child row is written.
        if (Objects.isNull(id) || id <= 0)
        {
            log.info("新增内容失败：{}",dto.toString());
            return false;
        }

        // Only a belongColumn of 1 creates the linked content row, and that row takes its status
        // from the request.
        if (Objects.equals(dto.getBelongColumn(), Integer.valueOf(1)))
        {
            ContentEntity contentEntity = new ContentEntity();
            contentEntity.setContentMaterialId(id);
            contentEntity.setStatus(dto.getStatus());

            contentRepository.insertContent(contentEntity);
        }

        if (CollectionUtil.isNotEmpty(dto.getContentClassesSubIds()))
        {
            List<ContentSubclassesRegEntity> list = new ArrayList<>();
            dto.getContentClassesSubIds().forEach(e-> {
                ContentSubclassesRegEntity regEntity = new ContentSubclassesRegEntity();
                regEntity.setContentId(id);
                regEntity.setSubclassesId(e);
                // Registration type 1 marks a material-to-subclass link; updateContent and its
                // listByContentIdAndRegType lookup rely on the same value.
                regEntity.setRegType(1);
                regEntity.setCreateTime(new Date());
                regEntity.setUpdateTime(new Date());
                regEntity.setIsDel(BaseEntity.STATS_NORMAL);
                regEntity.setCreatorId(dto.getCreatorId());
                regEntity.setUpdateName(dto.getUpdateName());

                list.add(regEntity);
            });
            contentSubclassesRegRepository.saveBatch(list);
        }

        if (Objects.equals(dto.getContentType(), Integer.valueOf(2)))
        {
            // Goes through self, not this, so the proxy can hand the remote speech call to the
            // async pool; a failure there is only logged and does not affect this method's result.
            self.saveTtsRecord(id, dto.getContentText());
        }

        // Answers are saved only when all three hold: contentType 1, ifAnswer 1, and a non-empty
        // answer list.
        if (Objects.equals(dto.getContentType(), Integer.valueOf(1)) &&
                Objects.equals(dto.getIfAnswer(), Integer.valueOf(1)) &&
                CollectionUtil.isNotEmpty(dto.getAnswerDtoList()))
        {
            List<ContentAnswerEntity> subEntityList = new ArrayList<>();
            dto.getAnswerDtoList().stream().forEach(e -> {
                ContentAnswerEntity contentAnswer = BeanUtil.copyProperties(e, ContentAnswerEntity.class);
                contentAnswer.setContentMaterialId(id);
                contentAnswer.setCreateTime(new Date());
                contentAnswer.setUpdateTime(new Date());
                contentAnswer.setIsDel(BaseEntity.STATS_NORMAL);
                contentAnswer.setCreatorName(dto.getCreatorName());
                contentAnswer.setUpdateName(dto.getUpdateName());
                contentAnswer.setCreatorId(dto.getCreatorId());
                subEntityList.add(contentAnswer);
            });

            boolean saveBatch = contentAnswerRepository.saveBatch(subEntityList);

            // A successful batch and a failed one both end by returning true; they differ only in
            // which message gets logged.
            if (saveBatch)
            {
                log.info("新增内容和答题成功：{}", dto.toString());
                return true;
            }
        }

        log.info("新增内容成功：{}",dto.toString());
        return true;
    }

    @Override
    @Transactional(rollbackFor = SQLException.class)
    public Boolean updateContent(ContentDto dto) {

        ContentMaterialEntity entity = BeanUtil.copyProperties(dto, ContentMaterialEntity.class);
        // The material's primary key comes from contentMaterialId, not from any id copied over
        // from the DTO.
        entity.setId(dto.getContentMaterialId());

        Boolean updated = contentMaterialRepository.updateContent(entity);

        if (!updated)
        {
            log.info("修改内容素材失败：{}", dto.toString());
            return false;
        }

        // Changes the content row's status only when the request has a content id and that row
        // still exists; otherwise the step is skipped without an error.
        if (Objects.equals(dto.getBelongColumn(), Integer.valueOf(1)) && Objects.nonNull(dto.getContentId()))
        {
            ContentEntity byId = contentRepository.getById(dto.getContentId());
            if (Objects.nonNull(byId))
            {
                byId.setStatus(dto.getStatus());
                contentRepository.updateById(byId);
            }
        }

        // Subclass links are fully replaced: every type-1 registration for this material is
        // removed first, then the request's list is inserted. An empty or missing list leaves the
        // material with no links.
        List<ContentSubclassesRegEntity> contentSubclassesRegEntities = contentSubclassesRegRepository.listByContentIdAndRegType(dto.getContentMaterialId(), 1);
        if (CollectionUtil.isNotEmpty(contentSubclassesRegEntities)) {
            List<Long> ids = contentSubclassesRegEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
            contentSubclassesRegRepository.removeByIds(ids);
        }

        if (CollectionUtil.isNotEmpty(dto.getContentClassesSubIds()))
        {
            List<ContentSubclassesRegEntity> list = new ArrayList<>();
            dto.getContentClassesSubIds().forEach(e-> {
                ContentSubclassesRegEntity regEntity = new ContentSubclassesRegEntity();
                regEntity.setContentId(dto.getContentMaterialId());
                regEntity.setSubclassesId(e);
                regEntity.setRegType(1);
                regEntity.setCreateTime(new Date());
                regEntity.setUpdateTime(new Date());
                regEntity.setIsDel(BaseEntity.STATS_NORMAL);
                regEntity.setCreatorId(dto.getCreatorId());
                regEntity.setUpdateName(dto.getUpdateName());

                list.add(regEntity);
            });
            contentSubclassesRegRepository.saveBatch(list);
        }

        if (Objects.equals(dto.getContentType(), Integer.valueOf(1)) &&
                Objects.equals(dto.getIfAnswer(), Integer.valueOf(1)) &&
                CollectionUtil.isNotEmpty(dto.getAnswerDtoList())) {

            // Answers that have an id are updated in place, and answers without one are inserted
            // under this material. Stored answers that are missing from the list are left alone.
            dto.getAnswerDtoList().stream().forEach(e -> {
                ContentAnswerEntity contentAnswer = BeanUtil.copyProperties(e, ContentAnswerEntity.class);
                contentAnswer.setUpdateTime(new Date());
                if (Objects.nonNull(contentAnswer.getId()))
                {
                    contentAnswerRepository.updateById(contentAnswer);
                }
                else
                {
                    contentAnswer.setIsDel(BaseEntity.STATS_NORMAL);
                    contentAnswer.setCreateTime(new Date());
                    contentAnswer.setContentMaterialId(dto.getContentMaterialId());

                    contentAnswerRepository.save(contentAnswer);
                }
            });
        }

        if (Objects.equals(dto.getContentType(), Integer.valueOf(2)))
        {
            // Called on this instance rather than through self, with the material id and the new
            // text.
            updateTtsRecord(dto.getContentMaterialId(), dto.getContentText());
        }

        return true;
    }

    @Override
    public Boolean deleteContentById(int id) {
        // Looks the row up first so an unknown id raises CustomException instead of returning
        // false from removeById.
        ContentMaterialEntity byId = contentMaterialRepository.getById(id);

        if (Objects.isNull(byId))
        {
            throw new CustomException("参数信息不存在");
        }


        return contentMaterialRepository.removeById(id);
    }

    @Override
    public ContentVo getContentById(int id) {
        return contentMaterialRepository.getContentMaterialById(id);
    }

    @Override
    public Page<ContentVo> findContentList(ContentPageDto dto) {

        return contentMaterialRepository.getPageContentList(dto);
    }

    @Override
    public Page<ContentVo> findContentListV2(ContentPageDto dto) {
        // An empty result returns this bare Page, with no total, current page or size set.
        Page<ContentVo> page = new Page<>();
        List<ContentVo> contentList = contentMaterialRepository.getContentList(dto);
        if (CollectionUtil.isEmpty(contentList)) {
            return page;
        }

        //分类为空，只分页
        if (CollectionUtil.isEmpty(dto.getClassesIdParams())) {
            List<ContentVo> pageVo = this.getPage(contentList, dto.getPageIndex(), dto.getPageSize());
            page.setTotal(contentList.size());
            page.setRecords(pageVo);
            page.setCurrent(dto.getPageIndex());
            page.setSize(dto.getPageSize());
            return page;
        }

        List<ContentClassesParam> classesIdParams = dto.getClassesIdParams();

        List<ContentVo> filterList = new ArrayList<>();

        for (ContentClassesParam classesIdParam : classesIdParams) {

            // Parameters with no subclass ids add no exclusions, so content in those classes stays
            // in the list.
            if (CollectionUtil.isEmpty(classesIdParam.getSubClassesIds())) {
                continue;
            }

            // The set gathers subclass ids from every parameter that has any, not only from the
            // current one, and it is rebuilt the same way on each pass of the loop.
            Set<Integer> subClassesIds = classesIdParams.stream()
                    .filter(contentClassesParam -> CollectionUtil.isNotEmpty(contentClassesParam.getSubClassesIds()))
                    .flatMap(contentClassesParam -> contentClassesParam.getSubClassesIds().stream())
                    .collect(Collectors.toSet());

            // A content item in the current class is marked for removal when none of its subclass
            // ids is in the set. Example: with a parameter for class 5 and subclass 7, a class-5
            // item with subclasses [8] is removed, one with [7, 9] stays, and a class-6 item is
            // not checked.
            for (ContentVo contentVo : contentList) {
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

        //移除不符合搜索条件的数据
        contentList.removeAll(filterList);

        //分页
        List<ContentVo> pageVo = this.getPage(contentList, dto.getPageIndex(), dto.getPageSize());
        page.setTotal(contentList.size());
        page.setRecords(pageVo);
        page.setCurrent(dto.getPageIndex());
        page.setSize(dto.getPageSize());
        return page;
    }

    @Override
    public Boolean ttsCallBack(String request) {
        JSONObject jsonObject = JSONObject.parseObject(request);
        if (Objects.nonNull(jsonObject))
        {
            String taskId = jsonObject.getString("TaskId");
            String status = jsonObject.getString("Status");
            String ttsUrl = jsonObject.getString("ResultUrl");
            // Only status "2" updates records; every other status, and a body that parses to null,
            // still returns true.
            if (Objects.equals(status, "2"))
            {
                try {
                    log.info("===>语音文件转存oss");
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    String ossUrl = (String) stringObjectMap.get("urlpath");

                    // One task id can match several records, and each one gets the result URL.
                    List<TtsRecordEntity> listByTaskId = ttsRecordRepository.getListByTaskId(taskId);

                    if (CollectionUtil.isNotEmpty(listByTaskId))
                    {
                        for (TtsRecordEntity ttsRecordEntity : listByTaskId) {
                            ttsRecordEntity.setTtsUrl(ttsUrl);
                            ttsRecordEntity.setOssUrl(ossUrl);

                            ttsRecordRepository.updateById(ttsRecordEntity);
                        }
                    }
                }catch (Exception e)
                {
                    log.info("===>语音文件转存oss错误"+e);
                }

            }
        }


        return true;
    }

    @Override
    public Integer checkReferences(int id) {

        //查询该内容素材是否被课程引用
        List<CourseVo> courseListBycontentMaterialId = sportCourseRepository.getCourseListBycontentMaterialId(id, 2);
        if (CollectionUtil.isNotEmpty(courseListBycontentMaterialId))
        {
            return 2;
        }
        List<CourseVo> courseListBycontentMaterialId1 = sportCourseRepository.getCourseListBycontentMaterialId(id, 3);
        if (CollectionUtil.isNotEmpty(courseListBycontentMaterialId1))
        {
            return 3;
        }

        List<ContentEntity> contentListByMaterialId = contentRepository.getContentListByMaterialId(id);
        if (CollectionUtil.isNotEmpty(contentListByMaterialId))
        {
            return 1;
        }

        return 0;
    }

    /**
     * Runs on the myTaskAsyncPool executor when it is called through the proxy; being void, its
     * outcome reaches the caller only through the log and the saved row.
     */
    @Async("myTaskAsyncPool")
    public void saveTtsRecord(Integer id, String text)
    {
        String url = dfhUrl + "/convert/convertToVoice";

        ConvertToVoiceDto convertToVoiceDto = new ConvertToVoiceDto();
        convertToVoiceDto.setMaterialId(id);
        convertToVoiceDto.setContext(text);

        // The request body carries the material id and the text to convert.
        String response = HttpUtils.unirestPost(url, JSON.toJSONString(convertToVoiceDto));

        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf lets both a numeric 1 and a string "1" in the code field count as
        // success; anything else logs the id and stops without saving.
        if(!"1".equals(String.valueOf(jsonObject.get("code")))) {
            log.error("文本转语音失败:内容id={}",id);
            return;
        }
        ConvertToVoiceVo convertToVoiceVo = JSON.parseObject(jsonObject.getString("data"), ConvertToVoiceVo.class);

        if (Objects.nonNull(convertToVoiceVo))
        {
            TtsRecordEntity ttsRecordEntity = new TtsRecordEntity();
            // The record is keyed by the material id that the conversion service echoes back, not
            // by the id argument.
            ttsRecordEntity.setContentId(convertToVoiceVo.getMaterialId());
            // Creates a local task id as a 32-character hex UUID without dashes, so each saved
            // record gets a distinct id.
            ttsRecordEntity.setTaskId(IdUtil.simpleUUID());
            ttsRecordEntity.setTtsUrl(convertToVoiceVo.getUrl());
            // Both URL fields start with the same converted URL.
            ttsRecordEntity.setOssUrl(convertToVoiceVo.getUrl());
            ttsRecordEntity.setCreateTime(new Date());
            ttsRecordEntity.setUpdateTime(new Date());
            ttsRecordEntity.setIsDel(BaseEntity.STATS_NORMAL);

            ttsRecordRepository.save(ttsRecordEntity);

        }

    }

    /**
     * Same conversion request as saveTtsRecord, but it only overwrites the URLs on existing
     * records for the returned material id and never creates a record.
     */
    @Async("myTaskAsyncPool")
    public void updateTtsRecord(Integer id, String text)
    {
        String url = dfhUrl + "/convert/convertToVoice";

        ConvertToVoiceDto convertToVoiceDto = new ConvertToVoiceDto();
        convertToVoiceDto.setMaterialId(id);
        convertToVoiceDto.setContext(text);

        String response = HttpUtils.unirestPost(url, JSON.toJSONString(convertToVoiceDto));

        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if(!"1".equals(String.valueOf(jsonObject.get("code")))) {
            log.error("文本转语音失败:内容id={}",id);
            return;
        }
        ConvertToVoiceVo convertToVoiceVo = JSON.parseObject(jsonObject.getString("data"), ConvertToVoiceVo.class);

        if (Objects.nonNull(convertToVoiceVo))
        {
            // When the material has no speech record yet, the new URL is dropped.
            List<TtsRecordEntity> listByContentId = ttsRecordRepository.getListByContentId(convertToVoiceVo.getMaterialId());
            if (CollectionUtil.isNotEmpty(listByContentId))
            {
                for (TtsRecordEntity ttsRecordEntity : listByContentId) {
                    ttsRecordEntity.setTtsUrl(convertToVoiceVo.getUrl());
                    ttsRecordEntity.setOssUrl(convertToVoiceVo.getUrl());

                    ttsRecordRepository.updateById(ttsRecordEntity);
                }
            }


        }

    }



    /**
     * Builds "NR", then today's date as yyyyMMdd, then the current maximum id plus one padded to
     * at least five digits. A maximum of 41 gives the suffix 00042. A maximum of 0 is first raised
     * to 1, which gives 00002. Ids above 99998 make the suffix longer than five digits.
     */
    public String generateUniqueCode() {
        long maxCode = contentMaterialRepository.getMaxId();

        if (maxCode == 0)
        {
            maxCode = 1L;
        }

        return "NR" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))
                + String.format("%05d", maxCode + 1);
    }

    /**
     * pageIndex counts from 1. Page 3 with size 10 skips 20 elements and returns elements 20 to
     * 29, or fewer at the end of the list. The product is done in long so large page numbers do
     * not overflow int. A pageIndex below 1 gives a negative skip, and a negative pageSize gives a
     * negative limit; Stream rejects both with IllegalArgumentException.
     */
    public List<ContentVo> getPage(List<ContentVo> data, int pageIndex, int pageSize) {
        // 计算开始索引，使用long避免溢出
        long skipAmount = (long)(pageIndex - 1) * pageSize;

        // 使用Stream API进行分页，并收集结果到新的列表
        return data.stream()
                .skip(skipAmount) // 指定要跳过的元素数量
                .limit(pageSize)  // 限制返回的元素数量
                .collect(Collectors.toList());
    }
}
