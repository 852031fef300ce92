/*
 * Wraps an input stream and copies its first bytes into a head buffer. Once that head is full, the
 * next read decodes it as text and throws an IOException if the regex finds a match, then returns
 * the buffer to a shared pool. The position counter tracks bytes consumed so that reads, skips,
 * mark and reset agree on where the head ends. An empty regex leaves no pattern and no buffer, so
 * the stream just passes data through.
 */
package io.stream;

import app.util2.StringUtils2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

public class PatternCheckingInputStream extends FilterInputStream {
    /** Size of the captured head. Closed streams give their arrays back here for new ones. */
    public static final int BUFFER_SIZE = 128;
    /**
     * All instances share this pool. The queue is unbounded and thread-safe, so concurrent streams
     * can take and return arrays.
     */
    public static final BlockingQueue<byte[]> bufferPool = new LinkedBlockingQueue<>();
    public byte[] buffer;
    /**
     * A value of -1 means no mark has been set, and reset refuses to run until mark stores a
     * position.
     */
    public long markPosition;
    public Pattern pattern;
    public long position;

    public PatternCheckingInputStream(InputStream inputStream, String regex) {
        super(inputStream);
        this.markPosition = -1L;
        if (StringUtils2.isNotEmpty(regex)) {
            this.pattern = Pattern.compile(regex);
            byte[] pooled = bufferPool.poll();
            // A pooled array may still hold another stream's bytes, but they are overwritten from
            // index 0 before the check, which only runs once all 128 slots are filled.
            this.buffer = pooled == null ? new byte[BUFFER_SIZE] : pooled;
        }
    }

    // Once the head of the stream has been captured, rejects it if it matches the pattern.
    public final void verifyBuffer() throws IOException {
        byte[] head = this.buffer;
        // Example: after 128 bytes position is 128, so the read that follows checks the head once.
        // The read that filled it returns its data unchecked.
        if (head != null && this.position >= ((long) head.length)) {
            String text = new String(head);
            if (this.pattern.matcher(text).find()) {
                throw new IOException("Invalid stream data:" + text);
            }
            byte[] released = this.buffer;
            if (released != null && released.length == BUFFER_SIZE) {
                bufferPool.offer(released);
            }
            // Clearing the buffer makes the check run at most once per stream.
            this.buffer = null;
        }
    }

    @Override // java.io.FilterInputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        super.close();
        byte[] head = this.buffer;
        if (head != null) {
            // Closing before the head fills releases the buffer without checking it.
            if (head.length == BUFFER_SIZE) {
                bufferPool.offer(head);
            }
            this.buffer = null;
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markPosition = this.position;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        verifyBuffer();
        int value = this.in.read();
        if (value != -1) {
            byte[] head = this.buffer;
            if (head != null && this.position < ((long) head.length)) {
                head[(int) this.position] = (byte) value;
            }
            this.position++;
        }
        return value;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] bytes, int offset, int length) throws IOException {
        verifyBuffer();
        int len = this.in.read(bytes, offset, length);
        if (len != -1) {
            byte[] head = this.buffer;
            if (head != null) {
                long start = this.position;
                // Example: at position 100 a 50-byte read copies its first 28 bytes into
                // head[100..127] and advances position to 150.
                if (start < ((long) head.length)) {
                    int target = (int) start;
                    for (int index = 0; index < len; index++) {
                        byte[] current = this.buffer;
                        if (target < current.length) {
                            current[target] = bytes[offset + index];
                            target++;
                        }
                    }
                }
            }
            this.position += (long) len;
        }
        return len;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        long mark = this.markPosition;
        if (mark == -1) {
            throw new IOException("Mark not set");
        }
        this.in.reset();
        // Rewinding does not recapture the head. If it was already checked and released, replayed
        // bytes are not checked again.
        this.position = mark;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long count) throws IOException {
        byte[] head = this.buffer;
        // Bytes that fall inside the head are read into it rather than skipped.
        if (head != null && count > 0 && this.position < ((long) head.length)) {
            // Example: at position 120 with count 50, at most 8 bytes are read into the head, so
            // callers may get fewer than requested.
            int len = this.in.read(head, (int) this.position,
                    (int) Math.min(count, ((long) head.length) - this.position));
            if (len == -1) {
                return 0;
            }
            this.position += (long) len;
            return len;
        }
        long skipped = this.in.skip(count);
        this.position += skipped;
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }
}
