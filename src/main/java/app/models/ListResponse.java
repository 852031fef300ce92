/*
 * Fastjson response model that binds the JSON "data" array to a list of PanelItem.
 */
package app.models;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import feedmodel.PanelItem;

import java.util.List;

public class ListResponse extends BaseResponse {

   @JSONField(
      name = "data"
   )
   public List<PanelItem> data;
}
