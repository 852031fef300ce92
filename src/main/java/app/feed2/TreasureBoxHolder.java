/*
 * Shows a treasure box message and opens the box screen when its action view is tapped. bind sets
 * the title and description from item.j() and item.f(). It then parses item.i1() as
 * TreasureBoxInfo to pick background and placeholder art by type and to dim the box by status. The
 * action view's tag carries the bound item to onClick. onClick parses the same JSON again, packs
 * share data and status into a Bundle, routes to a URL built from string resources and reports a
 * treasure_box_open event.
 */
package app.feed2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.model5.RealmMediaItem;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.share.ShareInfo;
import app.util2.StringUtils2;

import java.io.Serializable;

import mobi.renvitec.common.event.EventReporter;

public class TreasureBoxHolder extends BaseCardHolder implements View.OnClickListener {


  public View backgroundView;
  public TextView titleView;
  public TextView descView;
  public SimpleDraweeView iconImage;
  public View actionView;

  @Override public void bind(RealmMediaItem item) {
    // onClick finds the item through this tag, so it is set before anything can return early.
    actionView.setTag(item);

    titleView.setText(item.j());
    descView.setText(item.f());

    // With empty JSON, the art and dimming from an earlier item stay.
    if (StringUtils2.isNotEmpty(item.i1())) {
      try {
        TreasureBoxInfo boxInfo = (TreasureBoxInfo) JSON.parseObject(item.i1(), TreasureBoxInfo.class);
        if (boxInfo == null) {
          return;
        }

        // Writes the box id into the item's thumbnailPath field, changing the model object itself.
        item.thumbnailPath = boxInfo.id;
        // Type 2 gets one background and placeholder pair; every other type gets the second pair.
        if (boxInfo.type == 2) {
          backgroundView.setBackground(getContext2().getResources().getDrawable(2131231403));
          iconImage.getHierarchy()
              .setPlaceholderImage(2131233028);
        } else {
          backgroundView.setBackground(getContext2().getResources().getDrawable(2131231405));
          iconImage.getHierarchy()
              .setPlaceholderImage(2131233029);
        }

        // Status "-1" activates the background and halves the action view's alpha, and any other
        // status restores full opacity. onClick sends the same test as the open flag.
        if ("-1".equals(boxInfo.status)) {
          backgroundView.setActivated(true);
          actionView.setAlpha(0.5f);
        } else {
          backgroundView.setActivated(false);
          actionView.setAlpha(1);
        }
      } catch (Exception p) {
        p.printStackTrace();
      }
    }
  }

  /**
   * Clicks are ignored while the tag is not a RealmMediaItem, as before the first bind.
   */
  @Override public void onClick(View v) {
    if (v.getTag() instanceof RealmMediaItem) {
      RealmMediaItem item = (RealmMediaItem) v.getTag();

      if (StringUtils2.isNotEmpty(item.i1())) {
        try {
          TreasureBoxInfo boxInfo = (TreasureBoxInfo) JSON.parseObject(item.i1(), TreasureBoxInfo.class);
          if (boxInfo == null) {
            return;
          }

          Bundle bundle = new Bundle();

          ShareInfo shareInfo = new ShareInfo();
          shareInfo.id = boxInfo.id;
          shareInfo.desc = item.j();
          shareInfo.title = item.f();
          // The owner's picture is used only when an owner with a non-empty URL exists; otherwise
          // imageUrl stays unset.
          if (item.getOwner() != null && StringUtils2.isNotEmpty(item.getOwner().getImageUrl())) {
            shareInfo.imageUrl = item.getOwner().getImageUrl();
          }
          shareInfo.type = boxInfo.type;
          shareInfo.languageCode = boxInfo.languageCode;

          bundle.putString("conversationId", item.i0());
          bundle.putString("treasureBoxInfo", JSON.toJSONString(shareInfo));
          // open is true for status "-1", the same case that bind dims.
          bundle.putBoolean("open", "-1".equals(boxInfo.status));
          bundle.putString("requestCode", String.valueOf(8002));
          // The target URL is built from resources bky and bnr together with the bundle, and no
          // callback is passed.
          UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext() ,Router.buildUrlFromResources(R.string
                  .bky, R.string.bnr, bundle),
              null);

          // The reported event carries only the box id and type.
          Bundle bundle1 = new Bundle();
          bundle1.putString("id", shareInfo.id);
          bundle1.putInt("type", shareInfo.type);
          EventReporter.report(v.getContext(), "treasure_box_open", bundle1);
        } catch (Exception p) {
          p.printStackTrace();
        }
      }
    }
  }

  @Override public void release() {

  }

  public TreasureBoxHolder(View contentView) {
    super(contentView);

    backgroundView = contentView.findViewById(R.id.cfo);
    titleView = contentView.findViewById(R.id.cfy);
    descView = contentView.findViewById(R.id.cfj);
    iconImage = contentView.findViewById(R.id.cfg);
    actionView = contentView.findViewById(R.id.cfq);

    actionView.setOnClickListener(this);
  }

  /**
   * Maps the JSON keys status, treasure_box_id, type and language onto fields. status is compared
   * as the string "-1".
   */
  public static final class TreasureBoxInfo implements Serializable {
    @JSONField(name = "status") public String status;
    @JSONField(name = "treasure_box_id") public String id;
    @JSONField(name = "type") public int type;
    @JSONField(name = "language") public int languageCode;
  }
}
