/*
 * Orders values using a mode chosen by classId, so one comparator class serves several sorted
 * lists. Modes 0, 1 and 5 compare the first element of Triples, modes 2 to 4 compare JSONObjects
 * by their lowercased "name", mode 6 compares NodeInfo by nodeName, and any other value compares
 * ComponentData by its node's nodeName. Elements must match the mode, or the casts throw.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv

import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import io.heap.autocapture.capture.util.FragmentWrapper
import io.heap.core.api.model.NodeInfo
import org.json.JSONException
import org.json.JSONObject
import java.util.Comparator
import java.util.Locale

internal class SortComparator(val classId: Int) :
    Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (classId) {
            // compareValues puts null before non-null. The first elements must be comparable with
            // each other; for example, a Triple whose first element is 2 sorts after one whose
            // first element is 0.
            0 -> compareValues(
                (o1 as Triple<*, *, *>).first as Comparable<*>?,
                (o2 as Triple<*, *, *>).first as Comparable<*>?
            )

            1 -> compareValues(
                (o1 as Triple<*, *, *>).first as Comparable<*>?,
                (o2 as Triple<*, *, *>).first as Comparable<*>?
            )

            2 -> {
                var obj1 = ""
                var obj2 = ""
                // If "name" is missing, the exception is logged and the unread side stays "", so
                // that element sorts before named ones.
                try {
                    // A null element also becomes "". Locale.ROOT keeps lowercasing independent of
                    // the device locale, so "Beta" sorts after "alpha".
                    obj1 = (o1 as JSONObject?)?.getString("name")?.lowercase(Locale.ROOT) ?: ""
                    obj2 = (o2 as JSONObject?)?.getString("name")?.lowercase(Locale.ROOT) ?: ""
                } catch (e: JSONException) {
                    OTLogger.c(
                        "TVGoogleVendors",
                        "error while sorting VL json object lists,err : $e"
                    )
                }
                obj1.compareTo(obj2)
            }

            3 -> {
                var obj1 = ""
                var obj2 = ""
                try {
                    // Unlike modes 2 and 4, a null element here throws instead of being treated as
                    // "".
                    obj1 = (o1 as JSONObject).getString("name").lowercase(Locale.ROOT)
                    obj2 = (o2 as JSONObject).getString("name").lowercase(Locale.ROOT)
                } catch (e: JSONException) {
                    OTLogger.c(
                        "TVSdkList",
                        "error while sorting VL json object lists,err : $e"
                    )
                }
                obj1.compareTo(obj2)
            }

            4 -> {
                var obj1 = ""
                var obj2 = ""
                try {
                    obj1 = (o1 as JSONObject?)?.getString("name")?.lowercase(Locale.ROOT) ?: ""
                    obj2 = (o2 as JSONObject?)?.getString("name")?.lowercase(Locale.ROOT) ?: ""
                } catch (e: JSONException) {
                    OTLogger.c(
                        "TVVendorlist",
                        "error while sorting VL json object lists,err : $e"
                    )
                }
                obj1.compareTo(obj2)
            }

            5 -> compareValues(
                (o1 as Triple<*, *, *>).first as Comparable<*>?,
                (o2 as Triple<*, *, *>).first as Comparable<*>?
            )

            6 -> compareValues(
                (o1 as NodeInfo).nodeName,
                (o2 as NodeInfo).nodeName
            )
            else -> compareValues(
                (o1 as FragmentWrapper.ComponentData).nodeInfo.nodeName,
                (o2 as FragmentWrapper.ComponentData).nodeInfo.nodeName
            )
        }
    }

}
