package mobi.renvitec.im.widget.treasurebox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.util2.ApiRequests;
import app.util2.DateUtils2;
import app.util2.ImageLoader;
import app.util2.LanguageManager;
import app.util2.StatusBarInsetHelper;

import app.ui.popup.ToastCompat;

import app.callbacks3.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

import app.share.ShareInfo;
import models.TreasureDetailResponse;

import treasureapi.ThankYouCallback;
import treasureapi.TreasureDetailCallback;
import treasureapi.TreasureDetailLoader;

import app.statusbar.BaseUtils;

import belnotra.BasePageActivity;

public class TreasureBoxDetailActivity extends BasePageActivity {
    public static final int DEFAULT_PAGE = 0;
    public DetailAdapter detailAdapter;
    public boolean loadEnabled = true;
    public String treasureBoxId;
    public String conversationId;
    public int page;

    public class DetailAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<TreasureDetailResponse.DetailItem> items = new ArrayList();

        public DetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.amb, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DetailItemViewHolder holder = (DetailItemViewHolder) viewHolder;
            TreasureDetailResponse.DetailItem item = this.items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.d22)).setText(item.nickName);
            ((TextView) holder.itemView.findViewById(R.id.a2t)).setText(DateUtils2.formatTimestampLocalized(TreasureBoxDetailActivity.this.getBaseContext(), item.createdAt));
            ((TextView) holder.itemView.findViewById(R.id.a5k)).setText(item.value);
            ImageLoader.loadAnimated((SimpleDraweeView) holder.itemView.findViewById(R.id.d1p), item.imageUrl, true);
        }
    }

    public class DetailItemViewHolder extends RecyclerView.ViewHolder {
        public DetailItemViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "宝箱详情页";
        return pageInfo;
    }

    public void loadDetail(boolean refresh) {
        showLoadingDialog(false);
        HashMap map = new HashMap();
        map.put("id", this.treasureBoxId);
        map.put("page", String.valueOf(this.page));
        ApiRequests.getJson("/api/treasureBox/detail", map, new TreasureDetailCallback(this, refresh), TreasureDetailResponse.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.b6, 0);
        setContentView(R.layout.ama);

        if (getIntent() != null && getIntent().getData() != null) {
            BaseUtils.setStatusBarColor(this, 0, null);
            ShareInfo info = JSON.parseObject(getIntent().getData().getQueryParameter("treasure_info"), ShareInfo.class);
            this.conversationId = getIntent().getData().getQueryParameter("conversationId");
            if (info == null) {
                finish();
            } else {
                this.treasureBoxId = info.id;
                int i11 = R.drawable.qv;
                if (info.type == 1) {
                    i11 = R.drawable.qx;
                }
                findViewById(R.id.cfk).setBackgroundResource(i11);
                ImageLoader.loadAnimated((SimpleDraweeView) findViewById(R.id.cfu), info.imageUrl, true);
                ((TextView) findViewById(R.id.cfx)).setText(info.title);
                ((TextView) findViewById(R.id.cfr)).setText(info.desc);
                if (LanguageManager.getLanguageId(this) != info.languageCode) {
                    ToastCompat.createShortRes(R.string.hw).show();
                }
                EndlessRecyclerView recyclerView = (EndlessRecyclerView) findViewById(R.id.cfl);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
                itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.kj));
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.setAdapter(this.detailAdapter = new DetailAdapter(this));
                recyclerView.setEndlessLoader(new TreasureDetailLoader(this));
                View viewById = findViewById(R.id.v6);
                StatusBarInsetHelper.applyTopInset(viewById);
                viewById.setOnClickListener(v -> finish());
                findViewById(R.id.caf)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TreasureBoxDetailActivity activity = TreasureBoxDetailActivity.this;
                                activity.showLoadingDialog(true);
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("conversation_id", activity.conversationId);
                                hashMap.put("treasure_box_id", activity.treasureBoxId);
                                ApiRequests.postWithParams("/api/treasureBox/sendThankYouMessage", null, hashMap, new ThankYouCallback(activity, activity), BaseResponse.class);
                            }
                        });
                this.loadDetail(true);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean isContributionComplementPage() {
        return true;
    }
}
