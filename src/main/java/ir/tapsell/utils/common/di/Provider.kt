/*
 * Supplies a value of type T on each get call.
 */
package ir.tapsell.utils.common.di

interface Provider<T> {
    fun get(): T
}
