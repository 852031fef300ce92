package mobi.renvitec.im.widget.activity;

import android.net.Uri;
import android.os.Bundle;

import belnotra.BasePageActivity;
import app.settings2.ClickDispatcher;
import mobi.renvitec.im.databinding.ActivityModifyGroupNameBinding;

/**
 * Renames a group chat. The nav bar's subtitle sends the typed name (ClickDispatcher 26); a
 * successful reply shows a toast and closes the page (SwitchingResponseListener 0).
 */
public class ModifyGroupNameActivity extends BasePageActivity {
    public static final int initFlag = 0;
    public ActivityModifyGroupNameBinding binding;
    public String conversationId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityModifyGroupNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Opened by URL (conversationId query parameter) or by intent extra.
        Uri data = getIntent().getData();
        conversationId = data != null ? data.getQueryParameter("conversationId") : getIntent().getStringExtra("conversationId");
        binding.navBar.getSubTitleView().setOnClickListener(new ClickDispatcher(this, 26));
    }
}
