/*
 * Holds an exclusive lock on a file in the app's files directory, together with the channel it was
 * taken on. acquire opens the file read-write, creating it if it is absent, and blocks in
 * FileChannel.lock until the lock is granted. Any failure, including an Error or an
 * OverlappingFileLockException when this process already holds an overlapping lock, makes acquire
 * return null. Each successful acquire must be paired with release, which frees the lock and then
 * closes the channel, ignoring IOException.
 */
package app.installations;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class FileLockHolder {

    public final FileChannel channel;
    public final FileLock lock;

    public FileLockHolder(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    // Returns null when the file cannot be opened or locked; anything already acquired is released.
    public static FileLockHolder acquire(Context context, String fileName) {
        FileLock lock = null;
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), fileName), "rw").getChannel();
            lock = channel.lock();
            return new FileLockHolder(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
        }

        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }

        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (IOException e) {
        }
    }
}
