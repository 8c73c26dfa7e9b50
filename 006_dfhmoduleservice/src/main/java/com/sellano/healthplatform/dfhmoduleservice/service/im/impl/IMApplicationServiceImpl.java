/*
 * Resolves an IM application by its app code through the repository. It returns null for a null or
 * empty code or when no row matches, and the account service treats that null as an unknown app.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMApplicationService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className: IMApplicationServiceImpl
 * @Description: IM 应用逻辑接口实现类
 **/
@Service
public class IMApplicationServiceImpl implements IMApplicationService {

    @Autowired
    private ImApplicationRepository appRepository;


    @Override
    public ImApplicationEntity findAppByAppcode(String appCode){
        // isNotEmpty lets a blank but non-empty code through to the repository.
        if(StringUtils.isNotEmpty(appCode)){
            ImApplicationEntity byAppCode = appRepository.findByAppCode(appCode);
            if(byAppCode != null){
                return byAppCode;
            }
        }
        return null;
    }
}
