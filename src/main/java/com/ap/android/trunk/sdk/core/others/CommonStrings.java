package com.ap.android.trunk.sdk.core.others;

import com.ap.android.trunk.sdk.StringDecoder;

public final class CommonStrings {
    public static final String constant01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant28 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant29 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant30 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant31 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant32 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant33 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant34 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant35 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant36 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant37 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant38 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant39 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
