package com.sellano.healthplatform.dfhmoduleservice.service.health;

/**
 * <p>
 * 健康档案材料文件表 服务类
 * </p>
 *
 */
public interface IHealthMaterialsFileService {
}
