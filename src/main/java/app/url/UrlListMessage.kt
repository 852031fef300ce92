/*
 * Lazily formats a URL list as text, e.g. "url list: [a, b]".
 */
package app.url

class UrlListMessage(val list: List<String>) : () -> Any? {
    override fun invoke(): String {
        return StringBuilder("url list: ").append(list).toString()
    }

}
