/*
 * Pairs a city adcode with a district adcode; it declares no accessors or annotations.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.common;

public class CityDistrictRelation {
    private String cityAdcode;
    private String districtAdcode;
}
