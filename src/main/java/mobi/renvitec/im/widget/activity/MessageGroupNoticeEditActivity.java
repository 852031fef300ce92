package mobi.renvitec.im.widget.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.HashMap;

import app.conversation.GroupNoticeEditCallback;
import app.util2.ApiRequests;
import belnotra.BasePageActivity;

/**
 * Edits the notice of the group "conversationId", opened from MessageGroupSettingActivity with the
 * current text ("noticeString"). Saving sends it as the conversation's "notice" setting
 * (/api/feeds/updatConversationConfig, where the group's other settings go);
 * GroupNoticeEditCallback then returns the text under KEY_NOTICE_RESULT.
 */
public class MessageGroupNoticeEditActivity extends BasePageActivity {
    public String conversationId;
    /** Whether the group is pinned to the top of the chat list ("isSticky"). */
    public boolean isSticky;
    public EditText noticeInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_group_notice_edit);
        conversationId = getIntent().getStringExtra("conversationId");
        isSticky = getIntent().getBooleanExtra("isSticky", false);
        noticeInput = findViewById(R.id.groupNoticeInput);
        String notice = getIntent().getStringExtra("noticeString");
        if (notice != null) {
            noticeInput.setText(notice);
            noticeInput.setSelection(notice.length());
        }
        findViewById(R.id.groupNoticeSave).setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("conversation_id", conversationId);
            params.put("notice", noticeInput.getText().toString());
            ApiRequests.postWithParams("/api/feeds/updatConversationConfig", null, params, new GroupNoticeEditCallback(this, this), JSONObject.class);
        });
    }
}
