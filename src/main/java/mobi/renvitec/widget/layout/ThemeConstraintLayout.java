package mobi.renvitec.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout used by themed pages; its colours come from the themed drawables and colour lists set in XML.
 */
public class ThemeConstraintLayout extends ConstraintLayout {

    public ThemeConstraintLayout(Context context) {
        super(context);
    }

    public ThemeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
