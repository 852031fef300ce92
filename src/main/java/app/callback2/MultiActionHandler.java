package app.callback2;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.callback.DispatchCallback;
import app.callbacks3.BaseResponse;
import app.core2.BannerItem;
import app.coroutine2.BuildersKt;
import app.coroutine2.CoroutineScopeFactory;
import app.coroutine2.Dispatchers;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog2.LoadingDialog;
import app.listener.PayloadClickListener;
import app.quality.ViewInflater;
import app.splitinstall.SplitUtils;
import app.ui.text.DeleteErrorCorrectionItemCoroutine;
import app.util2.ApiRequests;
import api.writing.EpisodeList;
import contribution.aitool.ContributionEpisodesAdapter;
import contribution.aitool.DialogResultCallback;

import com.applovin.impl.DialogListeners;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;

/**
 * Serves three roles, and the fields are cast per role. onMedalClick expects Context, ArrayList
 * and String. apply expects SQLiteEventStore plus two SQL strings. onClick expects Context,
 * EpisodeViewHolder and EpisodeSummary.
 */
public final class MultiActionHandler implements SQLiteEventStore.Function, BaseDialogBuilder.ButtonClickListener, MedalsLayout.OnMedalClickListener {
    public final Object context;
    public final Object items;
    public final Object payload;

    @Override
    public void onMedalClick(BannerItem item) {
        Context $context = (Context) this.context;
        ArrayList $buttons = (ArrayList) this.items;
        String $htmlMessage = (String) this.payload;
        InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder($context);
        builder.buttons = $buttons;
        builder.message = $context.getString(R.string.brb);
        builder.negativeText = $context.getString(R.string.apj);
        builder.positiveText = $context.getString(R.string.xy);
        builder.negativeListener = DialogListeners.NEGATIVE;
        builder.positiveListener = new PayloadClickListener($htmlMessage, $context, 3);
        ViewInflater.show(builder);
    }

    // Drops the given events, records the dropped counts and removes events with too many attempts.
    @Override
    public Object apply(Object input) {
        SQLiteEventStore store = (SQLiteEventStore) this.context;
        String $dropEvents = (String) this.payload;
        String $logEventDropped = (String) this.items;
        SQLiteDatabase db = (SQLiteDatabase) input;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        Objects.requireNonNull(store);
        // Runs on the database passed in, not store.getDb(). Both SQL strings come from the caller
        // and run in this order, before the attempt-based delete.
        db.compileStatement($dropEvents).execute();
        // Selection args are null, so this query must contain no ? placeholders.
        SQLiteEventStore.tryWithCursor(db.rawQuery($logEventDropped, null), new DispatchCallback(store, 1));
        // Removes every event with 16 or more attempts, whatever the earlier statements did.
        db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        Context context = (Context) this.context;
        EpisodeList.EpisodeSummary episode = (EpisodeList.EpisodeSummary) this.payload;
        ContributionEpisodesAdapter.EpisodeViewHolder holder = (ContributionEpisodesAdapter.EpisodeViewHolder) this.items;
        int defaultValue = ContributionEpisodesAdapter.EpisodeViewHolder.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(episode, "$episode");
        SplitUtils.checkParameterNotNull(holder, "this$0");
        // The dialog cannot be cancelled and is shown before the request. It is handed to
        // DialogResultCallback along with the context and holder.
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.hq);
        loadingDialog.cancelable = false;
        loadingDialog.messageView.setText(R.string.b4_);
        loadingDialog.show();
        int id = episode.id;
        DialogResultCallback dialogResultCallback = new DialogResultCallback(loadingDialog, context, holder, 0);
        HashMap params = new HashMap(1);
        params.put("id", String.valueOf(id));
        ApiRequests.postWithParams("/api/contribution/deleteFictionEpisode", null, params, dialogResultCallback, BaseResponse.class);
        // Launched right away, alongside the delete request. It does not wait for the API result.
        BuildersKt.launch(CoroutineScopeFactory.create(Dispatchers.dispatcher), null, null, new DeleteErrorCorrectionItemCoroutine(holder.contentId, episode.id, null), 3, null);
    }

    /**
     * Argument order differs from the typed constructor. Here the second argument goes to payload
     * and the third to items.
     */
    public MultiActionHandler(Object obj, Object obj2, Object obj3) {
        this.context = obj;
        this.payload = obj2;
        this.items = obj3;
    }

    public MultiActionHandler(Context context, ArrayList items, String payload) {
        this.context = context;
        this.items = items;
        this.payload = payload;
    }
}
