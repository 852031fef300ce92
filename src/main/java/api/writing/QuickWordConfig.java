/*
 * Maps the quick-word setup: a list of word groups and a limit read from quick_word_limit.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QuickWordConfig extends BaseResponse {

    @JSONField(name = "data")
    public List<QuickWordGroup> data;

    @JSONField(name = "quick_word_limit")
    public int quickWordLimit;

    public static class QuickWordGroup implements Serializable {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "words")
        public List<String> words;

        @JSONField(name = "name")
        public String name;

        /**
         * Abbreviated entries, each pairing a short_word with its full word, held apart from the
         * plain words list.
         */
        @JSONField(name = "short_words")
        public List<QuickWord> shortWords;
    }

    public static class QuickWord implements Serializable {
        @JSONField(name = "short_word")
        public String short_word;
        @JSONField(name = "word")
        public String word;
    }
}
