/*
 * Defers a read-more truncation of a ColorFulThemeTextView. When run, it checks its captured view,
 * suffix and callback through SplitUtils. It then passes them, with lineLimit, to
 * TextLayoutUtils.ellipsizeWithSuffixAndCallback.
 */
package app.dialog4;

import mobi.renvitec.widget.textview.ColorFulThemeTextView;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;

public final class SetReadMoreCallbackRunnable implements Runnable {

    public SetReadMoreCallbackRunnable(ColorFulThemeTextView textView, String suffixText, int lineLimit, Function1 callback) {
        this.textView = textView;
        this.suffixText = suffixText;
        this.lineLimit = lineLimit;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ColorFulThemeTextView textView = this.textView;
        String suffixText = this.suffixText;
        int lineLimit = this.lineLimit;
        Function1 callback = this.callback;

        SplitUtils.checkParameterNotNull(textView, "$this_setReadMore");
        SplitUtils.checkParameterNotNull(suffixText, "$suffixText");
        SplitUtils.checkParameterNotNull(callback, "$callback");
        // The callback stays an untyped Function1 here; its argument and result types are set by
        // ellipsizeWithSuffixAndCallback.
        TextLayoutUtils.INSTANCE.ellipsizeWithSuffixAndCallback(textView, suffixText, lineLimit, callback);
    }

    public final ColorFulThemeTextView textView;
    public final String suffixText;
    public final int lineLimit;
    public final Function1 callback;
}
