/*
 * Defers `CommunityPostsFragment.setupView` to a later run, capturing the fragment, root view and
 * bundle when it is built. The fragment and view are checked for null before use. The bundle is
 * passed through unchecked, so a null bundle reaches `setupView` as it is.
 */
package app.discover2;

import android.os.Bundle;
import android.view.View;

import app.splitinstall.SplitUtils;

public final class ViewSetupRunnable implements Runnable {
    public final Bundle arguments;
    public final CommunityPostsFragment fragment;
    public final View view;

    public ViewSetupRunnable(CommunityPostsFragment communityPostsFragment, View rootView, Bundle bundle) {
        this.fragment = communityPostsFragment;
        this.view = rootView;
        this.arguments = bundle;
    }

    @Override
    public final void run() {
        CommunityPostsFragment postsFragment = this.fragment;
        View rootView = this.view;
        Bundle bundle = this.arguments;
        int initialPage = CommunityPostsFragment.INITIAL_PAGE;
        SplitUtils.checkParameterNotNull(postsFragment, "this$0");
        SplitUtils.checkParameterNotNull(rootView, "$view");
        postsFragment.setupView(rootView, bundle);
    }
}
