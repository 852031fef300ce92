/*
 * Shows a list of category tags in a popup for picking one or several. setTags seeds the adapter's
 * per-index selected map from each tag's own flag, and taps change only that map. The picks are
 * copied back onto the tags only when confirm is pressed; the callback then runs and the popup
 * closes. Closing any other way leaves the tags as they were. showDimmed can also dim the host
 * window while the popup is open.
 */
package app.authorview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import api.writing.CategoryItem;
import app.splitinstall.SplitUtils;
import app.ui3.TitleSelectAdapter;
import app.util2.ScreenUtils;
import ui.widget.SafePopupWindow;

import java.util.HashMap;
import java.util.List;

public class TagSelectionPopup extends SafePopupWindow {

    public static final int DEFAULT_MODE = 0;
    public Context context;
    public SelectionCallback callback;
    public List<CategoryItem> tags;
    public TextView emptyText;
    public TitleSelectAdapter adapter;
    public String emptyMessage;

    /**
     * With selectable false the list allows a single choice; with true it allows up to limit
     * picks, enforced by the row click listener.
     */
    public TagSelectionPopup(Context context, boolean selectable, int limit) {
        super(LayoutInflater.from(context).inflate(R.layout.lu, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View view = getContentView();
        ListView listView = view.findViewById(R.id.b6e);
        emptyText = view.findViewById(R.id.b6c);
        adapter = new TitleSelectAdapter(selectable, limit);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TagItemClickListener(this, view));
        TextView confirmButton = view.findViewById(R.id.xr);
        // Confirming copies the list's picks onto the tags, tells the callback, then closes.
        confirmButton.setOnClickListener(v -> {
            if (tags != null) {
                for (int i = 0; i < tags.size(); i++) {
                    // Rows with no entry count as not picked.
                    Boolean picked = adapter.selectedStates.get(i);
                    tags.get(i).selected = picked != null && picked;
                }
            }
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        });
    }

    /**
     * Must run before the list is tapped, because the click listener unboxes each entry of the
     * map. The keys are the list indexes, 0 to size minus 1.
     */
    public void setTags(List<CategoryItem> tags) {
        adapter.titles = tags;
        adapter.selectedStates = new HashMap<>();
        int i = 0;
        for(CategoryItem tag: tags) {
            adapter.selectedStates.put(i, tag.selected);
            i++;
        }
        adapter.notifyDataSetChanged();
        this.tags = tags;
    }

    public void setEmptyText(int stringResId) {
        emptyText.setText(stringResId);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void showDimmed(View view, int gravity, int x, int y, boolean showDimmed) {
        // Calls the superclass directly because the override below routes here, which would
        // otherwise loop.
        super.showAtLocation(view, gravity, x, y);
        Activity activity = SplitUtils.findActivity(this.context);
        if (showDimmed) {
            // Read before dimming so dismiss can restore it, for example 1.0 dimmed to 0.3 and
            // back to 1.0. This replaces any earlier dismiss listener.
            float savedBrightness = ScreenUtils.getWindowAlpha(activity);
            this.setOnDismissListener(() -> ScreenUtils.setWindowAlpha(activity, savedBrightness));
            ScreenUtils.setWindowAlpha(activity, 0.3f);
        }
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        // A plain show never dims the window.
        this.showDimmed(view, gravity, x, y, false);
    }

    public interface SelectionCallback {
        void onConfirm();
    }

}
