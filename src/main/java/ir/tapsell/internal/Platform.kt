package ir.tapsell.internal

/**
 * Unknown and Invalid are separate values, so they should be handled separately.
 */
enum class Platform {
    Android,
    Unity,
    ReactNative,
    Flutter,
    Cordova,
    Invalid,
    Unknown;

    companion object
}
