// Stand-in for androidx.work (not served here), written for this project: the enums used to
// describe work requests.
package androidx.work

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND }

enum class ExistingPeriodicWorkPolicy { KEEP, REPLACE, UPDATE }

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED }
