/*
 * Generic list dialog for picking one or several items. A subclass supplies the items, a title and
 * each item's text, and the arguments choose single or multi selection with a cap. The adapter
 * draws each row with a check mark read from selectedItems and tags the row view with its item.
 * SelectionClickListener uses that tag to change the selection and redraw.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contribution.role.MultiClickListener2;
import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListDialogFragment<T> extends BaseFragmentDialog {
    public static final int DEFAULT_VALUE = 0;
    public static final int defaultFlags = 0;
    public List<T> items;
    public SelectableAdapter adapter;
    public RecyclerView recyclerView;
    public boolean multiSelection;
    /**
     * Upper bound on selectedItems in multi mode; without KEY_MAX_OPTIONS_COUNT it is 0, and then
     * no item can be added.
     */
    public int maxSelectionCount;
    /**
     * Items are matched by equals, so equal items share one selected state.
     */
    public List<T> selectedItems = new ArrayList<>();

    public class SelectableAdapter extends RecyclerView.Adapter {
        // Owning dialog, read by the item click listener
        public final SelectableListDialogFragment<T> fragment = SelectableListDialogFragment.this;

        @Override
        public int getItemCount() {
            List<T> list = SelectableListDialogFragment.this.items;
            // With no items yet the list is empty, not an error.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            TextView textView = baseViewHolder.findTextView(R.id.titleTextView);
            T item = SelectableListDialogFragment.this.items.get(position);
            textView.setText(SelectableListDialogFragment.this.getItemText(item));
            baseViewHolder.findImageView(R.id.caq).setSelected(SelectableListDialogFragment.this.selectedItems.contains(item));
            // The tag is how a row's click finds its item.
            baseViewHolder.itemView.setTag(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = ViewUtils.inflateView(viewGroup, R.layout.ajs, viewGroup, false);
            itemView.setOnClickListener(new SelectionClickListener(this));
            return new BaseViewHolder(itemView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // onAttach runs before onCreateView, so both values are set before bindView builds the
            // list.
            this.multiSelection = arguments.getBoolean("KEY_MULTI_SELECTION");
            this.maxSelectionCount = arguments.getInt("KEY_MAX_OPTIONS_COUNT");
        }
    }

    @Override
    public void bindView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.bsf);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // 1 is the vertical orientation, matching the list's layout manager.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), 1));
        ((TextView) view.findViewById(R.id.titleTextView)).setText(getTitleText());
        this.adapter = new SelectableAdapter();
        this.recyclerView.setAdapter(this.adapter);
        ((TextView) view.findViewById(R.id.xr)).setOnClickListener(new MultiClickListener2(this, 13));
    }

    @Override
    public int getLayoutId() {
        return R.layout.oq;
    }

    public String getTitleText() {
        // Both defaults give empty texts, so subclasses override them to show anything.
        return "";
    }

    public String getItemText(T item) {
        return "";
    }
}
