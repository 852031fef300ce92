package audio.multiline

import org.junit.Assert.assertEquals
import org.junit.Test

class MultilineTaskDispatcherTest {

    /** The route with the higher score is tried first, whatever the list order. */
    @Test
    fun theBestScoredRouteIsPoppedFirst() {
        val slow = RouteHost("a.example")
        val fast = RouteHost("b.example").apply { penaltyScore = 22000 }
        val dispatcher = MultilineTaskDispatcher("u", listOf(slow, fast), null)
        assertEquals("b.example", dispatcher.sortedRoutes.pop().host)
    }
}
