package app.audio.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** A recorded PCM file plays through the player's data source chain as a WAV stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PcmPlaybackSourceTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] pcm = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private File pcmFile() throws IOException {
        File file = folder.newFile("take.pcm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pcm);
        }
        return file;
    }

    /**
     * Opens the source, drains it until RESULT_END_OF_INPUT and closes it; the 7-byte buffer makes
     * every read of the 54-byte stream take several calls.
     */
    private static byte[] readAll(DataSource source, DataSpec spec) throws IOException {
        source.open(spec);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[7];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    @Test
    public void pcmUriIsServedAsWavWithTheQueryFormat() throws IOException {
        DataSource source = new UpstreamDataSourceFactory(new FileDataSource.Factory()).createDataSource();
        Uri uri = Uri.parse("pcm://" + pcmFile().getPath() + "?sample_rate=8000&channel_count=1");

        byte[] wav = readAll(source, new DataSpec(uri));

        assertEquals(44 + pcm.length, wav.length);
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The RIFF size is the total length minus the 8 bytes of "RIFF" and this size field: 54 -
        // 8 = 46 = 36 + 10.
        assertEquals(36 + pcm.length, header.getInt(4));
        assertEquals("WAVE", new String(wav, 8, 4));
        assertEquals(1, header.getShort(22));          // channels
        assertEquals(8000, header.getInt(24));         // sample rate
        assertEquals(8000 * 2, header.getInt(28));     // byte rate, 16-bit mono
        assertEquals(pcm.length, header.getInt(40));   // data size
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
    }

    @Test
    public void positionInsideTheFileSkipsHeaderAndBytesAndOtherSchemesGoUpstream() throws IOException {
        File file = pcmFile();
        // The same source object is opened twice below, so close must leave it ready to open
        // again.
        DataSource source = new UpstreamDataSourceFactory(new FileDataSource.Factory()).createDataSource();

        Uri pcmUri = Uri.parse("pcm://" + file.getPath());
        // Position 48 is the 44 header bytes plus 4 sample bytes, so the read yields pcm bytes 4
        // to 9.
        byte[] tail = readAll(source, new DataSpec.Builder().setUri(pcmUri).setPosition(44 + 4).build());
        assertArrayEquals(Arrays.copyOfRange(pcm, 4, pcm.length), tail);

        // A file: URI is read as it is, without a header.
        assertArrayEquals(pcm, readAll(source, new DataSpec(Uri.fromFile(file))));
    }
}
