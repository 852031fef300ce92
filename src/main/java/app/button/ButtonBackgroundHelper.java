/*
 * Builds and updates a MaterialButton's background drawable from the style values kept in its
 * public fields. updateInternalBackground wraps two stacked shape drawables in an InsetDrawable
 * and uses that as the content of a RippleDrawable, with a third shape drawable as the ripple
 * mask. The getters find the shape drawables again by layer index inside that RippleDrawable. The
 * update methods then push a new shape, stroke or inset into those drawables rather than making
 * new ones. Until updateInternalBackground has run, the getters return null and the updates touch
 * only the fields.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.toon.novel.ease.R;

public class ButtonBackgroundHelper {
    /**
     * When true, updatePadding adjusts padding and insets without rebuilding the background.
     */
    public boolean backgroundSet;
    public ColorStateList backgroundTint;
    public boolean checkable;
    public boolean clickable;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * Holds the RippleDrawable from updateInternalBackground; null until that runs.
     */
    public LayerDrawable layerDrawable;
    public final MaterialButton button;
    public int minWidth;
    public Drawable rippleMask;
    public ColorStateList rippleColor;
    public ShapeAppearanceModel shapeAppearance;
    public ColorStateList strokeColor;
    public boolean strokeEnabled;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        super();
        button = materialButton;
        shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns layer 2 when there are three or more layers, otherwise layer 1; for the
     * RippleDrawable built below, layer 1 is the ripple mask.
     */
    public Shapeable getLayerShapeable() {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (layerDrawable.getNumberOfLayers() > 2) {
                return (Shapeable) layerDrawable.getDrawable(2);
            }
            return (Shapeable) layerDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Expects layer 0 to be an InsetDrawable that wraps a LayerDrawable of shape drawables, as
     * updateInternalBackground builds it; true picks layer 0 (the transparent stroke-only shape),
     * false picks layer 1 (the tinted background).
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean toChecked) {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()).getDrawable(!toChecked ? 1 : 0);
        }
        return null;
    }

    public MaterialShapeDrawable getBackgroundShapeDrawable() {
        return getShapeDrawable(false);
    }

    public final MaterialShapeDrawable getInnerShapeDrawable() {
        return getShapeDrawable(true);
    }

    public void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        // The model is stored first so that a later rebuild also uses it, even when no drawables
        // exist yet.
        shapeAppearance = shapeAppearanceModel;
        if (getBackgroundShapeDrawable() != null) {
            getBackgroundShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getLayerShapeable() != null) {
            getLayerShapeable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updatePadding(int i, int i2) {
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        // The old insets are read before the fields are overwritten, because the padding change is
        // worked out from the difference.
        int i3 = insetTop;
        int i4 = insetBottom;
        insetBottom = i2;
        insetTop = i;
        if (!backgroundSet) {
            updateInternalBackground();
        }
        // Padding moves by the change in inset, so the content keeps its place inside the inset
        // area: insetTop 6 to 10 with paddingTop 12 gives paddingTop 16.
        ViewCompat.setPaddingRelative(button, paddingStart, paddingTop + i - i3, paddingEnd, paddingBottom + i2 - i4);
    }

    public final void updateInternalBackground() {
        MaterialButton materialButton = button;
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        materialShapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, backgroundTint);
        PorterDuff.Mode mode = tintMode;
        // The tint mode is set only when one is given, so a null mode leaves the drawable's
        // default.
        if (mode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, mode);
        }
        materialShapeDrawable.setStroke(strokeWidth, strokeColor);
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(shapeAppearance);
        materialShapeDrawable2.setTint(0);
        // This upper shape is fully transparent and only draws a stroke, in the theme colour when
        // strokeEnabled is set and in colour 0 otherwise.
        materialShapeDrawable2.setStroke(strokeWidth, strokeEnabled ? MaterialColors.getColor(button, R.attr.i6) : 0);
        MaterialShapeDrawable materialShapeDrawable3 = new MaterialShapeDrawable(shapeAppearance);
        rippleMask = materialShapeDrawable3;
        // -1 is opaque white, so the mask covers the whole shape.
        DrawableCompat.setTint(materialShapeDrawable3, -1);
        ColorStateList colorStateListSanitizeRippleDrawableColor = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layers, insetLeft, insetTop, insetRight, insetBottom);
        layerDrawable = new RippleDrawable(colorStateListSanitizeRippleDrawableColor, insetDrawable, rippleMask);
        materialButton.setInternalBackground(layerDrawable);
        // Elevation is set only after the new background is stored, because the getter reads
        // through layerDrawable.
        MaterialShapeDrawable backgroundShapeDrawable = getBackgroundShapeDrawable();
        if (backgroundShapeDrawable != null) {
            backgroundShapeDrawable.setElevation(elevation);
        }
    }

    public final void updateStroke() {
        MaterialShapeDrawable backgroundShapeDrawable = getBackgroundShapeDrawable();
        MaterialShapeDrawable innerShapeDrawable = getInnerShapeDrawable();
        // Nothing changes before a background has been built; the inner stroke follows the same
        // colour rule as in updateInternalBackground.
        if (backgroundShapeDrawable != null) {
            backgroundShapeDrawable.setStroke(strokeWidth, strokeColor);
            if (innerShapeDrawable != null) {
                innerShapeDrawable.setStroke(strokeWidth, strokeEnabled ? MaterialColors.getColor(button, R.attr.i6) : 0);
            }
        }
    }
}
