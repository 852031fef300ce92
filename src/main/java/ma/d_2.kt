package ma


object d_2 {
    /**
     * Exposed as a static field, so Java callers skip the getter.
     */
    @JvmField
    val a: j1.c_2 = b_2(
        emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap()
    )
}
