package contribution.aitool;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import coroutine.GuardedBlock;
import coroutine.JobWrapper;
import coroutine.LaunchHandle;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A one-shot listener: on the first full collapse it may show the guide, then it unregisters
 * itself.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarLayout layout;
    public final ContributionDetailFragment owner;
    public final AiToolHelper.ShowGuideEvent holder;

    public AppBarOffsetListener(AppBarLayout appBarLayout, ContributionDetailFragment fragment, AiToolHelper.ShowGuideEvent showGuideEvent) {
        this.layout = appBarLayout;
        this.owner = fragment;
        this.holder = showGuideEvent;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        AppBarLayout appBarLayout2 = this.layout;
        ContributionDetailFragment fragment = this.owner;
        AiToolHelper.ShowGuideEvent showGuideEvent = this.holder;
        // the app bar is fully collapsed
        if (appBarLayout.getTotalScrollRange() + offset == 0) {
            View findViewById = fragment.requireActivity().findViewById(R.id.a1e);
            ViewGroup viewGroup = (ViewGroup) findViewById;
            View view = showGuideEvent.guideView;
            // With no guide view, nothing is shown, but the listener is still removed.
            if (view != null) {
                // This uses a new MainScope, not the fragment's scope, so the fragment's lifecycle
                // does not cancel the guide coroutine.
                CoroutineScope scope = CoroutineScopeKt.MainScope();
                ShowGuideCoroutine block = new ShowGuideCoroutine(view, viewGroup, null);
                EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                LaunchHandle handle = new LaunchHandle<>();
                handle.job = new JobWrapper<>(BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, new GuardedBlock(block, handle, null)));
            }
            // Removal goes through the fragment's field, which must hold this listener for it to
            // stop firing. The field is then cleared.
            appBarLayout2.removeOnOffsetChangedListener(fragment.offsetChangedListener);
            fragment.offsetChangedListener = null;
        }
    }
}
