package ir.tapsell.mediation

/**
 * Runs a debounced request; its argument tells whether the debounced signal was a go-ahead.
 */
typealias ShouldContinueRequest = (Boolean) -> Unit
