/*
 * Observes LiveData with one of two shared behaviours, chosen by the type passed at construction.
 */
package audio.detail;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import app.ui.popup.ToastCompat;

import app.beldavik.ui.NicknameDialogFragment;

import download4.ProgressResult;

import mobi.renvitec.community.audio.common.CommunityUtil;

import mobi.renvitec.community.audio.template.AudioCommunityTemplate;

import app.splitinstall.SplitUtils;

public final class CommunityObserver implements Observer {
    public static final CommunityObserver OPEN_RECORD_PAGE = new CommunityObserver(0);
    public static final CommunityObserver SHOW_TOAST = new CommunityObserver(1);
    /**
     * 0 opens the record page; any other value, including 1, shows a toast.
     */
    public final int type;

    public CommunityObserver(int i) {
        type = i;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // The posted value must be a ProgressResult whose result is an
                // AudioCommunityTemplate, or the casts throw ClassCastException.
                ProgressResult progressResult = (ProgressResult) obj;
                CommunityUtil communityUtil = CommunityUtil.INSTANCE;
                SplitUtils.checkExpressionValueIsNotNull(progressResult, "it");
                communityUtil.openRecordPage(progressResult, (AudioCommunityTemplate) progressResult.result);
                return;
            // The posted string is ignored, and the toast text comes from a fixed string resource.
            default:
                String str = (String) obj;
                int state = NicknameDialogFragment.STATE;
                ToastCompat.showShortRes(R.string.b46);
                return;
        }
    }
}
