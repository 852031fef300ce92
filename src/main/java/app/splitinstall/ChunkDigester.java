/*
 * Feeds byte ranges of a source of known size into several message digests at once.
 */
package app.splitinstall;

import java.io.IOException;
import java.security.MessageDigest;

public interface ChunkDigester {

    void digestChunk(MessageDigest[] digests, long offset, int length)
            throws IOException;


    long getSize();
}
