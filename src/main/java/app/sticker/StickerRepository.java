/*
 * Keeps the list of sticker packages in two layers: an in-memory ValueStore entry and a JSON copy
 * in preferences. A network fetch refreshes both layers, plus the more-click URL.
 */
package app.sticker;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;
import app.util2.ValueStore;
import content.sticker.PackageListResponse;

public class StickerRepository {

    public static List<PackageListResponse.PackageItem> loadExpressions() {
        // The memory entry is checked first. Parsing preferences happens only when it is missing.
        List<PackageListResponse.PackageItem> expressions = (List<PackageListResponse.PackageItem>) ValueStore.get2("expressions");
        if (expressions == null) {
            String jsonStr = PrefsUtil.getString4("expression_config_new");
            if (jsonStr != null) {
                // The parsed list is cached in memory, so later calls skip parsing. With no stored
                // JSON, the method returns null.
                expressions = JSON.parseArray(jsonStr, PackageListResponse.PackageItem.class);
                ValueStore.put2("expressions", expressions);
            }
        }
        return expressions;
    }

    public static void fetchStickerPackages() {
        ApiRequests.ResponseHandler responseHandler = new ApiRequests.ResponseHandler() {
            @Override
            public void onSuccess(Object o, int i, Map map) {
                PackageListResponse packageListResponse = (PackageListResponse) o;
                // An empty or missing list leaves the stored packages and more-click URL as they
                // were.
                if (CollectionUtils2.isNotEmpty(packageListResponse.data)) {
                    PrefsUtil.putString("expression_config_new", JSON.toJSONString(packageListResponse.data));
                    PrefsUtil.putString("expression_more_click_url", packageListResponse.moreClickUrl);

                    // Memory is updated along with preferences, so the next loadExpressions sees
                    // the new list without parsing.
                    ValueStore.put2("expressions", packageListResponse.data);
                }
            }
        };
        ApiRequests.getJson("/api/comments/stickerPackagesListOfComments", null, responseHandler, PackageListResponse.class);
    }
}
