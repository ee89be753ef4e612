/*
 * Lowercases a nullable string with the ROOT locale, passing null through.
 */
@file:JvmName("StringsKt")

package ir.tapsell.utils.common

import java.util.Locale

fun String?.toLowerCase(): String? = this?.lowercase(Locale.ROOT)
