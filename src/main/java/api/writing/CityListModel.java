/*
 * Pairs a named CategoryItem with its list of RegionData cities, which stays null until assigned.
 */
package api.writing;

import java.util.ArrayList;

public class CityListModel extends CategoryItem {
    public ArrayList<RegionData.City> cities;

    public CityListModel(String name) {
        super(name);
    }
}
