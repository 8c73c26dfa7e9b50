package com.sellano.healthplatform.dfhmoduleframework.validate;

/**
 * 进行分组添加
 **/
public interface AddGroup {
}
