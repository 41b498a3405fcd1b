package com.solraren.core.statemanager.model

import android.net.Uri
import com.solraren.proto.state.v1.State

/**
 * Last fallback for dxaScreenName when neither a name nor a URI is present.
 */
private const val UNKNOWN_SCREENVIEW = "UNKNOWN SCREENVIEW"

/**
 * Sealed with a single subclass, so the when in dxaScreenName is exhaustive without an else
 * branch.
 */
internal sealed class Source {
    class Autocaptured(val properties: AutocapturedScreenViewProperties) : Source() {

        val sourceLibraryInfo = properties.sourceLibraryInfo
        /**
         * Cached at construction, so it is the same object the properties held then.
         */
        val uri: Uri? = properties.screenviewUri

        /**
         * Creates a deep copy of [Autocaptured] object with new instances of its data and nested structures.
         *
         * Every [State.Value] of the source properties and properties maps is rebuilt through its builder,
         * and the screenview [Uri] is parsed again from its string form.
         *
         * @return A new [Autocaptured] instance with all properties fully copied.
         */
        fun deepCopy(): Autocaptured {
            // Rebuilding through toBuilder().build() gives each copied map its own State.Value
            // instances.
            val newSourceProperties = properties.sourceProperties.mapValues { entry ->
                entry.value.toBuilder().build()
            }

            val newProperties = properties.properties.mapValues { entry ->
                entry.value.toBuilder().build()
            }

            // sourceLibraryInfo is passed through as is, not rebuilt like the maps.
            val copyProperties = AutocapturedScreenViewProperties(
                screenviewName = properties.componentOrClassName,
                screenviewTitle = properties.title,
                screenviewUri = properties.screenviewUri?.toString()
                    ?.let { Uri.parse(it) },
                sourceLibraryInfo = properties.sourceLibraryInfo,
                sourceProperties = newSourceProperties,
                properties = newProperties
            )
            return Autocaptured(copyProperties)
        }

        /**
         * Equality and hashing rest only on properties, so two instances with equal properties are
         * interchangeable as map keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Autocaptured) return false

            return properties == other.properties
        }

        override fun hashCode(): Int {
            return properties.hashCode()
        }

        override fun toString(): String {
            return "Autocaptured(properties=$properties)"
        }
    }

    /**
     * Order of preference: component or class name, then URI string, then the fixed label; never
     * null.
     */
    val dxaScreenName: String
        get() {
            return when (this) {
                is Autocaptured -> {
                    properties.componentOrClassName
                        ?: properties.screenviewUri?.toString() ?: UNKNOWN_SCREENVIEW
                }
            }
        }
}
