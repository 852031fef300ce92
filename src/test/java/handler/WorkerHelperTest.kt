/*
 * Checks which thread WorkerHelper runs work on. runOrPostOnMain, called from the main thread,
 * runs its block on another thread, and called from a worker thread it runs the block inline on
 * that worker. runOnMainThread, called from a worker, posts its block to the main looper.
 */
package handler

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Where the app's work runs: off the main thread for runOrPostOnMain, on it for runOnMainThread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkerHelperTest {

    /**
     * Fails with "did not run" if the latch is not counted down within ten seconds, so a block
     * that never runs cannot hang the test.
     */
    private fun CountDownLatch.awaitOrFail() = assertTrue("did not run", await(10, TimeUnit.SECONDS))

    @Test
    fun runOrPostOnMainMovesMainThreadWorkToAWorkerAndRunsWorkerCallsInline() {
        val main = Thread.currentThread()
        val ran = CountDownLatch(1)
        var fromMain: Thread? = null
        WorkerHelper.runOrPostOnMain { fromMain = Thread.currentThread(); ran.countDown() }
        ran.awaitOrFail()
        assertNotSame(main, fromMain)

        val inline = CountDownLatch(1)
        var caller: Thread? = null
        var runner: Thread? = null
        Thread {
            caller = Thread.currentThread()
            // This call runs inline, so runner is set before countDown. Once the latch opens,
            // runner must be the same thread as caller.
            WorkerHelper.runOrPostOnMain { runner = Thread.currentThread() }
            inline.countDown()
        }.start()
        inline.awaitOrFail()
        assertSame(caller, runner)
    }

    @Test
    fun runOnMainThreadFromAWorkerRunsOnTheMainLooper() {
        assertTrue(WorkerHelper.isMainThread())
        val posted = CountDownLatch(1)
        val ranOn = ArrayList<Thread>()
        Thread {
            assertEquals(false, WorkerHelper.isMainThread())
            WorkerHelper.runOnMainThread { ranOn.add(Thread.currentThread()) }
            posted.countDown()
        }.start()
        posted.awaitOrFail()

        // Posted, not run, until the main looper turns.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        // isMainThread was true on the test thread above, so the block must have run on the test
        // thread itself, and exactly once.
        assertEquals(listOf(Thread.currentThread()), ranOn)
    }
}
