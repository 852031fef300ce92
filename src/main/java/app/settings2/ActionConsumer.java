/*
 * Routes a single ResultConsumer callback to one of two screens, chosen by switching_field. Branch
 * 0 treats the result as a String and shows it in a toast on a SettingActivity. Any other value
 * treats the result as a FictionDetailResponse: it copies two fields into the
 * AudioPlayerActivity's view model, then loads an episode.
 */
package app.settings2;

import android.text.TextUtils;
import android.widget.Toast;

import functional.ResultConsumer;

import belnotra.BasePageActivity;
import renvitec.function.setting.SettingActivity;
import renvitec.mobi.audio.activity.AudioPlayerActivity;

import app.fiction.model.FictionDetailResponse;
import audio.viewmodel.AudioViewModel;

public final class ActionConsumer implements ResultConsumer {
    /**
     * Fixed at construction; 0 selects the SettingActivity branch and every other value selects
     * the audio branch, so field must match or the cast throws ClassCastException.
     */
    public final int switching_field;
    public final Object field;

    public ActionConsumer(BasePageActivity obj, int i11) {
        this.switching_field = i11;
        this.field = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0: {
                SettingActivity this_ = (SettingActivity) this.field;
                String str1 = (String) obj;
                // TextUtils.isEmpty is true for both null and "", so either shows the fixed
                // failure text instead; 0 is Toast.LENGTH_SHORT.
                if (TextUtils.isEmpty(str1)) {
                    Toast.makeText(this_.getApplicationContext(), "test failed", 0).show();
                    return;
                } else {
                    Toast.makeText(this_.getApplicationContext(), str1, 0).show();
                    return;
                }
            }
            default: {
                AudioPlayerActivity this_ = (AudioPlayerActivity) this.field;
                FictionDetailResponse fictionDetailResponse = (FictionDetailResponse) obj;
                AudioViewModel audioViewModel = this_.audioViewModel;
                // data must be non-null, or reading its fields throws NullPointerException.
                FictionDetailResponse.FictionInfo fictionInfo = fictionDetailResponse.data;
                int i13 = fictionInfo.openEpisodesCount;
                int i14 = fictionInfo.categoryId;
                // Both indexes are set before loadEpisode is called.
                audioViewModel.setPlaybackIndex(i13);
                audioViewModel.setPlaylistIndex(i14);
                this_.loadEpisode();
                return;
            }
        }
    }
}
