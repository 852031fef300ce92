package viewstate;

import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON description of a view's on-screen rectangle, in density-independent pixels.
 */
public final class ViewBounds {

    private ViewBounds() {
    }

    public static JSONObject of(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", toDp(x));
            bounds.put("y", toDp(y));
            bounds.put("width", toDp(width));
            bounds.put("height", toDp(height));
        } catch (JSONException ignored) {
        }
        return bounds;
    }

    private static float toDp(int pixels) {
        return pixels / Resources.getSystem().getDisplayMetrics().density;
    }
}
