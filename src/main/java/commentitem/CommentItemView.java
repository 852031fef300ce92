package commentitem;

import app.fiction.model.UserComment;
import app.model4.TopicTag;

import java.util.List;

/**
 * What a comment row shows: its text (hot comments in their own text view), the avatar image and
 * the score. CommentItemLayout is the row that implements it.
 */
public interface CommentItemView {
    void updateContent(boolean isHot, String contentText, TopicTag topic, List<UserComment> userMentions);

    void setAvatar(String avatar);

    void setScore(int score);
}
