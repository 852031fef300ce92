/*
 * Specializes the coin recharge dialog for unlocking an episode in the reader. It takes content
 * and episode ids from its arguments, renames the tracking page and shares the activity-scoped
 * UnlockViewModel. A purchase result with state 2 or above makes that view model reload unlock
 * info and show the ad unlock option. Tracking extras are filled from the unlock info when the
 * view is created and again whenever new unlock info arrives.
 */
package app.coins;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;


import app.listener2.UnlockViewModel;
import app.nav.PageInfoHolder;
import app.pay.PayHelper;
import app.payment.dialog.CoinRechargeDialog;
import app.social2.UnlockConfigResponse;
import app.util2.ActivityTracker;
import billing.PurchaseResult;
import mobi.renvitec.common.event.EventReporter;

public class CoinPurchaseDialog extends CoinRechargeDialog {

    /**
     * 无值
     */
    public static final int NO_VALUE = 0;

    public int contentId;

    public int episodeId;

    public UnlockViewModel viewModel;

    @Override
    public void handlePayResult(PurchaseResult result) {
        // The base handling runs first, whatever the state; results with a state below 2 get
        // nothing more.
        super.handlePayResult(result);
        if (result.getState() >= 2) {
            viewModel.loadUnlockInfo();
            viewModel.showAdUnlock.setValue(Boolean.TRUE);
        }
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "阅读页解锁金币充值弹窗";
        pageInfo.putParam("contentId", contentId);
        pageInfo.putParam("episodeId", episodeId);
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key leaves the id at NO_VALUE, which is 0.
        contentId = bundle.getInt("contentId", NO_VALUE);
        episodeId = bundle.getInt("episodeId", NO_VALUE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化数据
        if (viewModel == null && getActivity() != null) {
            ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication());
            viewModel = new ViewModelProvider(getActivity(), factory).get(UnlockViewModel.class);
            // Unlock info that arrives later refreshes the tracking extras as the lines below do.
            viewModel.unlockInfo.observe(getViewLifecycleOwner(), info -> {
                if (info != null && info.data != null) {
                    extras = new Bundle();
                    extras.putLong("episode_id", info.data.episodeId);
                    extras.putLong("content_id", info.data.id);
                }
            });
            // No code posts an unlock price yet, so this observer has nothing to show.
            viewModel.getUnlockPrice().observe(getViewLifecycleOwner(), price -> {
            });
        }

        //按钮监听埋点
        UnlockConfigResponse response = viewModel.unlockInfo.getValue();
        if (response != null && response.data != null) {
            extras = new Bundle();
            extras.putLong("episode_id", response.data.episodeId);
            extras.putLong("content_id", response.data.id);
        }

        // The pay button opens the pay page, as the recharge dialog's pay entry does.
        payButton.setOnClickListener(v -> PayHelper.INSTANCE.openPayPage(getActivity()));
        // Sent each time the view is created, using the ids from the arguments, not those from the
        // unlock info.
        EventReporter.EventBuilder event = new EventReporter.EventBuilder("CoinPurchaseDialogEnter");
        event.put("content_id", contentId);
        event.put("episode_id", episodeId);
        event.put("page_name", ActivityTracker.getInstance().getCurrentPageName());
        event.build();
    }
}
