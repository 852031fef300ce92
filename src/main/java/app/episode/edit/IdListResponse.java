package app.episode.edit;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other responses here, this does not extend BaseResponse. Only data is mapped.
 */
public class IdListResponse implements Serializable {

    @JSONField(name = "data")
    public List<Integer> data;



}
