/*
 * Creates a new AiToolHelper on every call, for use as a lazy initializer.
 */
package contribution.aitool

class AiToolHelperFactory : () -> AiToolHelper {
    override operator fun invoke(): AiToolHelper = AiToolHelper()
}
