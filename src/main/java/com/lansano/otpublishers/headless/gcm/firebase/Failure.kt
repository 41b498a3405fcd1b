package com.lansano.otpublishers.headless.gcm.firebase

import androidx.sqlite.SQLite

/**
 * Failed state with a reason and the optional reflection error behind it.
 */
data class Failure @JvmOverloads constructor(
    val reason: String,
    val exception: ReflectiveOperationException? = null
) : SQLite()
