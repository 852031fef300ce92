/*
 * Creates one tag view per item, with icon and title, for the user center's tag flow layout. For a
 * tag of type 19, while the author certificate config is enabled and the tip flag is unset, it
 * also posts work that builds a tip bubble and hands it to the activity's shared
 * CompanionViewManager. BubbleLayoutInitAction positions the bubble, and AuthBubbleAction, set as
 * the dismiss action, sets the preference flag that stops the tip on later calls.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.core2.BannerAd2;
import app.featureconfig.AuthorCertificateConfig;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.util2.PrefsUtil;

import java.util.List;

import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.widget.bubbledialog.BubbleLayout;
import mobi.renvitec.widget.layout.TagFlowLayout;
import ui.widget.CompanionViewManager;

/**
 * 用户标签适配器
 */

public class UserTagAdapter  extends TagFlowLayout.Adapter<BannerAd2> {

    public final UserCenterActivity activity;

    public UserTagAdapter(UserCenterActivity activity, List<BannerAd2> tags) {
        super(tags);
        this.activity = activity;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        final View view = ViewUtils.inflateView(parent, R.layout.mo, null,false);
        SimpleDraweeView iconImageView = view.findViewById(R.id.aq1);
        // Icon and title both come from the item at the same position, and the icon is loaded by
        // URI into the Fresco view.
        iconImageView.setImageURI(items.get(position).icon);
        TextView textView = view.findViewById(R.id.cbc);
        textView.setText(items.get(position).title);
        new AuthorCertificateConfig().isEnabled();
        if (new AuthorCertificateConfig().isEnabled()) {
            if (items.get(position).type == 19 && !PrefsUtil.getBoolean3("author_authentication_clicked")) {
                // Posting runs the bubble setup later on the view's message queue, not while the
                // view is being created.
                view.post(() -> {
                    // Shows a tip bubble next to the tag view of the user center.
                    BubbleLayout bubbleLayout = new BubbleLayout(AppHelper.getContext());
                    // 4 is View.INVISIBLE and -2 is WRAP_CONTENT, so the bubble starts hidden and
                    // sizes to its content.
                    bubbleLayout.setVisibility(4);
                    bubbleLayout.setBubbleRadius(DeviceInfo2.getCachedInt(20));
                    bubbleLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    Context context = parent.getContext();
                    SplitUtils.checkParameterNotNull(context, "context");
                    View bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_bubble_tip, null, false);
                    TextView tipText = (TextView) ViewBindings.findChildViewById(bubbleView, R.id.tv_bubble_text);
                    ImageView tipIcon = (ImageView) ViewBindings.findChildViewById(bubbleView, R.id.iv_bubble_icon);
                    if (tipText == null || tipIcon == null) {
                        // Reached only when one of the two child views is absent from the layout.
                        int missingId = tipText == null ? R.id.tv_bubble_text : R.id.iv_bubble_icon;
                        throw new NullPointerException("Missing required view with ID: ".concat(bubbleView.getResources().getResourceName(missingId)));
                    }
                    tipIcon.setImageResource(R.drawable.ic_bubble_tip);
                    tipText.setText(activity.getResources().getString(R.string.bubble_tip_text));
                    bubbleLayout.addView(bubbleView);
                    // The activity keeps one manager, created on first use, and each matching tag
                    // rebinds it to its own view and a new bubble.
                    if (activity.bubbleLayout == null) {
                        activity.bubbleLayout = new CompanionViewManager<>();
                    }
                    CompanionViewManager<BubbleLayout> manager = activity.bubbleLayout;
                    manager.setTargetView(view);
                    manager.setCompanionView(bubbleLayout);
                    // show is called last, after target, companion, callbacks and flags are set.
                    manager.keepLayoutWhenHidden = false;
                    manager.setCallback(BubbleLayoutInitAction.INSTANCE);
                    manager.onDismissed = AuthBubbleAction.INSTANCE;
                    manager.show(0L);
                });
            }
        }
        return view;
    }

}
