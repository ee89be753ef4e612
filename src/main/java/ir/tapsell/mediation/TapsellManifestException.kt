/*
 * A TapsellException subtype that only carries its message.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellException

class TapsellManifestException(message: String) : TapsellException(message)
