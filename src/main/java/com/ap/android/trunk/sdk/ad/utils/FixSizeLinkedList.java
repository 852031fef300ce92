package com.ap.android.trunk.sdk.ad.utils;

import java.util.LinkedList;

public class FixSizeLinkedList<T> extends LinkedList<T> {
    private int maxSize = 20; // maximum number of elements kept

    @Override
    public boolean add(T object) {
        if (this.size() + 1 > maxSize) { // drop the oldest element once full
            super.removeFirst();
        }
        return super.add(object);
    }

}
