/*
 * Marks the end of a request for one of two owners, picked by type. Type 0 turns off the footprint
 * view model's loading flag, and any other type treats owner as a key String and removes it from
 * LikeRequests.likedKeys.
 */
package app.contribution3;

import app.net.request.RequestBuilder;
import app.social2.LikeRequests;
import app.splitinstall.SplitUtils;

public final class CompletionHandler implements RequestBuilder.CompleteListener {

    public final int type;
    public final Object owner;

    public CompletionHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // app.net.request.RequestBuilder.CompleteListener
    public final void onComplete() {
        switch (this.type) {
            case 0:
                ContributionFootprintViewModel this$0 = (ContributionFootprintViewModel) this.owner;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                this$0.getLoadingLiveData().setValue(Boolean.FALSE);
                return;
            default:
                String key = (String) this.owner;
                LikeRequests.likedKeys.remove(key);
                return;
        }
    }
}
