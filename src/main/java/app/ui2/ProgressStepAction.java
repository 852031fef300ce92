/*
 * No-argument action whose behaviour is picked by kind, with target cast to the matching type.
 * Kind 2 cancels an image fetch, and kind 3 throws with the step view's step count. Any other kind
 * sets a theme text view's colour from its style. Every case that does not throw returns null.
 */
package app.ui2;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import kotlin.jvm.functions.Function0;
import app.image.ImageFetchCall;
import mobi.renvitec.widget.progressbar.ContributionStepProgressView;
import mobi.renvitec.widget.textview.SpecialColorThemeTextView;

public final class ProgressStepAction implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1, and any kind other than 2 or 3, land here, so target must then be a
            // SpecialColorThemeTextView.
            default:
                int defaultColor = SpecialColorThemeTextView.defaultColor;
                int textColorStyle = ((SpecialColorThemeTextView) this.target).textColorStyle;
                // Style 1 takes colour list qf and style 2 takes qc; any other style keeps the
                // current colour.
                if (textColorStyle != 1) {
                    if (textColorStyle == 2) {
                        ((SpecialColorThemeTextView) this.target).setTextColor(ContextCompat.getColorStateList(((SpecialColorThemeTextView) this.target).getContext(), R.color.qc));
                        break;
                    }
                } else {
                    ((SpecialColorThemeTextView) this.target).setTextColor(ContextCompat.getColorStateList(((SpecialColorThemeTextView) this.target).getContext(), R.color.qf));
                    break;
                }
            break;
            case 2:
                ((ImageFetchCall) this.target).cancel();
                break;
            case 3:
                // Always throws, for example with the message "current step must smaller than
                // stepNumber::5" when the view has five steps.
                int defaultStepNumber = ContributionStepProgressView.defaultStepNumber;
                StringBuilder sb = new StringBuilder();
                sb.append("current step must smaller than stepNumber::");
                sb.append(((ContributionStepProgressView) this.target).getStepNumber());
                throw new IllegalArgumentException(sb.toString());
        }
        return null;
    }

    public ProgressStepAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
