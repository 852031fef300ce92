package app.share5;

import java.util.Arrays;
import java.util.List;

public final class ShareChannels {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw.
     */
    public static final List<String> CHANNELS = Arrays.asList("facebook", "twitter", "instagram", "whatsapp", "sms", "clipboard", "chatgroup");
}
