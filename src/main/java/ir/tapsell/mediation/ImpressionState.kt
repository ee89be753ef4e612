package ir.tapsell.mediation

/**
 * The constant names are the wire labels of the impression reports.
 */
enum class ImpressionState {
    /**
     * Renaming a constant changes the label it is reported under.
     */
    INITIAL,
    VERIFIED,
    FAILED,
    CLOSED,
    CLICKED,
    REWARDED
}
