/*
 * Reads the mediation application key from the manifest meta-data bundle, which is captured once
 * when the reader is built.
 */
package ir.tapsell.mediation

import android.os.Bundle
import ir.tapsell.utils.ApplicationInfoHelper

class ApplicationKeyReader(applicationInfoHelper: ApplicationInfoHelper) {
    val manifestMetaData: Bundle? = applicationInfoHelper.getManifestMetaData()

    companion object {
        @JvmStatic
        fun getApplicationKey(reader: ApplicationKeyReader): String? {
            // Gives null when the bundle or the key is missing.
            return reader.manifestMetaData?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
        }
    }
}
