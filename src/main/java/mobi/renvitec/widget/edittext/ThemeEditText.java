/*
 * Edit text that takes its text color, hint color and background from the current theme once, in
 * the constructor. Nothing in this class applies them again later.
 */
package mobi.renvitec.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.theme.ThemeColors;
import app.theme.ThemeManager;

public class ThemeEditText extends AppCompatEditText {
    public ThemeEditText(Context context, AttributeSet atts) {
        super(context, atts);
        ThemeColors tc = ThemeManager.getTheme(context);
        int textColor = tc.textColor;
        setHintTextColor(tc.getHintColor());
        setTextColor(textColor);
        setBackgroundResource(tc.getBackgroundRes());
    }
}
