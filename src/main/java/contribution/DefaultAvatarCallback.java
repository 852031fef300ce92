/*
 * Receives the default avatar response and saves non-empty role groups both in ValueStore and as
 * JSON in preferences. The groups are passed on to the delegate only when shouldNotify is set.
 */
package contribution;

import com.alibaba.fastjson.JSON;

import app.buffer.CollectionUtils2;
import app.comic.model.RoleListResponse;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;
import app.util2.ValueStore;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stores the default avatars in memory and in preferences, then forwards them if requested.
 */
public final class DefaultAvatarCallback implements ApiRequests.ResponseListener {
    public final ApiRequests.ResponseListener delegate;
    public final boolean shouldNotify;

    public DefaultAvatarCallback(final boolean shouldNotify, final ApiRequests.ResponseListener delegate) {
        this.shouldNotify = shouldNotify;
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(final Object obj, final int statusCode, final Map headers) {
        final boolean shouldNotify = this.shouldNotify;
        final ApiRequests.ResponseListener delegate = this.delegate;
        final RoleListResponse response = (RoleListResponse) obj;
        List<RoleListResponse.RoleGroup> item;
        // A null or empty response leaves earlier stored avatars untouched and forwards an empty
        // list instead.
        if (response != null && CollectionUtils2.isNotEmpty(response.data)) {
            item = response.data;
            ValueStore.put2("defaultAvatars", item);
            PrefsUtil.putString("sp_default_avatars", JSON.toJSONString(item));
        } else {
            item = Collections.emptyList();
        }
        if (shouldNotify) {
            // The delegate always gets status 200 and null headers, whatever the server actually
            // returned.
            delegate.onResponse(item, 200, null);
        }
    }
}
