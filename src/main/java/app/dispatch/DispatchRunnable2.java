package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.mediation.customevent.CustomEventListener;
import com.toon.novel.ease.R;

import app.task.intent.AudioCacheManager;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import app.util2.DeviceInfo2;
import gallery.SaveImageSubscriber;
import app.network.routing.ResultWrapper;
import app.ui.popup.ToastCompat;

import mobi.renvitec.community.view.RadioLrcView;

/**
 * A single Runnable that runs one of several unrelated actions, chosen by selector. Each branch
 * casts target to the type it expects, so a mismatched selector and target pair throws
 * ClassCastException only when run() is called.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int selector;
    public final Object target;

    /**
     * Selector values without a case below do nothing.
     */
    public DispatchRunnable2(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            // Case 0 (a shrinker stub, a_2.h, that exists nowhere), cases 1 to 4 and 6 (AppLovin and Vungle internals, reaching members they keep private) and case 5 (ClickAnimator, which the tree lacks) have no app caller: dropped. Case 7 was SpellCheckerForEditText's re-check, which the Kotlin class now runs inline (delayedCheck/check), reaching its private members: dropped.
            case 8:
                ((CustomEventListener) target).onAdClicked();
                return;
            case 9: {
                ResultWrapper resultWrapper = (ResultWrapper) target;
                // The result goes to the shared ApiRequests.responseHandler, not to an object tied
                // to this runnable.
                ApiRequests.responseHandler.onResult(resultWrapper.result);
                return;
            }
            case 10: {
                RadioLrcView radioLrcView = (RadioLrcView) target;
                SplitUtils.checkParameterNotNull(radioLrcView, "this$0");
                RecyclerView.LayoutManager layoutManager = radioLrcView.getLayoutManager();
                View f = null;
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    f = linearLayoutManager.findViewByPosition(0);
                }
                if (f != null) {
                    f.getWidth();
                }
                // Nothing scrolls when the layout manager is not linear or position 0 is not laid
                // out. A first row 80 px high scrolls the list by 40 px.
                int height2 = f != null ? f.getHeight() : 0;
                if (f != null) {
                    radioLrcView.smoothScrollBy(0, Integer.valueOf(height2).intValue() / 2);
                }
                return;
            }
            case 11: {
                SaveImageSubscriber saveImageSubscriber = (SaveImageSubscriber) target;
                // The toast is shown only while the referenced activity is still alive.
                if (SplitUtils.isActivityAlive(saveImageSubscriber.activityRef.get())) {
                    ToastCompat.makeText(saveImageSubscriber.activityRef.get(), saveImageSubscriber.activityRef.get().getResources().getText(R.string.save_image_toast), 0).show();
                }
                return;
            }
            case 12: {
                // Shrinks the three square items when the row is too narrow for them.
                View view = (View) target;
                int cached = DeviceInfo2.getCachedInt(8);
                // The row width, less DeviceInfo2.getCachedInt(8), is split into three squares. A
                // measured width of 300 with that value at 24 gives 92.
                int height = (view.getMeasuredWidth() - cached) / 3;
                // The row is resized only when a square would be smaller than
                // DeviceInfo2.getCachedInt(90). Otherwise the layout is left as inflated.
                if (height < DeviceInfo2.getCachedInt(90)) {
                    View findViewById = view.findViewById(R.id.grid_item_1);
                    View findViewById2 = view.findViewById(R.id.grid_item_2);
                    View findViewById3 = view.findViewById(R.id.grid_item_3);
                    ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    findViewById.setLayoutParams(layoutParams);
                    layoutParams = findViewById2.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    findViewById2.setLayoutParams(layoutParams);
                    layoutParams = findViewById3.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    findViewById3.setLayoutParams(layoutParams);
                    // The row height is set to the side of one square so that the row fits the
                    // shrunken items.
                    layoutParams = view.getLayoutParams();
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                    view.requestLayout();
                }
                return;
            }
            case 13: {
                String str16 = (String) target;
                AudioCacheManager audioCacheManager = AudioCacheManager.instance;
                ToastCompat.showShort(str16);
                return;
            }
            // Case 14 was RepostDialogFragment's delayed showKeyboard, which the Kotlin dialog now posts inline, and the default called an onPostInit that no BaseFragment in the tree has; no app caller: dropped.
        }
    }
}
