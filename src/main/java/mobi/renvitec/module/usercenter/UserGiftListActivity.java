/*
 * Shows a list of gift entries carried by the launching URI. The gift_infos parameter holds a JSON
 * array, parsed into RankItem objects for a SimpleRankAdapter and laid out four per row. The
 * navTitle parameter becomes the header text.
 */
package mobi.renvitec.module.usercenter;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rank.RankItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.paging2.BaseListAdapter3;

import app.profile.SimpleRankAdapter;

import belnotra.BasePageActivity;

public class UserGiftListActivity extends BasePageActivity {

    public RecyclerView giftList;
    public TextView titleText;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "直播/用户礼物列表页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fd);

        giftList = findViewById(R.id.bsf);
        // Four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        giftList.setLayoutManager(layoutManager);
        BaseListAdapter3 adapter = new SimpleRankAdapter();
        giftList.setAdapter(adapter);

        titleText = findViewById(R.id.bfw);

        Uri uri = getIntent().getData();
        String giftInfo = uri.getQueryParameter("gift_infos");
        // Without the parameter, or with malformed JSON in it, the list stays empty.
        if (giftInfo != null) {
            try {
                adapter.setData(JSON.parseArray(giftInfo, RankItem.class));
            } catch (JSONException e) {
                // leave the list empty
            }
        }
        String title = uri.getQueryParameter("navTitle");
        // A missing navTitle passes null, which the TextView shows as empty text.
        titleText.setText(title);
    }
}
