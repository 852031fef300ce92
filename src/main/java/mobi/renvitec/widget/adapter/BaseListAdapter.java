/*
 * Base adapter for a paged list: it shows the loaded items followed by one extra footer row, whose
 * kind (loading, error, empty or no more data) comes from the loading and hasError flags and the
 * subclass's hasMoreData. Subclasses supply item views and the two fetch methods. refresh loads
 * the first page and replaces the list, while loadMore appends the next page and is started
 * whenever the loading footer is drawn. Each fetch reports through a DataCallback, after which the
 * adapter updates its flags, notifies the LoadListener and redraws.
 */
package mobi.renvitec.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.beldavik.ui.DispatchClickListener;

import app.theme.ThemeManager;

import app.ui.popup.ToastCompat;


import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    //////////Item Type Begin//////////////
    public static final int ITEM_TYPE_ERROR = 0;
    public static final int ITEM_TYPE_NORMAL = 1;
    public static final int ITEM_TYPE_LOADING = 2;
    public static final int ITEM_TYPE_EMPTY_DATA = 3;
    public static final int ITEM_TYPE_NO_MORE_DATA = 4;
    //////////Item Type End///////////////

    public LoadListener loadListener;

    public Context context;
    public List<T> items = new ArrayList<>();

    public boolean loading = false;
    public boolean hasError = false;

    public String errorMessage = null;

    public boolean pendingReload = false;

    /**
     * Selection is keyed by item position; refresh clears it when the list is replaced.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Footer for the error row; both of its text views take the theme's text color.
     */
    public View createFooterView() {
        View footerView = LayoutInflater.from(context).inflate(R.layout.it, null);
        ((TextView) footerView.findViewById(R.id.c6k)).setTextColor(ThemeManager.getTheme(context).text);
        ((TextView) footerView.findViewById(R.id.bpf)).setTextColor(ThemeManager.getTheme(context).text);
        return footerView;
    }

    public View createLoadingFooterView() {
        View footerView = LayoutInflater.from(context).inflate(R.layout.iv, null);
        ((TextView) footerView.findViewById(R.id.c6k)).setTextColor(ThemeManager.getTheme(context).text);
        return footerView;
    }

    public abstract View getItemView(Context context, int position, View convertView, T item);

    public View getDefaultView(Context context, View convertView) {
        return null;
    }

    public View getEmptyView(Context context, View convertView) {
        if (convertView == null) {
            convertView = new View(context);
        }
        return convertView;
    }

    public View getNoMoreView(Context context, View convertView) {
        if (convertView == null) {
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * True when every position from 0 to items.size() - 1 is checked; an empty list counts as all
     * checked.
     */
    public boolean isAllChecked() {
        for (int i = 0; i < items.size(); i++) {
            if (!checkedItems.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checking marks positions 0 to size - 1; unchecking drops every entry rather than writing
     * false.
     */
    public void setAllChecked(boolean checked) {
        if (checked) {
            for (int i = 0; i < items.size(); i++) {
                checkedItems.put(i, true);
            }
        } else {
            checkedItems.clear();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers the five ITEM_TYPE constants, 0 to 4, so recycled views are only reused for rows
        // of the same kind.
        return 5;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // With no context the list shows nothing, not even the footer. Otherwise the count is the
        // items plus one footer row, so 20 items give 21 rows.
        if (context == null) {
            return 0;
        }
        return items.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, such as the footer row, give null.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public abstract boolean hasMoreData();

    public abstract void fetchFirstPage(DataCallback<T> callback);

    public abstract void fetchNextPage(DataCallback<T> callback);

    @Override
    public int getItemViewType(int position) {
        // Only the footer row reaches these checks, in this order: an ongoing load wins over an
        // error, and an error over the empty or end states. If more data remains and nothing is
        // loading or failed, the row still shows as loading, which starts loadMore when drawn.
        if (position >= items.size()) {
            if (loading) {
                return ITEM_TYPE_LOADING;
            }
            if (hasError) {
                return ITEM_TYPE_ERROR;
            }
            if (items.isEmpty() && !hasMoreData()) {
                return ITEM_TYPE_EMPTY_DATA;
            }
            if (!items.isEmpty() && !hasMoreData()) {
                return ITEM_TYPE_NO_MORE_DATA;
            }

            return ITEM_TYPE_LOADING;
        }

        return ITEM_TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case -1:
                // 子类可返回 -1 使用默认视图
                return getDefaultView(context, convertView);

            case ITEM_TYPE_NORMAL:
                // A recycled view is tagged with its new item before getItemView runs. A fresh
                // view is tagged afterwards only if getItemView left its tag unset. getItemView
                // must not return null.
                T item = getItem(position);
                if (convertView != null) {
                    convertView.setTag(item);
                }
                convertView = getItemView(context, position, convertView, item);
                if (convertView.getTag() == null) {
                    convertView.setTag(item);
                }
                return convertView;

            case ITEM_TYPE_LOADING:
                if (convertView == null) {
                    convertView = createLoadingFooterView();
                }
                // Drawing the loading footer is what fetches the next page; loadMore ignores the
                // call while a load runs or when no more data remains.
                loadMore();
                return convertView;

            case ITEM_TYPE_ERROR:
                if (convertView == null) {
                    convertView = createFooterView();
                }
                TextView textView = (TextView) convertView.findViewById(R.id.c6k);
                // Falls back to a fixed string resource when the fetch gave no message.
                if (!TextUtils.isEmpty(errorMessage)) {
                    textView.setText(errorMessage);
                } else {
                    textView.setText(R.string.ajq);
                }
                convertView.setOnClickListener(new DispatchClickListener(this,11));
                return convertView;

            case ITEM_TYPE_EMPTY_DATA:
                return getEmptyView(context, convertView);
                case ITEM_TYPE_NO_MORE_DATA:
                return getNoMoreView(context, convertView);
        }

        return null;
    }

    public void loadMore() {
        if (!hasMoreData() || loading) {
            return;
        }
        // Set before fetching so that repeated draws of the footer don't start a second request.
        loading = true;
        if (loadListener != null) {
            loadListener.onLoadStarted(this);
        }
        fetchNextPage(new DataCallback<T>() {
            @Override
            public void onSuccess(ArrayList<T> data) {
                // A result is dropped when loading was cleared in the meantime, for example by a
                // refresh that finished first, so an old page isn't appended to the new list.
                if (!loading) {
                    return;
                }
                hasError = false;
                loading = false;
                items.addAll(data);
                notifyDataSetChanged();
                if (loadListener != null) {
                    loadListener.onLoadSucceeded(BaseListAdapter.this);
                }
            }

            @Override
            public void onError(String message) {
                if (!loading) {
                    return;
                }
                loading = false;
                hasError = true;
                errorMessage = message;
                notifyDataSetChanged();
                if (loadListener != null) {
                    loadListener.onLoadFailed(BaseListAdapter.this);
                }
            }
        });
    }

    /**
     * A non-null callback is told when the first page has come back, so its pull-to-refresh
     * spinner can be stopped.
     */
    public void refresh(final ReloadCallback callback) {
        if (loadListener != null) {
            loadListener.onLoadStarted(this);
        }
        // The spinner footer is only forced when the list is empty; with items on screen, the
        // existing rows stay while the first page loads.
        if (items.size() <= 0) {
            loading = true;
            notifyDataSetChanged();
        }
        fetchFirstPage(new DataCallback<T>() {
            @Override
            public void onSuccess(ArrayList<T> ts) {
                // Replaces all items and clears checkedItems.
                items.clear();
                checkedItems.clear();
                items.addAll(ts);
                hasError = false;
                errorMessage = null;
                loading = false;
                if (callback != null) {
                    callback.onReloadFinished();
                }
                if (loadListener != null) {
                    loadListener.onLoadSucceeded(BaseListAdapter.this);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                // When items are already shown, a failed refresh keeps them and shows no error
                // row; only an empty list switches to the error footer. The toast only appears
                // when a callback was given.
                if (items.isEmpty()) {
                    loading = false;
                    hasError = true;
                    errorMessage = message;
                }
                if (callback != null) {
                    callback.onReloadFinished();
                    ToastCompat.showLongRes(R.string.ajq);
                }
                if (loadListener != null) {
                    loadListener.onLoadFailed(BaseListAdapter.this);
                }
                notifyDataSetChanged();
            }
        });
    }

    public interface DataCallback<T> {
        void onSuccess(ArrayList<T> data);

        void onError(String tip);
    }

    public interface ReloadCallback {
        /** The reload finished, with or without data. */
        void onReloadFinished();
    }

    public interface LoadListener {
        void onLoadStarted(BaseListAdapter adapter);

        void onLoadSucceeded(BaseListAdapter adapter);

        void onLoadFailed(BaseListAdapter adapter);
    }

    public static class ListTextItem extends LinearLayout {
        protected ListTextItem() {
            super(null);
        }
    }

    public static class ListLoadingItem extends LinearLayout {
        protected ListLoadingItem() {
            super(null);
        }
    }
}
