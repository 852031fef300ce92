/*
 * Builds the not-exist log message on demand from the loader's string form.
 */
package reader.episode

class NotExistLog(private val loader: EpisodeModuleLoader<*>):()->String{
    override fun invoke(): String {
        return "handleNotExist: $loader"
    }

}
