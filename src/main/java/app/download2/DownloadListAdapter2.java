/*
 * List adapter for the saved download tasks of one contentId. Position 0 is a header built by
 * getDefaultView, showing the task count and two select-all labels. Positions 1..n map to
 * items[position - 1]. Both first and next page fetches ask DownloadManager2 for the same task
 * list through ItemsLoadedCallback, and hasMoreData depends only on locked. Each inflated row owns
 * one ViewTagCallback, cached by view, and unfinished tasks get it as a weak listener. While
 * pendingReload is set, rows show a selection icon driven by checkedItems, shift the bcn view and
 * hide the status text.
 */
package app.download2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.CacheUtils;
import app.util2.DeviceInfo2;
import app.util2.LanguageManager;
import app.util2.StringUtils2;

import download5.AudioDownloadTask;
import download5.DownloadManager2;
import download5.EpisodeTask;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;

import mobi.renvitec.widget.adapter.BaseListAdapter;

public class DownloadListAdapter2 extends BaseListAdapter implements View.OnClickListener {
    public int contentId;
    /**
     * Keyed by row view, one ViewTagCallback per inflated row. The map keeps these callbacks
     * strongly reachable because each task holds its listener only through a WeakReference.
     */
    public HashMap<Object, EpisodeTask.TaskUpdateListener> holderCache = new HashMap<>();
    /**
     * When true, hasMoreData reports false, so the base adapter stops asking for further pages.
     */
    public boolean locked = false;
    /**
     * Chooses which pair of header texts is shown; onClick flips it.
     */
    public boolean allSelected = true;

    public DownloadListAdapter2(Context context, int contentId) {
        super(context);
        this.context = context;
        this.contentId = contentId;
    }

    @Override
    public boolean hasMoreData() {
        return !locked;
    }

    @Override
    public View createLoadingFooterView() {
        // An empty plain View is used as the loading footer, so nothing visible appears while a
        // page loads.
        return new View(context);
    }

    public
    @Override
    void fetchFirstPage(BaseListAdapter.DataCallback callback) {
        // Fetches the full task list for contentId; fetchNextPage issues the identical request.
        DownloadManager2.getInstance().getTasksAsync(contentId, new ItemsLoadedCallback(this, callback));
    }

    public
    @Override
    void fetchNextPage(BaseListAdapter.DataCallback callback) {
        DownloadManager2.getInstance().getTasksAsync(contentId, new ItemsLoadedCallback(this, callback));
    }

    public
    @Override
    void loadMore() {

    }

    public
    @Override
    int getCount() {
        // One extra position for the header row: 5 tasks give a count of 6.
        return items.size() + 1;
    }

