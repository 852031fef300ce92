package mobi.renvitec.im.widget.treasurebox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.util2.ApiRequests;
import app.util2.ImageLoader;

import java.util.HashMap;

import app.callbacks3.BaseResponse;

import app.share.ShareInfo;

import belnotra.BasePageActivity;

import app.settings2.ViewClickListener;

import app.contribution4.ResultCallback;

import chat.BoxIcons;

import app.core.AppUtils;

public class TreasureBoxOpenActivity extends BasePageActivity {
    public static final int DEFAULT_REQUEST = 0;
    public boolean opened;
    public String treasureBoxInfo;
    public String conversationId;
    public ShareInfo treasureBox;
    public String treasureBoxId;
    public TextView actionText;
    public View openButton;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "开宝箱页";
        return pageInfo;
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("open", this.opened);
        intent.putExtra("id", this.treasureBoxId);
        setResult(-1, intent);
        finish();
        overridePendingTransition(0, R.anim.a_);
    }

    public final void openTreasureBox() {
        this.openButton.setVisibility(4);
        showLoadingDialog(false);
        this.actionText.setVisibility(8);
        HashMap params = new HashMap();
        params.put("id", this.treasureBox.id);
        params.put("conversation_id", this.conversationId);
        ApiRequests.postWithParams("/api/treasureBox/open", null, params, new ResultCallback(this, 4), BaseResponse.class);
    }

    public final void showTreasureInfo(String str) {
        Bundle arguments = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("treasure_info", str));
        arguments.putString("conversationId", this.conversationId);
        UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResources(R.string.bky, R.string.bnp, arguments), null);
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.a9, 0);
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            this.treasureBoxInfo = AppUtils.getQueryString(data, "treasureBoxInfo", this.treasureBoxInfo);
            this.conversationId = AppUtils.getQueryString(data, "conversationId", this.conversationId);
            if (TextUtils.isEmpty(this.treasureBoxInfo)) {
                finish();
                return;
            }
            ShareInfo parse = JSON.parseObject(this.treasureBoxInfo, ShareInfo.class);
            this.treasureBox = parse;
            this.treasureBoxId = parse.id;
            setContentView(R.layout.ame);
            String url;
            int bgRes;
            if (this.treasureBox.type == 1) {
                url = (String) BoxIcons.INSTANCE.getPointsBoxUrl().getValue();
                bgRes = R.drawable.qd;
            } else {
                url = (String) BoxIcons.INSTANCE.getCoinBoxUrl().getValue();
                bgRes = R.drawable.qc;
            }
            ((SimpleDraweeView) findViewById(R.id.cfn)).setImageURI(url);
            findViewById(R.id.cfp).setBackgroundResource(bgRes);
            ImageLoader.loadAnimated((SimpleDraweeView) findViewById(R.id.k0), this.treasureBox.imageUrl, true);
            ((TextView) findViewById(R.id.cfx)).setText(this.treasureBox.title);
            TextView textView = (TextView) findViewById(R.id.cfr);
            textView.setText(this.treasureBox.desc);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.actionText = (TextView) findViewById(R.id.bk0);
            this.actionText.setOnClickListener(v -> showTreasureInfo(this.treasureBoxInfo));
            this.openButton = findViewById(R.id.bix);
            this.openButton.setOnClickListener(v -> openTreasureBox());
            (findViewById(R.id.v6)).setOnClickListener(new ViewClickListener(this, 24));
            if (getIntent().getData().getBooleanQueryParameter("open", false)) {
                this.openTreasureBox();
            }
            return;
        }
        finish();
    }

    @Override
    public boolean isContributionComplementPage() {
        return true;
    }
}
