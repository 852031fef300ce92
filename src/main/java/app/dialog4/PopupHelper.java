/*
 * Builds popup windows that list PopupItem rows in a RecyclerView and report the tapped item
 * through OnItemSelectedListener. showListPopup opens a horizontal strip anchored below a view,
 * while showBottomPopup pins a vertical list to the bottom of the root view and lowers the host
 * activity's window alpha through setBackgroundAlpha. Each adapter keeps the popup it lives in so
 * a tap on an item can close it. PopupAdapter's compact flag, or the CompactPopupAdapter subclass,
 * picks the row layout.
 */
package app.dialog4;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.List;

import app.core.ViewUtils;
import app.gift.PopupDismissListener;
import app.listener2.ActionClickListener;
import app.listeners.ClickDispatcher2;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import ui.widget.SafePopupWindow;

public class PopupHelper {
    /**
     * Sets the activity window's alpha and adds flag 2, FLAG_DIM_BEHIND. A null activity is
     * ignored.
     */
    public static void setBackgroundAlpha(Activity activity, float f) {
        if (activity != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = f;
            activity.getWindow().addFlags(2);
            activity.getWindow().setAttributes(attributes);
        }
    }

    public static PopupWindow showListPopup(View view, List<PopupItem> list, OnItemSelectedListener onItemSelectedListener, boolean z) {
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.jt, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The transparent ColorDrawable,
        // together with outside-touchable and focusable, lets a tap outside or the back key close
        // the popup.
        SafePopupWindow safePopupWindow = new SafePopupWindow(inflate, -1, -2);
        safePopupWindow.setOutsideTouchable(true);
        safePopupWindow.setTouchable(true);
        safePopupWindow.setFocusable(true);
        safePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.bo0);
        // Orientation 0 is horizontal, so the items sit in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        // The boolean z becomes PopupAdapter.compact and chooses the row layout.
        recyclerView.setAdapter(new PopupAdapter(list, safePopupWindow, onItemSelectedListener, z));
        safePopupWindow.showAsDropDown(view);
        return safePopupWindow;
    }

    public static PopupWindow showBottomPopup(View view, List<PopupItem> list, OnItemSelectedListener onItemSelectedListener) {
        Activity findActivity = SplitUtils.findActivity(view.getContext());
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.jr, null);
        SafePopupWindow safePopupWindow = new SafePopupWindow(inflate, -1, -2);
        safePopupWindow.setAnimationStyle(R.anim.b_);
        safePopupWindow.setOutsideTouchable(true);
        safePopupWindow.setTouchable(true);
        safePopupWindow.setFocusable(true);
        safePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The window alpha drops to 0.4 before the popup shows, and PopupDismissListener is set as
        // its dismiss callback.
        setBackgroundAlpha(findActivity, 0.4f);
        safePopupWindow.setOnDismissListener(new PopupDismissListener(findActivity, 1));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.bo0);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new PlainPopupAdapter(list, safePopupWindow, onItemSelectedListener));
        inflate.findViewById(R.id.bny).setOnClickListener(new ActionClickListener(safePopupWindow, 25));
        // Gravity 80 is Gravity.BOTTOM, so the popup sits at the bottom edge of the root view with
        // no offset.
        safePopupWindow.showAtLocation(view.getRootView(), 80, 0, 0);
        return safePopupWindow;
    }

    /**
     * Marker type with no members, used as the type of PopupItem.tag.
     */
    public interface ItemTag {
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PopupItem popupItem);
    }

    /**
     * Reuses PopupAdapter's binding but always inflates layout jv, ignoring the compact flag it
     * still passes up.
     */
    public static class CompactPopupAdapter extends PopupAdapter {
        public CompactPopupAdapter(List<PopupItem> list, PopupWindow popupWindow, OnItemSelectedListener onItemSelectedListener, boolean z) {
            super(list, popupWindow, onItemSelectedListener, z);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.jv, viewGroup, false));
        }
    }

    /**
     * Vertical-list adapter used by showBottomPopup. It binds only the item's text, with no
     * subtext handling.
     */
    public static class PlainPopupAdapter extends BaseListAdapter2 {
        public OnItemSelectedListener listener;
        public PopupWindow popupWindow;

        public PlainPopupAdapter(List<PopupItem> list, PopupWindow popupWindow, OnItemSelectedListener onItemSelectedListener) {
            super(list);
            this.listener = onItemSelectedListener;
            this.popupWindow = popupWindow;
        }

        @Override
        public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
            PopupItem popupItem = (PopupItem) obj;
            baseViewHolder.findTextView(R.id.bnz).setText(popupItem.textRes);
            // A tap closes the popup and hands the chosen item to the listener.
            baseViewHolder.itemView.setOnClickListener(v -> {
                popupWindow.dismiss();
                // A null listener is allowed, and the popup still closes.
                if (listener != null) {
                    listener.onItemSelected(popupItem);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.jq, viewGroup, false));
        }
    }

    /**
     * Row adapter used by showListPopup. Its rows show a text and an optional second line.
     */
    public static class PopupAdapter extends BaseListAdapter2 {
        public boolean compact;
        public OnItemSelectedListener listener;
        public PopupWindow popupWindow;

        public PopupAdapter(List<PopupItem> list, PopupWindow popupWindow, OnItemSelectedListener onItemSelectedListener, boolean z) {
            super(list);
            this.listener = onItemSelectedListener;
            this.popupWindow = popupWindow;
            this.compact = z;
        }

        @Override
        public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
            PopupItem popupItem = (PopupItem) obj;
            baseViewHolder.findTextView(R.id.bo2).setText(popupItem.textRes);
            TextView findTextView = baseViewHolder.findTextView(R.id.bo1);
            // Layouts without the bo1 view return null here, and the subtext step is skipped.
            if (findTextView != null) {
                int i2 = popupItem.subtextRes;
                // A subtextRes of 0 means there is no subtext, so the view is set to 8, GONE. This
                // also stops a recycled row from showing an earlier item's subtext.
                if (i2 == 0) {
                    findTextView.setVisibility(8);
                } else {
                    findTextView.setText(i2);
                    findTextView.setVisibility(View.VISIBLE);
                }
            }
            baseViewHolder.itemView.setOnClickListener(new ClickDispatcher2(this, popupItem, 7));
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // A compact value of true inflates js; otherwise ju is used.
            return new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.compact ? R.layout.js : R.layout.ju, viewGroup, false));
        }
    }

    /**
     * textRes and subtextRes are string resource ids passed to setText. subtextRes stays 0 for
     * items without a second line.
     */
    public static class PopupItem {
        public int iconRes;
        public ItemTag tag;
        public int textRes;
        public int subtextRes;
    }
}
