/*
 * Declares area operations: storing nested area lists under a parent adcode, listing areas, and
 * looking up names by adcode or id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.common;

import com.sellano.healthplatform.dfhmoduleservice.entity.common.Area;

import java.util.List;

public interface AreaService {
  void insertAreas(List<Area> areas, String parentAdcode);

  List<Area> fetchAllAreasRecursively(String adcode);

  String findNameByAdCode(String adcode);

  List<Area> findAreasList();

  String findNameById(String id);
}
