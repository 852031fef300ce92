/*
 * Lazy log text for when the database episode is not used.
 */
package reader.loader

import kotlin.jvm.internal.Lambda

object UnstableLanguageLogLambda : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "UnstableLanguage not use db"
    }
}
