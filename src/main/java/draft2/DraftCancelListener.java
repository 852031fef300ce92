package draft2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog2.BaseDialogBuilder;

import m9.l_2;

import mobi.renvitec.common.event.EventReporter;

/**
 * Logs the same button name as DraftExitListener, but under the cloud-draft page name.
 */
public final class DraftCancelListener implements BaseDialogBuilder.ButtonClickListener {
    public final int contentId;
    public final l_2 callback;
    public final int episodeId;

    public DraftCancelListener(int contentId, int episodeId, l_2 callback) {
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(Dialog dialog, View view) {
        int contentId = this.contentId;
        int episodeId = this.episodeId;
        l_2 callback = this.callback;
        Bundle bundle = new Bundle();
        bundle.putString("page_name", "草稿箱云端草稿获取失败弹窗");
        bundle.putInt("content_id", contentId);
        bundle.putInt("episode_id", episodeId);
        EventReporter.reportButtonClick("退出草稿编辑", bundle);
        // The only draft button that passes false to the callback.
        callback.invoke(Boolean.FALSE);
    }
}
