/*
 * Wraps a raw sample file in a WAV container. convertToWav writes a 44-byte header, sized from the
 * input file's length and AudioConstants.sampleRate, then copies the input unchanged after it.
 * writeWavHeader lays out that header and writes each multi-byte field low byte first.
 */
package app.startup3;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavConverter {
    /**
     * Failures are only printed, never thrown, and both streams are closed in finally; the output
     * may hold just a header or part of the data.
     */
    public static void convertToWav(String str, String str2) {
        int sampleRate = AudioConstants.sampleRate;
        byte[] bArr = new byte[1024];
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(str);
            fileOutputStream = new FileOutputStream(str2);
            // 2 channels, 16 bits per sample
            writeWavHeader(fileOutputStream, fileInputStream.getChannel().size(), sampleRate, 2, 16);
            while (true) {
                int read = fileInputStream.read(bArr);
                // Copies in 1024-byte chunks until read reports end of file.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e11) {
            e11.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e13) {
                    e13.printStackTrace();
                }
            }
        }
    }

    /**
     * j11 is the data length in bytes, i11 the sample rate, i12 the channel count and i13 the bits
     * per sample.
     */
    public static void writeWavHeader(FileOutputStream fileOutputStream, long j11, int i11, int i12, int i13) throws IOException {
        int i14 = i12;
        int i15 = i13;
        long j13 = j11 + 44;
        // The size field at bytes 4 to 7 counts everything after the first 8 bytes, which is the
        // data length plus 36. For 32000 data bytes it is 32036, written as 0x24, 0x7D, 0, 0.
        long j14 = j13 - 8;
        // Bytes per second: with 16 bits, 2 channels and 16000 samples per second this is 64000.
        long j15 = (long) ((i15 * i14 * i11) / 8);
        long j16 = j15;
        byte[] bArr = new byte[44];
        bArr[0] = 82;
        bArr[1] = 73;
        bArr[2] = 70;
        bArr[3] = 70;
        bArr[4] = (byte) ((int) (j14 & 255));
        bArr[5] = (byte) ((int) ((j14 >> 8) & 255));
        bArr[6] = (byte) ((int) ((j14 >> 16) & 255));
        bArr[7] = (byte) ((int) ((j14 >> 24) & 255));
        bArr[8] = 87;
        bArr[9] = 65;
        bArr[10] = 86;
        bArr[11] = 69;
        bArr[12] = 102;
        bArr[13] = 109;
        bArr[14] = 116;
        bArr[15] = 32;
        bArr[16] = 16;
        bArr[17] = 0;
        bArr[18] = 0;
        bArr[19] = 0;
        bArr[20] = 1;
        bArr[21] = 0;
        bArr[22] = (byte) i14;
        bArr[23] = 0;
        bArr[24] = (byte) (i11 & 255);
        bArr[25] = (byte) ((i11 >> 8) & 255);
        bArr[26] = (byte) ((i11 >> 16) & 255);
        bArr[27] = (byte) ((i11 >> 24) & 255);
        bArr[28] = (byte) ((int) (j16 & 255));
        bArr[29] = (byte) ((int) ((j16 >> 8) & 255));
        bArr[30] = (byte) ((int) ((j16 >> 16) & 255));
        bArr[31] = (byte) ((int) ((j16 >> 24) & 255));
        // Block size is channels times 16 bits over 8, so 4 for 2 channels; the bits field after
        // it is a fixed 16.
        bArr[32] = (byte) ((i14 * 16) / 8);
        bArr[33] = 0;
        bArr[34] = 16;
        bArr[35] = 0;
        bArr[36] = 100;
        bArr[37] = 97;
        bArr[38] = 116;
        bArr[39] = 97;
        // Only the low 32 bits of the data length are stored.
        bArr[40] = (byte) ((int) (j11 & 255));
        bArr[41] = (byte) ((int) ((j11 >> 8) & 255));
        bArr[42] = (byte) ((int) ((j11 >> 16) & 255));
        bArr[43] = (byte) ((int) ((j11 >> 24) & 255));
        fileOutputStream.write(bArr, 0, 44);
    }
}
