/*
 * Binds contribution footprint entries into a timeline list, where the first item bound for a
 * year, month or day also shows that period's header. Three static SparseArrays on the view holder
 * remember, for each period key, the timestamp of the item that claimed the header. Rebinding that
 * same item keeps its header, while other items of the period hide theirs. Because the maps are
 * static, every adapter instance shares them, and reset clears them along with the items.
 * appendItems adds pages to the end and redraws the whole list.
 */
package app.ui3;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.nav.UrlHandlerRouter;
import paging.ItemAppender;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.util2.DateUtils2;
import app.util2.StringUtils2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import renvitec.mobi.contribution.models.ContributionFootprintListModel;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class ContributionFootprintAdapter extends BaseListAdapter2 implements ItemAppender<ContributionFootprintListModel.ContributionFootprintListItem> {
    public ContributionFootprintAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Appends a page to the end of the list and redraws all rows with notifyDataSetChanged.
     */
    @Override
    public void appendItems(List<? extends ContributionFootprintListModel.ContributionFootprintListItem> list) {
        getItemCount();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fills one timeline row from the entry at position in items; a null entry leaves the row as
     * it was.
     */
    @Override
    public void bindItem(BaseViewHolder viewHolder, Object rawItem, int position) {
        ContributionFootprintListModel.ContributionFootprintListItem item = (ContributionFootprintListModel.ContributionFootprintListItem) rawItem;
        FootprintViewHolder holder = (FootprintViewHolder) viewHolder;
        ContributionFootprintListModel.ContributionFootprintListItem listItem = (ContributionFootprintListModel.ContributionFootprintListItem) items.get(position);
        Objects.requireNonNull(holder);
        if (listItem != null) {
            holder.imageView.setImageURI(listItem.getImgUrl());
            holder.titleText.setText(listItem.getTitle());
            if (!StringUtils2.isEmpty(listItem.getSubtitle())) {
                holder.subtitleText.setVisibility(0);
                holder.subtitleText.setText(listItem.getSubtitle());
            } else {
                holder.subtitleText.setVisibility(8);
            }
            holder.descriptionText.setText(listItem.getDescription());
            // The link row is shown only when there is a click URL; the URL is stored as the
            // view's tag so the holder's onClick can open it.
            if (!StringUtils2.isEmpty(listItem.getClickUrl())) {
                holder.linkText.setVisibility(0);
                holder.linkText.setTag(listItem.getClickUrl());
                holder.linkText.setOnClickListener(holder);
            } else {
                holder.linkText.setVisibility(8);
            }
            // Only a highlight value of exactly 1 gets the highlighted background; any other value
            // clears the background.
            if (listItem.isHighlight() == 1) {
                holder.highlightLayout.setBackgroundResource(R.drawable.vi);
            } else {
                holder.highlightLayout.setBackground(null);
            }
            // createAt is in seconds, so it is multiplied by 1000 to get milliseconds before the
            // Date is built.
            long createAt = listItem.getCreateAt();
            long millis;
            Date date = new Date(millis = 1000L * createAt);
            // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, hence the +1
            // on the month. The current year is read before setTime replaces the calendar's time.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int currentYear = calendar.get(1);
            calendar.setTime(date);
            int year = calendar.get(1);
            int month = calendar.get(2) + 1;
            int day = calendar.get(5);
            int yearFirst;
            // The item claims the year header when no timestamp is stored for its year yet, or
            // when the stored one equals its own createAt.
            if (FootprintViewHolder.yearLastTimes.get(year, null) != null && FootprintViewHolder.yearLastTimes.get(year, null).longValue() != createAt) {
                yearFirst = 0;
            } else {
                yearFirst = 1;
            }
            if (yearFirst != 0) {
                FootprintViewHolder.yearLastTimes.put(year, createAt);
                // A year header appears only for years other than the current one; in the current
                // year the first item hides both the header and the bottom divider.
                if (currentYear != year) {
                    holder.yearHeaderLayout.setVisibility(0);
                    holder.yearText.setText(String.valueOf(year));
                    holder.bottomDivider.setVisibility(4);
                } else {
                    holder.yearHeaderLayout.setVisibility(8);
                    holder.bottomDivider.setVisibility(8);
                }
            } else {
                holder.yearHeaderLayout.setVisibility(8);
            }
            // The month key is year*100+month, so year Y with month 3 gives Y*100+3; two digits
            // hold months 1 to 12, so months never collide.
            int monthKey = year * 100 + month;
            if ((FootprintViewHolder.monthLastTimes.get(monthKey, null) != null && FootprintViewHolder.monthLastTimes.get(monthKey, null).longValue() != createAt ? 0 : 1) != 0) {
                FootprintViewHolder.monthLastTimes.put(monthKey, createAt);
                holder.monthLayout.setVisibility(0);
                TextView monthText = holder.monthText;
                DateFormat isoDateFormat = DateUtils2.isoDateFormat;
                Date monthDate = new Date(millis);
                monthText.setText(DateUtils2.monthOnlyFormat.format(monthDate));
                // On a year's first item both dividers are INVISIBLE (4) and keep their space; on
                // later month headers they are VISIBLE (0).
                if (yearFirst != 0) {
                    holder.topDivider.setVisibility(4);
                    holder.bottomDivider.setVisibility(4);
                } else {
                    holder.topDivider.setVisibility(0);
                    holder.bottomDivider.setVisibility(0);
                }
            } else {
                // Rows that are not the first of their month hide the month label and the bottom
                // divider.
                holder.monthLayout.setVisibility(8);
                holder.bottomDivider.setVisibility(8);
            }
            // The day key is year*10000+month*100+day, which gives each calendar day its own
            // value.
            int dayKey = month * 100 + year * 10000 + day;
            if ((FootprintViewHolder.dayLastTimes.get(dayKey, null) != null && FootprintViewHolder.dayLastTimes.get(dayKey, null).longValue() != createAt ? 0 : 1) != 0) {
                FootprintViewHolder.dayLastTimes.put(dayKey, createAt);
                holder.dayLayout.setVisibility(0);
                TextView dayText = holder.dayText;
                DateFormat isoDateFormat2 = DateUtils2.isoDateFormat;
                Context context = holder.getContext2();
                // The day label uses string resource mg as the format pattern for
                // android.text.format.DateFormat.
                dayText.setText(android.text.format.DateFormat.format(context.getString(R.string.mg), millis).toString());
            } else {
                holder.dayLayout.setVisibility(8);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Inflates R.layout.lk without attaching it to the parent; every row uses this one holder
        // type.
        return new FootprintViewHolder(ViewUtils.inflateView(group, R.layout.lk, group, false));
    }

    @Override
    public void reset() {
        items.clear();
        notifyDataSetChanged();
        FootprintViewHolder.yearLastTimes.clear();
        FootprintViewHolder.monthLastTimes.clear();
        FootprintViewHolder.dayLastTimes.clear();
    }

    /**
     * Caches the row's views and opens the URL stored in the link view's tag when that view is
     * clicked.
     */
    public static class FootprintViewHolder extends BaseViewHolder implements View.OnClickListener {
        // Timestamp of the item that shows the header for each year, month and day key
        public static SparseArray<Long> yearLastTimes = new SparseArray<>();
        /**
         * Keyed by year*100+month.
         */
        public static SparseArray<Long> monthLastTimes = new SparseArray<>();
        /**
         * Keyed by year*10000+month*100+day.
         */
        public static SparseArray<Long> dayLastTimes = new SparseArray<>();
        public Context context;
        public final ViewGroup yearHeaderLayout;
        public final ViewGroup monthLayout;
        public final ViewGroup dayLayout;
        public final ViewGroup highlightLayout;
        public final MTypefaceTextView yearText;
        public final MTypefaceTextView monthText;
        public final View topDivider;
        public final View bottomDivider;
        public final MTypefaceTextView dayText;
        public final MTypefaceTextView titleText;
        public final MTypefaceTextView subtitleText;
        public final MTypefaceTextView descriptionText;
        public final MTypefaceTextView linkText;
        public final SimpleDraweeView imageView;

        public FootprintViewHolder(View view) {
            super(view);
            context = view.getContext();
            yearHeaderLayout = (ViewGroup) findCachedView(R.id.d7r);
            monthLayout = (ViewGroup) findCachedView(R.id.bc1);
            dayLayout = (ViewGroup) findCachedView(R.id.a46);
            highlightLayout = (ViewGroup) findCachedView(R.id.d6z);
            yearText = (MTypefaceTextView) findTextView(R.id.d7q);
            monthText = (MTypefaceTextView) findTextView(R.id.bc0);
            topDivider = findCachedView(R.id.bbz);
            bottomDivider = findCachedView(R.id.cb2);
            dayText = (MTypefaceTextView) findTextView(R.id.a45);
            titleText = (MTypefaceTextView) findTextView(R.id.a13);
            subtitleText = (MTypefaceTextView) findTextView(R.id.a11);
            descriptionText = (MTypefaceTextView) findTextView(R.id.a12);
            linkText = (MTypefaceTextView) findTextView(R.id.a0q);
            imageView = findDraweeView(R.id.a0j);
        }

        @Override
        public void onClick(View view) {
            // Only clicks on the link view act. A missing tag does nothing; otherwise the URL
            // opens through the router with no context or callback.
            if (view.getId() == R.id.a0q) {
                String tag = (String) view.getTag();
                if (tag == null) {
                    return;
                }
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, tag, null);
            }
        }
    }
}
