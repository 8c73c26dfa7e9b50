/*
 * Holds one district's adcode, name and center coordinates, with no accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.common;

import java.io.Serializable;

public class District implements Serializable {

    // 区域代码
    private String adcode;

    // 区域名称
    private String name;

    // 中心经纬度
    private String center;

}
