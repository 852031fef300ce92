/*
 * Runnable holding a vertical comic fragment, its ZoomRecyclerView, a list position, an update
 * type and an episode navigation; when run it asks the fragment's view model to scroll that list
 * to the position for the navigation's target episode. All five values are fixed at construction.
 */
package reader2;

import mobi.renvitec.widget.recylerview.ZoomRecyclerView;

import app.reader.BaseReadViewModel;
import app.splitinstall.SplitUtils;
import reader.episode.EpisodeScheduler;

public final class ChapterUpdateTask implements Runnable {
    public final CartoonContentVerticalFragment $owner;
    public final ZoomRecyclerView recyclerView;
    public final int position;
    public final BaseReadViewModel.UpdateType updateType;
    public final EpisodeScheduler.Navigation episodeUpdate;

    @Override
    public final void run() {
        CartoonContentVerticalFragment owner = $owner;
        ZoomRecyclerView recyclerView = this.recyclerView;
        int position = this.position;
        BaseReadViewModel.UpdateType updateType2 = updateType;
        EpisodeScheduler.Navigation episodeUpdate = this.episodeUpdate;
        // References are checked with SplitUtils.checkParameterNotNull when the task runs, not
        // when it is built; the int position needs no check.
        SplitUtils.checkParameterNotNull(owner, "this$0");
        SplitUtils.checkParameterNotNull(recyclerView, "$it");
        SplitUtils.checkParameterNotNull(updateType2, "$updateType");
        SplitUtils.checkParameterNotNull(episodeUpdate, "$listEpisodeUpdate");
        // getTargetEpisodeId is read at run time, so it gives the navigation object's value at
        // that moment; the literal 2 is passed through as is.
        owner.getViewModel().scrollToRightPosition(recyclerView, position, updateType2, 2, episodeUpdate.getTargetEpisodeId());
    }

    public ChapterUpdateTask(CartoonContentVerticalFragment owner, ZoomRecyclerView recyclerView, int position, BaseReadViewModel.UpdateType updateType, EpisodeScheduler.Navigation episodeUpdate) {
        this.$owner = owner;
        this.recyclerView = recyclerView;
        this.position = position;
        this.updateType = updateType;
        this.episodeUpdate = episodeUpdate;
    }
}
