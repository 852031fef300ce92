/*
 * Sets a group conversation's chat background. Picking one image from the gallery opens
 * MessageGroupBackgroundPreviewActivity with that image's local path, while the reset row sends an
 * empty background_path for the conversation through ConversationConfigApi. The activity registers
 * with the default EventBus on create and unregisters on destroy, and it finishes itself when a
 * NamedValue of MESSAGE_DETAIL_CHANGE_BG arrives on the main thread. The current background path
 * arrives as the filePath extra and only decides whether the reset row's marker starts visible.
 */
package mobi.renvitec.im.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.buffer.CollectionUtils2;
import app.conversation.BackgroundChangeCallback;
import app.conversation.api.ConversationConfigApi;
import app.events.NamedValue;
import app.util2.StringUtils2;

import app.media.FilePathUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MessageGroupSetBackGroundActivity extends BasePageActivity implements View.OnClickListener {
    public View pickView;
    public String conversationId;
    public String filePath;
    public TextView titleView7;
    public View resetView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.adg);
        // Paired with unregister in onDestroy; EventBus keeps a reference to each registered
        // subscriber until it is unregistered.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        titleView7 = findViewById(R.id.bfw);
        resetView = findViewById(R.id.b18);
        pickView = findViewById(R.id.c16);
        pickView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        Intent intent = getIntent();
        // From the group settings' link (group-background?conversationId=) the id is in the query;
        // from its background row, an intent extra.
        conversationId = intent.getData() != null ? intent.getData().getQueryParameter("conversationId") : intent.getStringExtra("conversationId");
        filePath = intent.getStringExtra("filePath");
        titleView7.setText(getResources().getString(R.string.anj));
        // The marker inside the reset row starts visible when StringUtils2.isNotEmpty rejects
        // filePath, and hidden otherwise.
        resetView.findViewById(R.id.c18).setVisibility(StringUtils2.isNotEmpty(filePath) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 188 is the request code the gallery is opened with in onClick, and -1 is
        // Activity.RESULT_OK, so a cancelled pick does nothing. Only the first item is used, which
        // matches maxSelectNum(1).
        if (i == 188 && i2 == -1) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(intent);
            if (CollectionUtils2.isNotEmpty(medias)) {
                String path = FilePathUtils.getPath((LocalMedia) medias.get(0));
                Intent intent2 = new Intent(this, MessageGroupBackgroundPreviewActivity.class);
                intent2.putExtra("conversationId", conversationId);
                intent2.putExtra("resourcesId", path);
                startActivity(intent2);
            }
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundChange(NamedValue namedValue) {
        String str = namedValue.value;
        Objects.requireNonNull(str);
        if (str.equals("MESSAGE_DETAIL_CHANGE_BG")) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.b18) {
            // The marker is shown at once, before the server replies; the reply goes to
            // BackgroundChangeCallback.
            resetView.findViewById(R.id.c18).setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("conversation_id", conversationId);
            params.put("background_path", "");
            ConversationConfigApi.updateConversationConfig(params, new BackgroundChangeCallback(this, this));
        } else if (id == R.id.c16) {
            // Gallery limited to one still image, not cropped but compressed, with GIFs excluded;
            // the result returns under 188.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).enableCrop(false).showCropGrid(false).compress(true).rotateEnabled(false).isGif(false).maxSelectNum(1).forResult(188);
        }
    }
}
