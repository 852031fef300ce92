package mobi.renvitec.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view (background, divider) used by themed pages; its colour comes from the themed drawable set in XML.
 */
public class ThemeView extends View {

    public ThemeView(Context context) {
        super(context);
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
