package com.ap.android.trunk.sdk.tick.extra.apid;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.tick.bridge.VolleyListener;

import org.json.JSONArray;
import org.json.JSONObject;

final class APIDLoaderListener implements VolleyListener {

    private final APIDLoader loader;

    public APIDLoaderListener(APIDLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void error(String message) {
        scheduleRetry(APIDLoader.getConfig(loader).retrySeconds * 1000);
    }

    @Override
    public final void after() {

    }

    @Override
    public final void before() {

    }

    @Override
    public final void success(String response) {
        try {
            final JSONObject jo = new JSONObject(response);
            final JSONArray cs = jo.getJSONArray(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            final int seconds = jo.getInt(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            int what = APIDLoader.getConfig(loader).intervalSeconds * 1000;
            if (seconds > 0) {
                what = seconds * 1000;
            }
            if (cs == null || cs.length() <= 0) {
                scheduleRetry(what);
                return;
            }
            final JSONObject cjo = cs.getJSONObject(0);

            String params = APIDLoader.getConfig(loader).params.get(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            ) == null ? "" : APIDLoader.getConfig(loader).params.get(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            ).toString();
            final ApidResult apidResult = new ApidResult(APIDLoader.getConfig(loader).url, params, cjo, APIDLoader.getConfig(loader).extra, APIDLoader.getConfig(loader).params);
            if (!apidResult.isValid()) {
                scheduleRetry(what);
                return;
            }
            APIDLoader.setResult(loader, apidResult);
            scheduleNext(what);
        } catch (Exception e) {
            scheduleRetry(APIDLoader.getConfig(loader).retrySeconds * 1000);
        }
    }

    private void scheduleRetry(long millis) {
        LogUtils.i(APIDLoader.getTag(loader), StringDecoder.decode(new byte[]{}, new byte[]{}) + APIDLoader.getConfig(loader).appId + StringDecoder.decode(new byte[]{}, new byte[]{}) + millis);
        APIDLoader.setNextLoadTime(loader, System.currentTimeMillis() + millis);
        APIDLoader.setState(loader, APIDLoader.State.FAILED);
    }

    private void scheduleNext(long millis) {
        LogUtils.i(APIDLoader.getTag(loader), StringDecoder.decode(new byte[]{}, new byte[]{}) + APIDLoader.getConfig(loader).appId + StringDecoder.decode(new byte[]{}, new byte[]{}) + millis);

        APIDLoader.setNextLoadTime(loader, System.currentTimeMillis() + millis);
        APIDLoader.setState(loader, APIDLoader.State.LOADED);
    }
}
