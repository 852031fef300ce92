/*
 * Handles the confirm button of an InfoDialog by starting an asynchronous publish. onClick copies
 * the activity, model, position and two lists captured at construction and casts the dialog to
 * InfoDialog, so any other dialog type throws. It checks only the activity and model for null,
 * then launches publishPostCoroutine in a coroutine scope derived from the activity. onClick
 * returns without waiting for the publish to finish.
 */
package app.audio.effect;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import belnotra.BasePageActivity;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.fiction.reader.AppUtils;
import app.splitinstall.SplitUtils;
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel;

/**
 * Dialog button callback that launches {@link PublishPostCoroutineKt#publishPostCoroutine} in the
 * activity's scope with the captured model and lists.
 */
public final class ConfirmDialogCallback implements BaseDialogBuilder.ButtonClickListener {

    public final BasePageActivity activity;
    public final ValroDexDetailResultModel model;
    public final Integer position;
    public final List items;
    public final List tags;

    public ConfirmDialogCallback(BasePageActivity activity, ValroDexDetailResultModel model, Integer position, List items, List tags) {
        this.activity = activity;
        this.model = model;
        this.position = position;
        this.items = items;
        this.tags = tags;
    }

    @Override
    public final void onClick(Dialog dialog, View view) {
        BasePageActivity activity = this.activity;
        ValroDexDetailResultModel model = this.model;
        Integer position = this.position;
        List items = this.items;
        List tags = this.tags;
        InfoDialog infoDialog = (InfoDialog) dialog;
        SplitUtils.checkParameterNotNull(activity, "activity");
        SplitUtils.checkParameterNotNull(model, "model");
        // CoroutineStart.DEFAULT schedules the block at once in the scope AppUtils.lifecycleFlow
        // builds from the activity. Position, items and tags pass through unchecked and may be
        // null here, and the sixth argument is always null.
        BuildersKt.launch(AppUtils.lifecycleFlow(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PublishPostCoroutineKt.publishPostCoroutine(activity, model, position, items, tags, null, continuation));
    }
}
