package filelock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Combines a thread-level lock shared by all instances with the same name and an optional
 * lock on a file in the given directory.
 */
class FileLockHelper(
    // Key of the thread-level lock and base name of the lock file.
    name: String, lockDirectory: File?,
    val exclusive: Boolean
) {

    // Path to the file that can be used for file lock. Can be null when there is no lock
    // directory. In that case file is only locked based on in-thread lock.
    private val lockFile: File? = lockDirectory?.let { File(it, "$name.lck") }

    // A thread-level lock used together with file locks.
    @SuppressLint("SyntheticAccessor")
    private val threadLock: Lock = synchronized(LOCKS) {
        // One ReentrantLock per name, created while holding LOCKS, so every instance with the same
        // name in this process shares it.
        LOCKS[name] ?: ReentrantLock().also { LOCKS[name] = it }
    }

    /**
     * Set by lock(true); null when the file lock could not be taken.
     */
    private var channel: FileChannel? = null

    /**
     * Acquires the thread-level lock and, if [useFileLock] is set, the file lock.
     * Blocks until the locks are acquired.
     */
    fun lock(useFileLock: Boolean) {
        // Wait for the thread's lock.
        threadLock.lock()
        if (useFileLock) {
            try {
                val file = lockFile ?: throw IOException("No lock directory was provided.")
                @Suppress("BlockingMethodInNonBlockingContext")
                file.parentFile?.mkdirs()
                // FileChannel.lock blocks until no other process holds the file; closing the
                // channel releases it.
                channel = FileOutputStream(file).channel.also { it.lock() }
            } catch (e: IOException) {
                // Failures of the file lock are ignored; only the thread-level lock is held then.
                channel = null
            }
        }
    }

    /**
     * Closes the file channel, if any, and releases the thread-level lock.
     */
    fun unlock() {
        // The file is released before the thread lock, so the next thread that gets the thread
        // lock can take the file lock.
        try {
            channel?.close()
        } catch (ioEx: IOException) {
            //  don't propagate the exception from close
        }
        // ReentrantLock throws here if the calling thread does not hold it; pair each lock() with
        // one unlock() on the same thread.
        threadLock.unlock()
    }

    /**
     * Entries are never removed; there is one per distinct name for the life of the process.
     */
    companion object {
        // Thread-level lock mapping by file
        private val LOCKS = HashMap<String, Lock>()
    }
}
