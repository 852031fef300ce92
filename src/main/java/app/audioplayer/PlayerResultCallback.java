/*
 * Callback whose behavior is chosen by kind. Kind 0 forwards a stored URL string to an
 * AudioEventListener's onStop2. Any other kind reloads reward info for a RewardInfoAdapter when
 * the received RewardAmount reports an amount.
 */
package app.audioplayer;

import app.callback4.ResultCallback;
import app.gift.RewardAmount;
import app.gift.RewardApi;
import app.gift.RewardInfoAdapter;
import feed2.DispatchingCallback;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.util.Objects;

public final class PlayerResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public PlayerResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                {
                    // For this kind the result is the listener itself, cast on the next line.
                    String target = (String) this.target;
                    ((AudioPlayerManager.AudioEventListener) result).onStop2(target);
                    return;
                }
            default:
                {
                    RewardInfoAdapter target = (RewardInfoAdapter) this.target;
                    RewardAmount amount = (RewardAmount) result;
                    Objects.requireNonNull(target);
                    // A null amount, or one without an amount, skips the request. Otherwise the
                    // reward info call for the adapter's contentId gets a DispatchingCallback of
                    // kind 2 as its success listener.
                    if (amount != null && amount.hasAmount()) {
                        RewardApi.getRewardInfo(target.contentId).successListener = new DispatchingCallback(target, 2);
                    }
                    return;
                }
        }
    }
}
