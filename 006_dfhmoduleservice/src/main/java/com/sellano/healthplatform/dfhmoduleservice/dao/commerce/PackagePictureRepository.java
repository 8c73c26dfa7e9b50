/*
 * Data-access contract for PackagePictureEntity; the empty body means callers get only IService
 * CRUD.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackagePictureEntity;

public interface PackagePictureRepository extends IService<PackagePictureEntity> {

}
