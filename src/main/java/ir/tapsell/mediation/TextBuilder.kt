/*
 * Both methods return a new StringBuilder seeded with the given text.
 */
package ir.tapsell.mediation

object TextBuilder {
    fun begin(text: String): StringBuilder = StringBuilder(text)

    fun start(text: String): StringBuilder = StringBuilder(text)
}
