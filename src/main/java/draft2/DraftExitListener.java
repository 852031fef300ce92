/*
 * Handles the exit button of another draft dialog, for any dialog type. It reports a click with
 * its own page name and the content and episode ids, then calls the callback with true.
 */
package draft2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog2.BaseDialogBuilder;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.common.event.EventReporter;

public final class DraftExitListener<T extends Dialog> implements BaseDialogBuilder.ButtonClickListener<T> {
    public final int contentId;
    public final Function1 callback;
    public final int episodeId;

    public DraftExitListener(int contentId, int episodeId, Function1 callback) {
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.callback = callback;
    }

    @Override
    public final void onClick(T dialog, View view) {
        int contentId = this.contentId;
        int episodeId = this.episodeId;
        Function1 callback = this.callback;
        Bundle bundle = new Bundle();
        bundle.putString("page_name", "草稿箱双端获取失败弹窗");
        bundle.putInt("content_id", contentId);
        bundle.putInt("episode_id", episodeId);
        EventReporter.reportButtonClick("退出草稿编辑", bundle);
        // The button label matches DraftCancelListener, but the page name differs and the value
        // passed is true rather than false.
        callback.invoke(Boolean.TRUE);
    }
}
