/*
 * Serializable model of a poll question with its answer options and selected state; the nested
 * AnswerListResponse wraps a bare list of options.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QuestionItem implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "comic_boom_id")
    public long boomId;
    @JSONField(name = "answer")
    public List<PollOption> answers;
    /**
     * No annotation, so JSON maps it by the field name closed.
     */
    public boolean closed;//是否关闭
    @JSONField(name = "is_selected")
    public boolean selected;//是否选中
    public int workId;//work id

    public static class AnswerListResponse extends BaseResponse {
        @JSONField(name = "data")
        public List<PollOption> data;

    }
}
