/*
 * Holds a bar layout and its next button, each assigned once in the constructor.
 */
package mobi.renvitec.contentdetail.databinding;

import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.view.ThemeLineView;

/**
 * DetailTalraVioBarBinding类
 */
public final class DetailTalraVioBarBinding {
    public final ThemeConstraintLayout barLayout;

    public final MTCompatButton nextButton;

    /**
     * lineView is accepted but not stored, so callers can reach only barLayout and nextButton.
     */
    public DetailTalraVioBarBinding(ThemeConstraintLayout barLayout,
            ThemeLineView lineView,
            MTCompatButton nextButton) {
        this.barLayout = barLayout;
        this.nextButton = nextButton;
    }

}
