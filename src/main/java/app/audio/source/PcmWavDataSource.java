/*
 * Turns a raw PCM file into a seekable WAV byte stream for ExoPlayer. open reads format values
 * from the URI query, builds a 44-byte header sized to the file, and maps the requested position
 * onto the header and the file. read then serves the remaining header bytes first and file bytes
 * after them. Stream positions count from the start of the header, so a file offset equals the
 * stream position minus 44.
 */
package app.audio.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Serves a raw PCM file as a WAV stream by prepending a WAV header.
 */
public class PcmWavDataSource extends BaseDataSource {

    /**
     * Defaults used when the URI omits sample_rate, channel_count or bit_num. parseWavParameters
     * overwrites them on each open and nothing resets them, so values from an earlier URI carry
     * over to a later one that omits them.
     */
    public int sampleRate = 16000;
    public int channelCount = 2;
    public int bitsPerSample = 16;

    public Uri uri;
    public long fileLength;
    public RandomAccessFile file;
    /**
     * header holds the 44 header bytes for the open file. headerPos is the next header index to
     * serve, and any value of 44 or more means the header has been fully served.
     */
    public byte[] header;
    public int headerPos;
    /**
     * Bytes left to return in the opened range, counting header and file bytes together.
     */
    public long bytesRemaining;
    public boolean opened;

    public PcmWavDataSource() {
        super(false);
    }

    /**
     * Each little-endian field is written by masking successive 8-bit shifts, while channel count
     * and bits per sample fill a single byte each. For example, at 16000 Hz, 2 channels, 16 bits
     * and 1000 PCM bytes, the RIFF size is 36 + 1000 = 1036, the byte rate is 16000 * 2 * 16 / 8 =
     * 64000, block align is 4 and the data size is 1000. The array is always 44 bytes long.
     */
    public static byte[] buildWavHeader(long pcmAudioByteCount, int sampleRate, int channelCount, int bitsPerSample) {
        long totalDataLen = 36 + pcmAudioByteCount;
        int byteRate = sampleRate * channelCount * bitsPerSample / 8;

        return new byte[]{
                // RIFF/WAVE header
                'R', 'I', 'F', 'F',
                (byte) (totalDataLen & 0xff),
                (byte) ((totalDataLen >> 8) & 0xff),
                (byte) ((totalDataLen >> 16) & 0xff),
                (byte) ((totalDataLen >> 24) & 0xff),
                'W', 'A', 'V', 'E',
                // 'fmt ' chunk
                'f', 'm', 't', ' ',
                16, 0, 0, 0,
                // audio format (1 = PCM), channel count
                1, 0, (byte) channelCount, 0,
                // sample rate
                (byte) (sampleRate & 0xff), (byte) ((sampleRate >> 8) & 0xff), (byte) ((sampleRate >> 16) & 0xff), (byte) ((sampleRate >> 24) & 0xff),
                // byte rate
                (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff), (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff),
                // block align (channelCount * bitsPerSample / 8)
                (byte) (channelCount * bitsPerSample / 8), 0,
                // bits per sample
                (byte) bitsPerSample, 0,
                // 'data' chunk
                'd', 'a', 't', 'a',
                (byte) (pcmAudioByteCount & 0xff),
                (byte) ((pcmAudioByteCount >> 8) & 0xff),
                (byte) ((pcmAudioByteCount >> 16) & 0xff),
                (byte) ((pcmAudioByteCount >> 24) & 0xff),
        };
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric value. open catches only
     * IOException, so that exception leaves open unwrapped.
     */
    public final void parseWavParameters(Uri uri) {
        final String sampleRate = uri.getQueryParameter("sample_rate");
        if (sampleRate != null) {
            this.sampleRate = Integer.valueOf(sampleRate);
        }
        final String channelCount = uri.getQueryParameter("channel_count");
        if (channelCount != null) {
            this.channelCount = Integer.valueOf(channelCount);
        }
        final String bitNum = uri.getQueryParameter("bit_num");
        if (bitNum != null) {
            bitsPerSample = Integer.valueOf(bitNum);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSource.FileDataSourceException {
        try {
            uri = dataSpec.uri;
            parseWavParameters(uri);
            transferInitializing(dataSpec);
            file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            fileLength = file.length();
            header = buildWavHeader(fileLength, sampleRate, channelCount, bitsPerSample);
            int headerSize = header.length;
            // Header bytes before the requested position are not served again.
            headerPos = (int) Math.min(dataSpec.position, headerSize);
            // Position 50 leaves headerPos at 44 and seeks the file to byte 6. Position 10 leaves
            // the file at byte 0 and serves the header from index 10.
            if (dataSpec.position > headerSize) {
                file.seek(dataSpec.position - headerSize);
            }
            // With no fixed length, the range runs to the end of header plus file. For example, a
            // 1000-byte file opened at 50 gives 1000 + 44 - 50 = 994 bytes. A position past that
            // end makes this negative, and open fails with an EOFException wrapped as
            // FileDataSourceException.
            long contentLength = dataSpec.length == C.LENGTH_UNSET ? (fileLength + headerSize - dataSpec.position) : dataSpec.length;
            bytesRemaining = contentLength;
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new FileDataSource.FileDataSourceException(e);
        }

        opened = true;
        transferStarted(dataSpec);

        return bytesRemaining;
    }

    @Override
    public int read(byte[] readBuffer, int originalOffset, int originalReadLength) throws FileDataSource.FileDataSourceException {
        // A zero-length request returns 0 even at end of input. Otherwise an exhausted range
        // reports C.RESULT_END_OF_INPUT.
        if (originalReadLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }

        int offset = originalOffset;
        int readLength = originalReadLength;


        int count = 0;
        // Copies header bytes first. 44 is the header length, so the loop runs only while
        // headerPos is inside the header. Each copied byte also advances offset and shrinks
        // readLength and bytesRemaining.
        for (int i = headerPos; i < Math.min(headerPos + originalReadLength, 44); i++) {
            readBuffer[offset] = header[i];
            readLength--;
            count++;
            bytesRemaining--;
            offset++;
        }
        headerPos += count;

        try {
            // The file read is capped by both the space left in the request and bytesRemaining, so
            // a fixed dataSpec.length stops file reading at its limit.
            int fileCount = file.read(readBuffer, offset, Math.min(readLength, (int) bytesRemaining));
            count += fileCount;
            bytesRemaining -= fileCount;
            headerPos += fileCount;
        } catch (IOException e) {
            throw new FileDataSource.FileDataSourceException(e);
        }

        // Only a positive count is reported to transfer listeners.
        if (count > 0) {
            bytesTransferred(count);
        }
        return count;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws FileDataSource.FileDataSourceException {
        uri = null;
        // The file is closed first. The finally block then drops the reference and, if open had
        // succeeded, resets headerPos and ends the transfer, even when closing throws.
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            throw new FileDataSource.FileDataSourceException(e);
        } finally {
            file = null;
            if (opened) {
                opened = false;
                headerPos = 0;
                transferEnded();
            }
        }
    }
}
