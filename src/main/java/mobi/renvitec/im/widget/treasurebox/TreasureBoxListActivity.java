package mobi.renvitec.im.widget.treasurebox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.util2.DateUtils2;

import app.contribution3.MultiResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.listeners.ClickDispatcher;

import mobi.renvitec.im.widget.activity.GroupChooseWithDialogActivity;

import models.TreasureListResponse;

import belnotra.BasePageActivity;

import org.greenrobot.eventbus.Subscribe;

import comment.ResultDispatcher;

import app.callbacks3.BaseResponse;

public class TreasureBoxListActivity extends BasePageActivity {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_TYPE = 0;
    public TreasureBoxAdapter treasureBoxAdapter;
    public String treasureBoxId;

    public class ConversationSelectedEvent {
        public String conversationId;

        public ConversationSelectedEvent(String id) {
            this.conversationId = id;
        }
    }

    public class TreasureBoxAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<TreasureListResponse.TreasureItem> items = new ArrayList();

        public TreasureBoxAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TreasureBoxViewHolder(LayoutInflater.from(this.context).inflate(R.layout.amd, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TreasureBoxViewHolder holder = (TreasureBoxViewHolder) viewHolder;
            TreasureListResponse.TreasureItem item = this.items.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.cfs)).setImageResource(item.type == 1 ? 2131231405 : 2131231403);
            ((TextView) holder.itemView.findViewById(R.id.cfh)).setText(item.content);
            ((TextView) holder.itemView.findViewById(R.id.cfi)).setText(item.count);
            ((TextView) holder.itemView.findViewById(R.id.cfm)).setText(TreasureBoxListActivity.this.getString(R.string.bey, DateUtils2.formatTimestampLocalized(TreasureBoxListActivity.this.getBaseContext(), item.expireDate)));
            holder.itemView.findViewById(R.id.c25)
                    .setOnClickListener(v -> {
                        // Remembers the box, then picks the group chat to send it to (answered in onActivityResult).
                        TreasureBoxListActivity.this.treasureBoxId = item.id;
                        TreasureBoxListActivity.this.startActivityForResult(new Intent(TreasureBoxListActivity.this, GroupChooseWithDialogActivity.class), 9001);
                    });
        }
    }

    public class TreasureBoxViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public TreasureBoxViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 9001) {
            String selectedId = data.getStringExtra("conversationId");
            String selectedTitle = data.getStringExtra("conversationTitle");
            String selectedCoverUrl = data.getStringExtra("conversationImageUrl");
            if (TextUtils.isEmpty(this.treasureBoxId) || TextUtils.isEmpty(selectedId)) {
                return;
            }
            HashMap params = new HashMap();
            params.put("id", this.treasureBoxId);
            params.put("conversation_id", selectedId);
            showLoadingDialog(false);
            ApiRequests.postWithParams("/api/treasureBox/send", null, params, new ResultDispatcher(this, selectedId, selectedTitle, selectedCoverUrl), BaseResponse.class);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.amc);

        ((TextView) findViewById(R.id.bfw)).setText(R.string.aqq);
        findViewById(R.id.bf5)
                .setOnClickListener(new ClickDispatcher(this, 17));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.b6e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(this.treasureBoxAdapter = new TreasureBoxAdapter(this));
        ApiRequests.getJson("/api/treasureBox/list", null, new MultiResultHandler(this, 2), TreasureListResponse.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationSelectedEvent event) {
        this.treasureBoxId = event.conversationId;
    }
}
