package mobi.renvitec.im.widget.activity;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.io.File;

import app.conversation.BackgroundUploadTask;
import app.download.DownloadManager2;
import app.util2.ImageLoader;
import belnotra.BasePageActivity;

/**
 * Shows the image picked in MessageGroupSetBackGroundActivity ("resourcesId", a local path) as the
 * chat background of the group "conversationId". Confirming uploads it; BackgroundUploadTask then
 * saves the uploaded URL as the conversation's background and BackgroundUploadCallback finishes
 * this page.
 */
public class MessageGroupBackgroundPreviewActivity extends BasePageActivity {
    public String conversationId;
    public String resourcesId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_group_background_preview);
        conversationId = getIntent().getStringExtra("conversationId");
        resourcesId = getIntent().getStringExtra("resourcesId");
        SimpleDraweeView imageView = findViewById(R.id.backgroundPreviewImage);
        imageView.setImageURI(ImageLoader.parseUri(resourcesId));
        findViewById(R.id.backgroundPreviewConfirm).setOnClickListener(v -> {
            showLoadingDialog(false);
            DownloadManager2.Params params = new DownloadManager2.Params(new File(resourcesId));
            // Filed under "feeds", like the group avatar upload.
            params.setKey("feeds");
            DownloadManager2.Companion.getInstance().upload(params, new BackgroundUploadTask(this, resourcesId));
        });
    }
}
