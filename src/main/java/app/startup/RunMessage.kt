/*
 * Formats the run log label: passing true gives "run(true)".
 */
package app.startup

val runMessage: (Boolean) -> String = { mainProcess: Boolean ->
    "run($mainProcess)"
}
