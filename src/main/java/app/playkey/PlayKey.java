/*
 * Parses one play key token: trims it, strips an optional volume marker written as "<V..>" or
 * "<v..>" while reading its two digits as a volume fraction, and flags the bare key "0" as blank.
 * A null key throws on trim.
 */
package app.playkey;

public class PlayKey {
    public String key = null;
    public float volume = 1;
    public boolean isVolumeKey = false;
    public boolean isBlankKey = false;
    public String rawText = null;

    public PlayKey(String key) {
        this.key = key.trim();

        if (hasVolumeMarker()) {
            this.volume = getVolumeFromMarker();
            this.isVolumeKey = this.volume > 0;
            // Everything up to the first '>' is dropped; e.g. "A3<V50>2" gives volume 0.5 and key
            // "2". If parsing failed the volume is 0 and isVolumeKey stays false, and with no '>'
            // the whole key is kept.
            this.key = this.key.substring(this.key.indexOf(">") + 1);
        }

        // The blank check runs after the marker is stripped, so "<V50>0" is blank as well.
        if (this.key.equalsIgnoreCase("0")) {
            this.isBlankKey = true; // blank key
        }
    }

    public final boolean hasVolumeMarker() {
        return this.key.contains("<V") || this.key.contains("<v");
    }

    // Reads the two digits in front of '>' as a percentage.
    private float getVolumeFromMarker() {
        try {
            if (hasVolumeMarker()) {
                int keyVolIndex = key.indexOf(">"); //E5<V04>1
                int sp = Integer.parseInt(key.substring(keyVolIndex - 2, keyVolIndex));
                return (float) (sp / 100.0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "PlayKey{" +
                "key='" + key + '\'' +
                ", volume=" + volume +
                ", isVolumeKey=" + isVolumeKey +
                ", isBlankKey=" + isBlankKey +
                '}';
    }
}
