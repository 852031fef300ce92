/*
 * Lays a list of options out in rows of columnCount equal-width cells and shows at most maxRows
 * rows while collapsed. When collapsed, the last visible cell is given over to an expand button.
 * setSelectorAdapter must come before setData. setData builds or reuses OptionRow children and
 * fills each with populateRow. refreshRows then decides, row by row, whether it shows items, shows
 * the expand button or is gone. An item click reaches setSelect, which updates the views, the
 * adapter and the listener, while the expand button flips collapsed and calls refreshRows again.
 */
package mobi.renvitec.widget.genre;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;


import java.util.ArrayList;
import java.util.List;


/**
 * 一个可展开数据的选择控件
 */
public class ExpandableSelector<T> extends LinearLayout {

    /**
     * The list given to setData, which refreshRows reads for its size, so it must be non-null
     * before rows are refreshed.
     */
    public List<T> data;
    /**
     * Cells per row, used both to slice data into rows and to count rows.
     */
    public int columnCount = 4;
    /**
     * Rows shown while collapsed when the data needs more rows than this.
     */
    public int maxRows = 2;
    public boolean collapsed = true;
    public Context context;
    /**
     * OptionRow children in display order, reused across setData calls rather than rebuilt.
     */
    public ArrayList<OptionRow> rows;
    public SelectorAdapter<T> adapter;
    public SelectChangeListener<T> selectChangeListener;
    public T currentSelect;

    public ExpandableSelector(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        rows = new ArrayList<>();
    }

    /**
     * Walks every cell of every row and selects the one whose tag is this exact instance,
     * deselecting all others; reselecting the current item changes nothing and does not call the
     * listener, which fires before the adapter hears of the new selection.
     */
    private void setSelect(T item) {
        if (rows == null) return;
        for (OptionRow row : rows) {
            if (row.items == null) continue;
            for (View view : row.items) {
                // Reference comparison, so an equal but distinct object finds no cell and every
                // cell ends up deselected.
                if (view.getTag() == item) {
                    if (!view.isSelected()) {
                        view.setSelected(true);
                        currentSelect = item;
                        if (selectChangeListener != null) {
                            selectChangeListener.onSelectChanged(item);
                        }
                        adapter.setItemSelected(view, true);
                    }
                } else {
                    if (view.isSelected()) {
                        view.setSelected(false);
                        adapter.setItemSelected(view, false);
                    }
                }
            }
        }
    }

    /**
     * Grows the row to columnCount cells, reusing existing ones, and binds data[i] to cell i;
     * cells past data.size() are tagged "empty" so the show methods make them INVISIBLE and they
     * keep their width.
     */
    public final void populateRow(OptionRow row, List<T> data) {
        if (data == null) return;
        if (row.items == null) {
            row.items = new ArrayList<>();
        }

        for (int i = 0; i < columnCount; i++) {
            View view = null;
            if (row.items.size() > i) {
                view = row.items.get(i);
            }
            if (view == null) {
                view = adapter.createItemView(context);
                row.items.add(view);
                if (row.expandButton == null) {
                    row.addView(view);
                } else {
                    // The expand button is always the row's last child, so new cells go in just
                    // before it.
                    row.addView(view, row.getChildCount() - 1);
                }
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // Zero width with weight 1 makes every cell, and the expand button, share the row
                // width equally.
                lp.width = 0;
                lp.weight = 1;
            }
            if (i < data.size()) {
                view.setTag(data.get(i));
                // The tag is read at click time, so rebinding a reused cell also retargets its
                // click.
                view.setOnClickListener(v -> setSelect((T) v.getTag()));
                adapter.bindItem(view, data.get(i));
            } else {
                view.setTag("empty");
            }
        }
    }

