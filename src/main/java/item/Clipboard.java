package item;

import com.toon.novel.ease.R;

/**
 * The drawable states that the theme-aware views (ThemeTextView, MTCompatButton, ThemeRecyclerView)
 * merge into their own: the dark state under the dark theme, the light state otherwise, so that
 * their selectors can pick per-theme drawables and colours.
 */
public final class Clipboard {
    private Clipboard() {
    }

    public static final int[] darkStates = {R.attr.state_dark};
    public static final int[] lightStates = {R.attr.state_light};
}
