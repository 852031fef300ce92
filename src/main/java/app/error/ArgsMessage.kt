/*
 * Lazily renders the arguments as text, such as "[1, null, a]".
 */
package app.error

class ArgsMessage(val args: Array<out Any?>) : () -> String {

    override fun invoke(): String {
        return args.contentToString()
    }

}
