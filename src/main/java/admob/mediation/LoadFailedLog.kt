/*
 * Builds the text "loadAd failed: <msg>"; a null msg is printed as "null".
 */
package admob.mediation

class LoadFailedLog(private val msg: String?): () -> String {
    override fun invoke(): String {
        return "loadAd failed: $msg"
    }
}
