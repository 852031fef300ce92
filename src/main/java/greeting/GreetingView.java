package greeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A greeting card view; a tap on it goes to its clickListener (app.click.ClickDispatcher, kind 28).
 */
public class GreetingView extends FrameLayout {
    public View.OnClickListener clickListener;

    public GreetingView(Context context) {
        super(context);
    }

    public GreetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
