/*
 * Function object whose every call returns the fixed string getSubCardData.
 */
package app.dialog2

internal object GetSubCardDataMessage : () -> Any {
    override fun invoke(): Any = "getSubCardData"
}
