/*
 * Plays back one cached recording and lets the user either send it for upload or drop it. The
 * record is looked up by the key query parameter of the launching Uri and handed to
 * AudioTrialResultHandler on the main thread. On stop the trial view is released. On destroy its
 * player and helper managers are stopped and the shared mixer is reset.
 */
package mobi.renvitec.module.audiorecord;
import app.functions.Functions;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.adapters.ClickDispatcher;
import app.audio5.AudioRecordMixer;
import app.audio6.AudioTrialResultHandler;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import app.ui.popup.ToastCompat;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audiorecord.view.AudioTrialView;

public class AudioTrialActivity extends BasePageActivity {

    public AudioTrialView trialView;
    public View uploadButton;
    public View closeButton;

    public String trialKey;
    public AudioRecordModel draft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk);

        trialView = findViewById(R.id.i7);

        uploadButton = findViewById(R.id.d1k);
        uploadButton.setOnClickListener(this::onViewClicked);

        closeButton = findViewById(R.id.by_);
        closeButton.setOnClickListener(new ClickDispatcher(this, 25));

        // The launching intent must carry a data Uri, since getData() is dereferenced here without
        // a check.
        trialKey = getIntent().getData().getQueryParameter("key");
        Disposable disposable = AudioCacheManager.getInstance().queryRecord(trialKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AudioTrialResultHandler(this)::accept, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER);
        // Kept with the page's other subscriptions rather than left running on its own.
        this.disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioTrialView trialView = this.trialView;
        // The player may not exist, hence the null check; the cache and temp-file managers are
        // stopped without one.
        AudioPlayerManager audioPlayer = trialView.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        trialView.cacheManager.stop();
        trialView.tempFileManager.stop();
        AudioRecordMixer.getInstance().reset();
    }

    @Override
    public void onStop() {
        super.onStop();
        trialView.release();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.d1k) {
            // No upload is queued until draft has been assigned, so taps before that do nothing.
            if (draft == null) {
                return;
            }
            // After queueing the upload it opens the draft list, where progress is shown, and then
            // leaves this page.
            AudioCacheManager.getInstance().uploadRecord(draft);
            Intent intent = new Intent(view.getContext(), AudioRecordDraftActivity.class);
            view.getContext().startActivity(intent);
            onBackPressed();
        } else if (id == R.id.by_) {
            ToastCompat.makeTextWithRes(view.getContext(), R.string.b48, Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }
}
