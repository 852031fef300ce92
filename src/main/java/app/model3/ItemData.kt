/*
 * Holds a map of string keys to string values.
 */
package app.model3

class ItemData(val data: Map<String, String>)
