/*
 * Serves customer health records in two ways. It stores uploaded health materials and their
 * attachment files in the local database through the repositories, and it forwards norm, score,
 * risk, nutrition, report and program queries as HTTP calls to the service at the configured
 * domain. Each remote method builds a URL from dfhUrl and sends a GET, or a POST with a JSON body.
 * It then checks that the response field code reads as "1" and maps the data field, throwing
 * CustomException otherwise. Upload and update of materials also add a customer journey record of
 * type 9. Saving norm records hands the same record objects to a pool thread, which rebuilds the
 * customer's tags from the tag configuration.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagConfigDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthMaterialsFileRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthMaterialsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthMaterialsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HistoryHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecord2DTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.LatestHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.NormEchartsDataDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsFileEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.impl.StaffServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthMaterialsVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthReportVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HistoryHealthNormVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormEchartsDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * As a Spring singleton, the executor and every injected collaborator are shared by all concurrent
 * requests that reach this service.
 */
@Service
@Slf4j
public class HealthMaterialsServiceImpl implements IHealthMaterialsService {

    /**
     * Base address placed in front of every remote path here, such as
     * "/food/switchCookbook?customerId=5". The paths start with a slash, so a configured value
     * ending in one yields a double slash.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * Repository for the main materials table, injected through the constructor. It serves both
     * the CRUD calls by id and the join query that loads attachments.
     */
    private final HealthMaterialsRepository baseMapper;

    /**
     * These tag collaborators are used only by autoAddHealthTag, so they are always called from
     * pool threads rather than request threads.
     */
    @Autowired
    private CustomerTagConfigService customerTagConfigService;

    @Autowired
    private CustomerTagService customerTagService;
    @Autowired
    private CustomerTagRepository customerTagRepository;
    @Autowired
    private CustomerTagConfigDetailRepository customerTagConfigDetailRepository;
    /**
     * Used by uploadMaterials and updateHealthInfo to add a journey entry after a material is
     * written.
     */
    @Autowired
    private CustomerJourneyRecordService customerJourneyRecordService;
    @Autowired
    private CustomerService customerService;

    @Autowired
    private HealthMaterialsFileRepository healthMaterialsFileRepository;

    @Autowired
    private StaffServiceImpl staffServiceImpl;

    //创建非固定容量拥有回收机制的线程池
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Only the materials repository arrives here. The other dependencies are field-injected after
     * construction, so none of them may be used inside this constructor.
     */
    public HealthMaterialsServiceImpl(HealthMaterialsRepository healthMaterialsRepository) {
        this.baseMapper = healthMaterialsRepository;
    }

