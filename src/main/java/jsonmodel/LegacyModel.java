/*
 * A fastjson-mapped ParcelableState with no fields of its own, whose reset does nothing.
 */
package jsonmodel;

import com.alibaba.fastjson.annotation.JSONType;

import app.util3.ParcelableState;

@JSONType
@Deprecated
public class LegacyModel extends ParcelableState {

    @Override
    public void reset() {

    }
}
