/*
 * Shared click handler with two uses picked by the constructor: a medal click opens an info dialog
 * whose buttons come from the stored list, and a dialog button click deletes an episode by showing
 * a blocking loading dialog, posting a delete request whose callback receives that dialog, and
 * starting a background coroutine that removes the matching error-correction item. The three
 * untyped fields carry whichever objects the chosen role needs.
 */
package app.callback2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callbacks3.BaseResponse;
import app.core2.BannerItem;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog2.LoadingDialog;
import app.quality.ViewInflater;
import app.splitinstall.SplitUtils;
import app.ui.text.DeleteErrorCorrectionItemCoroutineKt;
import app.util2.ApiRequests;
import api.writing.EpisodeList;
import contribution.aitool.ContributionEpisodesAdapter;
import contribution.aitool.DialogResultCallback;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;

/**
 * Serves two roles, and the fields are cast per role. onMedalClick expects Context, ArrayList
 * and String. onClick expects Context, EpisodeViewHolder and EpisodeSummary.
 */
public final class MultiActionHandler implements BaseDialogBuilder.ButtonClickListener, MedalsLayout.OnMedalClickListener {
    public final Object context;
    public final Object items;
    public final Object payload;

    @Override
    public void onMedalClick(BannerItem item) {
        // These casts hold only for a handler built with the typed constructor; one built for the
        // episode role would throw ClassCastException here.
        Context $context = (Context) this.context;
        ArrayList $buttons = (ArrayList) this.items;
        String $htmlMessage = (String) this.payload;
        InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder($context);
        builder.buttons = $buttons;
        builder.message = $context.getString(R.string.brb);
        builder.negativeText = $context.getString(R.string.apj);
        builder.positiveText = $context.getString(R.string.xy);
        // The cancel button only dismisses the dialog.
        builder.negativeListener = (dialog, view) -> dialog.dismiss();
        // As the comment medal dialog: the confirm button closes it (a reading).
        builder.positiveListener = (dialog, view) -> dialog.dismiss();
        ViewInflater.show(builder);
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // These casts hold only for the Object constructor, which stores its second argument as
        // the episode and its third as the view holder.
        Context context = (Context) this.context;
        EpisodeList.EpisodeSummary episode = (EpisodeList.EpisodeSummary) this.payload;
        ContributionEpisodesAdapter.EpisodeViewHolder holder = (ContributionEpisodesAdapter.EpisodeViewHolder) this.items;
        int defaultValue = ContributionEpisodesAdapter.EpisodeViewHolder.DEFAULT_VALUE;
        // Only the episode and holder are checked; the context is not.
        SplitUtils.checkParameterNotNull(episode, "$episode");
        SplitUtils.checkParameterNotNull(holder, "this$0");
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.hq);
        // Not cancelable, so the user cannot back out while the request runs; the callback is
        // handed this dialog.
        loadingDialog.cancelable = false;
        loadingDialog.messageView.setText(R.string.b4_);
        loadingDialog.show();
        int id = episode.id;
        DialogResultCallback dialogResultCallback = new DialogResultCallback(loadingDialog, context, holder, 0);
        HashMap params = new HashMap(1);
        // The endpoint takes the episode id as a string form parameter, e.g. id 42 is sent as
        // "42".
        params.put("id", String.valueOf(id));
        ApiRequests.postWithParams("/api/contribution/deleteFictionEpisode", null, params, dialogResultCallback, BaseResponse.class);
        // The coroutine runs on the IO dispatcher and is launched without waiting for the request
        // callback, so both deletions proceed independently; it passes the holder's content id
        // with the episode id.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(holder.getContentId(), episode.id, (Continuation) continuation));
    }

    public MultiActionHandler(Object obj, Object obj2, Object obj3) {
        this.context = obj;
        this.payload = obj2;
        this.items = obj3;
    }

    /**
     * Typed overload for the medal role; with statically typed Context, ArrayList and String
     * arguments Java picks this over the Object constructor.
     */
    public MultiActionHandler(Context context, ArrayList items, String payload) {
        this.context = context;
        this.items = items;
        this.payload = payload;
    }
}
