/*
 * Fastjson response model that binds the JSON "data" object to one PanelCard.
 */
package app.models;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import feedmodel.PanelCard;

public class ObjectResponse extends BaseResponse {

   @JSONField(
      name = "data"
   )
   public PanelCard data;
}
