/*
 * Holds a process-wide mutable map from string names to Encoder instances.
 */
package app.util2

object ConfigRegistry {
    val configs: HashMap<String, Encoder> = HashMap()
}
