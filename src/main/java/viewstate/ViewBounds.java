package viewstate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a view's bounds used by the visibility tracking.
 */
public final class ViewBounds {
    private ViewBounds() {
    }

    /** A node holding x, y, width and height as given. */
    public static JSONObject of(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException e) {
            // put only throws for non-finite doubles, which ints never are.
        }
        return bounds;
    }
}
