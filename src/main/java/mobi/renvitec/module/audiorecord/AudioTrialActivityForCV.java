/*
 * Trial playback page that also collects a WhatsApp contact before upload. On creation it looks up
 * the cached record named by the key query parameter, if there is one, and requests the trial
 * user's info, binding the reply through CvWhatsappBinder. The submit button is enabled only while
 * the contact field holds text. A submit reports an analytics event, then either opens the upload
 * dialog with the key and the contact or sends a signed-out user to the sign-in page.
 */
package mobi.renvitec.module.audiorecord;
import app.functions.Functions;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.audio6.AudioTrialCvResultHandler;
import app.audio6.CvWhatsappBinder;
import app.checkin.UploadDialogFragment;
import app.core2.UserManager;
import app.model2.ContactResponse;
import app.nav.Router;
import app.task.intent.AudioCacheManager;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audiorecord.view.AudioTrialView;

public class AudioTrialActivityForCV extends BasePageActivity implements View.OnClickListener {

    public AudioTrialView trialView;
    public TextView titleView8;
    public View submitButton;
    public EditText whatsappInput;

    public String trialKey;
    public UploadDialogFragment uploadDialog;
    /**
     * userId and episodeId are used only in the analytics event; nothing in this class assigns
     * them, so they stay 0 unless set from outside.
     */
    public long userId;
    public long episodeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl);

        trialView = findViewById(R.id.i7);
        titleView8 = findViewById(R.id.bfw);
        submitButton = findViewById(R.id.d1k);
        whatsappInput = (EditText) findViewById(R.id.d6_);

        titleView8.setText(getResources().getString(R.string.b29));
        submitButton.setOnClickListener(this);
        whatsappInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checked again after every edit, so clearing the field disables submit again.
                submitButton.setEnabled(StringUtils2.isNotEmpty(editable.toString()));
            }
        });

        String str = getIntent().getData().getQueryParameter("key");
        // Without a key no record is looked up and trialKey stays null, which is then the key the
        // upload dialog receives.
        if (str != null) {
            trialKey = str;
            Disposable disposable = AudioCacheManager.getInstance().queryRecord(str)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AudioTrialCvResultHandler(this)::accept, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER);
            this.disposables.add(disposable);
        }
        // The user-info request runs whether or not a key was given.
        ApiRequests.getJson("/api/audio/getTrialUserInfo", null, new CvWhatsappBinder(this, this), ContactResponse.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioTrialView trialView = this.trialView;
        // The player may be absent, so only it is null-checked before stopping; the view's cache
        // and temp-file managers are always stopped.
        AudioPlayerManager audioPlayer = trialView.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        trialView.cacheManager.stop();
        trialView.tempFileManager.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        trialView.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.d1k) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", userId);
            bundle.putLong("episode_id", episodeId);
            // The event is reported before the login check, so taps by signed-out users are
            // counted too.
            EventReporter.report(v.getContext(), "audio_record_trial_upload", bundle);

            if (UserManager.isLoggedIn()) {
                String key = trialKey;
                String whatsapp = whatsappInput.getText().toString();
                // The dialog gets the record key and the typed contact through its arguments
                // bundle, and the instance is kept in uploadDialog.
                UploadDialogFragment fragment = new UploadDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("key", key);
                arguments.putString("whatsapp", whatsapp);
                fragment.setArguments(arguments);
                uploadDialog = fragment;
                fragment.show(getSupportFragmentManager(), UploadDialogFragment.class.getName());
                uploadDialog.listener = new UploadDialogFragment.Listener() {};
            } else {
                Router.openSignInPage(v.getContext());
            }
        }
    }
}
