/*
 * Decibel span of 16-bit samples: 20·log10(65535) ≈ 96.3, truncated to 96.
 */
package app.audio5;

public class DynamicRange {
    public static final int dynamicRangeDb = (int) (Math.log10(Math.pow(2, 16) - 1) * 20);
}
