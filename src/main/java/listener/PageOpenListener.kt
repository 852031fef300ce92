package listener

/**
 * A view that hosts a web page and is told when the page opens another page.
 */
interface PageOpenListener {
    fun onPageOpened()
}
