/*
 * Carries svgaUrl and svgaMd5, and both fields take part in equality.
 */
package app.event2

data class SvgaGiftPlayEvent(val svgaUrl: String, val svgaMd5: String)
