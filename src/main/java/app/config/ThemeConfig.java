/*
 * Theme settings on top of ConfigBase. Each colour helper keeps the RGB bits of color and swaps in
 * a fixed alpha byte, giving translucent variants of one colour.
 */
package app.config;

import java.util.Map;

public class ThemeConfig extends ConfigBase {
    public float alpha;
    public int color;
    public int index;
    public int type;
    public boolean visible;
    /** Colour table of the fiction reader theme, by colour name (filled by ThemeLoadCallback). */
    public Map<String, Integer> colors;
    /**
     * Example: color 0xFF336699 gives 0x7F336699, which is alpha 127 of 255. For the same colour,
     * pressedColor gives 0x0D336699 and tintColor gives 0x1A336699.
     */
    public int normalColor() {
        int colorRGB = color & 0x00FFFFFF; 
        int transparency = 0x7F000000; 
        return transparency | colorRGB; 
    }
    public int pressedColor() {
        int colorRGB = color & 0x00FFFFFF; 
        int transparency = 0x0D000000;
        return transparency | colorRGB; 
    }
    public int tintColor() {
        int colorRGB = color & 0x00FFFFFF; 
        int transparency = 0x1A000000;
        return transparency | colorRGB; 
    }
}
