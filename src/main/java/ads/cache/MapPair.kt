/*
 * Holds two mutable string-to-string maps named first and second.
 */
package ads.cache

class MapPair(var first: Map<String, String>, var second: Map<String, String>)
