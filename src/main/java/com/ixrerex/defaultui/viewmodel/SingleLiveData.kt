package com.ixrerex.defaultui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import ixrerex.dui.ObserverAdapter

/**
 * A LiveData that dispatches each set value only once, to the first observer that receives it.
 *
 * @param T payload within LiveData
 */
internal class SingleLiveData<T> : LiveData<T>() {

    /**
     * Set on every setValue and cleared by the first delivery, so a value reaches at most one
     * observer.
     */
    private val mPending = AtomicBoolean(false)

    public override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, ObserverAdapter { dispatchPending(observer, it) })
    }

    private fun dispatchPending(observer: Observer<in T>, value: T?) {
        // compareAndSet clears the flag atomically, so with several observers only the first one
        // called receives the value, and re-observing after delivery receives nothing.
        if (mPending.compareAndSet(true, false)) {
            @Suppress("UNCHECKED_CAST")
            observer.onChanged(value as T)
        }
    }
}
