package com.ap.android.trunk.sdk.ad.constants;

import com.ap.android.trunk.sdk.StringDecoder;

/**
 * AD模块常量
 */
public final class AdConstants {
    /** The ad ids that the preload cache knows (hidden strings). */
    public static final String MAIN_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHARED_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ALT_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FALLBACK_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SIXTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EIGHTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String NINTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ELEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TWELFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String THIRTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FOURTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FIFTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SEVENTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EIGHTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIRST_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String SECOND_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String THIRD_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String FOURTH_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String FIFTH_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String SIXTH_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String SEVENTH_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String EIGHTH_FORMATTED_TEXT = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

}
