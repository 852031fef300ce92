/*
 * Holds a function that returns the string "initFromData".
 */
package app.eltario

val initFromData : ()->Any = {"initFromData"}
