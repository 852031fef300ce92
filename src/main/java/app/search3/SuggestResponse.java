/*
 * Maps a search-suggestion reply: plain suggestion strings in data and richer Word entries with
 * image, link, title and type in words.
 */
package app.search3;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

@JSONType
public class SuggestResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<String> data;

    @JSONField(name = "words")
    public List<Word> words;

    public class Word implements Serializable {
        @JSONField(name = "word")
        public String word;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        public String title;
        public int type;

        /**
         * A Word equals only a non-empty String matching its word; any other object, another Word
         * included, gives false. For example, a Word with word "cat" equals "cat" but not "" or
         * another Word.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof String)) {
                return false;
            }
            String s = (String) o;
            return StringUtils2.isNotEmpty(s) && s.equals(word);
        }
    }
}
