/*
 * A subtitle output buffer whose release hands the buffer back to the decoder given at
 * construction, through releaseOutputBuffer.
 */
package subtitle.buffer;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public class ReleasableSubtitleBuffer extends SubtitleOutputBuffer {

    public final SimpleSubtitleDecoder decoder;

    public ReleasableSubtitleBuffer(SimpleSubtitleDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void release() {
        decoder.releaseOutputBuffer(this);
    }
}
