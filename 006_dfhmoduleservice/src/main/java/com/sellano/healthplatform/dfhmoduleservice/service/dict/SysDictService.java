/*
 * Declares data dictionary operations: batch insert, lookup of one type's entries as entities or
 * view objects, and grouped lookup over several types.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.dict;

import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;

import java.util.List;
import java.util.Map;

public interface SysDictService {

    /**
     * 批量新增数据字典值
     *
     * @param sysDictEntities
     * @return
     */
    Boolean insertDict(List<SysDictEntity> sysDictEntities);

    /**
     * 根据字典类型查询字典数据
     *
     * @param type 字典类型
     * @return
     */
    List<SysDictListVo> selectSysDictList(String type);

    List<SysDictEntity> getSysDictList(String type);

    /**
     * Keyed by each row's type; a requested type with no rows gets no key.
     */
    Map<String, List<SysDictListVo>> batchSysDictListMapByTypeList(List<String> typeList);
}
