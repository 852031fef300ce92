package com.ap.android.trunk.sdk.core.analytics;

import com.ap.android.trunk.sdk.StringDecoder;

/**
 * @desc: Event table table entity
 */
public final class EventEntity {

    public String uuid;
    public String content;
    public int index;

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String getUuid() {
        return uuid;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private String getContent() {
        return content;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    private int getIndex() {
        return index;
    }

    @Override
    public final String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                uuid + '\'' +
                '}';
    }
}
