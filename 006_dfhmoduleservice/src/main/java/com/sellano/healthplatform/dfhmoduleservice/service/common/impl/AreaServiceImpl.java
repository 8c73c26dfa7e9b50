/*
 * Loads and stores the administrative area tree through AreaMapper. A nested Area list is written
 * depth-first. Reads return provinces, one level of children, or a three-level province, city and
 * district tree. Name lookups by adcode or id return an empty string when no row is found.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.common.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.sellano.healthplatform.dfhmoduleservice.entity.common.Area;
import com.sellano.healthplatform.dfhmoduleservice.mapper.common.AreaMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AreaServiceImpl implements AreaService {

  private final AreaMapper areaMapper;

  @Override
  public void insertAreas(List<Area> areas, String parentAdcode) {
    // Each area is inserted before its districts, so the parent row exists first. Province-level
    // areas keep whatever parentAdcode they carry, and all others take the caller's value. A null
    // list throws NullPointerException.
    for (Area area : areas) {
      if (!"province".equals(area.getLevel())) {
        area.setParentAdcode(parentAdcode);
      }
      areaMapper.insert(area);
      if (null != area.getDistricts() && !area.getDistricts().isEmpty()) {
        insertAreas(area.getDistricts(), area.getAdcode());
      }
    }
  }

  @Override
  public List<Area> fetchAllAreasRecursively(String adcode) {
    List<Area> result;
    // Only one level is returned. A blank value (null, empty or whitespace) gives all provinces,
    // and anything else gives the mapper's children of that code.
    if (StringUtils.isBlank(adcode)) {
      result = areaMapper.getAllProvinces();
    } else {
      result = areaMapper.getCitiesByProvinceCode(adcode);
    }
    return result;
  }

  @Override
  public String findNameByAdCode(String adcode) {
    Area area = areaMapper.findNameByAdCode(adcode);
    if (Objects.nonNull(area)) {
      return area.getName();
    } else {
      return "";
    }
  }

  @Override
  public List<Area> findAreasList() {
    // Runs 1 + P + C queries: 2 provinces with 3 cities each cost 1 + 2 + 6 = 9. The same child
    // query serves cities and districts, and districts get no children of their own.
    List<Area> provinces = areaMapper.getAllProvinces();
    for (Area province : provinces) {
      List<Area> citiesByProvinceCode = areaMapper.getCitiesByProvinceCode(province.getAdcode());  // 获取市级列表
      for (Area area : citiesByProvinceCode) {
        List<Area> citiesByProvinceCode1 = areaMapper.getCitiesByProvinceCode(area.getAdcode());// 获取区县列表
        area.setDistricts(citiesByProvinceCode1);
      }
      province.setDistricts(citiesByProvinceCode);
    }
    return provinces;
  }

  @Override
  public String findNameById(String id) {
    Area area = areaMapper.findNameById(id);
    return Objects.nonNull(area) ? area.getName() : "";
  }
}
