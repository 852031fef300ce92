package draft2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog2.BaseDialogBuilder;

import m9.l_2;

import mobi.renvitec.common.event.EventReporter;

/**
 * Button handler that logs the use-local click under the same page name as DraftCancelListener.
 */
public final class DraftUseLocalListener implements BaseDialogBuilder.ButtonClickListener {
    public final int contentId;
    public final l_2 callback;
    public final int episodeId;

    public DraftUseLocalListener(int contentId, int episodeId, l_2 callback) {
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
        EventReporter.reportButtonClick("使用本地草稿", bundle);
        // Passes true, so the caller goes on with the local draft.
        callback.invoke(Boolean.TRUE);
    }
}
