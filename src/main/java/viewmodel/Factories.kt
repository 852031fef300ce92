package viewmodel

import continuation.ActivityStack

object Factories {
    /**
     * Java sees this as a static field, and every model built by it shares one ActivityStack.
     */
    @JvmField
    val factory: ViewModelFactory = ViewModelFactory(
        repository = ActivityStack()
    )
}
