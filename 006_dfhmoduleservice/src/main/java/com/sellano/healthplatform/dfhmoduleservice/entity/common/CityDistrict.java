/*
 * Maps a row of city_districts that pairs a city adcode with a district adcode, and compares,
 * hashes and prints objects by those two codes alone.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.common;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("city_districts")
public class CityDistrict {
    private String cityAdcode; // 城市代码
    private String districtAdcode; // 所属区编码

    public String getCityAdcode() {
        return cityAdcode;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    /**
     * These setters return void, so their calls cannot be chained.
     */
    public void setCityAdcode(final String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public void setDistrictAdcode(final String districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CityDistrict)) {
            return false;
        } else {
            CityDistrict other = (CityDistrict)o;
            // The other side's canEqual is asked so that a subclass overriding it can refuse
            // equality in both directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$cityAdcode = this.getCityAdcode();
                Object other$cityAdcode = other.getCityAdcode();
                if (this$cityAdcode == null) {
                    if (other$cityAdcode != null) {
                        return false;
                    }
                } else if (!this$cityAdcode.equals(other$cityAdcode)) {
                    return false;
                }

                Object this$districtAdcode = this.getDistrictAdcode();
                Object other$districtAdcode = other.getDistrictAdcode();
                if (this$districtAdcode == null) {
                    if (other$districtAdcode != null) {
                        return false;
                    }
                } else if (!this$districtAdcode.equals(other$districtAdcode)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CityDistrict;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $cityAdcode = this.getCityAdcode();
        result = result * 59 + ($cityAdcode == null ? 43 : $cityAdcode.hashCode());
        Object $districtAdcode = this.getDistrictAdcode();
        result = result * 59 + ($districtAdcode == null ? 43 : $districtAdcode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints both codes; a null code prints as null.
        return "CityDistrict(cityAdcode=" + this.getCityAdcode() + ", districtAdcode=" + this.getDistrictAdcode() + ")";
    }
}
