package app.word;

import com.alibaba.fastjson.annotation.JSONField;

import app.comment3.CommentListPage;

/**
 * A page of comments on one word of a translation, with the word pair itself: the original word
 * and its translation.
 */
public class WordCommentResponse extends CommentListPage {
    @JSONField(name = "word")
    public String word;
    @JSONField(name = "translated")
    public String translated;
}