    /**
     * The material row is saved first so its generated id exists before the attachments and the
     * journey record refer to it. The return value is the attachment batch insert, while a failed
     * main save throws instead of returning false.
     */
    @Override
    @Transactional
    public Boolean uploadMaterials(HealthMaterialsDTO dto) {
        HealthMaterialsEntity healthMaterialsEntity = new HealthMaterialsEntity();
        // Properties are copied by matching name and type, so any DTO field without a matching
        // entity property is dropped here.
        BeanUtils.copyProperties(dto,healthMaterialsEntity);
        // After a successful save the entity carries the generated id, which every attachment and
        // the journey record take below.
        boolean save = baseMapper.save(healthMaterialsEntity);
        if (!save) {
            throw new CustomException("保存失败");
        }
        List<HealthMaterialsFileEntity> list = new ArrayList<>();
        // A null or empty attachment list leaves list empty, so the material is stored with no
        // files.
        if (!Objects.isNull(dto.getHealthMaterialsFileDTOList()) && !dto.getHealthMaterialsFileDTOList().isEmpty()) {
            HealthMaterialsEntity finalHealthMaterialsEntity = healthMaterialsEntity;
            dto.getHealthMaterialsFileDTOList().stream().forEach(healthMaterialsFileDTO->{
                HealthMaterialsFileEntity healthMaterialsFileEntity = new HealthMaterialsFileEntity();
                BeanUtils.copyProperties(healthMaterialsFileDTO,healthMaterialsFileEntity);
                healthMaterialsFileEntity.setHealthMaterialsId(finalHealthMaterialsEntity.getId());
                list.add(healthMaterialsFileEntity);
            });
        }
        // Setting the list here only puts the file entities into the JSON written as the journey
        // detail. They are persisted by saveBatch at the end.
        healthMaterialsEntity.setHealthMaterialsFileEntityList(list);
        // The row is read back so the journey record takes updateTime as stored, which the entity
        // built from the DTO may not carry.
        HealthMaterialsEntity byId = baseMapper.getById(healthMaterialsEntity.getId());
        // 添加轨迹
        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        customerJourneyRecordDTO.setCustomerId(dto.getCustomerId());
        // updateHealthInfo uses the same type 9, so both create and edit land in one journey
        // category.
        customerJourneyRecordDTO.setType(9);
        customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(healthMaterialsEntity));
        customerJourneyRecordDTO.setDataId(healthMaterialsEntity.getId());
        customerJourneyRecordDTO.setDataTime(byId.getUpdateTime());
        customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
        // Attachments are inserted last, after the journey record. A false result here is returned
        // as is rather than thrown.
        return healthMaterialsFileRepository.saveBatch(list);
    }

    /**
     * Proxies a GET for one second-level norm code and one customer. The data field holds a JSON
     * array that is mapped element by element onto HealthNormDetailVO.
     */
    @Override
    public List<HealthNormDetailVO> findHealthNormDetail(String secondNormCode,Long customerId) {
        // Only the code is URL-encoded. customerId is a Long, and its decimal text needs no
        // encoding.
        String url = dfhUrl + "/healthNormCode/findHealthNormDetail?secondNormCode="+encodeQueryParam(secondNormCode)+"&customerId="+customerId;
        log.info("查询资料url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询资料出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf lets the check pass whether code arrives as the number 1 or the string
        // "1". A missing code turns into "null" and fails the check, so the call throws.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询资料失败");
        }
        String data = jsonObject.getString("data");
        JSONArray objects = JSONArray.parseArray(data);
        List<HealthNormDetailVO> javaList = objects.toJavaList(HealthNormDetailVO.class);
        return javaList;
    }

    /**
     * Same response handling as findHealthNormDetail, but sent as a POST with the DTO serialized
     * as the JSON body.
     */
    @Override
    public List<HealthNormDetailVO> findLatestHealthNorm(LatestHealthNormDTO latestHealthNormDTO) {
        log.info("查询最新指标入参："+JSONObject.toJSONString(latestHealthNormDTO));
        String url = dfhUrl + "/healthNormCode/findLatestHealthNorm";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(latestHealthNormDTO));
        log.info("查询最新指标出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询资料失败");
        }
        String data = jsonObject.getString("data");
        JSONArray objects = JSONArray.parseArray(data);
        List<HealthNormDetailVO> javaList = objects.toJavaList(HealthNormDetailVO.class);
        return javaList;
    }

    /**
     * Returns a single object rather than a list: data is parsed straight into NormEchartsDataVO
     * for the chart.
     */
    @Override
    public NormEchartsDataVO findNormEchartsData(NormEchartsDataDTO normEchartsDataDTO) {
        log.info("查询指标Echarts数据："+JSONObject.toJSONString(normEchartsDataDTO));
        String url = dfhUrl + "/healthNormCode/findNormEchartsData";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(normEchartsDataDTO));
        log.info("查询指标Echarts数据："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询指标Echarts数据失败");
        }
        String data = jsonObject.getString("data");
        NormEchartsDataVO normEchartsDataVO = JSONObject.parseObject(data,NormEchartsDataVO.class);
        return normEchartsDataVO;
    }

    /**
     * Lists the norm configuration under a second-level code. parseArray maps data onto NormListVO
     * in one step.
     */
    @Override
    public List<NormListVO> findNormList(String secondNormCode) {
        String url = dfhUrl + "/healthNormCode/findNormList?secondNormCode="+encodeQueryParam(secondNormCode);
        log.info("获取指标配置url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("获取指标配置出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("获取指标配置失败");
        }
        String data = jsonObject.getString("data");
        List<NormListVO> normListVO = JSONObject.parseArray(data, NormListVO.class);
        return normListVO;
    }

    /**
     * 添加（更新）指标数据，并自动保存指标标签
     *
     * @param insertHealthNormRecordDTO 指标信息
     * @param normSourceType 指标来源
     * @return
     */
    @Override
    public String insertHealthNormRecord(List<InsertHealthNormRecordDTO> insertHealthNormRecordDTO,Integer normSourceType){
        log.info("保存健康指标数据："+JSONObject.toJSONString(insertHealthNormRecordDTO));
        // An empty list throws before any remote call, which also guarantees that get(0) below has
        // an element.
        if (insertHealthNormRecordDTO.isEmpty()) {
            throw new CustomException("数据为空");
        }
        // The first record alone decides the customer and telephone for the whole batch, because
        // the loop below overwrites every record's telephone with this one.
        InsertHealthNormRecordDTO dto = insertHealthNormRecordDTO.get(0);
        Customer customer = new Customer();
        // Without a customerId, or when no customer is found, the first record keeps the telephone
        // it came with.
        if (!Objects.isNull(dto.getCustomerId())) {
            customer = customerService.getCustomerById(dto.getCustomerId());
            if (!Objects.isNull(customer)) {
                dto.setTelephone(String.valueOf(customer.getTelephone()));
            }

        }

        List<InsertHealthNormRecord2DTO> insertHealthNormRecord2DTOArrayList =new ArrayList<>();

        // Each record is stamped with the source type and a non-null recordValue before copying.
        // The null guard also keeps the comma split in autoAddHealthTag from failing, since that
        // method receives these same objects.
        insertHealthNormRecordDTO.forEach(r -> {
            r.setTelephone(dto.getTelephone());
            r.setNormSourceType(normSourceType);
            if (Objects.isNull(r.getRecordValue())) {
                r.setRecordValue("");
            }
            InsertHealthNormRecord2DTO normRecord2DTO1 = new InsertHealthNormRecord2DTO();
            BeanUtils.copyProperties(r,normRecord2DTO1);
            // Only records with a recordTime are sent, formatted as yyyy-MM-dd HH:mm so seconds
            // are dropped. Records without one are left out of the request but still reach the
            // tagging step below.
            if(r.getRecordTime()!=null){
                normRecord2DTO1.setRecordTime(DateUtil.format(r.getRecordTime(), "yyyy-MM-dd HH:mm"));
                insertHealthNormRecord2DTOArrayList.add(normRecord2DTO1);
            }
        });

        //保存健康档案数据
        log.info("保存健康指标数据入参======》："+JSONObject.toJSONString(insertHealthNormRecord2DTOArrayList));
        String url = dfhUrl + "/healthNormCode/insertHealthNormRecord";
        // The body is the filtered, converted list, not the input records.
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(insertHealthNormRecord2DTOArrayList));
        log.info("保存健康指标数据："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("保存健康指标数据失败");
        }
        // data is returned as raw text, in whatever shape the remote service gives it.
        String data = jsonObject.getString("data");
        //执行自动打标操作
        try{
            // Tagging is submitted only after the remote save has succeeded, and the caller gets
            // its result without waiting. The task runs outside any transaction of the caller and
            // sees the records as mutated above.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    //执行自动打标操作
                    autoAddHealthTag(insertHealthNormRecordDTO);
                }
            });
        }catch (Exception e){
            // This catch only sees a failure to submit. An exception thrown inside run is held by
            // the discarded Future and is not logged here.
            e.printStackTrace();
            log.info("保存指标自动打标失败！");
        }
        return data;
    }

    /**
     * 保存指标自动打标
     *
     * @param insertHealthNormRecordDTOList
     */
    private void autoAddHealthTag(List<InsertHealthNormRecordDTO> insertHealthNormRecordDTOList) {
        //查询配置表（用三级编码去匹配）
        for(InsertHealthNormRecordDTO insertHealthNormRecordDTO : insertHealthNormRecordDTOList){
            // The filter selects enabled type 1 configs bound to the third_norm_code column of
            // health_norm_full_record whose value equals this record's third-level code. One
            // record can match several configs, each with its own tag category.
            CustomerTagConfig config=new CustomerTagConfig();
            config.setTagType(1);
            config.setEnable(1);//标签启用
            config.setRefField("third_norm_code");
            config.setRefTable("health_norm_full_record");
            config.setRefFieldValue(insertHealthNormRecordDTO.getThirdNormCode());
            List<CustomerTagConfig> customerTagConfigList = customerTagConfigService.findListByTagConfig(config);
            // A record with no matching config changes nothing, so the customer's existing tags
            // remain.
            if (Objects.isNull(customerTagConfigList)|| customerTagConfigList.isEmpty()) {
                continue;
            }
            // For each config, the customer's tags in its category are deleted first and then
            // rebuilt, so tagging twice replaces tags rather than duplicating them. For example,
            // an earlier tag "A" is removed before a new value "B" is tagged.
            customerTagConfigList.stream().forEach(c->{
                //删除客户的TagCategoryCode对应的标签
                customerTagService.deleteByCustomerIdAndTagCategoryCode(insertHealthNormRecordDTO.getCustomerId(), c.getTagCategoryCode());
                //批量添加CustomerTag列表数据，取指标值对应的CustomerTagConfigDetail的TagName\TagValue保存到CustomerTag
                //遍历指标
                String[] split = insertHealthNormRecordDTO.getRecordValue().split(",");
                // A multi-choice value such as "A,B" yields two lookups, one per part, and up to
                // two tags in the same category. Parts are not trimmed, so "A, B" looks up " B".
                for(int i=0;i<split.length;i++){
                    String recordValue = split[i];
                    //查询标签从表对应的标签
                    LambdaQueryWrapper<CustomerTagConfigDetail> customerTagConfigDetailLambdaQueryWrapper=new LambdaQueryWrapper<>();
                    // Matches on the tag value among the details of config c. The limit 1 keeps
                    // getOne from failing when several of them share a value.
                    customerTagConfigDetailLambdaQueryWrapper.eq(CustomerTagConfigDetail::getConfigId,c.getId()).eq(CustomerTagConfigDetail::getTagValue,recordValue).last("limit 1");
                    CustomerTagConfigDetail customerTagConfigDetail = customerTagConfigDetailRepository.getOne(customerTagConfigDetailLambdaQueryWrapper);
                    // A part with no configured detail is skipped. After the delete above, the
                    // customer can end up with no tag in that category.
                    if (Objects.isNull(customerTagConfigDetail)) {
                        continue;
                    }

                    //新增一条标签,取tagName和tagValue
                    CustomerTag customerTag=new CustomerTag();
                    customerTag.setCustomerId(insertHealthNormRecordDTO.getCustomerId());
                    customerTag.setTagConfigDetailId(customerTagConfigDetail.getId());
                    customerTag.setTagName(customerTagConfigDetail.getTagName());
                    customerTag.setTagValue(customerTagConfigDetail.getTagValue());
                    customerTag.setTagCategoryCode(c.getTagCategoryCode());
                    // Name and value come from the config detail rather than from the record, so
                    // the stored tag follows the configuration.
                    customerTagRepository.save(customerTag);
                }

            });
        }
    }


    /**
     * Reads data with getJSONArray directly, so the payload must be an actual array rather than
     * its string form.
     */
    @Override
    public List<HistoryHealthNormVO> findHistoryHealthNorm(HistoryHealthNormDTO dto) {
        log.info("查询历史指标入参："+JSONObject.toJSONString(dto));
        String url = dfhUrl + "/healthNormCode/findHistoryHealthNorm";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(dto));
        log.info("查询历史指标出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询历史指标失败");
        }
        JSONArray objects = jsonObject.getJSONArray("data");
        List<HistoryHealthNormVO> javaList = objects.toJavaList(HistoryHealthNormVO.class);
        return javaList;
    }

    /**
     * The left join keeps a material that has no attachments, and selectCollection groups the
     * joined file rows into the VO's list.
     */
    @Override
    public HealthMaterialsVO getHealthInfoDetails(Long id) {

        MPJLambdaWrapper<HealthMaterialsEntity> queryWrapper = new MPJLambdaWrapper<>();
        queryWrapper.selectAll(HealthMaterialsEntity.class)
                .selectCollection(HealthMaterialsFileEntity.class, HealthMaterialsEntity::getHealthMaterialsFileEntityList)
                .leftJoin(HealthMaterialsFileEntity.class, HealthMaterialsFileEntity::getHealthMaterialsId, HealthMaterialsEntity::getId)
                .eq(HealthMaterialsEntity::getId, id);
        return baseMapper.selectJoinOne(HealthMaterialsVO.class, queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean delHealthInfoDetails(Long id) {
        // 资料可能没有附件，删除附件的结果不作为删除资料的前提
        healthMaterialsFileRepository.remove(new LambdaQueryWrapper<HealthMaterialsFileEntity>().eq(HealthMaterialsFileEntity::getHealthMaterialsId, id));
        // Attachments are removed first so no file rows are left pointing at a removed material.
        // Only this result is returned, so false means the main row was not removed.
        return baseMapper.removeById(id);
    }

    /**
     * Only fileType, name and acquireTime are taken from the DTO, and the other columns keep their
     * stored values. An unknown id returns false without touching attachments.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateHealthInfo(HealthMaterialsDTO dto) {
        System.out.println(dto);
        HealthMaterialsEntity entity = baseMapper.getById(dto.getId());
        if (Objects.isNull(entity)) {
            return false;
        }
        entity.setFileType(dto.getFileType());
        entity.setName(dto.getName());
        entity.setAcquireTime(dto.getAcquireTime());
        // Attachments are replaced wholesale: every old row goes, then the DTO's list is inserted.
        // A null or empty list therefore leaves the material with no files.
        if (baseMapper.updateById(entity)) {
            // 资料可能原本没有附件，删除结果不影响保存新附件
            healthMaterialsFileRepository.remove(new LambdaQueryWrapper<HealthMaterialsFileEntity>().eq(HealthMaterialsFileEntity::getHealthMaterialsId, entity.getId()));
            List<HealthMaterialsFileEntity> list = new ArrayList<>();
            if (!Objects.isNull(dto.getHealthMaterialsFileDTOList()) && !dto.getHealthMaterialsFileDTOList().isEmpty()) {
                dto.getHealthMaterialsFileDTOList().stream().forEach(healthMaterialsFileDTO->{
                    HealthMaterialsFileEntity healthMaterialsFileEntity = new HealthMaterialsFileEntity();
                    BeanUtils.copyProperties(healthMaterialsFileDTO,healthMaterialsFileEntity);
                    healthMaterialsFileEntity.setHealthMaterialsId(entity.getId());
                    list.add(healthMaterialsFileEntity);
                });
            }
            entity.setHealthMaterialsFileEntityList(list);
            // The journey detail serializes this freshly read row rather than entity, and its
            // updateTime becomes the journey record's time.
            HealthMaterialsEntity healthMaterialsEntity = baseMapper.getById(dto.getId());
            CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
            customerJourneyRecordDTO.setCustomerId(dto.getCustomerId());
            customerJourneyRecordDTO.setType(9);
            customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(healthMaterialsEntity));
            customerJourneyRecordDTO.setDataId(healthMaterialsEntity.getId());
            customerJourneyRecordDTO.setDataTime(healthMaterialsEntity.getUpdateTime());
            customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
            // Once the main update has succeeded, the result depends on the attachment insert
            // alone.
            return healthMaterialsFileRepository.saveBatch(list);
        }
        return false;
    }

    @Override
    public Page<HealthMaterialsVO> getHealthInfoPage(Long fileType, Long customerId, Long pageIndex, Long pageSize) {
        Page<HealthMaterialsEntity> entityPage = new Page<>(pageIndex, pageSize);
        LambdaQueryWrapper<HealthMaterialsEntity> qw = new LambdaQueryWrapper<>();
        if (null != customerId) {
            qw.eq(HealthMaterialsEntity::getCustomerId,customerId);
        }
        if (null != fileType) {
            qw.eq(HealthMaterialsEntity::getFileType,fileType);
        }
        qw.orderByDesc(HealthMaterialsEntity::getCreateTime);
        // page fills entityPage with the total and the page count, which is why the VO page reads
        // those values from entityPage below.
        Page<HealthMaterialsEntity> page = baseMapper.page(entityPage, qw);
        // One extra query per row loads its attachments, so a page of 10 materials issues 10 file
        // queries.
        page.getRecords().forEach(r-> {
            List<HealthMaterialsFileEntity> list = healthMaterialsFileRepository.list(new LambdaQueryWrapper<HealthMaterialsFileEntity>().eq(HealthMaterialsFileEntity::getHealthMaterialsId, r.getId()));
            r.setHealthMaterialsFileEntityList(list);
        } );
        // The VO page is built by hand because the record type changes, and each paging field is
        // copied across.
        Page<HealthMaterialsVO> voPage = new Page<>();
        voPage.setRecords(BeanUtil.copyToList(page.getRecords(), HealthMaterialsVO.class)) ;
        voPage.setTotal(entityPage.getTotal());
        voPage.setCurrent(entityPage.getCurrent());
        voPage.setPages(entityPage.getPages());
        voPage.setSize(entityPage.getSize());
        return voPage;
    }
    /**
     * 查询 健康综合指数 + 生活方式指数
     * @param customerId
     * @return JSONObject
     *
     * */
    @Override
    public JSONObject findHealthAndLifestyleScore(Long customerId) {
        String url = dfhUrl + "/healthArchives/findHealthAndLifestyleScore?customerId="+customerId;
        log.info("查询健康综合指数和生活方式指数url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询健康综合指数和生活方式指数出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询健康综合指数和生活方式指数失败");
        }
        // Returns the data object itself, or null when the response has no object under data.
        JSONObject data=jsonObject.getJSONObject("data");
        return  data;
    }
    /**
     * 获取疾病风险
     * @param customerId
     * @return
     * */
    @Override
    public JSONArray findIllnessRisk(Long customerId) {
        String url = dfhUrl + "/healthArchives/findIllnessRisk?customerId="+customerId;
        log.info("获取疾病风险url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("获取疾病风险出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("获取疾病风险失败");
        }
        // Same pattern, but data is returned as a JSONArray without being mapped to a type.
        JSONArray data=jsonObject.getJSONArray("data");
        return  data;
    }


    /**
     * 查询 膳食分数和运动分数
     * @param customerId
     * @return
     *
     * */
    @Override
    public JSONObject findNutritionAndSportScore(Long customerId) {
        String url = dfhUrl + "/healthArchives/findNutritionAndSportScore?customerId="+customerId;
        log.info("查询膳食分数和运动分数url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询膳食分数和运动分数出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询膳食分数和运动分数失败");
        }
        JSONObject data=jsonObject.getJSONObject("data");
        return  data;
    }

    /**
     * 客户端分页查询
     *
     * @param customerId    会员Id
     * @param pageIndex        页码
     * @param pageSize          页容量
     * @return Page<HealthReportVO>
     */
    @Override
    public Object findReportList(Long customerId, Long pageIndex, Long pageSize) {
        // page and size are passed on unchanged, so the remote service decides whether pageIndex
        // counts from 0 or 1.
        String url = dfhUrl + "/analyze/healthReportFile/findList?customerId="+customerId+"&page="+pageIndex+"&size="+pageSize;
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject( response, JSONObject.class);
        if (!"1".equals( String.valueOf(jsonObject.get("code")))){
            throw new CustomException("查询列表-客户端失败");
        }
        String data = jsonObject.getString("data");
        // data is expected to be the list of rows itself, parsed into HealthReportVO.
        List<HealthReportVO> reportFindListVOS = JSON.parseArray(data, HealthReportVO.class);

        Page<HealthReportVO> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        // total and pages are read from the top level of the response, beside data rather than
        // inside it, while current and size echo the request.
        voPage.setTotal(jsonObject.getLong("total"));
        voPage.setCurrent(pageIndex);
        voPage.setPages(jsonObject.getLong("pages"));
        voPage.setSize(pageSize);
        return voPage;
    }

    /**
     * 通过三级编码查询客户健康指标详情
     * */
    @Override
    public JSONObject findHealthNormDetailByThirdCode(Long customerId,String thirdNormCode){
        // Only thirdNormCode is encoded, since a code may hold characters that would break the
        // query string.
        String url = dfhUrl + "/healthNormCode/findHealthNormDetailByThirdCode?customerId="+customerId+"&thirdNormCode="+encodeQueryParam(thirdNormCode);
        //查询报告指标
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject( response, JSONObject.class);
        if (!"1".equals( String.valueOf(jsonObject.get("code")))){
            throw new CustomException("通过三级编码查询客户健康指标详情");
        }
        JSONObject data=jsonObject.getJSONObject("data");
        return  data;
    }

    /**
     * 查询今日营养建议
     * */
    @Override
    public JSONObject findToDayNutritionSuggest(Long customerId) {
        String url = dfhUrl + "/food/findToDayNutritionSuggest?customerId="+customerId;
        log.info("查询今日营养建议url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询今日营养建议出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询今日营养建议失败");
        }
        JSONObject data=jsonObject.getJSONObject("data");
        return  data;
    }

    /**
     * 更换食谱建议
     * */
    @Override
    public JSONObject switchCookbook(Long customerId){
        // Uses GET like the read-only calls, and the new suggestion comes back under data.
        String url = dfhUrl + "/food/switchCookbook?customerId="+customerId;
        log.info("更换食谱建议url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("更换食谱建议出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("更换食谱建议失败");
        }
        JSONObject data=jsonObject.getJSONObject("data");
        return  data;
    }

    /**
     * 查询客户方案是否存在
     * */
    @Override
    public Integer findCustomerIfExistProgram(Long customerId) {
        String url = dfhUrl + "/program/findCustomerIfExistProgram?customerId="+customerId;
        log.info("查询客户方案是否存在url："+url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询客户方案是否存在出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询客户方案是否存在失败");
        }
        // getIntValue yields 0 when data is absent or null, so callers see 0 rather than null in
        // that case.
        return jsonObject.getIntValue("data");
    }

    /**
     * Encodes in form style with UTF-8, so "a b&c" becomes "a+b%26c". A null value passes through
     * as null.
     */
    private static String encodeQueryParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }


}
