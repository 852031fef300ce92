/*
 * Callback whose behavior is chosen by kind. Kind 0 stores a delivered KeepAliveService on an
 * AudioPlayerManager. Any other kind refreshes reward info for a DetailHeaderAdapter when the
 * received RewardAmount reports an amount.
 */
package app.audioplayer;

import app.callback3.MultiCallbackHandler;
import app.callback4.ResultCallback;
import app.contentdetail.viewmodel.PanelUpdateDispatcher;
import app.detail3.DetailHeaderAdapter;
import app.gift.RewardAmount;
import app.gift.RewardApi;
import mobi.renvitec.common.service.KeepAliveService;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.util.Objects;

public final class SessionResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public SessionResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                {
                    // The assignment yields the stored service, and that service's callback is
                    // then set to a MultiCallbackHandler of kind 13 bound to the same manager.
                    // This sets the manager field and the handler in one step.
                    AudioPlayerManager audioPlayerManager = (AudioPlayerManager) this.target;
                    (audioPlayerManager.keepAliveService = (KeepAliveService) result).callback = new MultiCallbackHandler(audioPlayerManager, 13);
                    return;
                }
            default:
                {
                    DetailHeaderAdapter adapter = (DetailHeaderAdapter) this.target;
                    RewardAmount amount = (RewardAmount) result;
                    Objects.requireNonNull(adapter);
                    // Skipped for a null amount or one without an amount. Otherwise the reward
                    // info call for the book id in adapter.stats gets a PanelUpdateDispatcher of
                    // kind 2 as its success listener.
                    if (amount != null && amount.hasAmount()) {
                        RewardApi.getRewardInfo(adapter.stats.bookId).successListener = new PanelUpdateDispatcher(adapter, 2);
                    }
                    return;
                }
        }
    }
}
