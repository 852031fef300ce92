/*
 * Runs one of two deferred UI actions chosen by an integer selector, casting the target, parameter
 * and extra slots to the types that case expects. Selector 6 forwards an ExoPlayer DRM session
 * error to a listener. Any other selector builds a tip bubble: it inflates a layout, fills in its
 * text and icon, and wraps it in a BubbleLayout. It then hands that bubble and a target view to a
 * CompanionViewManager kept on the UserCenterActivity, so later runs reuse the same manager.
 */
package app.dispatch;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.toon.novel.ease.R;

import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import ui.widget.CompanionViewManager;
import app.ui.listeners.AuthBubbleAction;
import app.ui.listeners.BubbleLayoutInitAction;
import app.ui.listeners.UserTagAdapter;
import app.common.CommonUtils;

import java.util.Objects;

import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.widget.bubbledialog.BubbleLayout;

public final class BubbleViewRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object parameter;
    public final Object extra;

    /**
     * The selector comes last, and run() reads the other three slots in the order they are passed
     * here.
     */
    public BubbleViewRunnable(Object target, Object parameter, Object extra, int selector) {
        this.selector = selector;
        this.target = target;
        this.parameter = parameter;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            // Cases 1 to 5 (AppLovin mediation/postback tasks, Facebook bolts' delayed task) are the SDKs' own internals, reaching members they keep private; no app file passes them: dropped.
            case 6: {
                // The dispatcher supplies the window index and media period id, and the listener
                // receives them together with the exception from the extra slot.
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.parameter;
                Exception exception = (Exception) this.extra;
                drmSessionEventListener.onDrmSessionManagerError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, exception);
                return;
            }
            default: {
                // Shows a tip bubble next to the target view of the user center.
                UserTagAdapter userTagAdapter = (UserTagAdapter) this.target;
                ViewGroup viewGroup = (ViewGroup) this.parameter;
                View view = (View) this.extra;
                Objects.requireNonNull(userTagAdapter);
                BubbleLayout bubbleLayout = new BubbleLayout(AppHelper.getContext());
                // 4 is View.INVISIBLE, so the bubble still takes part in layout but is not drawn.
                bubbleLayout.setVisibility(4);
                bubbleLayout.setBubbleRadius(DeviceInfo2.getCachedInt(20));
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the bubble takes its size in both
                // directions from its content.
                bubbleLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                Context context = viewGroup.getContext();
                SplitUtils.checkParameterNotNull(context, "context");
                // With a null parent, the inflated root gets no layout params from a parent, and
                // nothing is attached to the view tree here.
                View bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_bubble_tip, null, false);
                // Holds the id of the lookup that may fail next. It starts at the text id and
                // becomes the icon id once the text is found. For example, if the text view exists
                // but the icon does not, the exception below names iv_bubble_icon.
                int missingId = R.id.tv_bubble_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(bubbleView, R.id.tv_bubble_text);
                if (textView != null) {
                    missingId = R.id.iv_bubble_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(bubbleView, R.id.iv_bubble_icon);
                    if (imageView != null) {
                        // This cast requires the root element of layout_bubble_tip to be a
                        // LinearLayout.
                        LinearLayout root = (LinearLayout) bubbleView;
                        SplitUtils.requireNonNullNamed(root, "binding.root");
                        imageView.setImageResource(R.drawable.ic_bubble_tip);
                        String string = userTagAdapter.activity.getResources().getString(R.string.bubble_tip_text);
                        SplitUtils.checkParameterNotNull(string, "text");
                        textView.setText(string);
                        bubbleLayout.addView(root);
                        UserCenterActivity activity = userTagAdapter.activity;
                        // The manager is created only on the first run for an activity. Later runs
                        // reconfigure that same instance with a new target, bubble and callbacks.
                        if (activity.bubbleLayout == null) {
                            activity.bubbleLayout = new CompanionViewManager<>();
                        }
                        CompanionViewManager companionViewManager2 = userTagAdapter.activity.bubbleLayout;
                        Objects.requireNonNull(companionViewManager2);
                        SplitUtils.checkParameterNotNull(view, "target");
                        companionViewManager2.setTargetView(view);
                        companionViewManager2.setCompanionView(bubbleLayout);
                        companionViewManager2.keepLayoutWhenHidden = false;
                        companionViewManager2.setCallback(BubbleLayoutInitAction.INSTANCE);
                        companionViewManager2.onDismissed = AuthBubbleAction.INSTANCE;
                        // Target, companion view, callback and dismiss action are all set before
                        // show is called.
                        companionViewManager2.show(0L);
                        return;
                    }
                }
                // Reached only when one of the two child lookups returns null, and the message
                // includes the resource name of the missing view.
                String resourceName = bubbleView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
