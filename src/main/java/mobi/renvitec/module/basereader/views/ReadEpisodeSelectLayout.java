/*
 * Builds an episode-picker panel with a header, an episode count, ascending and descending sort
 * labels, a loading view and a list of episodes. The inner EpisodeAdapter fills that list. setData
 * supplies the episodes. applyTheme records the selected index and content id, colors the panel,
 * redraws it, scrolls to the selection and makes the panel visible. reverseOrder flips the list in
 * place and mirrors the selected index so the same episode stays marked, while the adapter works
 * out each row's shown number from its ascending flag. A tap on a row passes that row's
 * EpisodeInfo to the EpisodeSelectCallback.
 */
package mobi.renvitec.module.basereader.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import app.util2.LanguageManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.ClickActions;
import app.settings2.ViewClickListener;
import app.config.ThemeConfig;
import app.fiction.model.EpisodeListResponse.EpisodeInfo;
import app.content5.WatchedEpisodeCache;
import app.reader5.ReadModeTheme;
import app.theme.ThemeManager;
import app.dialog4.DrawableHelper;

import com.toon.novel.ease.R;

import java.util.Collections;
import java.util.List;

public class ReadEpisodeSelectLayout extends FrameLayout {

    public static final int DEFAULT_STATE = 0;
    public RecyclerView episodeList;
    public TextView headerText;
    public View orderButton;

    public EpisodeAdapter adapter;
    public EpisodeSelectCallback callback;
    /**
     * Adapter position of the highlighted row in the current list order, not the episode's shown
     * number; reverseOrder mirrors it whenever the order flips.
     */
    public int selectedIndex;
    /**
     * Content id passed to WatchedEpisodeCache while binding, so rows can be told apart as read or
     * unread.
     */
    public int contentId;
    /**
     * True while the list is in ascending order; it must agree with adapter.ascending, and
     * setIsPositiveOrder and reverseOrder each keep the two in step.
     */
    public boolean positiveOrder;

    public View divider;
    public TextView titleLabel;
    public View loadingView;
    public TextView sortText;
    public TextView countText;
    public View separator;
    /**
     * When set, read rows take its normalColor unless they are the selected row.
     */
    public ThemeConfig fiction;

    /**
     * Row text colors keyed on the selected state; null until applyTheme runs, and rows then keep
     * their layout colors.
     */
    public ColorStateList textColors;
    public TextView descendingText;
    public TextView ascendingText;
    /**
     * Color of whichever sort label is not the active one.
     */
    public int accentColor;
    public int titleColor;
    public View headerContainer;


    public ReadEpisodeSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot true, so the returned view is this layout and getChildAt(0)
        // is the inflated root, which applyTheme recolors.
        View layout = LayoutInflater.from(context).inflate(R.layout.a6o, this, true);
        episodeList = layout.findViewById(R.id.bvu);
        headerText = layout.findViewById(R.id.cpc);
        headerContainer = layout.findViewById(R.id.aaq);
        countText = layout.findViewById(R.id.cji);
        sortText = layout.findViewById(R.id.cjc);
        descendingText = layout.findViewById(R.id.btj);
        ascendingText = layout.findViewById(R.id.bo6);

        orderButton = layout.findViewById(R.id.b0w);
        divider = layout.findViewById(R.id.bkk);
        titleLabel = layout.findViewById(R.id.b90);
        loadingView = layout.findViewById(R.id.bki);
        separator = layout.findViewById(R.id.d2y);

        divider.setVisibility(View.GONE);
        orderButton.setOnClickListener(ClickActions.EPISODE_SELECT);

        loadingView.setOnClickListener(new ViewClickListener(this, 29));

