package app.topic

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The reader's score prompt: never for premium readers, only after ten episodes and 1800 ticks of
 * reading; then always for a marked episode, else only for episodes weighing 20 or less.
 */
class ReadingLimitsTest {

    @Before
    @After
    fun reset() {
        ReadingLimits.readCount = 0
        ReadingLimits.readDurationMs = 0
    }

    @Test
    fun promptNeedsEnoughReadingAndThenDependsOnTheMarkAndTheWeight() {
        ReadingLimits.readCount = 10
        ReadingLimits.readDurationMs = 1800

        assertTrue(ReadingLimits.shouldShowPrompt(true, false, 50))
        assertTrue(ReadingLimits.shouldShowPrompt(false, false, 20))
        assertFalse(ReadingLimits.shouldShowPrompt(false, false, 21))
        assertFalse(ReadingLimits.shouldShowPrompt(true, true, 5))

        ReadingLimits.readDurationMs = 1799
        assertFalse(ReadingLimits.shouldShowPrompt(true, false, 5))

        ReadingLimits.readDurationMs = 1800
        ReadingLimits.readCount = 9
        assertFalse(ReadingLimits.shouldShowPrompt(true, false, 5))
    }
}
