/*
 * Holds a province's adcode, name, center coordinates and its list of cities, with no accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.common;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    // 省级行政区域代码
    private String adcode;

    // 省级行政区域名称
    private String name;

    // 中心经纬度
    private String center;

    /**
     * 二级对象
     */
    private List<City> cities;

}