    @Override
    public View getDefaultView(Context context, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qo, null);
        }

        TextView titleText = convertView.findViewById(R.id.cf1);
        // The header title formats a6s with the number of tasks, not counting the header itself.
        titleText.setText(String.format(context.getResources().getString(R.string.a6s), items.size()));

        TextView tv1 = convertView.findViewById(R.id.c48);
        TextView tv2 = convertView.findViewById(R.id.c49);
        if (allSelected) {
            tv1.setText(context.getResources().getString(R.string.ag8));
            tv2.setText(context.getResources().getString(R.string.y2));
        } else {
            tv1.setText(context.getResources().getString(R.string.ag7));
            tv2.setText(context.getResources().getString(R.string.y3));
        }
        // Both header labels route to this adapter's onClick, which toggles allSelected.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        return convertView;
    }

    public
    @Override
    EpisodeTask getItem(int position) {
        // The header (0) and any position past the last task return null. Position 3, for example,
        // returns items[2].
        if (position > 0 && position < items.size() + 1) {
            return (EpisodeTask) items.get(position - 1);
        }
        return null;
    }

    @Override
    public View getItemView(Context context, int position, View convertView, Object itemData) {
        EpisodeTask episodeTask = (EpisodeTask) itemData;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aaw, null);
            // Only a newly inflated row creates its callback. A recycled view finds the same
            // callback in holderCache, so each view has exactly one listener object.
            ViewTagCallback viewTag = new ViewTagCallback(this, convertView);
            holderCache.put(convertView, viewTag);
        }
        // A task with status 2 and a known size gets no listener. Any other task, including status
        // 2 with total bytes 0, is pointed at this row's callback, so its updates reach whichever
        // task the row now shows.
        if (episodeTask.getStatus() != 2 || episodeTask.getTotalBytes() == 0) {
            episodeTask.listener = new WeakReference<>(holderCache.get(convertView));
        }

        ImageView iconSelection = convertView.findViewById(R.id.sq);
        iconSelection.setVisibility(pendingReload ? View.VISIBLE : View.GONE);
        // checkedItems is indexed like items, hence position - 1; this method is reached only for
        // item positions, which are at least 1.
        iconSelection.setSelected(checkedItems.get(position - 1));

        View retryView = convertView.findViewById(R.id.bcn);
        // Under Arabic the shift is DeviceInfo2.getCachedInt(-50), otherwise getCachedInt(50). It
        // is 0 when pendingReload is off, which puts a recycled row back in place.
        if (LanguageManager.isArabicCurrent()) {
            retryView.setX(pendingReload ? DeviceInfo2.getCachedInt(-50) : 0);
        } else {
            retryView.setX(pendingReload ? DeviceInfo2.getCachedInt(50) : 0);
        }

        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        TextView progressTextView = convertView.findViewById(R.id.bpd);
        TextView statusTextView = convertView.findViewById(R.id.c6k);
        statusTextView.setVisibility(pendingReload ? View.INVISIBLE : View.VISIBLE);
        titleTextView.setText(episodeTask.title);
        // bindProgressText is given the progress TextView itself, and findViewById on a view first
        // matches the view's own id. bindStatusText runs after it, so for status 2 its progress
        // text replaces this one.
        bindProgressText(progressTextView, episodeTask);
        bindStatusText(convertView, episodeTask);
        return convertView;
    }

    /**
     * Maps status to text: 0 to a0v, 1 to a0r, -1 to a0s, 3 to a0u. For 2 it is a0s when total
     * bytes are 0 or less, otherwise a0t. Any other status leaves whatever text the recycled view
     * held.
     */
    public void bindStatusText(View rootView, EpisodeTask task) {
        TextView statusText = rootView.findViewById(R.id.c6k);
        int status = task.getStatus();
        if (status == 0) {
            statusText.setText(context.getResources().getString(R.string.a0v));
        }
        if (status == 1) {
            statusText.setText(context.getResources().getString(R.string.a0r));
        }

        AudioDownloadTask audioTask = null;
        if (task instanceof AudioDownloadTask) {
            audioTask = (AudioDownloadTask) task;
            // Audio tasks also reveal the aoo view.
            rootView.findViewById(R.id.aoo).setVisibility(View.VISIBLE);
        }
        if (status == 2) {
            TextView progressText = rootView.findViewById(R.id.bpd);

            if (task.getTotalBytes() <= 0) {
                statusText.setText(context.getResources().getString(R.string.a0s));
                progressText.setText(new DecimalFormat("##.00%").format(0) + "  " + 0);
                Bundle bundle = new Bundle();
            } else {
                statusText.setText(context.getResources().getString(R.string.a0t));
                if (audioTask != null) {
                    // Audio tasks add their duration, seconds times 1000, in clock form. For
                    // example, duration 95 becomes 95000 ms. The "##.00%" format of 1 gives
                    // 100.00%.
                    progressText.setText(new DecimalFormat("##.00%").format(1) + " | " +
                            StringUtils2.formatMillisAsClock(
                                    audioTask.response.data.duration * 1000L) + "  " + CacheUtils.formatSize(task.getTotalBytes()));
                } else {
                    progressText.setText(new DecimalFormat("##.00%").format(1) + "  " + CacheUtils.formatSize(task.getTotalBytes()));
                }
            }
        }
        if (status == -1) {
            statusText.setText(context.getResources().getString(R.string.a0s));
        }
        if (status == 3) {
            statusText.setText(context.getResources().getString(R.string.a0u));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // The header uses view type -1 and every task row uses 1.
            return -1;
        }
        return 1;
    }

    public void onClick(View v) {

        int inviteId = v.getId();

        if (inviteId == R.id.c48 || inviteId == R.id.c49) {
            // Flips only the flag, then refresh(null) redraws the header with the other pair of
            // texts.
            allSelected = !allSelected;
            refresh(null);
        }
    }

    public void bindProgressText(View rootView, EpisodeTask task) {
        TextView progressText = rootView.findViewById(R.id.bpd);
        // Guards the division. For example, total bytes 2000 and elapsedTime 4000 give 0.5, shown
        // as 50.00% followed by the formatted size. With elapsedTime 0 the text is 0% and the
        // size.
        if (task.elapsedTime != 0) {
            double speed = (double) task.getTotalBytes() / task.elapsedTime;
            progressText.setText(new DecimalFormat("##.00%").format(speed) + "  " + CacheUtils.formatSize(task.getTotalBytes()));
        } else {
            progressText.setText("0%" + "  " + CacheUtils.formatSize(task.getTotalBytes()));
        }
    }
}
