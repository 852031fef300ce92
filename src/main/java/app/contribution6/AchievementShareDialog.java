/*
 * Shows one medal in a dialog and lets the user share it once it has been earned. onCreateView
 * reads the medal from the fragment arguments under "paramAchievementMedal", fills the image and
 * name, and paints the root view with a rounded two-colour gradient built from the medal's
 * colours. It also picks between the earned and not-yet-earned layouts. onClick reads the same
 * medal field: it reports click, cancel, success and failure events carrying the medal id, then
 * passes the medal's share URL to ShareHelper's panel. The close button dismisses the dialog with
 * state loss allowed.
 */
package app.contribution6;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog2.DefaultStyleDialog;

import app.event.MedalListResponse;

import app.reader.ReaderTextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Arrays;
import java.util.List;

import mobi.renvitec.common.event.EventReporter;

import mobi.renvitec.share.models.ShareContent;

import app.share.listener.ShareListener;

import share5.ShareHelper;
import share5.ShareTargetResolver;

public class AchievementShareDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public TextView closeButton;
    public SimpleDraweeView medalImage;
    public TextView nameView;
    public TextView ruleView;
    public TextView shareButton;

    /**
     * Set in onCreateView from the arguments. onClick skips all sharing while it is null, so a
     * dialog shown without a medal can only be closed.
     */
    public MedalListResponse.Medal medal;

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.bi && medal != null) {
            // One bundle serves the click event and every later share callback, so the failure
            // callback's "message" entry is added to the same instance the earlier events used.
            final Bundle bundle = new Bundle();
            bundle.putInt("id", medal.medalId);
            EventReporter.report(view.getContext(), "achievement_share_click", bundle);

            final ShareContent shareContent = new ShareContent();
            shareContent.url = this.medal.shareUrl;
            // Only the "facebook" channel is offered in the panel.
            final List<String> shareChannelList = Arrays.asList("facebook");
            final ShareListener shareListener = new ShareListener() {
                @Override
                public void onShareCancel(final String s) {
                    EventReporter.report(view.getContext(), "achievement_share_cancel", bundle);
                }

                @Override
                public void onShareSuccess(final String s, final Object o) {
                    EventReporter.report(view.getContext(), "achievement_share_success", bundle);
                }

                @Override
                public void onShareFail(final String s, final String s1) {
                    bundle.putString("message", s1);
                    EventReporter.report(view.getContext(), "achievement_share_failed", bundle);
                }

                @Override
                public void onShareStart(final String s) {

                }
            };
            // Returns the same content for any channel name it is asked about, so whatever is
            // picked receives only the medal's share URL.
            final ShareTargetResolver resolver = new ShareTargetResolver() {
                @Override
                public Object resolveShareTarget(final String s) {
                    return shareContent;
                }
            };
            ShareHelper.INSTANCE.showSharePanel(this.getContext(), shareChannelList, resolver, shareListener);
        }

        if (view.getId() == R.id.bd) {
            // dismissAllowingStateLoss lets the close button work even after the host has saved
            // its instance state, where a plain dismiss would throw.
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // DefaultStyleDialog supplies the window, while the content comes from onCreateView.
        return new DefaultStyleDialog(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.at, container, false);
        closeButton = rootView.findViewById(R.id.bd);
        medalImage = rootView.findViewById(R.id.bf);
        nameView = rootView.findViewById(R.id.bg);
        ruleView = rootView.findViewById(R.id.be);
        shareButton = rootView.findViewById(R.id.bi);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // Bundle; the stored serializable is cast to Medal.
        medal = (MedalListResponse.Medal) getArguments().getSerializable("paramAchievementMedal");
        if (medal != null) {
            medalImage.setImageURI(medal.imageUrl);
            nameView.setText(medal.name);

            // background
            final GradientDrawable gradientDrawable = new GradientDrawable();
            // GradientDrawable uses the colours in array order, so color2 is the start of the
            // gradient and color1 its end. A colour string that can't be parsed falls back to
            // 0xfff.
            gradientDrawable.setColors(new int[]
                    {
                            ReaderTextUtils.Companion.parseColorOrDefault(medal.color2, 0xfff), ReaderTextUtils.Companion.parseColorOrDefault(medal.color1, 0xfff)
                    });
            // The corner radius is read from a dimension resource in whole pixels.
            gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.dv));
            rootView.setBackground(gradientDrawable);

            // Earned medals show their description and a tinted share button. Medals not yet
            // earned show the unlock rule instead, and the button is removed from the layout.
            if (medal.isGotten) {
                ruleView.setText(medal.description);
                // In SRC mode the button background's pixels are replaced by the parsed btnColor,
                // or by 0x59000000 when btnColor can't be parsed.
                shareButton.getBackground().setColorFilter(ReaderTextUtils.Companion.parseColorOrDefault(medal.btnColor, 0x59000000), PorterDuff.Mode.SRC);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                ruleView.setText(medal.rule);
                shareButton.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
