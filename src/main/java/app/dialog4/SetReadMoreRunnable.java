/*
 * Carries a view, a suffix and a line limit. When run, it checks the view and suffix with
 * SplitUtils and passes all three to TextLayoutUtils.ellipsizeWithSuffix. Unlike the callback
 * variant, no callback is involved.
 */
package app.dialog4;

import mobi.renvitec.widget.textview.ColorFulThemeTextView;

import app.splitinstall.SplitUtils;

public final class SetReadMoreRunnable implements Runnable {

    public SetReadMoreRunnable(ColorFulThemeTextView textView, String suffixText, int lineLimit) {
        this.textView = textView;
        this.suffixText = suffixText;
        this.lineLimit = lineLimit;
    }

    @Override
    public final void run() {
        ColorFulThemeTextView textView = this.textView;
        String suffixText = this.suffixText;
        int lineLimit = this.lineLimit;

        SplitUtils.checkParameterNotNull(textView, "$this_setReadMore");
        SplitUtils.checkParameterNotNull(suffixText, "$suffixText");
        TextLayoutUtils.INSTANCE.ellipsizeWithSuffix(textView, suffixText, lineLimit);
    }

    public final ColorFulThemeTextView textView;
    public final String suffixText;
    public final int lineLimit;
}
