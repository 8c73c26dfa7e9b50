package com.sellano.healthplatform.dfhmoduleframework.validate;

/**
 * 进行分组编辑
 **/
public interface EditGroup {
}
