/*
 * The contract for reading a stored install referrer and saving a new one.
 */
package deeplink

interface ReferrerStore {
    fun getReferrer(): String?
    fun saveReferrer(referrer: String)
}
