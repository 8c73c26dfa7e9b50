package com.sellano.healthplatform.dfhmoduleservice.config.mybatisplus;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Fills the fields the entities mark with FieldFill: the times on insert and update, the creator's
 * id from MallSystemParamContext and the updater's name from the request's "username", both of which
 * JwtInterceptor sets from the signed-in login. A value the code has set is kept.
 */
@Component
public class MyMetaObjectHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        Date now = new Date();
        this.strictInsertFill(metaObject, "createTime", Date.class, now);
        this.strictInsertFill(metaObject, "updateTime", Date.class, now);
        this.strictInsertFill(metaObject, "creatorId", Long.class, MallSystemParamContext.adminViewId());
        this.strictInsertFill(metaObject, "updateName", String.class, username());
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        this.strictUpdateFill(metaObject, "updateTime", Date.class, new Date());
        this.strictUpdateFill(metaObject, "updateName", String.class, username());
    }

    private String username() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes == null ? null : (String) attributes.getAttribute("username", RequestAttributes.SCOPE_REQUEST);
    }
}
