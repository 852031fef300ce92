/*
 * Passes content through untouched: process stores it in the data field, and getSource reads it
 * back from there.
 */
package app.content.parse;

import app.comic.model.ContentDetail;

public class RawStrategy implements ContentStrategy {
    @Override
    public void process(ContentDetail contentDetail, String data) {
        contentDetail.data = data;
    }

    @Override
    public String getSource(ContentDetail contentDetail) {
        return contentDetail.data;
    }
}
