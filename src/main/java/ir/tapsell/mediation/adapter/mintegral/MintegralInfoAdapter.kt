package ir.tapsell.mediation.adapter.mintegral

class MintegralInfoAdapter {
    // The zone id holds exactly two non-blank parts separated by '~'
    fun parseZoneId(zoneId: String): MintegralZoneInfo? {
        // Blank parts are dropped, so "a~~b" yields two parts, while "a~b~c" and "a" return null.
        val parts = zoneId.split("~").filter { it.isNotBlank() }
        return if (parts.size != 2) {
            null
        } else {
            MintegralZoneInfo(parts.first(), parts.last())
        }
    }

    fun errorMessage(zoneId: String) = "Could not parse the provided zone id: $zoneId"

}
