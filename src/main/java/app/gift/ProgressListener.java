/*
 * After a rewarded ad, sends one of the gift through the dialog's view model. It sends only if the
 * reward callback fired before the ad closed; closing before the reward sends nothing.
 */
package app.gift;

import ads3.AdEventLogger;
import ads3.AdEventLogger.OnAdCloseLog;
import ads3.AdEventLogger.OnRewardedLog;

public class ProgressListener extends AdEventLogger {
    /**
     * Set only by onRewarded and never reset within this class.
     */
    public boolean hasStarted;
    public final GiftDialogFragment owner;
    public final GiftItem item;

    public ProgressListener(GiftDialogFragment giftDialogFragment, GiftItem giftItem) {
        this.owner = giftDialogFragment;
        this.item = giftItem;
    }

    @Override
    public void onAdClose(String str) {
        new OnAdCloseLog(str);
        if (this.hasStarted) {
            this.owner.viewModel.sendGift(this.item, 1);
        }
    }

    @Override
    public void onRewarded() {
        OnRewardedLog log = OnRewardedLog.INSTANCE;
        this.hasStarted = true;
    }
}
