/*
 * Abstract themed text view that shows one text resource when selected and another when not.
 * Subclasses supply both resource ids and a TypefaceEffectDecorator. The constructors set the
 * normal text, and setSelected swaps the text on every selection change.
 */
package mobi.renvitec.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import mobi.renvitec.widget.textview.ThemeTextView;

import ui.widget.TypefaceEffectDecorator;

public abstract class AbsMTypefaceEffectIcon extends ThemeTextView {
    public AbsMTypefaceEffectIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getNormalTextId());
    }

    public AbsMTypefaceEffectIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(getNormalTextId());
    }

    public void resetDecorator(final String color)  {
        // Removes any effect from the decorator the subclass supplies.
        getDecorator().setEffect(null);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setText(getSelectedTextId());
        } else {
            setText(getNormalTextId());
        }
    }

    public abstract int getNormalTextId();
    public abstract int getSelectedTextId();
    public abstract TypefaceEffectDecorator getDecorator();
}
