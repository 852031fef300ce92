/*
 * Builds the init-failure message, embedding the error's string form.
 */
package pelvavex

import ads3.ToonAdError as AdError

class InitFailedLog(private val adError: AdError) : () -> Any {
    override fun invoke(): Any {
        return "onInitFailed($adError)"
    }
}
