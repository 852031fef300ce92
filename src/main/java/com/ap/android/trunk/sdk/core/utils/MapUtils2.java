package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils2 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static Map<String, Object> toMap(String[] keySetAsString, Object[] stringObjectListValue) {

        Map<String, Object> mapValue = new HashMap<String, Object>();
        int length = keySetAsString.length;
        int valueLength = stringObjectListValue.length;
        if (length != valueLength) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return null;
        }

        for (int index = 0; index < keySetAsString.length; index++) {
            mapValue.put(keySetAsString[index], stringObjectListValue[index]);
        }

        return mapValue;
    }

}
