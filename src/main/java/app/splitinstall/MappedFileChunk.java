/*
 * Digests a window of a file channel that starts at offset and spans size bytes. Each requested
 * range is relative to the window's start and is memory-mapped read-only before hashing.
 */
package app.splitinstall;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class MappedFileChunk implements ChunkDigester {
    public final FileChannel channel;
    public final long offset;
    public final long size;

    public MappedFileChunk(FileChannel channel, long offset, long size) {
        this.channel = channel;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final void digestChunk(MessageDigest[] digests, long position, int length) throws IOException {
        // Positions are relative to the window. For example, window offset 100 with position 20
        // maps file bytes starting at 120.
        long offset = this.offset + position;
        MappedByteBuffer map = this.channel.map(FileChannel.MapMode.READ_ONLY, offset, length);
        // load asks for the mapped pages to be brought into memory before the digests read them.
        map.load();
        for (int i = 0; i < digests.length; i++) {
            MessageDigest messageDigest = digests[i];
            ((Buffer) map).position(0);
            messageDigest.update(map);
        }
    }
}
