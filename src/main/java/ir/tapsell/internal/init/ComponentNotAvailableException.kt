/*
 * Carries the unavailable component's name in its fixed message.
 */
package ir.tapsell.internal.init

import ir.tapsell.internal.TapsellException

class ComponentNotAvailableException(componentName: String) :
    TapsellException("The $componentName component is not available")
