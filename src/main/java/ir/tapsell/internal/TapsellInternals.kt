/*
 * Holds process-wide registries for the SDK's module components and the fixed list that describes
 * those modules. TAPSELL_COMPONENTS gives each module's initializer class name and the modules it
 * depends on. registerComponent stores a built component under both its class and its name, so
 * getComponent and getComponentByName can fetch it either way.
 */
package ir.tapsell.internal

import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.TapsellModuleComponent

object TapsellInternals {

    const val CORE = "Core"
    const val SENTRY = "Sentry"
    const val SESSION = "Session"
    const val MEDIATOR = "Mediator"

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mediationApplicationId: String

    /**
     * Core has no dependencies, Sentry needs Core, and Session and Mediator each need Core and
     * Sentry.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(
            name = CORE,
            initializerClass = "ir.tapsell.CoreInitializer"
        ),
        ComponentDescriptor(
            name = SENTRY,
            dependencies = listOf(CORE),
            initializerClass = "ir.tapsell.sentry.SentryInitializer"
        ),
        ComponentDescriptor(
            name = SESSION,
            dependencies = listOf(CORE, SENTRY),
            initializerClass = "ir.tapsell.session.SessionInitializer"
        ),
        ComponentDescriptor(
            name = MEDIATOR,
            dependencies = listOf(CORE, SENTRY),
            initializerClass = "ir.tapsell.mediation.MediatorInitializer"
        )
    )

    internal val components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    /**
     * Because T is erased, the as? T cast cannot check the type, so null comes only from a missing
     * entry.
     */
    fun <T : TapsellModuleComponent> getComponent(componentClass: Class<T>): T? {
        return components[componentClass] as? T
    }

    fun <T : TapsellModuleComponent> getComponentByName(componentName: String): T? {
        return componentsByName[componentName] as? T
    }

    /**
     * Registering the same name or class again overwrites the earlier entry in that map.
     */
    fun registerComponent(name: String, componentClass: Class<out TapsellModuleComponent>, component: TapsellModuleComponent) {
        components[componentClass] = component
        componentsByName[name] = component
    }

    /**
     * Goes through setPlatform, so an unrecognized name records Invalid.
     */
    fun registerPlatform(name: String) {
        setPlatform(name)
    }
}
