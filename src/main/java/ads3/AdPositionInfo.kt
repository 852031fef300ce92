/*
 * A named provider that returns a Long price for each ad position.
 */
package ads3

interface AdPositionInfo {
    fun name(): String
    fun priceOf(position: AdPosition): Long
}
