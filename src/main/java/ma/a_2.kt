package ma

abstract class a_2 {
    abstract fun a(p0: List<ga.b_2<*>>): ga.b_2<*>?

    class a_3 : a_2() {
        // All a_3 instances are equal to one another.
        override fun equals(other: Any?): Boolean = other is a_3

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun a(p0: List<ga.b_2<*>>): ga.b_2<*>? {
            // Always null, whatever list is passed in.
            return null
        }
    }

    class b_2 : a_2() {
        override fun a(p0: List<ga.b_2<*>>): ga.b_2<*>? {
            throw NullPointerException()
        }
    }
}
