/*
 * Reads MosDrugDetailEntity rows through the inherited MyBatis-Plus mapper, either by main record
 * id or by whichever key fields a probe entity carries. Filtered results are mapped into
 * DrugDetailPdfVO objects, with same-named properties copied and amount rewritten as plain text.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.DrugDetailPdfVO;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugDetailMapper;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

/**
 * 设备开方详情仓储
 * <p>
 * 提供设备开方详情的基本数据访问功能，包括CRUD操作
 *
 */
@Repository
public class MosDrugDetailRepository extends ServiceImpl<MosDrugDetailMapper, MosDrugDetailEntity> {
    
    /**
     * 根据主开方记录ID查询药品详情列表
     *
     * @param mainId 主开方记录ID
     * @return 药品详情列表
     */
    public List<MosDrugDetailEntity> listByMainId(Long mainId) {
        LambdaQueryWrapper<MosDrugDetailEntity> queryWrapper = new LambdaQueryWrapper<>();
        // A null mainId becomes main_id = NULL in SQL, which matches no rows, so the result is
        // empty rather than unfiltered.
        queryWrapper.eq(MosDrugDetailEntity::getMainId, mainId);
        return baseMapper.selectList(queryWrapper);
    }

    public List<DrugDetailPdfVO> queryForPdf(MosDrugDetailEntity drugDetailEntity) {
        LambdaQueryWrapper<MosDrugDetailEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Each equality is added only for a non-null field, so a probe holding just mainId 5 gives
        // WHERE main_id = 5, while an all-null probe returns every row.
        queryWrapper.eq(drugDetailEntity.getId() != null, MosDrugDetailEntity::getId, drugDetailEntity.getId())
                .eq(drugDetailEntity.getMainId() != null, MosDrugDetailEntity::getMainId, drugDetailEntity.getMainId())
                .eq(drugDetailEntity.getPresId() != null, MosDrugDetailEntity::getPresId, drugDetailEntity.getPresId())
                .eq(drugDetailEntity.getStoreId() != null, MosDrugDetailEntity::getStoreId, drugDetailEntity.getStoreId());
        List<MosDrugDetailEntity> entities = baseMapper.selectList(queryWrapper);
        List<DrugDetailPdfVO> result = entities.stream()
                .map(this::convertToPdfVO)
                .collect(Collectors.toList());
        return result;
    }

    private DrugDetailPdfVO convertToPdfVO(MosDrugDetailEntity entity) {
        DrugDetailPdfVO pdfVO = new DrugDetailPdfVO();
        BeanUtils.copyProperties(entity, pdfVO);
        // This is set after the copy so it overrides it; toPlainString keeps 1E+3 as 1000, and a
        // null amount stays null.
        pdfVO.setAmount(entity.getAmount() == null ? null : entity.getAmount().toPlainString());
        return pdfVO;
    }
}
