/*
 * Searches the ICD dictionary page by page. It builds one join wrapper that always keeps rows with
 * isDel 0 and, when a keyword is present, also requires the keyword in the name or the code. It
 * runs that wrapper through the repository's paged join select, then copies the entity records and
 * paging figures into a page of response VOs.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.IcdItemRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.icd.ICDSearchNameReqDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.IcdItemMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IIcdItemService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.icd.ICDSearchNameResVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * ICD字典表 服务实现类
 * </p>
 *
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class IcdItemServiceImpl implements IIcdItemService {

    private final IcdItemRepository baseMapper;

    private final IcdItemMapper icdItemMapper;

    /**
     * ICD诊断名称搜索
     * @param vo
     * @return
     */
    @Override
    public Page<ICDSearchNameResVO> searchName(ICDSearchNameReqDTO vo) {
        log.info("=======>ICD诊断名称搜索----->{}",vo);
        // The page number and size come straight from the request.
        Page<IcdItemEntity> page = new Page<>(vo.getPageIndex(),vo.getPageSize());
        MPJLambdaWrapper<IcdItemEntity> queryWrapper =new MPJLambdaWrapper();
        queryWrapper.eq(IcdItemEntity::getIsDel,0);
        // A null or blank keyword skips this filter, so the search returns every undeleted item,
        // one page at a time.
        if (StringUtils.isNotBlank(vo.getKeyword())){
            // 名称或编码匹配，整体与未删除条件取交集
            queryWrapper.and(wrapper -> wrapper
                    .like(IcdItemEntity::getIcdName,"%"+vo.getKeyword()+"%")
                    .or()
                    .like(IcdItemEntity::getIcdCode,"%"+vo.getKeyword()+"%"));
        }

        Page<IcdItemEntity> icdItemEntityPage =baseMapper.selectJoinListPage(page,IcdItemEntity.class,queryWrapper);
        List<IcdItemEntity> records = icdItemEntityPage.getRecords();
        List<ICDSearchNameResVO> nameResVOS = BeanUtil.copyToList(records, ICDSearchNameResVO.class);
        // The VO page is assembled by hand because the record type changes. Copying total,
        // current, pages, size and countId keeps the paging figures equal; for example, 25 matches
        // at size 10 on page 2 stay total 25, current 2.
        Page<ICDSearchNameResVO> icdSearchNameResVOPage = new Page<>();
        icdSearchNameResVOPage.setRecords(nameResVOS);
        icdSearchNameResVOPage.setCountId(icdItemEntityPage.getCountId());
        icdSearchNameResVOPage.setTotal(icdItemEntityPage.getTotal());
        icdSearchNameResVOPage.setCurrent(icdItemEntityPage.getCurrent());
        icdSearchNameResVOPage.setPages(icdItemEntityPage.getPages());
        icdSearchNameResVOPage.setSize(icdItemEntityPage.getSize());
        return icdSearchNameResVOPage;
    }
}
