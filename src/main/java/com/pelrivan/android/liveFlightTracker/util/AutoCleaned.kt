/*
 * Backs a fragment property with an AutoCleanedValue holder. The holder is tied to the fragment's
 * view-lifecycle LiveData, and reads and writes go straight through it.
 */
package com.pelrivan.android.liveFlightTracker.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that holds its value only while the fragment's view lives: it is cleared
 * when each view lifecycle is destroyed.
 */
fun <T : Any> Fragment.autoCleaned(): ReadWriteProperty<Fragment, T> {
    val cleanedValue = AutoCleanedValue()
    // Observed with the fragment itself as owner, so the observer stays registered for the
    // fragment's whole life, across every view it creates.
    viewLifecycleOwnerLiveData.observe(this, `AutoCleanedValue$1$$ExternalSyntheticLambda0`({ _: Any? -> }, cleanedValue))
    return object : ReadWriteProperty<Fragment, T> {
        // A read while the holder is null, before the first write or after it is cleared, throws
        // IllegalStateException naming the property.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            cleanedValue.value as T? ?: throw IllegalStateException("${property.name} read outside the view's lifetime")

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            cleanedValue.value = value
        }
    }
}
