/*
 * Binds a list of TopicTag items to single-label rows. Each label's background and text colors
 * follow colorMode and, in some modes, an integer read from PrefsUtil under "fictionReadColor".
 * onBindViewHolder makes two color passes around setting the label text and selection. The first
 * pass sets the background, hint and plain text colors. The second replaces the text color with a
 * selected/unselected ColorStateList. The row whose id matches selectedItem is drawn selected, and
 * every row hands its tag to ClickDispatcher2 on tap. Nothing here notifies the adapter, so
 * whoever changes the public fields must refresh it.
 */
package comment.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import app.core.ViewUtils;
import app.listeners.ClickDispatcher2;
import app.model4.TopicTag;
import app.paging2.BaseViewHolder;
import api.writing.ColorPair;
import app.util2.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Keeps no view state beyond its public fields. Each bind recomputes every color from resources
 * and the stored preference, so a changed preference shows on the next bind.
 */
public class ChapterTagAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; null and empty both give zero rows. Bind reads items.get(position)
     * without a bounds check, so the list must not shrink without the adapter being notified.
     */
    public List<TopicTag> items;
    /**
     * Compared with each row's tag by id only, so a different TopicTag instance with the same id
     * still marks that row selected; null selects no row.
     */
    public TopicTag selectedItem;
    public ResultCallback<TopicTag> selectListener;
    /**
     * Chooses the coloring. 2 uses the stored preference index for background and text. 1 uses a
     * fixed drawable and fixed color pairs. Any other value uses text color style 1 plus the
     * preference-indexed state list.
     */
    public int colorMode;

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant, so all rows share one view type and any
        // recycled holder can be rebound to any row.
        int viewType = (int) 10094;

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // The layout inflated in onCreateViewHolder must contain a ThemeTextView with this id, or
        // the cast fails.
        ThemeTextView tagLabel = (ThemeTextView) viewHolder.findCachedView(R.id.cei);
        // Forced visible on every bind, independent of colorMode and selection.
        tagLabel.setVisibility(View.VISIBLE);
        if (colorMode == 2) {
            tagLabel.setTextColorStyle(0);
            Context context = tagLabel.getContext();
            ArrayList<Integer> colorSet1 = new ArrayList<>();
            ArrayList<Integer> foregroundColors = new ArrayList<>();
            ArrayList<Integer> iconSet1 = new ArrayList<>();
            ArrayList<Integer> overlaySet1 = new ArrayList<>();
            ArrayList<ColorPair> themePairs = new ArrayList<>();
            themePairs.add(new ColorPair(ContextCompat.getColor(context, R.color.ul), 
                ContextCompat.getColor(context, R.color.ub)));
            themePairs.add(new ColorPair(ContextCompat.getColor(context, R.color.um), 
                ContextCompat.getColor(context, R.color.uc)));
            themePairs.add(new ColorPair(ContextCompat.getColor(context, R.color.un), 
                ContextCompat.getColor(context, R.color.ud)));
            themePairs.add(new ColorPair(ContextCompat.getColor(context, R.color.uo), 
                ContextCompat.getColor(context, R.color.ue)));
            themePairs.add(new ColorPair(ContextCompat.getColor(context, R.color.up), 
                ContextCompat.getColor(context, R.color.uf)));
            ArrayList<Integer> foregroundColors1 = new ArrayList<>();
            foregroundColors1.add(R.drawable.a7z);
            foregroundColors1.add(R.drawable.a80);
            foregroundColors1.add(R.drawable.a81);
            foregroundColors1.add(R.drawable.a82);
            int whiteOverlay = ContextCompat.getColor(context, R.color.fe);
            ArrayList<View> recyclableViews = new ArrayList<>();
            View[] recyclableViewArray = new View[]{tagLabel};
            recyclableViews.addAll(Arrays.asList(recyclableViewArray));
            // The stored index picks the background drawable here and the color pair below. The
            // drawable list has four entries, so the index must be 0 to 3 or get throws
            // IndexOutOfBoundsException. 0 is passed as the fallback argument.
            int colorIndex = PrefsUtil.getInt2("fictionReadColor", 0);
            // Runs exactly once, over the one-element array holding the label.
            for (int i = 0; i < 1; i++) {
                View aView = recyclableViewArray[i];
                aView.setBackgroundResource(foregroundColors1.get(colorIndex));
            }
            Context context1 = tagLabel.getContext();
            ArrayList<Integer> colorSet2 = new ArrayList<>();
            ArrayList<Integer> iconSet2 = new ArrayList<>();
            ArrayList<Integer> overlaySet2 = new ArrayList<>();
            ArrayList<Integer> foregroundColors2 = new ArrayList<>();
            ArrayList<ColorPair> pairs2 = new ArrayList<>();
            pairs2.add(new ColorPair(ContextCompat.getColor(context1, R.color.ul), 
                ContextCompat.getColor(context1, R.color.ub)));
            pairs2.add(new ColorPair(ContextCompat.getColor(context1, R.color.um), 
                ContextCompat.getColor(context1, R.color.uc)));
            pairs2.add(new ColorPair(ContextCompat.getColor(context1, R.color.un), 
                ContextCompat.getColor(context1, R.color.ud)));
            pairs2.add(new ColorPair(ContextCompat.getColor(context1, R.color.uo), 
                ContextCompat.getColor(context1, R.color.ue)));
            pairs2.add(new ColorPair(ContextCompat.getColor(context1, R.color.up), 
                ContextCompat.getColor(context1, R.color.uf)));
            ArrayList<Integer> iconSet3 = new ArrayList<>();
            iconSet3.add(R.drawable.a7z);
            iconSet3.add(R.drawable.a80);
            iconSet3.add(R.drawable.a81);
            iconSet3.add(R.drawable.a82);
            int overlayColor = ContextCompat.getColor(context1, R.color.fe);
            ArrayList<TextView> textViewElements = new ArrayList<>();
            TextView[] textViewsArray = new TextView[]{tagLabel};
            textViewElements.addAll(Arrays.asList(textViewsArray));
            // Read again with the same key. The pair list has five entries, so 0 to 4 would fit,
            // but the drawable lookup above already limits this branch to 0 to 3.
            int colorIndex3 = PrefsUtil.getInt2("fictionReadColor", 0);
            ColorPair themePair3 = pairs2.get(colorIndex3);
            // Hint color is the pair's foreground with alpha replaced by (int)(256 * 0.5) = 128,
            // i.e. 0x80. For foreground 0xFF336699 the hint is 0x80336699, while the text keeps
            // full alpha.
            int hintAlphaColor = ColorUtils.setAlphaComponent(themePair3.getForegroundColor(), (int) (256 * 0.5));
            int foregroundColor = themePair3.getForegroundColor();
            // Sets hint and text color on the single label. The text color is replaced later by
            // the ColorStateList from the second pass, but the hint color stays.
            for (TextView aTextView : textViewElements) {
                aTextView.setHintTextColor(hintAlphaColor);
                aTextView.setTextColor(foregroundColor);
            }
        } else if (colorMode == 1) {
            tagLabel.setTextColorStyle(0);
            tagLabel.setBackgroundResource(R.drawable.a83);
            Context context = tagLabel.getContext();
            ArrayList<Integer> colorSet1 = new ArrayList<>();
            ArrayList<Integer> foregroundColors = new ArrayList<>();
            ArrayList<Integer> iconSet1 = new ArrayList<>();
            ArrayList<Integer> overlaySet1 = new ArrayList<>();
            ArrayList<ColorPair> themeColors = new ArrayList<>();
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.ul), 
                ContextCompat.getColor(context, R.color.ub)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.um), 
                ContextCompat.getColor(context, R.color.uc)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.un), 
                ContextCompat.getColor(context, R.color.ud)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.uo), 
                ContextCompat.getColor(context, R.color.ue)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.up), 
                ContextCompat.getColor(context, R.color.uf)));
            ArrayList<Integer> foregroundColors1 = new ArrayList<>();
            foregroundColors1.add(R.drawable.a7z);
            foregroundColors1.add(R.drawable.a80);
            foregroundColors1.add(R.drawable.a81);
            foregroundColors1.add(R.drawable.a82);
            int whiteOverlay = ContextCompat.getColor(context, R.color.fe);
            ArrayList<TextView> recyclableViews = new ArrayList<>();
            TextView[] recyclableViewArray = new TextView[]{tagLabel};
            recyclableViews.addAll(Arrays.asList(recyclableViewArray));
            // Fixed index 3 picks the fourth pair. This mode never consults the preference, so
            // every row gets the same fixed drawable and colors whatever the stored setting.
            int colorIndex = 3;
            ColorPair themePair = themeColors.get(colorIndex);
            int hintAlphaColor = ColorUtils.setAlphaComponent(themePair.getForegroundColor(), (int) (256 * 0.5));
            int foregroundColor = themePair.getForegroundColor();
            for (TextView aTextView : recyclableViews) {
                aTextView.setHintTextColor(hintAlphaColor);
                aTextView.setTextColor(foregroundColor);
            }
        } else {
            // Any colorMode other than 1 or 2 sets no background or plain color here; only text
            // color style 1 is applied before the shared steps below.
            tagLabel.setTextColorStyle(1);
        }
        // Text and selection are set between the two color passes, so the state list built below
        // reacts to the selected flag set here.
        TopicTag tag = items.get(position);
        tagLabel.setText(tag.formatTag());
        // Selection is written in every branch, so a recycled holder never keeps the selected flag
        // of the row it showed before. With selectedItem null, no row is selected.
        if (selectedItem != null) {
            // The matching row is switched to text color style 0 and marked selected, which is the
            // state the ColorStateList below keys on.
            if (selectedItem.id == tag.id) {
                tagLabel.setTextColorStyle(0);
                tagLabel.setSelected(true);
            } else {
                tagLabel.setSelected(false);
            }
        } else {
            tagLabel.setSelected(false);
        }
        // Second pass. Mode 1 builds the state list from the fifth pair (index 4); every other
        // mode uses the pair at the stored preference index, which must then lie within the five
        // pairs.
        if (colorMode == 1) {
            Context context = tagLabel.getContext();
            ArrayList<Integer> colorSet1 = new ArrayList<>();
            ArrayList<Integer> foregroundColors = new ArrayList<>();
            ArrayList<Integer> paddingSet1 = new ArrayList<>();
            ArrayList<Integer> overlaySet1 = new ArrayList<>();
            ArrayList<ColorPair> themeColors = new ArrayList<>();
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.ul), 
                ContextCompat.getColor(context, R.color.ub)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.um), 
                ContextCompat.getColor(context, R.color.uc)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.un), 
                ContextCompat.getColor(context, R.color.ud)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.uo), 
                ContextCompat.getColor(context, R.color.ue)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.up), 
                ContextCompat.getColor(context, R.color.uf)));
            ArrayList<Integer> foregroundColors1 = new ArrayList<>();
            foregroundColors1.add(R.drawable.a7z);
            foregroundColors1.add(R.drawable.a80);
            foregroundColors1.add(R.drawable.a81);
            foregroundColors1.add(R.drawable.a82);
            int whiteOverlay = ContextCompat.getColor(context, R.color.fe);
            ArrayList<View> recyclableViews = new ArrayList<>();
            View[] recyclableViewArray = new View[]{tagLabel};
            recyclableViews.addAll(Arrays.asList(recyclableViewArray));
            // The fifth pair supplies the final text colors in mode 1, since setTextColor below
            // replaces the plain color set from index 3 in the first pass.
            ColorPair themePair1 = themeColors.get(4);

            for (View aView : recyclableViews) {
                // Order matters: ColorStateList returns the first entry whose state set matches,
                // so the selected entry must come before the unselected one.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},                    // selected
                        new int[]{-android.R.attr.state_selected}                    // unselected
                };

                int foregroundColor = themePair1.getForegroundColor();
                // The selected color keeps the foreground's RGB and forces alpha to 0x7f. Masking
                // with 0xffffff clears the old alpha before the OR. Foreground 0xFF336699 gives
                // 0x7F336699 when selected and stays 0xFF336699 otherwise.
                int[] colors = new int[]{(0xffffff & foregroundColor) | 0x7f000000, foregroundColor};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                
                // The instanceof check lets the list hold any View; only TextViews receive the
                // state list.
                if (aView instanceof TextView) {
                  ((TextView) aView).setTextColor(colorStateList);
                }
            }
        } else {
            Context context = tagLabel.getContext();
            ArrayList<Integer> colorSet1 = new ArrayList<>();
            ArrayList<Integer> foregroundColors = new ArrayList<>();
            ArrayList<Integer> paddingSet1 = new ArrayList<>();
            ArrayList<Integer> overlaySet1 = new ArrayList<>();
            ArrayList<ColorPair> themeColors = new ArrayList<>();
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.ul), 
                ContextCompat.getColor(context, R.color.ub)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.um), 
                ContextCompat.getColor(context, R.color.uc)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.un), 
                ContextCompat.getColor(context, R.color.ud)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.uo), 
                ContextCompat.getColor(context, R.color.ue)));
            themeColors.add(new ColorPair(ContextCompat.getColor(context, R.color.up), 
                ContextCompat.getColor(context, R.color.uf)));
            ArrayList<Integer> foregroundColors1 = new ArrayList<>();
            foregroundColors1.add(R.drawable.a7z);
            foregroundColors1.add(R.drawable.a80);
            foregroundColors1.add(R.drawable.a81);
            foregroundColors1.add(R.drawable.a82);
            int whiteOverlay = ContextCompat.getColor(context, R.color.fe);
            ArrayList<View> recyclableViews = new ArrayList<>();
            View[] recyclableViewArray = new View[]{tagLabel};
            recyclableViews.addAll(Arrays.asList(recyclableViewArray));
            // Modes other than 1 read the stored index again, so mode 2 and the default mode both
            // take the final text colors from the user's preference.
            int colorIndex = PrefsUtil.getInt2("fictionReadColor", 0);
            ColorPair themePair1 = themeColors.get(colorIndex);

            for (View aView : recyclableViews) {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},                    // selected
                        new int[]{-android.R.attr.state_selected}                    // unselected
                };

                int foregroundColor = themePair1.getForegroundColor();
                int[] colors = new int[]{(0xffffff & foregroundColor) | 0x7f000000, foregroundColor};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                
                if (aView instanceof TextView) {
                  ((TextView) aView).setTextColor(colorStateList);
                }
            }
        }
        // A new ClickDispatcher2 carrying this position's tag is attached on each bind, so a
        // recycled holder always reports the row it currently shows.
        holder.itemView.setOnClickListener(new ClickDispatcher2(this, tag, 2));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, matching the single type from getItemViewType. The BaseViewHolder
        // wrapper supplies the findCachedView lookup used in onBindViewHolder.
        View layout = ViewUtils.inflateView(parent, R.layout.yv, parent, false);
        RecyclerView.ViewHolder viewHolder = new BaseViewHolder(layout);
        return viewHolder;
    }

}
