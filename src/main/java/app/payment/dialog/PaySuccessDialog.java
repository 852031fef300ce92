/*
 * Shows a centered popup after a successful payment, with the coins granted and an optional
 * description. showDialog loads the product item and purchase result from the arguments once and
 * shows the fragment. It then logs a payment_success event through the tracker and tells the
 * pop-back state to disable the next pop-back dialog. onCreateView reveals the reward row only
 * when a product item was found and the description only when it is non-empty. It makes the
 * retention view visible only when resultListener is set.
 */
package app.payment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.toon.novel.ease.R;

import app.greeting.ClickDispatcher;
import app.listener2.ActionClickListener;
import app.pay2.PayServiceHolder;
import app.pay.tracking.PayEventTracker;
import mobi.renvitec.common.event.EventLogger;
import recharge.CoinsDialogResponse;
import recharge.RechargeResponse;

// 充值成功弹框
public class PaySuccessDialog extends BaseRechargeDialog {
    public ViewGroup rewardLayout;
    public ViewGroup coinsLayout;
    public TextView retentionView;
    public CoinsDialogResponse.CoinsDialogData purchaseResult;
    /**
     * Has to be assigned before the view is created for the retention view to appear; it is read
     * again on each click.
     */
    public PurchaseResultListener resultListener;
    public TextView headerView;
    public TextView coinsView;
    public RechargeResponse.ProductItem productItem;
    public TextView descriptionView;
    public TextView cancelView;
    public TextView titleView;

    /**
     * Hears clicks on the retention view. Whether resultListener is set also decides that view's
     * visibility.
     */
    public interface PurchaseResultListener extends View.OnClickListener {

    }

    /**
     * The feedback view dismisses and stops the pay service when one is held, instead of opening
     * the feedback screen.
     */
    public static void onButtonClick(PaySuccessDialog dialog, View v) {
        int id = v.getId();
        if (id == R.id.bll) {
            dialog.pageInfo.trackPayFeedback();
            dialog.dismissAllowingStateLoss();
            PayServiceHolder.PayService payService = PayServiceHolder.INSTANCE.getService();
            if (payService != null) {
                payService.stop();
            }
        } else if (id == R.id.bl5) {
            dialog.pageInfo.trackPayPopupClick(2);
            dialog.dismissAllowingStateLoss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView2 = inflater.inflate(getLayoutId(), container, false);

        titleView = rootView2.findViewById(R.id.ble);
        headerView = rootView2.findViewById(R.id.bll);
        headerView.setText(Html.fromHtml(getString(R.string.aua, ">")));
        cancelView = rootView2.findViewById(R.id.bl5);
        coinsLayout = rootView2.findViewById(R.id.blq);
        rewardLayout = rootView2.findViewById(R.id.blr);
        coinsView = rootView2.findViewById(R.id.bl6);
        descriptionView = rootView2.findViewById(R.id.blk);
        retentionView = rootView2.findViewById(R.id.al8);

        if (resultListener != null) {
            retentionView.setVisibility(View.VISIBLE);
        } else {
            retentionView.setVisibility(View.GONE);
        }

        // Visibility is decided once, at view creation, but the click lambda checks the listener
        // again, so a listener cleared later does nothing.
        retentionView.setOnClickListener(v -> {
            if (resultListener != null) {
                resultListener.onClick(v);
            }
        });
        titleView.setOnClickListener(new ClickDispatcher(this, 20));
        cancelView.setOnClickListener(new ActionClickListener(this, 16));
        headerView.setOnClickListener(v -> onButtonClick(this, v));

        // The string is formatted with the product's coins and read as HTML; without a product
        // item the reward row keeps its layout visibility.
        if (productItem != null) {
            String coinsText = getString(R.string.au_, productItem.coins);
            coinsView.setText(Html.fromHtml(coinsText));
            rewardLayout.setVisibility(View.VISIBLE);
        }

        // The description appears only when it is non-null and non-empty.
        if (purchaseResult != null) {
            String description = purchaseResult.description;
            if (!TextUtils.isEmpty(description)) {
                descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }

        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ahf;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void showDialog(FragmentActivity activity) {
        if (!argsLoaded) {
            loadArguments();
            productItem = (RechargeResponse.ProductItem) savedArgs.getSerializable("product_item");
            purchaseResult = (CoinsDialogResponse.CoinsDialogData) savedArgs.getSerializable("purchase_result");
            argsLoaded = true;
        }

        show(activity.getSupportFragmentManager(), null);

        // pageInfo has to be non-null here; only a missing context skips the event.
        // pay_detainment_popup_click is 1 when the tracker's reported flag is set and 0 otherwise.
        PayEventTracker tracker = pageInfo;
        Context context = tracker.context;
        if (context != null) {
            String prevPage = tracker.prevPage;
            int listId = tracker.productListId;
            int popupClicked = tracker.reported ? 1 : 0;
            int pageType = tracker.pageType;
            Bundle bundle = new Bundle();
            bundle.putString("prev_page", prevPage);
            bundle.putInt("product_list_id", listId);
            bundle.putInt("pay_detainment_popup_click", popupClicked);
            bundle.putInt("page_type", pageType);
            EventLogger.logEvent(context, "payment_success", bundle);
        }

        // After a success the pop-back state is told to disable the next pop-back dialog.
        if (popBackState != null) {
            popBackState.disableNextPopBackDialog();
        }
    }
}
