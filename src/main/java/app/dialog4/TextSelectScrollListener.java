/*
 * Calls the helper's showIfNeeded on every scroll change in the text view's tree, while
 * TextSelectAttachListener keeps it registered.
 */
package app.dialog4;

import android.view.ViewTreeObserver;

public class TextSelectScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final TextSelectionHelper helper;

    public TextSelectScrollListener(TextSelectionHelper textSelectionHelper) {
        this.helper = textSelectionHelper;
    }

    @Override
    public void onScrollChanged() {
        this.helper.showIfNeeded();
    }
}
