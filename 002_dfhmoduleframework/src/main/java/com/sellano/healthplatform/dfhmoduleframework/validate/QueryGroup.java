package com.sellano.healthplatform.dfhmoduleframework.validate;

/**
 * 进行分组查询
 **/
public interface QueryGroup {
}
