/*
 * Base for click actions; subclasses read a URL from params by button key and side values from
 * extras.
 */
package app.topic.message;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAction {
    public Map<String, String> params = new HashMap<>();
    public Bundle extras = new Bundle();

    public abstract void perform(Context context, String buttonKey);
}
