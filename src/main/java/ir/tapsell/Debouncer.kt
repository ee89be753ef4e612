/*
 * Holds debounce settings: a delay, an optional action, an executor and a pending tag.
 */
package ir.tapsell

import ir.tapsell.utils.common.Time

internal class Debouncer(
    val debounceTime: Time,
    var action: (() -> Unit)?,
    val executor: NamedScheduledExecutor
) {

    var pendingTag: String = ""
}
