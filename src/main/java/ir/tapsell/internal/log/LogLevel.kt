package ir.tapsell.internal.log

/**
 * Ordered from the least to the most severe.
 */
enum class LogLevel {
    /**
     * The declaration order sets the ordinal, so a new level goes where its severity puts it.
     */
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF
}
