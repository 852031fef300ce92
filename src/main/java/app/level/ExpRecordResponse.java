/*
 * Holds a list of experience records, each a BannerImage extended with operate text, a numeric
 * type and a time read from "created_at" into obtainTime.
 */
package app.level;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.fiction.model.BannerImage;

import java.util.List;

public class ExpRecordResponse extends BaseResponse {

  public List<ExpRecord> data;

  public static class ExpRecord  extends BannerImage{

    @JSONField(name = "operate_text")
    public String operateText;
    @JSONField(name ="type")
    public int type;
    @JSONField(name ="created_at")
    public long obtainTime;

  }
}
