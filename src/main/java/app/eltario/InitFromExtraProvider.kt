/*
 * Holds a function that returns the string "initFromExtra".
 */
package app.eltario

val initFromExtra : ()->Any = {"initFromExtra"}
