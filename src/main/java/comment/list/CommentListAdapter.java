/*
 * Lists TopicTag items as cards showing up to three user avatars, the tag text and a comment
 * count. A tap opens the tag's comment page. In plain mode each card only gets per-row margins.
 * Highlight mode, chosen by the three-argument constructor, paints custom colors and gives an
 * inner panel a background picked by the stored "fictionReadColor" index. Two nested adapters each
 * supply one extra row, a spacer and a header, colored from the same kind of background and
 * text-style values.
 */
package comment.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.click3.SwitchClickListener;
import app.core.ViewUtils;
import app.dialog4.ViewExtensionsKt;
import app.model4.TopicTag;
import app.paging2.BaseViewHolder;
import api.writing.ColorPair;
import app.util2.DeviceInfo2;
import app.util2.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.renvitec.discover.label.CommentLabelHomeActivity;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

public class CommentListAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list in both constructors; null or empty yields zero rows.
     */
    public List<TopicTag> comments;

    /**
     * Selects the bind branch: true applies the color fields, false only adjusts the panel
     * margins.
     */
    public boolean showHighlight;

    public int backgroundColor;
    public int titleStyle;
    public int subtitleStyle;

    /**
     * Checked only when a holder is created, where it applies opaque white; in highlight mode each
     * bind then overwrites that with backgroundColor.
     */
    public boolean whiteBackground;

    /**
     * Plain mode: highlight off and all color values zero.
     */
    public CommentListAdapter() {
        this.comments = new ArrayList<>();
        this.showHighlight = false;
        this.backgroundColor = 0;
        this.titleStyle = 0;
        this.subtitleStyle = 0;
    }

    /**
     * Highlight mode: the row background and the two ThemeTextView custom color values come from
     * the arguments.
     */
    public CommentListAdapter(int backgroundColor, int titleStyle, int subtitleStyle) {
        this.comments = new ArrayList<>();
        this.showHighlight = true;
        this.backgroundColor = backgroundColor;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
    }

    @Override
    public int getItemCount() {
        if (comments == null || comments.isEmpty()) {
            return 0;
        }
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = (int) (10000000 + Math.random() * 1000 * 10000);

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        ThemeTextView titleText = (ThemeTextView) viewHolder.findCachedView(R.id.wq);
        ThemeTextView channelLabel = (ThemeTextView) viewHolder.findCachedView(R.id.wp);
        ThemeTextView messageText = (ThemeTextView) viewHolder.findCachedView(R.id.b4p);
        NTUserHeaderView userAvatar = (NTUserHeaderView) viewHolder.findCachedView(R.id.aq2);
        NTUserHeaderView groupAvatar = (NTUserHeaderView) viewHolder.findCachedView(R.id.aq4);
        NTUserHeaderView circleAvatar = (NTUserHeaderView) viewHolder.findCachedView(R.id.aq6);

        TopicTag topicTag = comments.get(position);
        // Avatars fill in user order. The first three users map to the three header views, null
        // entries are skipped and further users are ignored. With two users, only the first two
        // views are made visible.
        if (topicTag.users != null && !topicTag.users.isEmpty()) {
            int userCount = topicTag.users.size();
            if (topicTag.users.get(0) != null) {
                userAvatar.setVisibility(View.VISIBLE);
                userAvatar.setHeaderPath(topicTag.users.get(0).imageUrl);
            }
            // The size checks keep get(1) and get(2) in bounds for lists of one or two users.
            if (userCount >= 2 && topicTag.users.get(1) != null) {
                groupAvatar.setVisibility(View.VISIBLE);
                groupAvatar.setHeaderPath(topicTag.users.get(1).imageUrl);
            }
            if (userCount >= 3 && topicTag.users.get(2) != null) {
                circleAvatar.setVisibility(View.VISIBLE);
                circleAvatar.setHeaderPath(topicTag.users.get(2).imageUrl);
            }
        }

        titleText.setText(topicTag.formatTag());
        // R.string.lg is formatted with commentCount, so the string needs one matching
        // placeholder.
        channelLabel.setText(String.format(viewHolder.getContext2().getResources().getText(R.string.lg).toString(), topicTag.commentCount));

        // A tap opens the tag's comment page, which reads the content, episode and tag ids from
        // the path.
        ViewExtensionsKt.setDebouncedClickListener(holder.itemView, v -> {
            Intent intent = new Intent(v.getContext(), CommentLabelHomeActivity.class);
            // The lambda captures this row's topicTag, so a tap opens the page for the tag bound
            // to this holder. The path segments after the host are contentId, episodeId and id, in
            // that order.
            intent.setData(Uri.parse("exampleapp://comment-label/" + topicTag.contentId + "/" + topicTag.episodeId + "/" + topicTag.id));
            v.getContext().startActivity(intent);
        });

        if (this.showHighlight) {
            // The whole row takes backgroundColor, then the inner panel gets a drawable chosen by
            // the stored preference.
            holder.itemView.setBackgroundColor(backgroundColor);
            View searchPanel = viewHolder.findCachedView(R.id.wo);
            Context context = viewHolder.getContext2();
            ArrayList<Integer> colorSet1 = new ArrayList<>();
            ArrayList<Integer> colorSet2 = new ArrayList<>();
            ArrayList<Integer> focusedColorSet1 = new ArrayList<>();
            ArrayList<Integer> focusedColorSet2 = new ArrayList<>();
            ArrayList<ColorPair> viewSet1 = new ArrayList<>();
            viewSet1.add(new ColorPair(ContextCompat.getColor(context, R.color.ul), 
                ContextCompat.getColor(context, R.color.ub)));
            viewSet1.add(new ColorPair(ContextCompat.getColor(context, R.color.um), 
                ContextCompat.getColor(context, R.color.uc)));
            viewSet1.add(new ColorPair(ContextCompat.getColor(context, R.color.un), 
                ContextCompat.getColor(context, R.color.ud)));
            viewSet1.add(new ColorPair(ContextCompat.getColor(context, R.color.uo), 
                ContextCompat.getColor(context, R.color.ue)));
            viewSet1.add(new ColorPair(ContextCompat.getColor(context, R.color.up), 
                ContextCompat.getColor(context, R.color.uf)));
            ArrayList<Integer> deprecatedColorSet3 = new ArrayList<>();
            deprecatedColorSet3.add(R.drawable.a7z);
            deprecatedColorSet3.add(R.drawable.a80);
            deprecatedColorSet3.add(R.drawable.a81);
            deprecatedColorSet3.add(R.drawable.a82);
            int whiteOverlay = ContextCompat.getColor(context, R.color.fe);
            ArrayList<View> recyclableViews = new ArrayList<>();
            View[] recyclableViewArray = new View[]{searchPanel};
            recyclableViews.addAll(Arrays.asList(recyclableViewArray));
            // The stored index must be 0 to 3, matching the four drawables, or get throws
            // IndexOutOfBoundsException.
            int colorIndex = PrefsUtil.getInt2("fictionReadColor", 0);
            for (int i = 0; i < 1; i++) {
                View aView = recyclableViewArray[i];
                aView.setBackgroundResource(deprecatedColorSet3.get(colorIndex));
            }
            // The title uses titleStyle; the count, the message and the b4n text all use
            // subtitleStyle.
            titleText.setCustomTextColor(this.titleStyle);
            channelLabel.setCustomTextColor(this.subtitleStyle);
            messageText.setCustomTextColor(this.subtitleStyle);
            ((ThemeTextView) viewHolder.findCachedView(R.id.b4n)).setCustomTextColor(this.subtitleStyle);
        } else {
            // Plain mode edits the panel's margin params in place, so its parent must give it
            // MarginLayoutParams or the cast fails.
            View cacheableView = holder.itemView.findViewById(R.id.wo);
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) cacheableView.getLayoutParams();
            // The last row takes a bottom margin from getCachedInt(16) instead of
            // getCachedInt(12); with five items, only position 4 gets the larger one. Left and
            // right match on every row and top is always 0.
            if (position == getItemCount() - 1) {
                margins.setMargins(
                        DeviceInfo2.getCachedInt(16),
                        0,
                        DeviceInfo2.getCachedInt(16),
                        DeviceInfo2.getCachedInt(16));
            } else {
                margins.setMargins(
                        DeviceInfo2.getCachedInt(16),
                        0,
                        DeviceInfo2.getCachedInt(16),
                        DeviceInfo2.getCachedInt(12));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used; every holder inflates R.layout.yq.
        View layout = ViewUtils.inflateView(parent, R.layout.yq, parent, false);
        RecyclerView.ViewHolder viewHolder = new BaseViewHolder(layout);
        if (this.whiteBackground) {
            viewHolder.itemView.setBackgroundColor(0xFFFFFFFF);
        }
        return viewHolder;
    }

    /**
     * Single fixed row built from R.layout.yt. Its colors change only when showTitles is true;
     * otherwise the layout keeps its own.
     */
    public static class SpacerAdapter extends RecyclerView.Adapter {
        public boolean showTitles;

        public int backgroundColor;
        public int textStyle;

        public boolean whiteBackground;

        /**
         * whiteBackground is not a constructor argument and starts false; it only takes effect if
         * set before holders are created.
         */
        public SpacerAdapter(boolean showTitles, int backgroundColor, int iconColor, int textStyle) {
            this.showTitles = showTitles;
            this.backgroundColor = backgroundColor;
            this.textStyle = textStyle;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = (int) 19930126;

            return viewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // Both text views and the row background change together; when showTitles is false,
            // none of them are touched.
            if (this.showTitles) {
                ThemeTextView titleText = (ThemeTextView) viewHolder.findCachedView(R.id.aza);
                ThemeTextView channelLabel = (ThemeTextView) viewHolder.findCachedView(R.id.azb);
                titleText.setCustomTextColor(this.textStyle);
                channelLabel.setCustomTextColor(this.textStyle);
                holder.itemView.setBackgroundColor(this.backgroundColor);
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = ViewUtils.inflateView(parent, R.layout.yt, parent, false);
            RecyclerView.ViewHolder viewHolder = new BaseViewHolder(layout);
            if (this.whiteBackground) {
                viewHolder.itemView.setBackgroundColor(0xFFFFFFFF);
            }
            return viewHolder;
        }

    }

    /**
     * One header row. compactLayout decides its layout and coloring, while title decides its extra
     * visible views and click handling.
     */
    public static class HeaderAdapter extends RecyclerView.Adapter {
        public boolean compactLayout;

        public int backgroundColor;
        public int titleStyle;
        public int subtitleStyle;
        public String title;

        public boolean whiteBackground;

        /**
         * compactLayout picks the layout in onCreateViewHolder and the coloring in
         * onBindViewHolder. Changing it after holders exist would bind a holder inflated from the
         * other layout.
         */
        public HeaderAdapter(String title, boolean compactLayout, int backgroundColor, int titleStyle, int subtitleStyle) {
            this.compactLayout = compactLayout;
            this.backgroundColor = backgroundColor;
            this.titleStyle = titleStyle;
            this.subtitleStyle = subtitleStyle;
            this.title = title;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = (int) 19930124;

            return viewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // Colors apply only in the compact layout: the title gets titleStyle, the b4n and b4p
            // texts get subtitleStyle, and the row takes backgroundColor.
            if (this.compactLayout) {
                ThemeTextView titleText = (ThemeTextView) viewHolder.findCachedView(R.id.azg);
                ThemeTextView titleSubText = (ThemeTextView) viewHolder.findCachedView(R.id.b4n);
                ThemeTextView channelLabel = (ThemeTextView) viewHolder.findCachedView(R.id.b4p);
                titleText.setCustomTextColor(this.titleStyle);
                titleSubText.setCustomTextColor(this.subtitleStyle);
                channelLabel.setCustomTextColor(this.subtitleStyle);
                holder.itemView.setBackgroundColor(this.backgroundColor);
            }
            // With a non-empty title, b4n and b4p become visible and the row gets a debounced
            // SwitchClickListener. A null or empty title leaves both views and the click as
            // inflated. Whichever layout was inflated must contain both ids.
            if (!TextUtils.isEmpty(this.title)) {
                viewHolder.findCachedView(R.id.b4n).setVisibility(View.VISIBLE);
                viewHolder.findCachedView(R.id.b4p).setVisibility(View.VISIBLE);
                ViewExtensionsKt.setDebouncedClickListener(holder.itemView, new SwitchClickListener(this, 22));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout;
            RecyclerView.ViewHolder viewHolder;
            if (compactLayout) {
                layout = ViewUtils.inflateView(parent, R.layout.yr, parent, false);
                viewHolder = new BaseViewHolder(layout);
            } else {
                layout = ViewUtils.inflateView(parent, R.layout.ys, parent, false);
                viewHolder = new BaseViewHolder(layout);
            }
            // Applied after inflating either layout; in compact mode, bind then replaces it with
            // backgroundColor.
            if (this.whiteBackground) {
                viewHolder.itemView.setBackgroundColor(0xFFFFFFFF);
            }
            return viewHolder;
        }

    }
}
