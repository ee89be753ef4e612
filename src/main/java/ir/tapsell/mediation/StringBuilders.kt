package ir.tapsell.mediation

import kotlin.jvm.internal.Intrinsics

object StringBuilders {
    // Appends two strings and a character, then checks the built string against the given expression text.
    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String, second: String, last: Char, expression: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(last)
        val result = builder.toString()
        Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }
}
