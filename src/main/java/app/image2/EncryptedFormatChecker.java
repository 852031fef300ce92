package app.image2;

import com.facebook.imageformat.ImageFormat;

/**
 * Format checker that reports every image as the encrypted format.
 */
public class EncryptedFormatChecker implements ImageFormat.FormatChecker {
    public static final ImageFormat ENCRYPTED_FORMAT = new ImageFormat("SampleappEncryptedFromat", null);

    @Override
    public int getHeaderSize() {
        // Asks for 20 header bytes.
        return 20;
    }

    @Override
    public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        return ENCRYPTED_FORMAT;
    }
}
