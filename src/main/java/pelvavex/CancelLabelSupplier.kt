/*
 * Supplies the fixed cancel label when called.
 */
package pelvavex

val CancelLabelSupplier = { "cancel" }
