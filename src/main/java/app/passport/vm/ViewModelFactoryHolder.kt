/*
 * Holds one shared ViewModelFactory, created when the object is first accessed.
 */
package app.passport.vm

object ViewModelFactoryHolder {
    val factory = ViewModelFactory()
}
