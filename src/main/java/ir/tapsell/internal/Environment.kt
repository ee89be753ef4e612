package ir.tapsell.internal

enum class Environment {
    DEVELOPMENT,
    PRODUCTION
}

/**
 * Nothing sets another environment, so the library runs as in production.
 */
fun environment(): Environment = Environment.PRODUCTION

/**
 * This is always false while environment() returns PRODUCTION.
 */
fun development(): Boolean = environment() == Environment.DEVELOPMENT
