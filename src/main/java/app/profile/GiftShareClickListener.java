/*
 * On click, packs the owning RankListAdapter's items as a JSON string and its header name as the
 * navigation title into a Bundle. It then builds a URL whose host comes from a string resource,
 * attaches that Bundle as params, and opens it through UrlHandlerRouter with no callback. Items
 * and header are read at click time, so the current list is sent.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

public class GiftShareClickListener implements View.OnClickListener {
    public final RankListAdapter owner;

    public GiftShareClickListener(RankListAdapter rankListAdapter) {
        this.owner = rankListAdapter;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("gift_infos", JSON.toJSONString(this.owner.items));
        bundle.putString("navTitle", this.owner.header.name);
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHostFromResource(R.string.bl0);
        urlBuilder.params = bundle;
        UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), urlBuilder.build(), null);
    }
}
