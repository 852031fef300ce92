package app.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.dialog2.BaseFragmentDialog;
import app.functions.Functions;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import app.util2.Resource;

/**
 * Upload dialog of the voice trial: shows the WhatsApp contact given with it ("whatsapp") and, on
 * confirm, uploads the recorded trial cached under "key", then closes.
 */
public class UploadDialogFragment extends BaseFragmentDialog {
    public Listener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upload_audio;
    }

    @Override
    public void bindView(View view) {
        Bundle arguments = getArguments();
        String key = arguments.getString("key");
        ((TextView) view.findViewById(R.id.upload_whatsapp)).setText(arguments.getString("whatsapp"));
        view.findViewById(R.id.upload_confirm).setOnClickListener(v -> {
            // Without a key there is no cached record to upload.
            if (key != null) {
                AudioCacheManager.getInstance().queryRecord(key).subscribe(resource -> {
                    if (resource instanceof Resource.Success) {
                        AudioCacheManager.getInstance().uploadRecord(((Resource.Success<AudioRecordModel>) resource).value);
                    }
                }, Functions.ERROR_CONSUMER);
            }
            dismiss();
        });
    }

    public interface Listener {
    }
}
