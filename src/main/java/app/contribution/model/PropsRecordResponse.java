package app.contribution.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;
import rank.RankResponse;

/**
 * Live props (gift) records of a user (/api/v2/renvitec-live/props/propsRecord): one ranking group
 * per income kind.
 */
public class PropsRecordResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<RankResponse.RankHeader> data;
}
