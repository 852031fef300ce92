package app.util4

// Holds a StringBuilder for text, or an Object array when built with a pool size.
class LineBuffer {
    /**
     * Typed Any because it holds either a StringBuilder or an Object array, depending on the
     * constructor.
     */
    val buffer: Any
    var lineCount = 0

    constructor() {
        buffer = StringBuilder()
    }

    constructor(initialString: String){
        buffer = StringBuilder(initialString)
    }

    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        buffer = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Only valid after a text constructor; on a pool-sized buffer the cast throws
     * ClassCastException. A newline goes only between lines, so "a" then "b" builds "a\nb".
     */
    fun appendLine(lineString: CharSequence) {
        if (lineCount != 0) {
            (buffer as StringBuilder).append('\n')
        }
        (buffer as StringBuilder).append(lineString)
        lineCount++
    }

    fun build(): String {
        return (buffer as StringBuilder).toString()
    }
}
