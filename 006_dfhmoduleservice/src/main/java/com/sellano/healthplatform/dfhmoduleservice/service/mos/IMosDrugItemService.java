/*
 * Declares the drug item contract. It covers paged listing, creation, update, status change,
 * lookup and deletion of items, counts, and lookups of unit, usage and frequency entities. It also
 * covers saving, reading, updating and deleting drug records tied to a cart or shopping payload.
 * Every method returns its payload inside a Response, so callers check that wrapper before using
 * the data.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugNumCountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderCartDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderShoppingDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.FindDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import java.util.List;

public interface IMosDrugItemService {
    Response<Page<MosDrugItemVO>> findDrugItemList(QueryDrugItemDto queryDto);

    Response<String> addDrugItem(MosDrugItemDTO drugItemDto);

    /**
     * Takes numeric ids as a list with one status for all of them, while the single-item calls
     * below take the id as a String.
     */
    Response<String> updateDrugItemStatus(List<Long> ids, Integer status);

    Response<String> deleteDrugItemById(String id);

    Response<MosDrugItemVO> findDrugItemById(String id);

    Response<String> updateDrugItem(MosDrugItemDTO drugItemDto);

    Response<CountDrugDto> findDrugCount();

    Response<List<MosDrugUnitEntity>> findDrugUnitByType(Integer type);

    Response<List<MosDrugUsageEntity>> findDrugUsage();

    /**
     * The payload type is Object, so callers must cast it to whatever type the implementation puts
     * in.
     */
    Response<Object> countDrugNums(DrugNumCountDto countDto);

    Response<String> saveDrugRecord(DrugOrderCartDto cartDto);

    Response<DrugOrderShoppingDto> findDrugRecord(FindDrugItemDto findDto);

    Response<List<MosDrugItemVO>> findDrugItemByDrugName(String drugName);

    Response<String> updateDrugRecord(String userId, String recordId);

    Response<String> deleteDrugRecordDetail(FindDrugItemDto findDto);

    Response<List<MosDrugFrequencyEntity>> findDrugFrequency();
}
