/*
 * Bundles a dialog's title, message, url and extra string params with a callback that receives a
 * boolean-and-string pair.
 */
package app.model.profile;

import android.util.Pair;

import app.callback4.ResultCallback;

import java.util.HashMap;

public class DialogConfig {
    public String message;
    public HashMap<String, String> extraParams;
    public ResultCallback<Pair<Boolean, String>> resultLiveData;
    public String title;
    public String url;
}
