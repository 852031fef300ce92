/*
 * Runs when an episode's content check returns. It shows a failure message or records a correction
 * id, marks the save completed, and builds a ContributionEpisodeEditVMHelper from the view model's
 * current state. That helper goes to a background draft save, with a ResultHandler2 of kind 0 for
 * the result. The helper is given the view model's own LiveData objects and counter rather than
 * snapshots of their values.
 */
package app.contribution3;

import java.util.Objects;

import app.ui.text.UpdateErrorCorrectionIdCoroutine;
import app.contribution4.DraftRepository;
import app.comic.model.ContentStatResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.util2.ApiRequests;

public final class EpisodeResultHandler implements Function1 {
    public final EditViewModel viewModel;
    /**
     * Must not be null when the response succeeds with data, since it is unboxed for the
     * correction id update.
     */
    public final Integer episodeId;
    public final String text;

    public EpisodeResultHandler(EditViewModel contributeViewModel, Integer num, String str) {
        this.viewModel = contributeViewModel;
        this.episodeId = num;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        EditViewModel contributeViewModel = this.viewModel;
        Integer num = this.episodeId;
        String str = this.text;
        ContentStatResponse contentStatResponse = (ContentStatResponse) obj;
        Objects.requireNonNull(contributeViewModel);
        // A null response sets no error message; only a non-null failed response puts its message
        // into errorMessage.
        if (!ApiRequests.isSuccessResponse(contentStatResponse) && contentStatResponse != null) {
            contributeViewModel.processState.errorMessage.setValue(contentStatResponse.message);
        }
        if (ApiRequests.isSuccessResponse(contentStatResponse) && contentStatResponse.data != null) {
            // The correction id update runs on a new IO scope, not tied to the view model, and
            // only when the response succeeds and carries data.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateErrorCorrectionIdCoroutine(contributeViewModel.contentId, num.intValue(), contentStatResponse.data.id));
        }
        // saveCompleted becomes true whatever the response was, before the draft save has even
        // started.
        contributeViewModel.saveCompleted.setValue(Boolean.TRUE);
        ContributionEpisodeEditVMHelper contributionEpisodeEditVMHelper = new ContributionEpisodeEditVMHelper();
        contributionEpisodeEditVMHelper.contentId = contributeViewModel.contentId;
        // The episode is built from the text passed in, while charCount is counted from the view
        // model's current content text.
        contributionEpisodeEditVMHelper.contributionNovelEpisode = contributeViewModel.create(str);
        DraftRepository draftRepository = contributeViewModel.contentParams;
        Intrinsics.checkNotNullParameter(draftRepository, "<set-?>");
        contributionEpisodeEditVMHelper.draftRepository = draftRepository;
        contributionEpisodeEditVMHelper.images = contributeViewModel.images;
        contributionEpisodeEditVMHelper.charCount = contributeViewModel.countWords(contributeViewModel.getContentText());
        contributionEpisodeEditVMHelper.fileId = contributeViewModel.processState.fileId;
        String title = contributeViewModel.getTitle();
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        contributionEpisodeEditVMHelper.title = title;
        contributionEpisodeEditVMHelper.foreword = contributeViewModel.notBodyText;
        // These are the view model's LiveData objects and counter themselves, so the helper shares
        // them instead of holding copies of their values.
        contributionEpisodeEditVMHelper.draftIdLiveData = contributeViewModel.messageResId;
        contributionEpisodeEditVMHelper.savedLiveData = contributeViewModel.isSaving;
        contributionEpisodeEditVMHelper.saveCounter = contributeViewModel.draftId;
        ResultHandler2 resultHandler2 = new ResultHandler2(contributeViewModel, 0);
        GlobalScope globalScope = GlobalScope.INSTANCE;
        ContributionEpisodeImagesLoader draftSaveBlock = new ContributionEpisodeImagesLoader(contributionEpisodeEditVMHelper, contentStatResponse, resultHandler2);
        // The save is launched on GlobalScope's IO dispatcher, so it outlives the view model, and
        // contentHistory is notified without waiting for it.
        app.diagnostics2.SafeLaunchKt.launchInIO(globalScope, (scope, continuation) -> draftSaveBlock.run(continuation));
        contributeViewModel.contentHistory.recordShowedDialog(contentStatResponse);
        return null;
    }
}
