package com.lansano.otpublishers.headless.gcm.firebase

import androidx.sqlite.SQLite

/**
 * Loading state singleton.
 */
object Loading : SQLite()
