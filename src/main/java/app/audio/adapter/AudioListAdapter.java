/*
 * Shows locally cached audio recordings and lets the user upload or remove them. Each row's cover,
 * title and subtitle come from JSON stored on the record, and the record's upload status decides
 * which upload controls and status text are visible. Rows tag both clickable views with their
 * record, so the shared onClick can act on the right one without tracking positions. The action
 * text either removes a status-2 row outright or opens a popup whose entries re-upload the record
 * or delete it through ActionClickListener action 0.
 */
package app.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import app.util2.StringUtils2;
import ui.widget.PopupWindowHelper;

public class AudioListAdapter extends BaseListAdapter2 implements View.OnClickListener {
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        AudioRecordModel audioRecordModel = (AudioRecordModel) getItems().get(i);
        SimpleDraweeView findDraweeView = baseViewHolder.findDraweeView(R.id.a2f);
        TextView findTextView = baseViewHolder.findTextView(R.id.titleTextView);
        TextView findTextView2 = baseViewHolder.findTextView(R.id.c7i);
        TextView findTextView3 = baseViewHolder.findTextView(R.id.gt);
        // The display fields live in the record's JSON text and are parsed again on every bind.
        AudioRecordModel.AudioUploadInfo audioUploadInfo = JSON.parseObject(audioRecordModel.uploadInfoJson, AudioRecordModel.AudioUploadInfo.class);
        findDraweeView.setImageURI(audioUploadInfo.imageUrl);
        findTextView.setText(audioUploadInfo.title);
        findTextView2.setText(audioUploadInfo.subTitle);
        // Duration is stored in seconds and the formatter takes milliseconds, so 65 becomes 65000
        // before formatting.
        findTextView3.setText(StringUtils2.formatMillisAsClock(audioRecordModel.duration * 1000));
        TextView findTextView4 = baseViewHolder.findTextView(R.id.bcd);
        findTextView4.setOnClickListener(this);
        findTextView4.setTag(audioRecordModel);
        // Made visible on every bind because status 1 hides it and holders are recycled between
        // rows.
        findTextView4.setVisibility(0);
        View findCachedView = baseViewHolder.findCachedView(R.id.d1k);
        findCachedView.setOnClickListener(this);
        findCachedView.setTag(audioRecordModel);
        TextView findTextView5 = baseViewHolder.findTextView(R.id.bpd);
        ProgressBar progressBar = (ProgressBar) baseViewHolder.findCachedView(R.id.bp5);
        View findCachedView2 = baseViewHolder.findCachedView(R.id.bpe);
        Context context = baseViewHolder.getContext2();
        // Status 0 shows only the upload button; 1 shows the progress area with a bar; -1 shows
        // both with the bar hidden; 2 shows the status area without the button. Other values leave
        // the views as the last bind set them.
        int i2 = audioRecordModel.uploadStatus;
        if (i2 == 0) {
            findCachedView.setVisibility(0);
            findCachedView2.setVisibility(8);
        } else if (i2 == 1) {
            findCachedView.setVisibility(8);
            findCachedView2.setVisibility(0);
            progressBar.setVisibility(0);
            // The bar and the formatted text both take their number from retryCount.
            progressBar.setProgress(audioRecordModel.retryCount);
            findTextView5.setText(String.format(context.getResources().getString(R.string.a76), new Object[]{Integer.valueOf(audioRecordModel.retryCount)}));
            findTextView4.setVisibility(8);
        } else if (i2 == -1) {
            findCachedView.setVisibility(0);
            findCachedView2.setVisibility(0);
            progressBar.setVisibility(8);
            findTextView5.setText(context.getResources().getString(R.string.bgc));
        } else if (i2 == 2) {
            findCachedView.setVisibility(8);
            findCachedView2.setVisibility(0);
            progressBar.setVisibility(8);
            findTextView5.setText(context.getResources().getString(R.string.bge));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.h5, viewGroup, false));
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this listener, so the view id picks the action and the tag
        // supplies the record.
        if (view.getId() == R.id.d1k) {
            if (view.getTag() instanceof AudioRecordModel) {
                AudioCacheManager.getInstance().uploadRecord((AudioRecordModel) view.getTag());
            }
        } else if (view.getId() == R.id.bcd) {
            AudioRecordModel audioRecordModel = (AudioRecordModel) view.getTag();
            // A status-2 record is only taken out of the list here; the cache record is not
            // deleted on this path.
            if (audioRecordModel.uploadStatus == 2) {
                removeItem(getItems().indexOf(audioRecordModel));
                return;
            }
            View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.gp, null);
            // The popup is shown anchored to the tapped view, and both entries below dismiss it
            // before acting.
            PopupWindow createPopup = PopupWindowHelper.show(view, inflate);
            // The popup's other entry uploads the record again, as the row's upload button does.
            inflate.findViewById(R.id.zq).setOnClickListener(v -> {
                createPopup.dismiss();
                AudioCacheManager.getInstance().uploadRecord(audioRecordModel);
            });
            // Action 0 receives this adapter, the popup and the record, so it can dismiss, delete
            // the cached record and remove the row.
            inflate.findViewById(R.id.a4o).setOnClickListener(new ActionClickListener(this, createPopup, audioRecordModel, 0));
        }
    }
}
