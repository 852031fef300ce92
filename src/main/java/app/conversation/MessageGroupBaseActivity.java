/*
 * Base screen for group-message pages. onCreate inflates the shared layout, binds its title,
 * subtitle, list, input and loading views, reads conversationId from the launch URI and installs
 * the adapter from createAdapter(). showLoading and hideLoading switch the loading view and the
 * input's enabled state together.
 */
package app.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import app.core.AppUtils;
import app.adapter.EndlessListAdapter;
import belnotra.BasePageActivity;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class MessageGroupBaseActivity extends BasePageActivity {
    public View inputView;
    public View loadingView;
    public String conversationId;
    public TextView titleView2;
    public TextView subtitleView;
    public EndlessRecyclerView messageList;

    /**
     * Both loading methods need onCreate to have bound the views first; earlier calls hit null
     * fields.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        inputView.setEnabled(true);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        inputView.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ado);
        titleView2 = (TextView) findViewById(R.id.bfw);
        subtitleView = (TextView) findViewById(R.id.bfq);
        messageList = (EndlessRecyclerView) findViewById(R.id.bu4);
        inputView = findViewById(R.id.bfr);
        loadingView = findViewById(R.id.b8y);
        conversationId = AppUtils.getQueryString(getIntent().getData(), "conversationId", conversationId);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setPreLoadMorePositionOffset(4);

        messageList.setAdapter(createAdapter());

    }

    /**
     * Returns null here, so the list has no adapter unless a subclass overrides this.
     */
    public EndlessListAdapter createAdapter() {
        return null;
    }
}
