package ir.tapsell.mediation.adnetwork.adapter

/**
 * The step of an ad's life at which an adapter met an error.
 */
enum class ErrorStage {
    REQUEST,
    SHOW,
    DESTROY
}
