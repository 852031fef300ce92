/*
 * A string map holding one entry: is_homepage_hidden is "0" when isChecked is true and "1"
 * otherwise. The adapter and the flag are also kept as fields.
 */
package app.settings2;

import java.util.HashMap;

public class HomePageHiddenParams extends HashMap<String, String> {
    public final SettingsAdapter adapter;
    public final boolean isChecked;

    public HomePageHiddenParams(SettingsAdapter settingsAdapter, boolean isChecked) {
        this.adapter = settingsAdapter;
        this.isChecked = isChecked;
        put("is_homepage_hidden", isChecked ? "0" : "1");
    }
}
