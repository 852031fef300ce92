/*
 * One click handler serves two screens, and the constructor used fixes which one through a type
 * code. Type 0 is built with the settings activity. It opens a gender picker pop-up at the bottom
 * of the activity's content view, pre-selected with the given value, and sends the user's choice
 * to a callback bound to the same activity. Type 1 is built with the episode adapter. It loads the
 * adapter's episode into the shared audio player if the player is not active, skips 15 seconds
 * forward and reports the press with the content id.
 */
package app.settings2;

import android.app.Activity;
import android.view.View;

import app.audio.AudioPlayerController;
import app.callback.ActionCallback;
import app.click2.EpisodeDetailAdapter;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import renvitec.function.setting.GenderPickerPopup;
import renvitec.function.setting.MyDorroLiaActivity;
import mobi.renvitec.common.event.EventReporter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 opens the picker and any other value runs the audio skip. The
     * constructors only ever set 0 or 1.
     */
    public final int type;
    public final int value;
    public final Object target;

    public ActionClickListener(int value, MyDorroLiaActivity myDorroLiaActivity) {
        this.type = 0;
        this.value = value;
        this.target = myDorroLiaActivity;
    }

    public ActionClickListener(EpisodeDetailAdapter episodeDetailAdapter, int value) {
        this.type = 1;
        this.target = episodeDetailAdapter;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int selected = this.value;
                Activity activity = (MyDorroLiaActivity) this.target;
                int defaultValue = MyDorroLiaActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                GenderPickerPopup popup = GenderPickerPopup.show(view.getContext(), selected);
                View content = activity.findViewById(android.R.id.content);
                SplitUtils.requireNonNullNamed(content, "findViewById(android.R.id.content)");
                // 80 is Gravity.BOTTOM, so the pop-up sits on the bottom edge of the content view
                // with no x or y offset.
                popup.showAtLocation(content, 80, 0, 0);
                popup.onSelectedListener = new ActionCallback(activity, 4);
                return;
            default:
                EpisodeDetailAdapter adapter = (EpisodeDetailAdapter) this.target;
                int contentId = this.value;
                int holderDefaultValue = 0;
                SplitUtils.checkParameterNotNull(adapter, "this$0");
                // When the player is idle, the adapter's episode is switched in first so that the
                // seek below acts on it.
                if (!AudioPlayerController.getInstance().getAudioPlayer().isActive()) {
                    AudioPlayerController.getInstance().switchEpisode(AppHelper.getApplication(), adapter.episode, null);
                }
                // Skips 15 seconds ahead of the current position; for example, 30 s becomes 45 s.
                AudioPlayerController.getInstance().getAudioPlayer().seekTo(AudioPlayerController.getInstance().getAudioPlayer().getCurrentPositionSeconds() + 15);
                // The report goes out after the seek and is keyed by the content id given to the
                // constructor.
                EventReporter.reportInt("audio_player_click_next_15s_button", "content_id", contentId);
                return;
        }
    }
}