        adapter = new EpisodeAdapter();
        episodeList.setAdapter(adapter);
        episodeList.setLayoutManager(new LinearLayoutManager(context));
        // Exactly one of headerText and headerContainer is visible, chosen once here by the
        // right-to-left (Arabic) language.
        boolean rtl = LanguageManager.isArabicCurrent();
        if (rtl) {
            headerText.setVisibility(GONE);
            headerContainer.setVisibility(VISIBLE);
        } else {
            headerText.setVisibility(VISIBLE);
            headerContainer.setVisibility(GONE);
        }
    }

    /**
     * Returns early when the order already matches or no data is set. Example: with 10 episodes
     * and row 2 selected, a flip moves the selection to 10 - 2 - 1 = 7, which is the same episode
     * in its new place. Collections.reverse works on the list given to setData, so that caller's
     * list changes order too.
     */
    public void reverseOrder(boolean ascending) {
        if (this.positiveOrder == ascending || adapter.episodes == null) {
            return;
        }
        this.positiveOrder = ascending;
        selectedIndex = adapter.getItemCount() - selectedIndex - 1;

        adapter.ascending = positiveOrder;
        List<EpisodeInfo> episodes = adapter.episodes;
        if (episodes != null) {
            Collections.reverse(episodes);
            adapter.notifyDataSetChanged();
        }

        // The active sort label takes R.color.po and the other one takes accentColor.
        ascendingText.setTextColor(positiveOrder ? getContext().getResources().getColor(R.color.po) : accentColor);
        descendingText.setTextColor(positiveOrder ? accentColor : getContext().getResources().getColor(R.color.po));
    }

    /**
     * A null theme falls back to resource colors picked by ThemeManager dark mode; only a given
     * theme also paints the panel root with its background color.
     */
    public void applyTheme(ReadModeTheme theme, int selectedIndex, int contentId) {
        this.selectedIndex = selectedIndex;
        this.contentId = contentId;
        // The order button's background is tinted with the panel background color in both branches
        // and set back on the button after them.
        Drawable userDefinedBackground = orderButton.getBackground();
        if (theme != null) {
            int e = theme.getBackgroundColor();
            DrawableHelper.INSTANCE.tintDrawable(userDefinedBackground, e, false);
            getChildAt(0).setBackgroundColor(e);
            titleLabel.setTextColor(theme.getTextColor());
            accentColor = theme.getHintColor();
            textColors = theme.getTextColorStateList();
            titleColor = theme.getTextColor();
            sortText.setTextColor(theme.getTextColor());
            countText.setTextColor(theme.getTextColor());
            separator.setBackgroundColor(theme.getDimTextColor());
        } else {
            int e = ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.kr : R.color.qi);
            DrawableHelper.INSTANCE.tintDrawable(userDefinedBackground, e, false);

            titleLabel.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.ow : R.color.op));
            // Selected rows use R.color.po, and every other row uses the normal title color for
            // the current mode.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{-android.R.attr.state_selected}
            };
            int[] colors = new int[]{
                    ContextCompat.getColor(getContext(), R.color.po),
                    ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.ow : R.color.op)
            };

            textColors = new ColorStateList(states, colors);
            titleColor = ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.ow : R.color.op);
            sortText.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.ow : R.color.op));
            countText.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.ow : R.color.op));
            accentColor = ContextCompat.getColor(getContext(), R.color.ow);

            separator.setBackgroundColor(ContextCompat.getColor(getContext(), ThemeManager.isDarkMode() ? R.color.ow : R.color.p5));
        }
        orderButton.setBackground(userDefinedBackground);
        headerText.setTextColor(titleColor);

        ascendingText.setTextColor(positiveOrder ? getContext().getResources().getColor(R.color.po) : accentColor);
        descendingText.setTextColor(positiveOrder ? accentColor : getContext().getResources().getColor(R.color.po));

        adapter.notifyDataSetChanged();
        // The position given here is an adapter position in the current order, so the scroll lands
        // on the highlighted row.
        episodeList.getLayoutManager().scrollToPosition(selectedIndex);
        setVisibility(VISIBLE);
    }

    /**
     * The loading view and the list are shown one at a time, never together.
     */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        episodeList.setVisibility(loading ? GONE : VISIBLE);
    }

    public void setCallback(EpisodeSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * data must not be null, since its size fills the count text; the list is kept by reference,
     * not copied.
     */
    public void setData(List<EpisodeInfo> data) {
        adapter.episodes = data;
        adapter.notifyDataSetChanged();
        countText.setText(String.valueOf(data.size()));
    }

    public void setFiction(ThemeConfig fiction) {
        this.fiction = fiction;
    }

    public interface EpisodeSelectCallback {
        void onEpisodeSelected(EpisodeInfo episodeInfo);

        void onPanelDismissed();
    }

    /**
     * Sets the order flag without reversing the list or recoloring the sort labels, so the list
     * given to setData must already be in this order; applyTheme recolors the labels later.
     */
    public void setIsPositiveOrder(boolean positiveOrder) {
        this.positiveOrder = positiveOrder;
        adapter.ascending = positiveOrder;
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public TextView titleText;
        public TextView feeText;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.cmc);
            titleText = itemView.findViewById(R.id.cpc);
            feeText = itemView.findViewById(R.id.cl4);
        }
    }

    public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

        public List<EpisodeInfo> episodes;
        public View.OnClickListener itemClickListener;
        public boolean ascending = true;

        public EpisodeAdapter() {
            // One listener is shared by every row and looks up the tapped row from its view at
            // click time.
            itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildAdapterPosition gives a negative value for a view that is no longer
                    // bound, and the range check drops it; taps do nothing while no callback is
                    // set.
                    int position = episodeList.getChildAdapterPosition(v);
                    if (position >= 0 && position < episodes.size()) {
                        EpisodeInfo episodeInfo = episodes.get(position);
                        if (callback != null) {
                            callback.onEpisodeSelected(episodeInfo);
                        }
                    }
                }
            };
        }

        @NonNull
        @Override
        public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.a99, parent, false);
            EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(view);
            episodeViewHolder.itemView.setOnClickListener(itemClickListener);
            return episodeViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
            EpisodeInfo item = episodes.get(position);
            final boolean ascending = this.ascending;
            final int size = episodes.size();
            boolean read = WatchedEpisodeCache.isEpisodeWatched(getContext(), contentId, item.id);
            // Counts from the top when ascending and from the bottom otherwise: with 10 episodes,
            // row 0 reads 1 ascending and 10 descending, so the numbers follow the episodes after
            // a reverse.
            if (ascending) {
                holder.numberText.setText(String.valueOf(position + 1));
            } else {
                holder.numberText.setText(String.valueOf(size - position));
            }
            holder.titleText.setText(item.title);
            boolean isSelected = selectedIndex == position;
            holder.numberText.setSelected(isSelected);
            holder.titleText.setSelected(isSelected);
            holder.feeText.setSelected(isSelected);
            // Colors are set in three passes, giving this precedence: the selected row keeps
            // textColors, other read rows take fiction.normalColor, and all other rows use
            // textColors.
            if (textColors != null) {
                holder.numberText.setTextColor(textColors);
                holder.titleText.setTextColor(textColors);
                holder.feeText.setTextColor(textColors);
            }
            if (read && fiction != null) {
                holder.numberText.setTextColor(fiction.normalColor());
                holder.titleText.setTextColor(fiction.normalColor());
                holder.feeText.setTextColor(fiction.normalColor());
            }
            if (holder.numberText.isSelected() && textColors != null) {
                holder.numberText.setTextColor(textColors);
                holder.titleText.setTextColor(textColors);
                holder.feeText.setTextColor(textColors);
            }
            // Fee rows show one of two labels chosen by isUnlocked; free rows use INVISIBLE rather
            // than GONE, so the label still takes up its space.
            if (item.isFee) {
                holder.feeText.setVisibility(VISIBLE);
                if (item.isUnlocked) {
                    holder.feeText.setText(R.string.agg);
                } else {
                    holder.feeText.setText(R.string.adw);
                }
            } else {
                holder.feeText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until setData runs, so the list stays empty before then.
            return episodes == null ? 0 : episodes.size();
        }
    }
}
