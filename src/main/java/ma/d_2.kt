package ma

import b9.c0_2

object d_2 {
    /**
     * Exposed as a static field, so Java callers skip the getter.
     */
    @JvmField
    val a: j1.c_2 = b_2(
        c0_2.I(), c0_2.I(), c0_2.I(), c0_2.I(), c0_2.I()
    )
}
