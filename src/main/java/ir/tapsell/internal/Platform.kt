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

private var currentPlatform: Platform? = null

/**
 * Unknown until a platform is set.
 */
fun platform(): Platform = currentPlatform ?: Platform.Unknown

/**
 * Matches the name ignoring case; a name that matches nothing gives Invalid.
 */
fun setPlatform(name: String) {
    currentPlatform = Platform.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Platform.Invalid
}
