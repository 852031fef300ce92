package app.contribution;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * 校对文稿响应实体
 * - data -> 校对问题列表
 */
public class ProofreadResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<ProofreadItem> data;

    /**
     * 校对问题项
     */
    public static class ProofreadItem implements Serializable {
        @JSONField(name = "serial_no")
        public int serialNo; // 序列号

        @JSONField(name = "wrong_words")
        public String wrongWords; // 错误的表述

        @JSONField(name = "correct_words")
        public String correctWords; // 正确的表述

        @JSONField(name = "range_words")
        public String rangeWords; // 相关范围文本

        @JSONField(name = "segment_id")
        public long segmentId; // 段落id

        // 不参与序列化
        public transient int cachedStart = -1; // 缓存：起始位置
        /**
         * Only new instances start at -1. After Java deserialization both fields are 0, because
         * field initializers do not run for this class.
         */
        public transient int cachedEnd = -1; // 缓存：结束位置

        /** The row (adapter position) of its paragraph in the correction list, set when the row binds. */
        public transient int rowPosition;

        /** Start of wrongWords in its paragraph row (cachedStart); -1 while it is not placed. */
        public int getPosition() { return cachedStart; }
        public void setPosition(int position) { cachedStart = position; }
        public int getOffset() { return cachedStart; }
        public int getStartOffset() { return cachedStart; }
    }
}
