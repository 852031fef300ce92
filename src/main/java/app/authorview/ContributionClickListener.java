/*
 * Handles clicks for three kinds of lists, picked by mode, and moves a single selection to this
 * listener's position. Mode 0 marks a swatch in the novel edit bottom layout with a border,
 * applies the matching color scheme to the editor through two helpers and stores the index as
 * "editColor". Mode 1 moves the chosen option in the gift count holder and sets the vote count
 * from it. Any other mode moves an item adapter's selection, reports it to a callback and redraws
 * the old and new rows.
 */
package app.authorview;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.toon.novel.ease.R;

import app.gift.GiftCountViewHolder;
import app.listeners.BottomLayoutListener;
import app.callback4.ResultCallback;
import app.splitinstall.SplitUtils;
import app.ui.text.ThemeColorApplier;
import app.ui.text.ThemeHolder;
import app.util2.PrefsUtil;
import api.writing.ColorPair;
import api.writing.DrawableColorPair;
import list.adapter.ItemAdapter;

import java.util.List;
import java.util.Objects;

import renvitec.mobi.contribution.view.ContributionNovelEditBottomLayout;

public final class ContributionClickListener implements View.OnClickListener {

    /**
     * Cast by mode: the edit bottom layout for 0, the gift count holder for 1, the item adapter
     * otherwise.
     */
    public final Object target;
    /**
     * Index of the clicked entry, fixed when the listener is built for that entry.
     */
    public final int position;
    public final int mode;

    public ContributionClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ContributionNovelEditBottomLayout layout = (ContributionNovelEditBottomLayout) this.target;
                int position = this.position;
                // Every swatch is visited so that only the clicked one ends up bordered; the
                // others get color 0, a fully transparent border.
                for (int i = 0; i < layout.backgroundViews.length; i++) {
                    View view2 = layout.backgroundViews[i];
                    RoundingParams roundingParams = ((GenericDraweeHierarchy) ((DraweeView) view2).getHierarchy()).getRoundingParams();
                    // Swatches whose hierarchy has no rounding params are left as they are; for
                    // the rest, the params are passed back to the hierarchy so the new border
                    // color takes effect.
                    if (roundingParams != null) {
                        if (i == position) {
                            roundingParams.setBorderColor(ContextCompat.getColor(layout.getContext(), R.color.lj));
                        } else {
                            roundingParams.setBorderColor(0);
                        }
                        ((GenericDraweeHierarchy) ((DraweeView) view2).getHierarchy()).setRoundingParams(roundingParams);
                    }
                }
                ContributionNovelEditBottomLayout.BottomLayoutCallback callback = layout.callback;
                if (callback != null) {
                    BottomLayoutListener listener = ((BottomLayoutListener) callback);
                    ThemeColorApplier colorApplier = listener.activity.colorHelper;
                    Objects.requireNonNull(colorApplier);
                    // Each helper checks the index against its own list, so a position past one
                    // list still updates the other. For example, position 2 with three color pairs
                    // and two themes updates only the first helper.
                    if (position >= 0 && position < colorApplier.colorPairs.size()) {
                        ColorPair colorPair = colorApplier.colorPairs.get(position);
                        colorApplier.applyBackground(colorPair);
                        colorApplier.applyTextColors(colorPair);
                        colorApplier.applyHintColors(colorPair);
                        colorApplier.applyStateTextColors(colorPair);
                        // Both helpers write the same value, so a position in range of either one
                        // is remembered.
                        PrefsUtil.putInt("editColor", position);
                    }
                    ThemeHolder themeHolder = listener.activity.editColorHelper;
                    Objects.requireNonNull(themeHolder);
                    if (position >= 0 && position < themeHolder.themes.size()) {
                        DrawableColorPair drawablePair = themeHolder.themes.get(position);
                        themeHolder.applyBackground(drawablePair);
                        themeHolder.applyTextColor(drawablePair);
                        List<View> textViews = themeHolder.otherViews;
                        if (textViews != null) {
                            for (View textView : textViews) {
                                // Full color when enabled, half transparent when disabled
                                int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                                // Alpha 128 of 255 draws the disabled state at about half opacity.
                                // The enabled state is listed first because a color state list
                                // uses the first entry that matches.
                                int[] stateColors = {drawablePair.getForegroundColor(), ColorUtils.setAlphaComponent(drawablePair.getForegroundColor(), 128)};
                                ColorStateList colorStateList = new ColorStateList(states, stateColors);
                                // Entries that are not text views are skipped.
                                if (textView instanceof TextView) {
                                    ((TextView) textView).setTextColor(colorStateList);
                                }
                            }
                        }
                        if (themeHolder.editTexts != null) {
                            // Hints use the same half alpha as disabled text, so they stay lighter
                            // than typed text.
                            int hintColor = ColorUtils.setAlphaComponent(drawablePair.getForegroundColor(), 128);
                            int textColor = drawablePair.getForegroundColor();
                            for (EditText editText : themeHolder.editTexts) {
                                editText.setHintTextColor(hintColor);
                                editText.setTextColor(textColor);
                            }
                        }
                        PrefsUtil.putInt("editColor", position);
                    }
                }
                break;
            }
            case 1: {
                GiftCountViewHolder holder = (GiftCountViewHolder) this.target;
                int position = this.position;
                // Tapping the option already chosen does nothing. selectedIndex must already be a
                // valid index into options, since it is used to clear the old choice.
                if (holder.selectedIndex != position) {
                    holder.options[holder.selectedIndex].itemView.setSelected(false);
                    holder.selectedIndex = position;
                    holder.options[position].itemView.setSelected(true);
                    // Counts start at one, so the third option (index 2) votes 3.
                    holder.viewModel.voteCount = holder.selectedIndex + 1;
                }
                break;
            }
            default: {
                ItemAdapter adapter = (ItemAdapter) this.target;
                int position = this.position;
                SplitUtils.checkParameterNotNull(adapter, "this$0");
                int oldIndex = adapter.selectedIndex;
                // Tapping the selected row again sends no callback and no redraw.
                if (position != oldIndex) {
                    adapter.selectedIndex = position;
                    ResultCallback callback = adapter.selectedIndexState;
                    if (callback != null) {
                        callback.onResult(position);
                    }
                    // Both rows are refreshed, so the old one loses its highlight and the new one
                    // gains it.
                    adapter.notifyItemChanged(oldIndex);
                    adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }
}
