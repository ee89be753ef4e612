/*
 * Passes a mediator component's name, initializer class name and dependencies unchanged to
 * ComponentDescriptor.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.init.ComponentDescriptor

internal class MediatorComponentDescriptor(
    name: String,
    initializerClass: String,
    dependencies: List<String>
) : ComponentDescriptor(name, initializerClass, dependencies)
