/*
 * Turns a successful region reply into AuthorInfoFragment's country options, one CityListModel per
 * entry in data.country, carrying its name, its number as otherInfo, and its cities.
 */
package app.contribution6;

import api.writing.CityListModel;
import api.writing.RegionData;

import app.page.callback.PageCallback;

import app.util2.ApiRequests;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class CountryListCallback extends PageCallback {


    public CountryListCallback(AuthorInfoFragment AuthorInfoFragment2, AuthorInfoFragment page) {
        super(page);
    }

    @Override
    public void handleResponse(Object response, int requestId, Map requestParams) {
        RegionData result = (RegionData) response;
        AuthorInfoFragment fragment = (AuthorInfoFragment) getPage();
        // Fails at once with a NullPointerException when the page is gone, instead of returning
        // early like the work callbacks.
        Objects.requireNonNull(fragment);
        if (ApiRequests.isSuccessResponse(result) && result.data != null) {
            // A fresh list replaces countryOptions only on success with data. Otherwise the
            // previous list, or null, stays as it was.
            fragment.countryOptions = new ArrayList<>();
            for (RegionData.Province province : result.data.country) {
                CityListModel cityListModel = new CityListModel(province.name);
                cityListModel.otherInfo = province.number;
                cityListModel.cities = province.cities;
                fragment.countryOptions.add(cityListModel);
            }
        }
    }
}
