package app.share5;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.share.channel.ClipboardShareChannel;
import app.share.channel.FacebookShareChannel;
import app.share.channel.FallbackShareChannel;
import app.share.channel.InstagramShareChannel;
import app.share.channel.ShareChannel;
import app.share.channel.SmsShareChannel;
import app.share.channel.TwitterShareChannel;
import app.share.channel.WhatsAppShareChannel;

public final class ShareChannels {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw.
     */
    public static final List<String> CHANNELS = Arrays.asList("facebook", "twitter", "instagram", "whatsapp", "sms", "clipboard", "chatgroup");

    /**
     * Channels registered at run time by name (the web page's "chatgroup"); null until the first
     * registration.
     */
    public static Map<String, ShareChannel> customChannels;

    /**
     * Registers (or replaces) the channel for a name; getChannel then returns it.
     */
    public static void registerChannel(String name, ShareChannel channel) {
        if (customChannels == null) {
            customChannels = new HashMap<>();
        }
        customChannels.put(name, channel);
    }

    /**
     * The channel that shares to the named target: a registered one first, then the built-in
     * ones. Any other name gets a channel whose every share fails as unknown.
     */
    public static ShareChannel getChannel(String name) {
        if (customChannels != null && customChannels.containsKey(name)) {
            return customChannels.get(name);
        }
        switch (name) {
            case "facebook":
                return new FacebookShareChannel();
            case "twitter":
                return new TwitterShareChannel();
            case "instagram":
                return new InstagramShareChannel();
            case "whatsapp":
                return new WhatsAppShareChannel();
            case "sms":
                return new SmsShareChannel();
            case "clipboard":
                return new ClipboardShareChannel();
            default:
                return new FallbackShareChannel(name);
        }
    }
}
