package app.callbacks3

/**
 * Mutable holder: flagF, flagG and flagI start true, every other flag starts false.
 */
class ReadFlags {
    var flagA: Boolean = false
    var flagB: Boolean = false
    var flagC: Boolean = false
    var flagD: Boolean = false
    var flagE: Boolean = false
    var flagH: Boolean = false
    var flagF: Boolean = true   // 默认 true
    var flagG: Boolean = true   // 默认 true
    var flagI: Boolean = true   // 默认 true
}
