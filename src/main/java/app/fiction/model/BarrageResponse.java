/*
 * Response whose data holds a question list and a barrage list, plus start_y, which has no
 * annotation and so maps by its own name.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BarrageResponse extends BaseResponse {
    @JSONField(name = "data")
    public BarrageData data;

    public static class BarrageData implements Serializable {
        @JSONField(name = "question_list")
        public List<QuestionItem> questionList;
        @JSONField(name = "barrage_list")
        public List<BarrageItem> barrageList;

        public double start_y;
    }
}
