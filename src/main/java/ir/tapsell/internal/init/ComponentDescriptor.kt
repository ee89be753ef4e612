/*
 * Describes one module by its name, initializer class name and dependencies.
 */
package ir.tapsell.internal.init

open class ComponentDescriptor(
    val name: String,
    @Suppress("unused") val initializerClass: String,
    val dependencies: List<String> = listOf(),
)
