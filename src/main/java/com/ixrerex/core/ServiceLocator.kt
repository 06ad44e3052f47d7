package com.ixrerex.core

/** The implementations the SDK uses, where one was set; else the default. */
object ServiceLocator {
    private val implementations = mutableMapOf<Class<*>, Any>()

    fun <T : Any> setServiceImplementation(type: Class<T>, implementation: T?) {
        if (implementation == null) implementations.remove(type) else implementations[type] = implementation
    }

    fun <T : Any> getServiceImplementation(type: Class<T>, default: () -> T): T =
        type.cast(implementations[type]) ?: default()
}
