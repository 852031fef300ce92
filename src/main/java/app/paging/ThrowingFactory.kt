package app.paging

public class ThrowingFactory<Key : Any, Value : Any> : Function0<Any> {
    // Invoking this factory always fails.
    public override operator fun invoke(): Any {
        // Thrown on every call, so this must never be invoked for a value.
        throw NullPointerException()
    }
}
