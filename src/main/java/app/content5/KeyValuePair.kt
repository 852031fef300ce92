/*
 * A string value stored under a fixed string key; only the value can change.
 */
package app.content5

class KeyValuePair {

    val key: String

    var value: String

    constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }
}
