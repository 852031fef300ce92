/*
 * Builds a message naming the image URL of the response being saved; null data prints as null.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal class TrySaveLog(private val loader: AdResponse) :
    Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "try save ${loader.data?.imageUrl}"
    }
}
