/*
 * Checks error codes against a threshold (10001 passes, 10000 fails) and holds a shared map keyed
 * by code.
 */
package app.parse

object ErrorCodes2 {
    
    @JvmStatic
    fun isErrorCodeValid(errorCode: Int): Boolean {
        return errorCode > 10000
    }

    val cacheByCode = HashMap<Int, Any?>()


}
