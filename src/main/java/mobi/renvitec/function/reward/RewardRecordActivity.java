/*
 * Lists a work's tip records. contentId is read as a string from the launching URI and sent as
 * content_id. A RankingListAdapter pages the tips index endpoint through an endless recycler view,
 * and the action text is wired to a close listener.
 */
package mobi.renvitec.function.reward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import app.reward.CloseClickListener;
import app.ranking4.RankingListAdapter;

import java.util.HashMap;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

import belnotra.BasePageActivity;

public class RewardRecordActivity extends BasePageActivity {
    public TextView titleText;

    public TextView actionText;

    public EndlessRecyclerView recordList;

    public String contentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ajo);

        titleText = findViewById(R.id.bfw);
        actionText = findViewById(R.id.bf5);
        recordList = findViewById(R.id.bu4);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // With no URI or no contentId query, contentId stays null and is still put into the
            // request map as content_id.
            contentId = uri.getQueryParameter("contentId");
        }

        titleText.setText(getResources().getString(R.string.bc2));
        actionText.setOnClickListener(new CloseClickListener(this));

        recordList.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, String> map = new HashMap<>(2);
        map.put("content_id", contentId);
        recordList.setPreLoadMorePositionOffset(4);
        recordList.setAdapter(new RankingListAdapter(recordList, "/api/tips/index", map));
    }
}
