/*
 * Reads the areas table as a tree linked by parent_adcode, returning top-level rows, the children
 * of given codes, or single rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.common;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.common.Area;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.mapstruct.Mapper;

@Mapper
public interface AreaMapper extends BaseMapper<Area> {
    /**
     * The leaf column counts each row's direct children, so a value of 0 marks an area with none.
     */
    @Select(" SELECT a.*,(SELECT COUNT(*) FROM areas WHERE parent_adcode = a.adcode) leaf FROM areas a WHERE a.parent_adcode IS NULL ORDER BY adcode")
    List<Area> getAllProvinces();

    /**
     * Spaces are stripped and the string is split on commas, so "11, 12" gives IN ('11','12').
     */
    @Select("<script> SELECT a.*,(SELECT COUNT(*) FROM areas WHERE parent_adcode = a.adcode) leaf FROM areas a WHERE parent_adcode in "
            + "<foreach collection='_parameter.replace(\" \", \"\").split(\",\")' item='code' open='(' separator=',' close=')'>#{code}</foreach>"
            + "  ORDER BY adcode</script>")
    List<Area> getCitiesByProvinceCode(String adcode);

    /**
     * Returns the lowest-adcode child of the given code, not the area itself, and null when the
     * code has no children.
     */
    @Select("SELECT * FROM areas WHERE parent_adcode = #{adcode}  ORDER BY adcode LIMIT 1")
    Area findRegionByAdcode(String adcode);

    @Select("SELECT * FROM areas WHERE adcode = #{adcode}")
    Area findNameByAdCode(String adcode);

    @Select("SELECT * FROM areas WHERE id = #{id}")
    Area findNameById(String id);
}
