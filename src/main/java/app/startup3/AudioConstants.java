/*
 * Holds a file extension and the 16000 sample rate that WavConverter reads.
 */
package app.startup3;

import java.util.HashMap;

import mobi.renvitec.community.audio.composer.bean.ComposeMusic;

public class AudioConstants {
    public static String extension = ".pcm";
    public static final int sampleRate;

    static {
        // Reading this field initializes ComposeMusicCache first.
        HashMap<String, ComposeMusic> hashMap = ComposeMusicCache.composeMusicCache;
        sampleRate = 16000;
    }
}
