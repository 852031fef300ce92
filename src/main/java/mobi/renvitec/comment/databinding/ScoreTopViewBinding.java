/*
 * Groups a score header's title text, star rating view and score text so callers can fill them
 * through public final fields.
 */
package mobi.renvitec.comment.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.StarsView;
import mobi.renvitec.widget.view.ThemeView;

public final class ScoreTopViewBinding {
    public final ThemeTextView titleText;
    public final StarsView stars;
    public final ThemeTextView scoreText;

    /**
     * The constructor only stores the references passed in and creates no views.
     */
    public ScoreTopViewBinding(ConstraintLayout rootView,
                               ThemeView separator,
                               ThemeTextView titleText,
                               StarsView stars,
                               ThemeTextView scoreText) {
        this.titleText = titleText;
        this.stars = stars;
        this.scoreText = scoreText;
    }
}
