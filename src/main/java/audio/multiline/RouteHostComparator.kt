/*
 * Sorts routes by descending penaltyScore, so 22000 comes before 20000.
 */
package audio.multiline

class RouteHostComparator : Comparator<RouteHost> {
    // higher score first
    override fun compare(o1: RouteHost, o2: RouteHost): Int {
        return compareValues(o2.penaltyScore, o1.penaltyScore)
    }
}
