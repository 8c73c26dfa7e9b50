/*
 * Holds one city's adcode, name, center coordinates, citycode and district list; all fields are
 * private and have no accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.common;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {

    // 城市代码
    private String adcode;

    // 城市名称
    private String name;

    // 中心经纬度
    private String center;

    // citycode
    private String citycode;

    // 区县列表
    private List<District> districts;

}
