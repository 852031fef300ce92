/*
 * Format handler: getSource names the entry field it reads, and process fills the entry.
 */
package app.content.parse;

import app.comic.model.ContentDetail;

public interface ContentStrategy {
    void   process(ContentDetail entry, String content);
    String getSource(ContentDetail entry);
}
