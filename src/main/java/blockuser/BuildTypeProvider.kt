package blockuser

/**
 * Function object that always returns the build type "release".
 */
object BuildTypeProvider : () -> String {
    override fun invoke() = "release"
}
