/*
 * Describes a serialized ArrayList to kotlinx.serialization as a LIST structure whose single
 * element descriptor is shared by every index. Index-based lookups accept any non-negative index
 * even though elementsCount reports 1. Equality and hashing depend only on the element descriptor
 * and serial name, so two instances built for the same element type are equal.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

internal class ArrayListClassDesc(val elementDescriptor: SerialDescriptor) : SerialDescriptor {

    override val serialName : String
        get() = "kotlin.collections.ArrayList"

    override val kind : SerialKind
        get() = StructureKind.LIST

    override val elementsCount: Int  get() = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Element names are decimal indices, so "3" maps to 3; a non-numeric name throws
     * IllegalArgumentException.
     */
    override fun getElementIndex(name: String): Int = name.toIntOrNull()
        ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun getElementAnnotations(index: Int): List<Annotation> {
        // A negative index fails with IllegalArgumentException; any other index has no
        // annotations.
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override val annotations: List<Annotation>
        get() = emptyList()

    override val isInline: Boolean
        get() = false

    override val isNullable: Boolean
        get() = false

    override fun toString(): String = "$serialName($elementDescriptor)"

    /**
     * Combines the same two values that equals compares, keeping hashing consistent with equality:
     * elementDescriptor.hashCode() * 31 + serialName.hashCode().
     */
    override fun hashCode(): Int {
        var result = elementDescriptor.hashCode()
        result = result * 31 + serialName.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayListClassDesc) return false
        return elementDescriptor == other.elementDescriptor &&
                serialName == other.serialName
    }
}
