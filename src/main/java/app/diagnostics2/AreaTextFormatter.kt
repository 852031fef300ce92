/*
 * Builds the location label for a nearby user: a string-resource fallback when the area is null or
 * empty, otherwise the area, with its distance appended on request.
 */
package app.diagnostics2

import app.fiction.model.NearbyUserResponse
import app.util2.AppContext
import com.toon.novel.ease.R

class AreaTextFormatter {

    fun formatArea(location: NearbyUserResponse.UserLocation?, showDistance: Boolean): String {
        var areaName = location?.area
        if (areaName.isNullOrEmpty()) {
            areaName = AppContext.getString3(R.string.so)
        }
        if (location?.area.isNullOrEmpty()) {
            return AppContext.getString3(R.string.so)
        }
        // Example: area "Park", distance "2 km" and showDistance true give "Park (2 km)"; a null
        // or empty distance returns the bare area.
        if (showDistance && !location?.distance.isNullOrEmpty()) {
            return "$areaName (${location?.distance})"
        }
        return location?.area!!
    }

    companion object {
        val instance = AreaTextFormatter()
    }
}
