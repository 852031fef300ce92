package mobi.renvitec.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A divider line used by themed pages; its colour comes from the themed drawable set in XML.
 */
public class ThemeLineView extends View {

    public ThemeLineView(Context context) {
        super(context);
    }

    public ThemeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