    /**
     * Example with columnCount 4 and maxRows 2: 8 items give ceil(8/4)=2 rows, which fit, so no
     * button appears; 10 items give 3 rows, so when collapsed row 0 shows items, row 1 shows three
     * items plus the button and row 2 is gone.
     */
    public final void refreshRows() {
        if (rows == null) return;

        /*
         * 当项目数量很少，Row不需要展开按钮时的情况
         */
        int rowCount = (int) Math.ceil((float) data.size() / columnCount);
        if (rowCount <= maxRows) {
            for (int i = 0; i < rows.size(); i++) {
                OptionRow item = rows.get(i);
                if (i < rowCount) {
                    showRowItems(item);
                } else {
                    item.setVisibility(GONE);
                }
            }
            return;
        }

        /*
         * 项目数量超出可见范围的情况
         */
        if (collapsed) {
            for (int i = 0; i < rows.size(); i++) {
                OptionRow item = rows.get(i);
                if (i < maxRows - 1) {
                    showRowItems(item);
                } else if (i == maxRows - 1) {
                    showExpandButton(item);
                } else {
                    item.setVisibility(GONE);
                }
            }
        } else {
            // One extra slot is reserved for the collapse button: with 10 items ceil(11/4)=3, so
            // rows 0 and 1 show items and row 2 shows items 8 and 9, two invisible empties and the
            // button in place of its last cell; with 12 items ceil(13/4)=4 adds an all-empty row
            // for it.
            int rowCount2 = (int) Math.ceil((float) (data.size() + 1) / columnCount);
            for (int i = 0; i < rows.size(); i++) {
                OptionRow item = rows.get(i);
                if (i < rowCount2 - 1) {
                    showRowItems(item);
                } else if (i == rowCount2 - 1) {
                    showExpandButton(item);
                } else {
                    item.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Hides the row's last cell and puts the button in its place; the button is created once per
     * row and may be null from the adapter, in which case the row just loses that cell.
     */
    public final void showExpandButton(OptionRow row) {
        row.setVisibility(VISIBLE);
        for (int i = 0; i < row.items.size(); i++) {
            View item = row.items.get(i);
            if (i == row.items.size() - 1) {
                item.setVisibility(GONE);
            } else {
                if (item.getTag() instanceof String && ((String) item.getTag()).equals("empty")) {
                    item.setVisibility(INVISIBLE);
                } else {
                    item.setVisibility(VISIBLE);
                }
            }
        }
        if (row.expandButton == null) {
            row.expandButton = adapter.createExpandButton(context);
            if (row.expandButton != null) {
                row.addView(row.expandButton);
                LayoutParams lp = (LayoutParams) row.expandButton.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
        }
        if (row.expandButton != null) {
            adapter.setExpandState(row.expandButton, collapsed);
            row.expandButton.setVisibility(VISIBLE);
            row.expandButton.setOnClickListener(v -> {
                // Toggling then refreshing rebuilds visibility for the new state; the button is
                // then marked selected while expanded.
                collapsed = !collapsed;
                refreshRows();

                v.setSelected(!collapsed);
            });
        }

    }

    /**
     * Shows every real cell, keeps empty cells invisible but space-taking, and hides any expand
     * button this row had.
     */
    public final void showRowItems(OptionRow row) {
        row.setVisibility(VISIBLE);
        for (View item : row.items) {
            if (item.getTag() instanceof String && ((String) item.getTag()).equals("empty")) {
                item.setVisibility(INVISIBLE);
            } else {
                item.setVisibility(VISIBLE);
            }
        }
        if (row.expandButton != null) {
            row.expandButton.setVisibility(GONE);
        }
    }

    public void setCurrentSelect(T item) {
        setSelect(item);
    }

    /**
     * An index at or past the end of data is ignored.
     */
    public void setCurrentSelect(int index) {
        if (data != null && data.size() > index) {
            setSelect(data.get(index));
        }
    }

    /**
     * 如果当前选中的item展示在展开按钮的位置，则强制展开并选中该item
     */
    public void setCurrentSelectWithAutoExpand(T item) {
        setSelect(item);
        // indexOf matches by equals, whereas setSelect matched by reference.
        int currentIndex = data.indexOf(item);
        // maxRows*columnCount-1 is the first index not shown when collapsed: with 2 and 4 it is 7,
        // where the expand button sits, so index 7 or later forces expansion; nothing here
        // collapses again.
        if (currentIndex >= maxRows * columnCount - 1) {
            collapsed = false;
            refreshRows();
        }
    }

    /**
     * The data is stored even when no adapter is set yet, but rows are built only once both exist.
     */
    public void setData(List<T> data) {
        this.data = data;
        if (this.data == null || adapter == null) return;
        if (rows == null) {
            rows = new ArrayList<>();
        }
        int rowCount1 = (int) Math.ceil((float) this.data.size() / columnCount);
        // rowCount2 can exceed rowCount1 by one, as with 8 items (2 versus ceil(9/4)=3), giving an
        // extra row to hold the collapse button.
        int rowCount2 = (int) Math.ceil((float) (this.data.size() + 1) / columnCount);
        for (int index = 0; index < rowCount2; index++) {
            OptionRow row = null;
            if (rows.size() > index) {
                row = rows.get(index);
            }
            if (row == null) {
                row = new OptionRow(context);
                addView(row);
                rows.add(row);
            }
            if (index < rowCount1) {
                int start = index * columnCount;
                // subList gives a view backed by data, kept as the row's tag.
                List<T> items = this.data.subList(start, Math.min(start + columnCount, this.data.size()));
                row.setTag(items);
                populateRow(row, items);
            } else {
                // Rows past the data are filled with empty cells only.
                populateRow(row, new ArrayList<>());
            }

        }

        // Rows left over from a larger earlier list are not removed; refreshRows hides them.
        refreshRows();
    }

    public void setSelectorAdapter(SelectorAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public T getCurrentSelect() {
        return currentSelect;
    }

    public List<T> getData() {
        return data;
    }

    public void setSelectChangeListener(SelectChangeListener<T> selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Supplies the views: one item view per cell, one expand button per row that needs it (null
     * allowed), binding of data to a cell, the button's look for the current collapsed flag, and a
     * cell's selected look.
     */
    public interface SelectorAdapter<T> {
        View createItemView(Context context);
        View createExpandButton(Context context);
        void bindItem(View view, T data);
        void setExpandState(View expandButton, boolean collapsed);
        void setItemSelected(View item, boolean selected);
    }

    /** Hears each newly selected option. */
    public interface SelectChangeListener<T> {
        /**
         * Called only when a cell that was not selected becomes selected.
         */
        void onSelectChanged(T item);
    }

    /**
     * One horizontal row; items holds its cells in column order and expandButton, once created,
     * stays its last child.
     */
    public class OptionRow extends LinearLayout {
        public List<View> items;
        public View expandButton;

        public OptionRow(Context context) {
            super(context);
        }
    }

}
