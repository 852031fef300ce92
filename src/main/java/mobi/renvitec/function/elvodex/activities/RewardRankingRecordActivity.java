/*
 * Lists the tip history for one content item in an endless-scrolling list. onCreate reads
 * contentId from the launch URI and passes it as content_id to a RankingCommentAdapter bound to
 * /api/tips/fansTipsHistories. Further loading is left to that adapter and the
 * EndlessRecyclerView. The back button closes the page through CloseClickListener.
 */
package mobi.renvitec.function.elvodex.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.ranking5.RankingCommentAdapter;

import java.util.HashMap;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

import elvodex.CloseClickListener;

public class RewardRankingRecordActivity extends BasePageActivity {
    public String contentId;
    public EndlessRecyclerView recyclerView;
    public TextView titleText;
    public TextView backButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.ajo);
        this.titleText = (TextView) findViewById(R.id.bfw);
        this.backButton = (TextView) findViewById(R.id.bf5);
        this.recyclerView = (EndlessRecyclerView) findViewById(R.id.bu4);
        Uri data = getIntent().getData();
        // A missing data URI is tolerated here: contentId stays null and is still put into the
        // request map as a null value.
        if (data != null) {
            this.contentId = data.getQueryParameter("contentId");
        }

        this.titleText.setText(getResources().getString(R.string.bc2));
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, String> hashMap = new HashMap<>(2);
        hashMap.put("content_id", this.contentId);
        this.recyclerView.setPreLoadMorePositionOffset(4);
        RankingCommentAdapter rankingCommentAdapter = new RankingCommentAdapter(this.recyclerView, "/api/tips/fansTipsHistories", hashMap);
        this.recyclerView.setAdapter(rankingCommentAdapter);
    }
}
