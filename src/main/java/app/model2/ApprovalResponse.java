/*
 * Approval statistics from the server, word and episode counts, an int rate and a help string map,
 * each bound from its snake_case @JSONField key.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.Map;

public class ApprovalResponse extends BaseResponse {

    /**
     * Unannotated, so fastjson binds it by its own name, data.
     */
    public ApprovalStats data;

    public static class ApprovalStats implements Serializable {
        @JSONField(name = "unapproved_words_count")
        public int unapprovedWordsCount;
        @JSONField(name = "approved_words_count")
        public int approvedWordsCount;
        @JSONField(name = "all_approved_words_count")
        public int allApprovedWordsCount;
        @JSONField(name = "all_approved_episodes_count")
        public int allApprovedEpisodesCount;
        @JSONField(name = "approved_words_rate")
        public int approvedWordsRate;
        @JSONField(name = "help_info")
        public Map<String, String> helpInfo;
    }

}
