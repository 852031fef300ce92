/*
 * Decides whether a deep-link URI should open the mine tab.
 */
package app.mine;

import android.net.Uri;

import hometab.HomeTabFragment;

import kotlin.text.StringsKt;

import app.splitinstall.SplitUtils;

/**
 * 「我的」tab 深链匹配：path 以 /mine 开头，或 host 为 mine
 */
public final class MinePathMatcher implements HomeTabFragment.OpenTabHandler {

    public static final MinePathMatcher INSTANCE = new MinePathMatcher();

    @Override
    public boolean handleUri(Uri uri) {
        MineFragment.PageInfoFactory pageInfoFactory = MineFragment.PageInfoFactory.INSTANCE;
        String path = uri.getPath();
        // The prefix test is case-sensitive and does not require a slash after the prefix, so
        // /mine/settings and /minefield both match but /Mine does not.
        boolean pathMatch = path != null && StringsKt.startsWith(path, "/mine", false);
        boolean hostMatch = SplitUtils.areEqual(uri.getHost(), "mine");
        return pathMatch || hostMatch;
    }
}
