/*
 * Builds the GET request for a content's reward info, adding content_id and, when a page language
 * is stored, the _language parameter.
 */
package app.gift;

import android.text.TextUtils;

import app.net.request.RequestBuilder;
import app.util2.ValueStore;

public class RewardApi {
    public static RequestBuilder<SupportResponse> getRewardInfo(int contentId){
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("content_id",contentId);

        String language = (String) ValueStore.get2("pageLanguage");
        // An empty or missing language adds no parameter.
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language);
        }
       return options
               .execute("GET", "/api/v2/comics-api/reward/info", SupportResponse.class);
    }
}
