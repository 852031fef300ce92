/*
 * Maps the region tree: data holds provinces, and each Province holds its cities, each with a name
 * and an int number.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionData extends BaseResponse {

    @JSONField(name = "data")
    public CountryList data;


    public static class CountryList implements Serializable {
        /**
         * Starts as an empty list, so a reply without the country key gives an empty list rather
         * than null. Province cities works the same way.
         */
        @JSONField(name = "country")
        public ArrayList<Province> country = new ArrayList<>();
    }

    public static class Province implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "number")
        public int number;

        @JSONField(name = "city")
        public ArrayList<City> cities = new ArrayList<>();
    }

    /**
     * Leaf of the tree; it has no child list.
     */
    public static class City implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "number")
        public int number;
    }
}
