/*
 * A TapsellException subtype that only carries its message.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

class InvalidRequestStateError(message: String) : TapsellException(message)
