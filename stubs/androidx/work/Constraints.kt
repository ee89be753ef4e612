// Stand-in for androidx.work (not served here), written for this project. Constraints are recorded
// but not enforced by the stand-in WorkManager: the machines this runs on always have a network.
package androidx.work

class Constraints private constructor(val requiredNetworkType: NetworkType) {

    class Builder {
        private var requiredNetworkType = NetworkType.NOT_REQUIRED

        fun setRequiredNetworkType(networkType: NetworkType): Builder =
            apply { requiredNetworkType = networkType }

        fun build(): Constraints = Constraints(requiredNetworkType)
    }
}
