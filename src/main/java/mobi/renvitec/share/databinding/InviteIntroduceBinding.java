/*
 * Keeps the single typeface text view of an invite introduction; the constructor takes the root
 * layout but stores only this text view.
 */
package mobi.renvitec.share.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class InviteIntroduceBinding {
    public final MTypefaceTextView introduceText;

    public InviteIntroduceBinding(LinearLayout linearLayout,
                                  MTypefaceTextView mTypefaceTextView) {
        this.introduceText = mTypefaceTextView;
    }
}
