/*
 * Lazy log text for when the database detail is not used.
 */
package reader.loader

import kotlin.jvm.internal.Lambda

object UnstableLanguageDetailLogLambda : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "UnstableLanguage not use db"
    }
}
