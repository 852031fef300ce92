/*
 * Waits for an app bar to collapse fully and then launches the guide display for the episodes
 * fragment once. Each offset change checks whether the offset has reached the negative of the
 * total scroll range. When it has, ShowGuideCoroutine starts on a new main scope with the guide
 * view and a container looked up from the activity. The fragment's stored listener is then
 * unregistered and the field cleared.
 */
package contribution.aitool;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;


import kotlinx.coroutines.CoroutineScopeKt;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarLayout layout;
    public final ContributionEpisodesFragment owner;
    public final AiToolHelper.ShowGuideEvent holder;

    public AppBarOffsetListener(AppBarLayout appBarLayout, ContributionEpisodesFragment fragment, AiToolHelper.ShowGuideEvent showGuideEvent) {
        this.layout = appBarLayout;
        this.owner = fragment;
        this.holder = showGuideEvent;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        AppBarLayout appBarLayout2 = this.layout;
        ContributionEpisodesFragment fragment = this.owner;
        AiToolHelper.ShowGuideEvent showGuideEvent = this.holder;
        // the app bar is fully collapsed
        if (appBarLayout.getTotalScrollRange() + offset == 0) {
            View findViewById = fragment.requireActivity().findViewById(R.id.a1e);
            ViewGroup viewGroup = (ViewGroup) findViewById;
            View view = showGuideEvent.guideView;
            if (view != null) {
                // Without a guide view nothing is launched, but the listener is still removed
                // below.
                ShowGuideCoroutine.launchGuarded(CoroutineScopeKt.MainScope(), view, viewGroup);
            }
            // This removes fragment.offsetListener rather than this, so it detaches this listener
            // only if the fragment stored this same instance.
            appBarLayout2.removeOnOffsetChangedListener(fragment.offsetListener);
            fragment.offsetListener = null;
        }
    }
}
