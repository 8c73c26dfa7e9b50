package com.sellano.healthplatform.dfhmoduleoperationend.service.dict;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.dict.SysDictDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;

import java.util.List;
import java.util.Map;

/**
 * 字典
 *
 */
public interface OperationCustomerSysDictService {

    /**
     * 批量新增
     * @param sysDictDto
     */
    public Response<Boolean> insertDict(SysDictDto sysDictDto);

    /**
     * 获取字典列表
     * @param type
     * @return
     */
    public List<SysDictListVo> selectSysDictList(String type);

    /**
     * 批量查询
     * @param typeList
     * @return
     */
    Map<String, List<SysDictListVo>> batchSysDictList(List<String> typeList);
}
