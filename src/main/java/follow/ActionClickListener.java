/*
 * A single click listener serving three actions, chosen by the kind given at construction. The
 * three Object fields are cast to different types for each kind, so the constructor arguments must
 * match the kind or the click throws ClassCastException. Kind 0 opens a suggestion's click URL,
 * and kind 1 selects one of two sort text views. Every other kind handles a sound-effect item: it
 * starts the download of an Empty item, or plays a Normal one and, while recording, adds it to the
 * mixer.
 */
package follow;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.appbar.SortAdapter;
import app.audioplayer.SoundEffectPlayer;
import app.callback4.ResultCallback;
import app.audio.playlist.SoundEffectDialog;
import app.audio.playlist.SoundEffectPlayerListener;
import app.audio5.AudioRecordMixer;
import app.audio3.FieldMapListener;
import app.audio3.SoundEffectViewModel;
import app.splitinstall.SplitUtils;
import app.home.suggestion2.SuggestionResponse;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import download.DownloadManager2;

import java.util.concurrent.CopyOnWriteArrayList;

import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity;
import mobi.renvitec.module.base.models.SoundEffectData;

public final class ActionClickListener implements View.OnClickListener {
    public final Object data;
    public final Object extra;
    public final Object target;
    public final int kind;

    public ActionClickListener(Object object, Object object2, Object object3, int n2) {
        this.kind = n2;
        this.target = object;
        this.extra = object2;
        this.data = object3;
    }

    @Override
    public final void onClick(View view) {
        int n2 = this.kind;
        // For kind 0, target is a WorkViewHolder, extra a SubItem and data the SuggestionItem.
        if (n2 == 0) {
            WorkViewHolder workViewHolder = (WorkViewHolder) this.target;
            SuggestionResponse.SubItem subItem = (SuggestionResponse.SubItem) this.extra;
            SuggestionResponse.SuggestionItem suggestionItem = (SuggestionResponse.SuggestionItem) this.data;
            SplitUtils.checkParameterNotNull(workViewHolder, "this$0");
            SplitUtils.checkParameterNotNull(subItem, "$it");
            SplitUtils.checkParameterNotNull(suggestionItem, "$data");
            SuggestionResponse.SuggestionClicks.openSuggestionItem(workViewHolder.getContext2(), subItem.clickUrl, suggestionItem, null, null);
            return;
        }
        // Any kind other than 0 and 1, for example 2, takes the sound-effect path, where target is
        // the entity, extra the dialog and data the row holder.
        if (n2 != 1) {
            AudioSoundEffectEntity.Data entity = (AudioSoundEffectEntity.Data) this.target;
            SoundEffectDialog dialog = (SoundEffectDialog) this.extra;
            SoundEffectDialog.SoundEffectAdapter.ItemViewHolder holder = (SoundEffectDialog.SoundEffectAdapter.ItemViewHolder) this.data;
            SplitUtils.checkParameterNotNull(dialog, "this$0");
            SplitUtils.checkParameterNotNull(holder, "this$1");
            AudioSoundEffectEntity.ItemState itemState = entity != null ? entity.getItemState() : null;
            // branch 1 for an Empty (not downloaded) item, 2 for a Normal (downloaded) one
            int branch = itemState == null ? -1
                    : itemState == AudioSoundEffectEntity.ItemState.Empty ? 1 : itemState == AudioSoundEffectEntity.ItemState.Normal ? 2 : 0;
            if (branch == 1) {
                // The state and the row are updated even when the dialog has no view model, and in
                // that case no download is enqueued.
                entity.setItemState(AudioSoundEffectEntity.ItemState.Downloading);
                SoundEffectViewModel viewModel = dialog.getViewModel();
                if (viewModel != null) {
                    DownloadManager2.getInstance().addListener(new FieldMapListener(viewModel));
                    DownloadManager2 downloadManager = DownloadManager2.getInstance();
                    String url = entity.getUrl();
                    downloadManager.enqueue(url == null ? "" : url);
                }
                holder.updateState(entity);
                return;
            }
            if (branch != 2) {
                return;
            }
            // A tap is ignored while the shared player is playing.
            if (SoundEffectPlayer.Companion.getInstance().isPlaying()) {
                return;
            }
            String filePath = entity.getFilePath();
            if (filePath == null) {
                return;
            }
            // An empty path is treated the same as a null one.
            String playPath = filePath.length() > 0 ? filePath : null;
            if (playPath == null) {
                return;
            }
            AudioRecordMixer mixer = dialog.configManager;
            // The start time is taken from mixer.getDuration() at the moment of the tap, before
            // the recording check.
            entity.setStartTimeMs(mixer.getDuration());
            if (mixer.isRecording()) {
                SoundEffectData soundEffectData = new SoundEffectData();
                soundEffectData.setFilePath(playPath);
                Long startTimeMs = entity.getStartTimeMs();
                soundEffectData.setStartTime(startTimeMs != null ? startTimeMs.longValue() : 0L);
                // The entity's duration is multiplied by 1000, so 3 becomes 3000.
                soundEffectData.setDuration((long) entity.getDuration() * 1000L);
                soundEffectData.setRemoteFilePath(entity.getUrl());
                mixer.soundEffects.add(soundEffectData);
            }
            SoundEffectPlayer audioManager = dialog.getAudioManager();
            // Removes every listener kept in the manager's list from the player and clears that
            // list, so the new listener for this entity and holder is the only one registered this
            // way.
            for (Player.Listener listener : audioManager.getListeners()) {
                audioManager.getPlayer().removeListener(listener);
            }
            audioManager.getListeners().clear();
            SoundEffectPlayerListener playerListener = new SoundEffectPlayerListener(entity, holder);
            audioManager.getPlayer().addListener(playerListener);
            audioManager.getListeners().add(playerListener);
            int id = entity.getId();
            SimpleExoPlayer player = audioManager.getPlayer();
            audioManager.setPendingId(id);
            Uri uri = Uri.parse("pcm://" + playPath);
            SplitUtils.requireNonNullNamed(uri, "parse(\"pcm://$filePath\")");
            player.setMediaItem(audioManager.createMediaItem(uri));
            // ExoPlayer needs setMediaItem, then prepare, then play in this order to start from
            // the new source.
            player.prepare();
            player.play();
            // While recording, the dialog closes once playback has started.
            if (dialog.configManager.isRecording()) {
                dialog.dismiss();
            }
            return;
        }
        TextView textView = (TextView) this.target;
        TextView otherView = (TextView) this.extra;
        SortAdapter sortAdapter = (SortAdapter) this.data;
        SplitUtils.checkParameterNotNull(sortAdapter, "this$0");
        // Tapping the view that is already selected does nothing, so sortListener hears only real
        // changes, and it always receives "0" from this listener.
        if (!textView.isSelected()) {
            textView.setSelected(true);
            otherView.setSelected(false);
            ResultCallback<String> sortListener = sortAdapter.sortListener;
            if (sortListener != null) {
                sortListener.onResult("0");
            }
        }
    }
}
