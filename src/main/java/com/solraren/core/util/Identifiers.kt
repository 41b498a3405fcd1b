/*
 * Produces non-negative Long identifiers, either random or hashed from a string.
 */
package com.solraren.core.util

import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.random.Random
import kotlin.ranges.LongRange

/**
 * 2L shl 52 is 2^53, so the range is 0 through 2^53 − 1.
 */
val HEAP_ID_RANGE: LongRange = LongRange(0L, (2L shl 52) - 1)

/**
 * nextLong excludes its upper bound, hence last + 1.
 */
fun randomPACompatibleID(): Long = Random.nextLong(HEAP_ID_RANGE.first, HEAP_ID_RANGE.last + 1)

fun String.asHeapUserId(): Long {
    return try {
        val digest = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        if (digest.size < 8) {
            // very unlikely
            CsqLogger.e("SHA-256 digest was unexpectedly short for visitorId: $this")
            return randomPACompatibleID()
        }
        // Reads the first 8 digest bytes big-endian and keeps the low 52 bits, so equal strings
        // give equal ids.
        ByteBuffer.wrap(digest, 0, 8).getLong() and 0x000F_FFFF_FFFF_FFFFL
    } catch (e: Exception) {
        CsqLogger.e("Error deriving PA compatible ID from visitorId: $this")
        randomPACompatibleID()
    }
}
