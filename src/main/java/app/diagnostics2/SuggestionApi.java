/*
 * Requests home-page suggestion banners and logs clicks on them. commonSuggestions builds a GET
 * request with the type as a parameter and a 500 ms delay option, parsed into a list of
 * BannerImage. reportItemClick adds the banner's click URL and id to the given bundle and logs the
 * event.
 */
package app.diagnostics2;

import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;
import app.fiction.model.BannerImage;
import app.net.request.RequestBuilder;
import mobi.renvitec.common.event.EventReporter;

public class SuggestionApi {

    public static class CommonSuggestionResponse extends BaseResponse {
        @JSONField(name = "data")
        public List<BannerImage> data;
    }

    public static RequestBuilder<CommonSuggestionResponse> commonSuggestions(int type) {
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("type", type);
        options.delayMillis = 500L;
        return options.execute("GET", "/api/homepage/commonSuggestions", CommonSuggestionResponse.class);
    }

    public static void reportItemClick(String eventName, BannerImage bannerImage, Bundle bundle) {
        // A null bundle is replaced; a supplied one is changed in place, so the caller sees the
        // added keys.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("click_url", bannerImage.clickUrl);
        bundle.putInt("item_id", bannerImage.id);
        EventReporter.logEvent(eventName, bundle);
    }
}
