package ir.tapsell.internal.init

/**
 * What a module registers with TapsellInternals for other modules to use.
 */
interface TapsellModuleComponent
