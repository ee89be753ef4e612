package ir.tapsell.utils

/**
 * Model holding details of an application.
 */
internal class ApplicationDetail(
    val packageName: String,
    val appVersion: String? = null,
    val installer: String? = null,
    val installationTime: Long? = null,
    val lastUpdateTime: Long? = null,
    val name: String? = null
)
