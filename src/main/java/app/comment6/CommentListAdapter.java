/*
 * Abstract list adapter for the comments on a work. Its rows are a header with sort toggles and a
 * comment count, then the comment rows, then an optional footer. getCount, getItem and
 * getItemViewType share the same one-row offset for the header. The sort toggles change orderType
 * and refresh the list, while reset clears the paging state and loads again. Delete and report
 * clicks read their comment from the clicked view's tag, and getView records each row's height in
 * heights.
 */
package app.comment6;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.callback2.CallbackDispatcher;
import app.comment3.Comment;
import app.comment3.CommentListPage;
import app.comment4.CommentDeleteClickListener;
import app.diagnostics2.ContentReporter;
import app.dialog4.ViewExtensionsKt;
import app.util2.DeviceInfo2;

import com.toon.novel.ease.R;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.adapter.BaseListAdapter;

public abstract class CommentListAdapter extends BaseListAdapter implements View.OnClickListener {

    public static final int NO_TYPE = 0;

    /**
     * Set only when the header is first inflated, and it shows a count of 0 until other code
     * updates it.
     */
    public TextView commentCountView;
    public int workId;
    public boolean hasMore = true;
    /**
     * Read by getDefaultView to pick the selected toggle, and changed only in onClick.
     */
    public int orderType = 1;// 1 按热门, 2 按最新
    /**
     * reset sets this back to 0 before loadMore runs.
     */
    public int page;
    /**
     * Keyed by adapter position, so position 0 holds the header height and comment heights start
     * at 1.
     */
    public SparseArray<Integer> heights = new SparseArray<>();
    public Context context2;

    public CommentListAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public View getDefaultView(Context context, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aau, null);
            TextView newest = (TextView) convertView.findViewById(R.id.abb);
            TextView newestSubmit = (TextView) convertView.findViewById(R.id.btj);
            TextView popular = (TextView) convertView.findViewById(R.id.bo6);
            commentCountView = (TextView) convertView.findViewById(R.id.x2);
            if (commentCountView != null) {
                String template = context.getResources().getString(R.string.ld);
                commentCountView.setText(String.format(template, 0));
            }
            // From here on, the click listener and the newest-order text go on the btj view, which
            // is the id onClick checks for the newest order.
            newest = newestSubmit;
            ViewExtensionsKt.setDebouncedClickListener(newest, this);
            ViewExtensionsKt.setDebouncedClickListener(popular, this);
            popular.setText(context.getResources().getText(R.string.xz));
            newest.setText(context.getResources().getText(R.string.y0));
        }
        // Selection is set again on every call, including for a recycled convertView, so the
        // toggles follow orderType after a refresh.
        if (orderType == 1) {
            convertView.findViewById(R.id.bo6).setSelected(true);
            convertView.findViewById(R.id.btj).setSelected(false);
        } else {
            convertView.findViewById(R.id.bo6).setSelected(false);
            convertView.findViewById(R.id.btj).setSelected(true);
        }
        return convertView;
    }

    @Override
    public View getEmptyView(Context context, View convertView) {
        if (convertView == null) {
            // Inflates with the adapter's own context field rather than the context argument.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ah5, null);
            convertView.setBackgroundColor(Color.TRANSPARENT);
            convertView.setVisibility(View.VISIBLE);
            convertView.setMinimumHeight(DeviceInfo2.getCachedInt(200));
            convertView.setMinimumWidth(0);
        }
        return convertView;
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public int getCount() {
        // For example, 3 comments with hasMore true give 3 + 1 + 1 = 5 rows: the header at 0,
        // comments at 1 to 3 and the footer at 4. An empty list with no more data still has a
        // footer, so the count is 2.
        int count = items.size() + 1; // header
        if (hasMore || hasError || items.isEmpty()) count++; // footer
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The header at 0 and the footer at items.size() + 1 return null, and any other position p
        // maps to items.get(p - 1).
        if (position <= 0 || position >= items.size() + 1) return null;
        return (CommentListPage.CommentListItem) items.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Footer type follows a priority order: loading gives 2, an error gives NO_TYPE, an empty
        // finished list gives 3, and anything else gives 2. With 3 items, position 4 gives 4 - 1 =
        // 3, which is not below 3, so it falls to the footer checks.
        if (position == 0) return -1;
        final int count = items.size();
        if (position - 1 < count) return 1;
        else if (loading) return 2;
        else if (hasError) return NO_TYPE;
        else if (items.isEmpty() && !hasMore) return 3;
        return 2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView = super.getView(position, convertView, parent);
        // The listener removes itself on its first callback, so each getView call measures its row
        // once, after layout.
        ViewTreeObserver.OnGlobalLayoutListener viewListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (position >= 0) {
                    heights.put(position, itemView.getHeight());
                }
            }
        };
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(viewListener);
        // Stores the height before layout right away, and a fresh view may still report 0 here.
        // The layout listener later overwrites it with put.
        heights.append(position, itemView.getHeight());
        return itemView;
    }

    /**
     * Clears the items and flags, and notifies so the list shrinks to header and footer. loadMore
     * then requests again starting from page 0.
     */
    public void reset() {
        hasMore = true;
        page = 0;
        loading = false;
        hasError = false;
        errorMessage = null;
        items.clear();

        notifyDataSetChanged();
        loadMore();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.bo6) {
            // Tapping the order that is already active returns early, so there is no refresh and
            // no event is reported.
            if (orderType == 1) return;
            orderType = 1;
            refresh(null);
            EventReporter.reportKeyValue(context2, "set_detail_comments_order", "order", "hot");

        } else if (i == R.id.btj) {
            if (orderType == 2) return;
            orderType = 2;
            refresh(null);
            EventReporter.reportKeyValue(context2, "set_detail_comments_order", "order", "new");

        } else if (i == R.id.a4m) {
            CommentListPage.CommentListItem item = (CommentListPage.CommentListItem) v.getTag();
            // The dispatcher is built with this adapter and the code 8, and it goes to the delete
            // listener.
            CallbackDispatcher callback = new CallbackDispatcher(this, 8);
            // A null tag shows no dialog. Otherwise the delete runs only after the user confirms
            // with the positive button.
            if (item != null) {
                new AlertDialog.Builder(context2).setTitle(R.string.kz).setMessage(R.string.ky)
                        .setPositiveButton(android.R.string.yes, new CommentDeleteClickListener(workId, item, false, callback, context2))
                        .setNegativeButton(android.R.string.no, null).show();
            }

        } else if (i == R.id.btb) {
            Comment comment = (CommentListPage.CommentListItem) v.getTag();
            // The report is sent only when the comment has a user. It passes workId and the id of
            // the tagged comment.
            if (comment.user != null) {
                ContentReporter.reportComment(context2, workId, comment.id, 0, ContentReporter.ReportType.ContentReportTypesCommentOfWork);
            }

        }
    }
}
