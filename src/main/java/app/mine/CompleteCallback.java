/*
 * Completion callback for a MineFragment request. When the request completes, it turns off the
 * loading state of the fragment's tab indicator.
 */
package app.mine;

import app.net.request.RequestBuilder;

import app.splitinstall.SplitUtils;

public final class CompleteCallback implements RequestBuilder.CompleteListener {
    public final MineFragment fragment;

    public CompleteCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onComplete() {
        MineFragment mineFragment = this.fragment;
        MineFragment this_run = MineFragment.placeholder;
        SplitUtils.checkParameterNotNull(mineFragment, "this$0");
        mineFragment.getTabIndicator().setLoading(false);
    }
}
