package ir.tapsell.mediation.adapter.admob

internal class AdmobStateHolder {
    /**
     * Keys and values are untyped; callers must cast on read.
     */
    val states = LinkedHashMap<Any, Any>()
    val requests = LinkedHashMap<Any, Any>()
}
