/*
 * Contract for row parts that are bound to a chat message and later recycled.
 */
package app.view.holder;

import app.comic.model.ChatMessage;

public interface ItemBindable {
    void recycle();

    void bind(ChatMessage message);
}
