/*
 * Presents a pooled buffer whose leading bytes are stored encoded. Reads inside the head come from
 * a decoded copy made on first read, and reads past it go straight to the wrapped buffer, so only
 * the head is ever copied. Closing drops both the wrapped reference and the copy.
 */
package app.image2;

import app.crypto.ByteArrayUtils;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;

import java.nio.ByteBuffer;

/**
 * Wraps a pooled buffer and serves its first bytes (up to 2048) from a decoded copy.
 */
public class PartialPooledByteBuffer implements PooledByteBuffer {
    public final int headSize;
    public final int totalSize;
    public CloseableReference<PooledByteBuffer> byteBufferRef;
    public byte[] headBytes;

    public PartialPooledByteBuffer(CloseableReference<PooledByteBuffer> byteBufferRef) {
        this.byteBufferRef = byteBufferRef;
        // The head covers at most 2048 bytes, so a 500-byte buffer gives headSize 500 and is
        // decoded in full.
        this.headSize = Math.min(2048, byteBufferRef.get().size());
        this.totalSize = byteBufferRef.get().size();
    }

    public final void loadHead() {
        // Decodes only once: later reads reuse headBytes until close clears it.
        if (headBytes == null) {
            headBytes = new byte[headSize];
            byteBufferRef.get().read(0, headBytes, 0, headSize);
            ByteArrayUtils.decryptHead(headBytes, totalSize, headSize);
        }
    }

    @Override
    public void close() {
        CloseableReference.closeSafely(byteBufferRef);
        byteBufferRef = null;
        headBytes = null;
        return;
    }

    @Override
    public ByteBuffer getByteBuffer() {
        return byteBufferRef.get().getByteBuffer();
    }

    @Override
    public long getNativePtr() {
        return byteBufferRef.get().getNativePtr();
    }

    @Override
    public boolean isClosed() {
        return !CloseableReference.isValid(byteBufferRef);
    }

    @Override
    public byte read(int position) {
        loadHead();
        if (position < headSize) {
            return headBytes[position];
        } else {
            return byteBufferRef.get().read(position);
        }
    }

    @Override
    public int size() {
        return totalSize;
    }

    /**
     * Worked case with headSize 2048: offset 2000 and length 100 copy 48 bytes from the head. The
     * remaining 52 are read from the wrapped buffer at position 2048 into bytes starting at
     * off+48.
     */
    @Override
    public int read(int offset, byte[] bytes, int off, int length) {
        loadHead();
        int total = 0;
        if (offset < headSize) {
            total = Math.min(headSize - offset, length);
            for (int i = 0; i < total; i++) {
                bytes[i + off] = headBytes[offset + i];
            }
        }
        // Only a range ending past the head touches the wrapped buffer. The result is the head
        // count plus what that read returned.
        if (offset + length > headSize) {
            total += byteBufferRef.get().read(offset + total, bytes, off + total, length - total);
        }
        return total;
    }
}
