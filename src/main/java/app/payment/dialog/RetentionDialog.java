/*
 * Retention popup built on the recharge base dialog. showDialog reads the arguments once and then
 * has three outcomes: it shows the popup when PopBackDialogState asks for another pop-back dialog,
 * finishes the activity when developer is false, or otherwise posts result 3. Once shown, the view
 * fills an image, title and subtitle from the products response, and onButtonClick turns a click
 * into a confirm or exit outcome through the base helpers.
 */
package app.payment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.beldavik.ui.DispatchClickListener;
import app.pay.result.PayDialogResult;
import app.pay.tracking.PopBackDialogState;
import app.social.ActionClickListener;
import app.util2.ActivityTracker;
import app.util2.ImageLoader;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import recharge.RechargeResponse;

public class RetentionDialog extends BaseRechargeDialog {
    public View rootView;
    public TextView confirmView;
    public TextView exitView;
    public MTypefaceTextView titleView;
    public MTypefaceTextView subtitleView;

    /**
     * Dispatches on the view id. The confirm id reports its label, tracks and posts the confirm
     * result, and then dismisses. The exit id dismisses first, then dismissWithResult posts result
     * 2 or finishes the activity. With no activity behind the view, any click only dismisses.
     */
    public static void onButtonClick(RetentionDialog dialog, View view) {
        Activity activity = ActivityTracker.getActivityFromView(view);
        if (activity != null) {
            int id = view.getId();
            if (id == R.id.bl7) {
                EventReporter.reportButtonClick("继续充值", null);
                dialog.confirmAndDismiss();
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the
                // click arrives after the activity has saved its state.
                dialog.dismissAllowingStateLoss();
            } else if (id == R.id.blp) {
                EventReporter.reportButtonClick("仍要退出", null);
                dialog.dismissAllowingStateLoss();
                dialog.dismissWithResult(activity);
            }
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ahb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.aha, container, false);
        View view = this.rootView;
        if (view != null) {
            this.confirmView = (TextView) view.findViewById(R.id.bl7);
            this.exitView = (TextView) this.rootView.findViewById(R.id.blp);
            this.titleView = (MTypefaceTextView) this.rootView.findViewById(R.id.bli);
            this.subtitleView = (MTypefaceTextView) this.rootView.findViewById(R.id.blh);
            SimpleDraweeView draweeView = (SimpleDraweeView) this.rootView.findViewById(R.id.blg);
            // showDialog fills products through loadArguments before calling show, so the view has
            // data when opened that way. While products is null, the image and texts are left as
            // laid out.
            RechargeResponse res = this.products;
            if (res != null) {
                ImageLoader.load(draweeView, res.retentionImageUrl);
                String title = this.products.retentionTitle;
                // An empty or null title hides its view rather than leaving blank space; the
                // subtitle below follows the same rule.
                if (!TextUtils.isEmpty(title)) {
                    this.titleView.setText(title);
                    this.titleView.setVisibility(0);
                } else {
                    this.titleView.setVisibility(8);
                }
                String subTitle = this.products.retentionSubTitle;
                if (!TextUtils.isEmpty(subTitle)) {
                    this.subtitleView.setText(subTitle);
                    this.subtitleView.setVisibility(0);
                } else {
                    this.subtitleView.setVisibility(8);
                }
            }
            this.confirmView.setOnClickListener(new DispatchClickListener(this, 8));
            this.exitView.setOnClickListener(new ActionClickListener(this, 2));
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        // The popup event is logged on every call, including calls that finish the activity
        // without showing anything.
        app.diagnostics2.EventReporter.logPopupEvent("充值弹窗挽留");
        // argsLoaded stops repeated showDialog calls from reading the arguments again.
        if (!this.argsLoaded) {
            loadArguments();
            this.argsLoaded = true;
        }
        // Uses the static state shared with CoinRechargeDialog, not this instance's fields.
        if (PopBackDialogState.isNeedNextPopBackDialog()) {
            show(activity.getSupportFragmentManager(), null);
            if (this.popBackState != null) {
                // The update is recorded only after show, and it is skipped when the arguments
                // held no pop-back state.
                this.popBackState.updateNeedPopBackDialog();
            }
        } else if (!this.developer) {
            activity.finish();
        } else {
            MutableLiveData<PayDialogResult> resultLiveData = this.resultLiveData;
            if (resultLiveData != null) {
                resultLiveData.setValue(new PayDialogResult(3));
            } else {
                activity.finish();
            }
        }
    }
}
