/*
 * Row made of an icon and a title, where the icon is either a font glyph in a text view or a
 * drawable in an image view. The constructor inflates the layout and reads nine attributes that
 * set the title text, size and colour and the icon. updateIconVisibility then shows one icon view
 * or none. hideIcon overrides everything, a drawable shows only when hasIconDrawable is set, and
 * the font view is the fallback; setIconDrawable and setIconFont switch the mode at runtime.
 */
package mobi.renvitec.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.reader.ReaderTextUtils;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class IconTextLayout extends LinearLayout {

    public MTypefaceTextView iconFontView;
    public ImageView iconImageView;
    public boolean hasIconDrawable;
    public MTypefaceTextView titleView;
    public boolean hideIcon;

    public IconTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ann, this);

        this.titleView = findViewById(R.id.cg7);
        this.iconFontView = findViewById(R.id.cg6);

        this.iconImageView = findViewById(R.id.ax_);

        if (attrs != null) {
            // Indices: 0 hide icon, 1 icon colour, 2 icon drawable, 3 drawable size, 4 icon font
            // size, 5 icon font text, 6 title, 7 title colour, 8 title size.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.pi, R.attr.py, R.attr.pz, R.attr.q0, R.attr.q4,
                    R.attr.q7, R.attr.acj, R.attr.acl, R.attr.acm
            });
            try {
                setTextTitle(typedArray.getString(6));
                // getDimension returns sizes in pixels, and they are set with COMPLEX_UNIT_PX;
                // sizes default to 10 px and colours to white.
                setTitleTextSize(typedArray.getDimension(8, 10));
                setTitleTextColor(typedArray.getColor(7, Color.WHITE));

                String iconFont = typedArray.getString(5);
                Drawable iconDrawable = typedArray.getDrawable(2);
                // A drawable is used only when no icon font text is given, so the font wins when
                // both are set.
                hasIconDrawable = iconDrawable != null && iconFont == null;
                if (hasIconDrawable) {
                    setIconDrawable(iconDrawable);
                } else {
                    setIconFont(iconFont);
                }
                setIconSize(typedArray.getDimension(4, 10));
                setIconColor(typedArray.getColor(1, Color.WHITE));
                setIconDrawableSize(typedArray.getDimension(3, 10));

                hideIcon = typedArray.getBoolean(0, false);
                // hideIcon is read after setIconDrawable or setIconFont has already run with it
                // still false, so updateIconVisibility must run again below to apply it.
                if (hideIcon) {
                    iconFontView.setVisibility(GONE);
                }
                updateIconVisibility();
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }

        }
    }

    public final void updateIconVisibility() {
        if (hideIcon) {
            this.iconImageView.setVisibility(GONE);
            this.iconFontView.setVisibility(GONE);
        } else if (hasIconDrawable) {
            this.iconImageView.setVisibility(VISIBLE);
            this.iconFontView.setVisibility(GONE);
        } else {
            this.iconImageView.setVisibility(GONE);
            this.iconFontView.setVisibility(VISIBLE);
        }
    }

    public CharSequence getIconFont() {
        return iconFontView.getText();
    }

    public float getIconSize() {
        return iconFontView.getTextSize();
    }

    public CharSequence getTextTitle() {
        return titleView.getText();
    }

    public int getTitleTextColor() {
        // Returns only the default colour of the title's colour state list.
        return titleView.getTextColors().getDefaultColor();
    }

    public float getTitleTextSize() {
        return titleView.getTextSize();
    }

    public void setIconColor(int iconColor) {
        iconFontView.setTextColor(iconColor);
    }

    public void setIconDrawable(Drawable icon) {
        iconImageView.setImageDrawable(icon);
        hasIconDrawable = true;
        updateIconVisibility();
    }

    public void setIconDrawableSize(float size) {
        // Relies on the image view's layout params from the inflated layout; the float size is
        // truncated to whole pixels.
        iconImageView.getLayoutParams().width = (int) size;
        iconImageView.getLayoutParams().height = (int) size;
        iconImageView.requestLayout();
    }

    public void setIconFont(String iconFont) {
        iconFontView.setText(iconFont);
        // The updateIconVisibility call that follows still hides this view when hideIcon is set.
        iconFontView.setVisibility(VISIBLE);
        hasIconDrawable = false;
        updateIconVisibility();
    }

    public void setIconSize(float iconSize) {
        iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
    }

    public void setTextTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int titleTextColor) {
        titleView.setTextColor(titleTextColor);
    }

    public void setTitleTextSize(float titleTextSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    }

    public void setIconColor(String color) {
        // Color.WHITE is passed as the fallback value to parseColorOrDefault.
        setIconColor(ReaderTextUtils.Companion.parseColorOrDefault(color, Color.WHITE));
    }

    public void setTitleTextColor(String color) {
        setTitleTextColor(ReaderTextUtils.Companion.parseColorOrDefault(color, Color.WHITE));
    }
}
