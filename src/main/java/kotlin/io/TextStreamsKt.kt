/*
 * Collects unrelated top-level helpers and one abstract base class. Dialog, LazyColumn and
 * DialogLayout share one pattern: open a restart group, merge the caller's flags with change
 * checks into a dirty mask, then skip or run the body, and register a restart block for
 * recomposition. getVendorDetails drives a JSON chain on a vendor object. It copies the object,
 * fills data-declaration names, and makes sure a translated purpose table exists through
 * buildIabPurposes and buildIabPurposesJson, which share the key "OT_IAB_PURPOSES_TRANSLATED".
 * fillPurposeDetails then swaps id arrays for looked-up entries. The remaining helpers cover
 * key/value array edits, consent migration from shared preferences, cursor mapping, view and
 * drawable helpers, and a MinLinesConstrainer cache in the static MinLinesConstrainer.last.
 * TextStreamsKt routes typed element reads to primitive reads, and each of these throws through
 * decodeValue until a subclass overrides it.
 */
package kotlin.io

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.Display
import android.view.RoundedCorner
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec_androidKt
import androidx.compose.animation.core.DecayAnimationSpecImpl
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory
import androidx.compose.foundation.OverscrollKt
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.text.modifiers.MinLinesConstrainer
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.ParagraphKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DensityImpl
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.`AndroidDialog_androidKt$Dialog$3`
import androidx.compose.ui.window.`AndroidDialog_androidKt$DialogLayout$2`
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$popupId$1$1`
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1`
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.window.`DialogWrapper$2`
import androidx.compose.ui.window.`PopupLayout$Content$4`
import androidx.core.view.RoundedCornerCompat
import androidx.datastore.core.AtomicInt
import com.solraren.proto.state.v1.State.SdkState
import com.solraren.proto.state.v1.State.SdkState.ConsentType
import com.solraren.core.statemanager.persistence.migration.LegacyKeys
import com.google.android.gms.ads.`AdSize$$ExternalSyntheticOutline0`
import com.google.android.gms.common.api.Api.Client
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.material.drawable.DrawableUtils.OutlineCompatL
import com.google.android.material.drawable.DrawableUtils.OutlineCompatR
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.iab.omid.library.amazon.devicevolume.a
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import dagger.hilt.EntryPoints
import io.heap.core.api.`HeapApiImpl$onSessionStarted$1`
import io.heap.core.data.model.User
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import me.zhanghai.android.materialprogressbar.R
import okhttp3.MultipartBody.Builder
import okhttp3.internal.connection.Exchange
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.Date
import java.util.HashMap
import java.util.UUID
import kotlin.ExceptionsKt
import kotlin.ResultKt
import kotlin.uuid.UuidKt

/**
 * Builds and keeps a DialogWrapper for the current view, density and window type, and gives it a
 * child composition that renders the latest content. Effects then keep the wrapper in step with
 * function, properties and layout direction. The wrapper must exist before the DisposableEffect
 * and SideEffect below, which are keyed on it or built from it.
 */
fun Dialog(
    function: () -> Unit,
    properties: DialogProperties,
    content: ComposableLambdaImpl,
    composer: GapComposer,
    i: Int
) {
    composer.startRestartGroup(826668973)
    // Bits 1-3 describe function and bits 4-6 describe properties: 4 or 32 mean the value changed,
    // and 2 or 16 mean it did not. The bits for content come only from the caller's i. Example:
    // unchanged function and properties with i = 128 give dirty = 146.
    val dirty: Int =
        i or (if (composer.changedInstance(function)) 4 else 2) or (if (composer.changed(properties)) 32 else 16)
    // The body is skipped only when bit 0 is clear and the masked value equals 146, meaning
    // function, properties and content all reported unchanged. With dirty = 146 from the example,
    // 146 and 147 is 146, so the existing dialog is kept as it is.
    if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
        val view = composer.consume(AndroidCompositionLocals_androidKt.LocalView) as View
        val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
        val layoutDirection = composer.consume(CompositionLocalsKt.LocalLayoutDirection) as LayoutDirection
        // The composition context ties the dialog's separate composition to this one, so it sees
        // the same composition locals and invalidations.
        val rememberCompositionContext = Stack.rememberCompositionContext(composer)
        // Wrapping content in updated state lets the dialog read the newest content lambda without
        // rebuilding the wrapper when only content changes.
        val rememberUpdatedState = Stack.rememberUpdatedState(content, composer)
        val arrObj = arrayOfNulls<Any>(0)
        var remembered: Any? = composer.rememberedValue()
        val empty = Composer.Companion.Empty

        // The factory is stored once in the slot table, so rememberSaveable below always receives
        // the same instance.
        if (remembered === empty) {
            remembered = `AndroidPopup_androidKt$Popup$popupId$1$1`.`INSTANCE$1`
            composer.updateRememberedValue(remembered)
        }

        // rememberSaveable gets no keys, so the id is created once and restored after the host is
        // recreated. If the factory's result is not a UUID, this cast throws ClassCastException.
        val uuid = SaverKt.rememberSaveable(arrObj, remembered as Function0<*>, composer) as UUID
        // A new wrapper is built only on first composition or when the view, density, window type
        // or the constant null key changes. A change in function or properties alone is handled by
        // the side effect instead.
        val changed = composer.changed(view) or composer.changed(density) or
            composer.changed(properties.windowType) or composer.changed(null as Any?)
        remembered = composer.rememberedValue()
        if (changed || remembered === empty) {
            // A fresh wrapper goes through four steps in order: attach the parent context, install
            // the content lambda, mark the layout to compose when attached, then create the
            // composition.
            val dialogWrapper = DialogWrapper(function, properties, view, layoutDirection, density, uuid)
            val impl = ComposableLambdaImpl(-1338939603, true, `PopupLayout$Content$4`(rememberUpdatedState, 6))
            val dialogLayout = dialogWrapper.dialogLayout
            dialogLayout.setParentCompositionContext(rememberCompositionContext)
            dialogLayout.`content$delegate`.value = impl
            dialogLayout.shouldCreateCompositionOnAttachedToWindow = true
            dialogLayout.createComposition()
            composer.updateRememberedValue(dialogWrapper)
            remembered = dialogWrapper
        }
        val dialogWrapper2 = remembered as DialogWrapper
        // The effect lambda is rebuilt whenever the wrapper instance changes. DisposableEffect,
        // keyed on the wrapper, disposes the old effect and starts a new one for each new wrapper.
        val changedInstance = composer.changedInstance(dialogWrapper2)
        remembered = composer.rememberedValue()
        if (changedInstance || remembered === empty) {
            remembered = `DialogWrapper$2`(dialogWrapper2, 1)
            composer.updateRememberedValue(remembered)
        }
        Stack.DisposableEffect(dialogWrapper2, remembered as Function1<*, *>, composer)
        // (dirty and 14) == 4 is true when the bits for function say it changed, and (dirty and
        // 112) == 32 is the same test for properties. For example, changed properties put 32 in
        // bits 4-6.
        val changedInstance2 = composer.changedInstance(dialogWrapper2) or ((dirty and 14) == 4)
        val propertiesChanged = (dirty and 112) == 32
        val changed2 = composer.changed(layoutDirection.ordinal)
        remembered = composer.rememberedValue()
        if ((changedInstance2 or propertiesChanged or changed2) || remembered === empty) {
            remembered = `HeapApiImpl$onSessionStarted$1`(dialogWrapper2, function, properties, layoutDirection, 1)
            composer.updateRememberedValue(remembered)
        }
        // SideEffect runs its lambda after every successful composition, so the wrapper receives
        // the current function, properties and layout direction each time, not only when the
        // lambda is rebuilt.
        Stack.SideEffect(remembered as Function0<*>, composer)
    } else composer.skipToGroupEnd()
    val endRestartGroup = composer.endRestartGroup()
    // When this scope is invalidated, the restart block calls Dialog again with the original
    // arguments and i.
    if (endRestartGroup != null) endRestartGroup.block = `AndroidDialog_androidKt$Dialog$3`(function, properties, content, i, 0)
}

/**
 * Resolves defaults for a vertical lazy list and forwards everything to EntryPoints.LazyList. Bit
 * 0 of defaultFlags marks modifier as defaulted, and changedFlags carries the caller's change bits
 * for each parameter.
 */
fun LazyColumn(
    changedFlags: Int,
    defaultFlags: Int,
    overscrollEffect: AndroidEdgeEffectOverscrollEffect?,
    flingBehavior: DefaultFlingBehavior?,
    verticalArrangement: Arrangement.Vertical?,
    contentPadding: PaddingValues?,
    state: LazyListState?,
    composer: GapComposer,
    horizontalAlignment: BiasAlignment.Horizontal?,
    modifier: Modifier?,
    content: (Any?) -> Unit,
    enabled: Boolean
) {
    composer.startRestartGroup(53695811)
    val modifierDefault = defaultFlags and 1
    var currentModifier = modifier
    // A defaulted modifier gets both bits 1 and 2 set, so it never counts as changed. When the
    // caller left those bits empty, the change check picks 4 (changed) or 2 (same).
    val flags = if (modifierDefault != 0) {
        changedFlags or 6
    } else if ((changedFlags and 6) == 0) {
        changedFlags or (if (composer.changed(modifier)) 4 else 2)
    } else {
        changedFlags
    }
    // content occupies bits 28-30: 536870912 (bit 29) marks a new lambda and 268435456 (bit 28) an
    // unchanged one. The constant ORs fixed bits into the other slots.
    val dirty = flags or 0x2cb2d90 or (if (composer.changedInstance(content)) 536870912 else 268435456)
    var scrollEnabled = enabled
    val currentAlignment: BiasAlignment.Horizontal?
    val currentPadding: PaddingValues?
    val currentState: LazyListState?
    val currentArrangement: Arrangement.Vertical?
    val currentEffect: AndroidEdgeEffectOverscrollEffect?
    val currentFling: DefaultFlingBehavior?
    if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composer.startDefaults()
        val maskedDirty: Int
        // When bit 0 of changedFlags is set and defaults are still valid, the caller's
        // already-resolved arguments are reused and no default is computed.
        if ((changedFlags and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            // This mask clears some slot bits before the flags are forwarded. Both branches apply
            // the same mask, so LazyList receives flags in one form.
            maskedDirty = dirty and 0xf1c71f8f.toInt()
            currentEffect = overscrollEffect
            currentFling = flingBehavior
            currentArrangement = verticalArrangement
            currentPadding = contentPadding
            currentState = state
            currentAlignment = horizontalAlignment
        } else {
            // In this branch state, padding, arrangement, alignment, fling behavior, overscroll
            // and enabled all take the values computed below. Only modifier consults defaultFlags.
            currentModifier = if (modifierDefault != 0) Modifier.Companion else currentModifier
            val emptyResult = LazyListStateKt.EmptyLazyListMeasureResult
            val saverArgs = arrayOfNulls<Any>(0)
            val saver = LazyListState.Saver
            // The two constant 0 keys never change after first composition, so the remembered
            // factory is created once per slot.
            val initialChanged = composer.changed(0) or composer.changed(0)
            var remembered: Any? = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (initialChanged || remembered === empty) {
                remembered = `AppBarKt$$ExternalSyntheticLambda1`(9)
                composer.updateRememberedValue(remembered)
            }
            // The state survives host recreation through LazyListState.Saver; the factory runs
            // only when nothing was saved.
            currentState = SaverKt.`rememberSaveable$1`(saverArgs, saver, remembered as Function0<*>, composer, 0) as LazyListState
            val zero = 0f
            val padding = PaddingValuesImpl(zero, zero, zero, zero)
            val top = Arrangement.Top
            currentAlignment = Alignment.Companion.Start
            val platformFlingScrollFriction = SplineBasedFloatDecayAnimationSpec_androidKt.platformFlingScrollFriction
            val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
            // The decay spec is keyed on the numeric density only, so a new Density object with
            // the same value reuses it. The fling behavior is keyed on the spec instance, so it is
            // rebuilt exactly when density changes.
            val densityChanged = composer.changed(density.density)
            var decay: Any? = composer.rememberedValue()
            if (densityChanged || decay === empty) {
                val atomicInt = AtomicInt(density)
                decay = DecayAnimationSpecImpl(atomicInt)
                composer.updateRememberedValue(decay)
            }
            val decaySpec = decay as DecayAnimationSpecImpl
            val specChanged = composer.changed(decaySpec)
            var fling: Any? = composer.rememberedValue()
            if (specChanged || fling === empty) {
                fling = DefaultFlingBehavior(decaySpec)
                composer.updateRememberedValue(fling)
            }
            currentFling = fling as DefaultFlingBehavior
            val overscrollLocal = OverscrollKt.LocalOverscrollFactory
            // The replace group brackets the optional overscroll lookup so the slot layout stays
            // the same whether or not a factory is present. Both branches close it with
            // end(false).
            composer.startReplaceGroup(282942128)
            val factory = composer.consume(OverscrollKt.LocalOverscrollFactory) as AndroidEdgeEffectOverscrollFactory?
            if (factory == null) {
                composer.end(false)
                currentEffect = null
            } else {
                val factoryChanged = composer.changed(factory)
                var effect: Any? = composer.rememberedValue()
                if (factoryChanged || effect === empty) {
                    // The effect is rebuilt from the factory's context, density, glow color and
                    // padding whenever the factory instance changes.
                    effect = AndroidEdgeEffectOverscrollEffect(
                        factory.context, factory.density, factory.glowColor,
                        factory.glowDrawPadding
                    )
                    composer.updateRememberedValue(effect)
                }
                currentEffect = effect as AndroidEdgeEffectOverscrollEffect
                composer.end(false)
            }
            scrollEnabled = true
            currentPadding = padding
            maskedDirty = dirty and 0xf1c71f8f.toInt()
            currentArrangement = top
        }
        composer.endDefaults()
        // The modifier slot (mask 0xe) passes into LazyList's first flags. Content's bits 28-29
        // shifted right by 18 land in 0x1c00; for example, a changed content (0x20000000) becomes
        // 0x800.
        EntryPoints.LazyList(
            (maskedDirty and 0xe) or 0x30186d80, (maskedDirty shr 18) and 0x1c00, currentEffect, currentFling,
            currentArrangement, currentPadding, currentState, composer, currentAlignment, currentModifier, content,
            scrollEnabled
        )
    } else {
        // When skipped, the caller's arguments are kept, so the restart block replays exactly what
        // was passed.
        composer.skipToGroupEnd()
        currentEffect = overscrollEffect
        currentFling = flingBehavior
        currentArrangement = verticalArrangement
        currentPadding = contentPadding
        currentState = state
        currentAlignment = horizontalAlignment
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // The restart block captures the resolved values, not the raw arguments, together with the
        // original changedFlags and defaultFlags.
        endRestartGroup.block = `ButtonKt$$ExternalSyntheticLambda4`(
            currentModifier, currentState, currentPadding, currentArrangement, currentAlignment,
            currentFling, scrollEnabled, currentEffect, content, changedFlags, defaultFlags
        )
    }
}

fun logFormatted(value: Int, map: HashMap<Any?, Any?>?, text: String?, otherValue: Int, otherText: String?) {
    `AdSize$$ExternalSyntheticOutline0`.m(value, map, text, otherValue, otherText)
}

/**
 * Emits one layout node with a remembered constant measure policy and calls content inside it with
 * content's own change bits.
 */
fun DialogLayout(modifier: Modifier, content: (GapComposer, Int) -> Unit, composer: GapComposer, i: Int) {
    composer.startRestartGroup(1090521195)
    // Bits 1-3 hold the modifier state (4 changed, 2 same) and bits 4-6 the content state (32 or
    // 16). Each is computed only when the caller's i leaves that slot empty.
    var dirty = if ((i and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
    }
    // 0x13 keeps bit 0 plus the low bit of each slot. The body is skipped only at 18, which means
    // modifier (2) and content (16) are both unchanged and bit 0 is clear.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        var remembered: Any? = composer.rememberedValue()
        if (remembered === Composer.Companion.Empty) {
            remembered = `AndroidPopup_androidKt$SimpleStack$1$1`.`INSTANCE$1`
            composer.updateRememberedValue(remembered)
        }
        val measurePolicy = remembered as MeasurePolicy
        // The node receives the composite key hash, the current composition locals and the
        // materialized modifier through the Stack.set_impl calls below.
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalScope()
        val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
        val constructor = ComposeUiNode.Companion.Constructor
        // After masking, only content's bits survive: the expression reduces to (((dirty shr 3)
        // and 0xe) shl 6) or 6. Content therefore receives (dirty shr 3) and 0xe; an unchanged
        // content (16) gives 2 and a changed one (32) gives 4.
        val childFlags =
            ((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380 or 6
        // A new node is created while inserting and the existing one is reused otherwise. Either
        // way the setters below update the current node, and end(true) closes the node group.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
        content.invoke(composer, (childFlags shr 6) and 0xe)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = `AndroidDialog_androidKt$DialogLayout$2`(modifier, content, i)
    }
}


/**
 * Returns a new array two slots longer, with key at index, value at index + 1, and the old
 * elements from index onward shifted up by two; the input array is left as it was. Requires 0 <=
 * index <= size, or copyInto throws IndexOutOfBoundsException. Example: [a, b] with index 0, key k
 * and value v gives [k, v, a, b].
 */
fun insertEntryAtIndex(objArr: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    val newArray = arrayOfNulls<Any>(objArr.size + 2)
    // Copy elements before index
    objArr.copyInto(newArray, 0, 0, index)
    // Copy elements after index
    objArr.copyInto(newArray, index + 2, index, objArr.size)
    // Insert new key-value pair at index and index + 1
    newArray[index] = key
    newArray[index + 1] = value
    return newArray
}

/**
 * Returns a new array two slots shorter, without the elements at index and index + 1; requires
 * index + 2 <= size. Example: [k, v, a, b] with index 2 gives [k, v]. An array shorter than two
 * makes arrayOfNulls throw NegativeArraySizeException.
 */
fun removeEntryAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
    val newArray = arrayOfNulls<Any>(array.size - 2)
    // Copy elements before index
    array.copyInto(newArray, 0, 0, index)
    // Copy elements after index + 2
    array.copyInto(newArray, index, index + 2, array.size)
    return newArray
}

/**
 * Like removeEntryAtIndex but drops a single slot: [a, b, c] with index 1 gives [a, c].
 */
fun removeNodeAtIndex(index: Int, oldArray: Array<Any?>): Array<Any?> {
    val newArray = arrayOfNulls<Any>(oldArray.size - 1)
    // Copy elements before index
    oldArray.copyInto(newArray, 0, 0, index)
    // Copy elements after index (skipping the node we want to remove)
    oldArray.copyInto(newArray, index, index + 1, oldArray.size)
    return newArray
}


/**
 * Picks consent from one of two preference files. The newer file is used only when its migration
 * flag is true and it holds the IS_OPT_OUT key; the older file is read only when that flag is
 * false. A stored true maps to EXPLICIT_OPT_OUT and false to EXPLICIT_OPT_IN. Every other
 * combination returns sdkState unchanged, for example a true flag with IS_OPT_OUT absent.
 */
fun applyConsentMigration(sdkState: `SdkState`, context: Context): `SdkState` {
    var consentType: `ConsentType` = `ConsentType`.CONFIGURATION_BASED
    val newLegacyPreferencesFile = context.getSharedPreferences("SOLRAREN_SHARED_PREFS", Context.MODE_PRIVATE)
    val legacyPreferencesFile = context.getSharedPreferences("cs", Context.MODE_PRIVATE)
    val isAlreadyMigrated = newLegacyPreferencesFile.getBoolean("IS_MIGRATED_FROM_PREFS_HELPER", false)

    // Try migrating from newest version
    if (isAlreadyMigrated &&
        newLegacyPreferencesFile.contains(LegacyKeys.IS_OPT_OUT.key)) {
        // toBuilder works on a builder, so the passed sdkState is not modified; the result differs
        // from it only in consent type.
        return sdkState.toBuilder().apply {
            val isOptOutNewestKey = LegacyKeys.IS_OPT_OUT.key
            if (newLegacyPreferencesFile.contains(isOptOutNewestKey)) {
                val wasOptedOut = newLegacyPreferencesFile.getBoolean(isOptOutNewestKey, true)
                consentType = if (wasOptedOut) {
                    `ConsentType`.EXPLICIT_OPT_OUT
                } else {
                    `ConsentType`.EXPLICIT_OPT_IN
                }
            }
            this.setConsentType(consentType)
        }.build()
    }

    // If no user data have been found, try migrating from an older one
    if (!isAlreadyMigrated && legacyPreferencesFile.contains(LegacyKeys.CS_OPT_OUT.key)) {
        val migratedState = sdkState.toBuilder().apply {
            val isOptOutOldestFormat = LegacyKeys.CS_OPT_OUT.key
            if (legacyPreferencesFile.contains(isOptOutOldestFormat)) {
                val wasOptedOut = legacyPreferencesFile.getBoolean(isOptOutOldestFormat, true)
                consentType = if (wasOptedOut) {
                    `ConsentType`.EXPLICIT_OPT_OUT
                } else {
                    `ConsentType`.EXPLICIT_OPT_IN
                }
            }
            this.setConsentType(consentType)
        }.build()

        // The older file is cleaned up only in this branch. The first apply is Kotlin's scope
        // function, which removes every LegacyKeys key; the final apply() writes the edit
        // asynchronously. After that, CS_OPT_OUT is gone, so later calls skip this branch.
        legacyPreferencesFile
            .edit()
            .apply {
                for (key in LegacyKeys.values()) {
                    this.remove(key.key)
                }
            }
            .apply()
        return migratedState
    }

    return sdkState
}

/**
 * Throws NullPointerException with the given message when obj is null, and otherwise returns
 * without effect.
 */
fun checkNotNull(obj: Any?, message: String?) {
    if (obj == null) throw NullPointerException(message)
}


/**
 * Returns the id of the thread that calls it.
 */
fun currentThreadId(): Long {
    return Thread.currentThread().id
}

/**
 * Reuses a MinLinesConstrainer that matches the current inputs, checking previous first and then
 * the shared static MinLinesConstrainer.last. Only when neither matches does it build a new one
 * and store it as last. A match needs equal layout direction, an equal resolved text style, the
 * same density value and the very same resolver instance. An equal but distinct resolver forces a
 * new object.
 */
fun from(
    previous: MinLinesConstrainer?,
    layoutDirection: LayoutDirection,
    value: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): MinLinesConstrainer {
    // The style is resolved for the layout direction before comparing, and inputTextStyle on the
    // cached constrainers holds that resolved form.
    val defaultStyle = ParagraphKt.resolveDefaults(value, layoutDirection)
    if (previous != null &&
        layoutDirection == previous.layoutDirection &&
        defaultStyle == previous.inputTextStyle &&
        density.density == previous.density.density &&
        fontFamilyResolver === previous.fontFamilyResolver
    ) {
        return previous
    }

    // MinLinesConstrainer.last holds one instance, and each newly built instance replaces it. So
    // alternating between two styles builds a new constrainer on every call where previous does
    // not match.
    val instance = MinLinesConstrainer.last
    if (instance != null &&
        layoutDirection == instance.layoutDirection &&
        defaultStyle == instance.inputTextStyle &&
        density.density == instance.density.density &&
        fontFamilyResolver === instance.fontFamilyResolver
    ) {
        return instance
    }

    // The constrainer keeps a DensityImpl built from the caller's density and fontScale values
    // rather than the caller's Density object.
    val newInstance = MinLinesConstrainer(
        layoutDirection,
        ParagraphKt.resolveDefaults(value, layoutDirection),
        DensityImpl(density.density, density.fontScale),
        fontFamilyResolver
    )
    MinLinesConstrainer.last = newInstance
    return newInstance
}


/**
 * Maps the cursor's current row to a User without moving the cursor. A missing column name makes
 * getColumnIndexOrThrow throw IllegalArgumentException.
 */
fun fromCursor(cursor: Cursor): User {
    val envIdIdx = cursor.getColumnIndexOrThrow("environment_id")
    val environmentId = cursor.getString(envIdIdx)
    val userIdIdx = cursor.getColumnIndexOrThrow("user_id")
    val userId = cursor.getString(userIdIdx)
    val identityIdx = cursor.getColumnIndexOrThrow("identity")
    // Only identity can be null, when its column holds SQL NULL.
    val identity = if (cursor.isNull(identityIdx)) {
        null
    } else {
        cursor.getString(identityIdx)
    }
    val hasSentUserIdx = cursor.getColumnIndexOrThrow("has_sent_user")
    // Only the value 1 counts as true; 0, 2 or any other number gives false.
    val hasSentUser = cursor.getInt(hasSentUserIdx) == 1
    val hasSentIdentityIdx = cursor.getColumnIndexOrThrow("has_sent_identity")
    val hasSentIdentity = cursor.getInt(hasSentIdentityIdx) == 1
    val creationDateIdx = cursor.getColumnIndexOrThrow("creation_date")
    // creation_date is read as a long and passed to Date(Long), which treats it as milliseconds
    // since the epoch.
    val creationDate = cursor.getLong(creationDateIdx).let { Date(it) }

    return User(
        environmentId = environmentId,
        userId = userId,
        identity = identity,
        hasSentUser = hasSentUser,
        hasSentIdentity = hasSentIdentity,
        creationDate = creationDate,
    )
}


/**
 * A ColorDrawable yields a single-color list, and on API 29 and above a ColorStateListDrawable
 * yields its own list. Anything else, including a ColorStateListDrawable on older versions, yields
 * null.
 */
fun Drawable.getColorStateListOrNull(): ColorStateList? {
    if (this is ColorDrawable) {
        return ColorStateList.valueOf(color)
    }
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (this is ColorStateListDrawable) colorStateList else null
    } else {
        null
    }
}


/**
 * Always returns null below API 31.
 */
fun Display.getRoundedCorner(position: Int): RoundedCornerCompat? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // This call resolves to Display's own getRoundedCorner member, because members take
        // precedence over extensions, so it does not recurse.
        val roundedCornerImpl = getRoundedCorner(position)
        if (roundedCornerImpl != null) {
            // Each platform position maps to the matching compat constant; any other value throws
            // IllegalArgumentException.
            val positionF = when (roundedCornerImpl.position) {
                RoundedCorner.POSITION_TOP_LEFT -> RoundedCornerCompat.POSITION_TOP_LEFT
                RoundedCorner.POSITION_TOP_RIGHT -> RoundedCornerCompat.POSITION_TOP_RIGHT
                RoundedCorner.POSITION_BOTTOM_RIGHT -> RoundedCornerCompat.POSITION_BOTTOM_RIGHT
                RoundedCorner.POSITION_BOTTOM_LEFT -> RoundedCornerCompat.POSITION_BOTTOM_LEFT
                else -> throw IllegalArgumentException(
                    "Invalid position: ${roundedCornerImpl.position}"
                )
            }

            RoundedCornerCompat(
                positionF,
                roundedCornerImpl.radius,
                roundedCornerImpl.center,
            )
        } else {
            // null when the display reports no corner at this position.
            null
        }
    } else {
        null
    }
}

/**
 * Returns the 5-bit group of index that starts at bitOffset, always in 0..31. Example: index 100
 * with bitOffset 5 gives 100 shr 5 = 3, and 3 and 31 = 3.
 */
fun indexSegment(index: Int, bitOffset: Int): Int {
    return index.shr(bitOffset) and 0x01F
}
/**
 * Compares as signed bytes against -64 (0b1100_0000 as a byte). UTF-8 continuation bytes
 * 0x80..0xBF are -128..-65 and give false. ASCII bytes 0..127 and lead bytes 0xC0..0xFF (-64..-1)
 * give true. Example: 0x80 gives false, while 0x41 and 0xC3 give true.
 */
fun Byte.isNotTrailingByte(): Boolean = this >= 0b1100_0000.toByte()


/**
 * Reads a text from the source [reader] and returns it as a [String].
 */
fun BufferedReader.readText(): String {
    // copyTo reads until the reader is exhausted, so the whole text is held in memory at once. The
    // reader is not closed here.
    val textBuilder = StringWriter()
    copyTo(textBuilder)
    return textBuilder.toString()
}


fun Outline.setOutlineToPath(path: Path) {
    // API 30 and above accept any path, and on API 29 a rejected path is caught. Below 29 only
    // convex paths are applied; any other path leaves the outline unchanged.
    if (Build.VERSION.SDK_INT >= 30) {
        OutlineCompatR.setPath(this, path)
    } else if (Build.VERSION.SDK_INT >= 29) {
        try {
            OutlineCompatL.setConvexPath(this, path)
        } catch (e: IllegalArgumentException) {
            // the outline stays unchanged when the path is rejected
        }
    } else if (path.isConvex()) {
        OutlineCompatL.setConvexPath(this, path)
    }
}

/**
 * Tints the field's background by state, then tries to tint the cursor with the same color.
 */
fun EditText.setTint(@ColorInt color: Int) {

    // The first matching state set wins. A disabled field, or one that is neither pressed nor
    // focused, gets colorControlNormal. The empty set comes last and matches everything else, so
    // color shows only on an enabled field that is pressed or focused. A minus sign means the
    // state must be absent.
    val list = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(
                -android.R.attr.state_pressed,
                -android.R.attr.state_focused,
            ),
            intArrayOf(),
        ),
        intArrayOf(
            EntryPoints.resolveColor(this.context, R.attr.colorControlNormal, 0),
            EntryPoints.resolveColor(this.context, R.attr.colorControlNormal, 0),
            color
        )
    )
    // An AppCompatEditText receives the list through its support property; any other EditText uses
    // the platform backgroundTintList.
    if (this is AppCompatEditText) {
        this.supportBackgroundTintList = list
    } else {
        this.backgroundTintList = list
    }

    // Tints the cursor drawables through reflection on TextView's private fields
    try {
        // Loads two drawables from the cursor resource id and tints each with SRC_IN, so color
        // fills the drawable's shape. Both are then assigned to the editor's mCursorDrawable
        // field. Any reflection or loading failure is caught and printed, and the background tint
        // set above stays applied.
        val drawables = arrayOfNulls<Drawable>(2)
        val mCursorDrwableRes =
            TextView::class.java.getDeclaredField("mCursorDrawableRes")
        mCursorDrwableRes.isAccessible = true
        val mCursorDrawableRes = mCursorDrwableRes.getInt(this)
        val mEditor = TextView::class.java.getDeclaredField("mEditor")
        mEditor.isAccessible = true
        val obj = mEditor[this]
        val mCursorDrawable = obj.javaClass.getDeclaredField("mCursorDrawable")
        mCursorDrawable.isAccessible = true
        drawables[0] = this.context.getDrawable(mCursorDrawableRes)
        drawables[1] = this.context.getDrawable(mCursorDrawableRes)
        drawables[0]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        drawables[1]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        mCursorDrawable[obj] = drawables
    } catch (ignored: Exception) {
        ignored.printStackTrace()
    }
}

fun stringResource(
    id: Int,
    composer: GapComposer
): String {
    // Reads Resources from LocalResources in the current composition. An unknown id makes
    // getString throw Resources.NotFoundException.
    return (composer.consume(AndroidCompositionLocals_androidKt.LocalResources) as Resources).getString(id)
}


/**
 * Preference key under which the consent status map string is read.
 */
internal const val ConsentStatusMap = "OT_CMP_CONSENT_STATUS_MAP"
fun getConsentStatusMap(sharedPreferences: SharedPreferences?, otherPreferences: SharedPreferences?): String? {
    // Returns null when the key is absent; a null sharedPreferences throws NullPointerException
    // through the !! operator.
    val consentStatusMap = sharedPreferences!!.getString(ConsentStatusMap, null)
    otherPreferences!!
    return consentStatusMap
}

/**
 * Encodes the string's UTF-8 bytes as Base64 without line breaks, passes the result to OTLogger.a
 * and returns it unchanged. For example, "ab" gives "YWI=".
 */
fun generateConsentString(otConsentString: String): String = Base64.encodeToString(otConsentString.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
    .also { OTLogger.a(Log.DEBUG, "OTCMP", "generateOTConsentString: $it") }



/**
 * Returns an enriched copy of a vendor object, or null. The input is serialized and parsed again,
 * so the caller's object is never changed. It returns null when d.d still returns true for the
 * translated purposes string after the rebuild attempt, or when any exception occurs while filling
 * categories.
 */
fun getVendorDetails(context: Context, i: Int, jsonObject: JSONObject?): JSONObject? {
    // A null jsonObject makes this cast throw before anything else runs.
    jsonObject as JSONObject
    val vendorDetails = JSONObject(jsonObject.toString())
    val builder = Builder(4, context)
    val boundary = builder.boundary as Exchange
    var fetchLocalParsedPurposes =
        boundary.b().getString("OT_IAB_PURPOSES_TRANSLATED", "")
    val domainObject = builder.e()
    // Legitimate-interest purposes are allowed by default; allowLegInt is false only when
    // LegIntSettings exists and its PAllowLI is false.
    val allowLegInt: Boolean = if (domainObject.isNull("LegIntSettings") || !domainObject.getJSONObject("LegIntSettings").has("PAllowLI")
    ) { true } else {
        domainObject.getJSONObject("LegIntSettings").getBoolean("PAllowLI")
    }

    val dataDeclarationDetail =
        boundary.b().getString("OT_DATA_DECLARATION_CATEGORIES", "")
    OTLogger.a(
        3, "IAB2V2Flow", "Getting getDataDeclarationCategories = $dataDeclarationDetail"
    )

    // Names are filled only when d.d returns false for the stored categories string and the vendor
    // has a non-empty dataDeclaration array. That string is parsed outside the try below, so input
    // that is not a JSON object throws JSONException to the caller.
    if (!d.d(dataDeclarationDetail)) {
        val dataDeclarationsCategory = JSONObject(dataDeclarationDetail)
        if (vendorDetails.has("dataDeclaration") && vendorDetails.getJSONArray("dataDeclaration").length() > 0) {
            fillDataDeclarationNames(vendorDetails, dataDeclarationsCategory)
        }
    }

    // When d.d returns true for the translated purposes string, the table is rebuilt from
    // domainObject and the same key is read again. A successful rebuild therefore lets this call
    // continue.
    if (d.d(fetchLocalParsedPurposes)) {
        buildIabPurposes(builder, domainObject)
        fetchLocalParsedPurposes = boundary.b().getString("OT_IAB_PURPOSES_TRANSLATED", "")
    }

    if (!d.d(fetchLocalParsedPurposes)) {
        // getJSONArray throws JSONException when any of the six category keys is missing. The
        // catch handles it, and the whole call returns null.
        try {
            val objLocalParsedPurpose = JSONObject(fetchLocalParsedPurposes)
            if (vendorDetails.getJSONArray("purposes").length() > 0) {
                fillPurposeDetails("purposes",objLocalParsedPurpose,vendorDetails)
            }
            // With allowLegInt false, legIntPurposes becomes an empty array, for example [2, 3]
            // becomes []. The length check still runs first, so the key must exist. When allowed,
            // a non-empty array gets its names filled and an empty one is left as it is.
            if (vendorDetails.getJSONArray("legIntPurposes").length() > 0 && allowLegInt) {
                fillPurposeDetails("legIntPurposes",objLocalParsedPurpose,vendorDetails)
            } else if (!allowLegInt) {
                vendorDetails.put("legIntPurposes", JSONArray())
            }
            if (vendorDetails.getJSONArray("specialFeatures").length() > 0) {
                fillPurposeDetails("specialFeatures",objLocalParsedPurpose,vendorDetails)
            }
            if (vendorDetails.getJSONArray("specialPurposes").length() > 0) {
                fillPurposeDetails("specialPurposes",objLocalParsedPurpose,vendorDetails)
            }
            if (vendorDetails.getJSONArray("features").length() > 0) {
                fillPurposeDetails("features",objLocalParsedPurpose,vendorDetails)
            }
            if (vendorDetails.getJSONArray("flexiblePurposes").length() > 0) {
                fillPurposeDetails("flexiblePurposes",objLocalParsedPurpose,vendorDetails)
            }
            OTLogger.a(
                4, "VendorUtils", "Vendor details for ID " + i + " : " + vendorDetails
            )
            return vendorDetails
        } catch (e: Exception) {
            UuidKt.a(e, "Could not fetch Vendor details for ID $i : ", 6, "VendorUtils")
            return null
        }
    }
    OTLogger.a(5, "VendorUtils", "Empty Vendor List to fetch Details")
    return null
}


/**
 * Will populate the data declaration name based on the global vendor list JSON object.
 *
 * @param jsonObject Vendor object sent in the response.
 * @param globalVendorListJsonObject Object containing all data declarations as per GVL.
 * @throws JSONException : when trying to assign an entry with json object
 */
fun fillDataDeclarationNames(jsonObject: JSONObject, globalVendorListJsonObject: JSONObject) {
    var tempId: Int
    var tempName: String
    // Each numeric id becomes an object holding the id as a string and the name from the matching
    // entry, and the new array replaces the old one. Example: [5] becomes [{"id":"5","name":<name
    // of entry "5">}]. An id with no entry makes getJSONObject throw JSONException; a missing name
    // key gives an empty string.
    val dataDeclarationArray = JSONArray()

    // the casing of the name key depends on a global flag
    val key = if (ResultKt.a_2) "name" else "Name"

    for (i in 0 until jsonObject.getJSONArray("dataDeclaration")
        .length()) {
        val keyItem = JSONObject()
        tempId = jsonObject.getJSONArray("dataDeclaration").getInt(i)
        keyItem.put("id", tempId.toString())
        tempName = globalVendorListJsonObject
            .getJSONObject(tempId.toString()).optString(key)
        keyItem.put("name", tempName)
        dataDeclarationArray.put(keyItem)
    }
    jsonObject.put("dataDeclaration", dataDeclarationArray)
}


/**
 * This method sets data in required format in the vendorConsentObject.
 *
 * @param purpose                        Type of purpose.
 * @param IABGlobalParsedPurposeDataObj  Object containing purpose id and purpose name details.
 * @param vendorProviderConsentObj       Main vendor details object.
 */
fun fillPurposeDetails(purpose: String, IABGlobalParsedPurposeDataObj: JSONObject, vendorProviderConsentObj: JSONObject) {
    OTLogger.a(2, "VendorUtils", "getting details of " + purpose + "from GVL")
    val tempPurposeIdArray: JSONArray
    val purposeDetails = JSONArray()


    //maps both the legIntPurposes and flexiblePurposes from globalParsedPurpose to purposes
    val newPurpose = if (purpose.equals("legIntPurposes") || purpose.equals("flexiblePurposes")) {
        OTLogger.a(2, "VendorUtils", "contains legIntPurposes/flexiblePurposes details")
        "purposes"
    }else {
        purpose
    }

    // A missing table or a missing vendor array falls back to an empty object or array. In that
    // case the vendor key ends up as an empty array instead of the call throwing.
    val tempParsedPurposeDetails =
        if (IABGlobalParsedPurposeDataObj.has(newPurpose))
            IABGlobalParsedPurposeDataObj.getJSONObject(newPurpose)
        else JSONObject()

    tempPurposeIdArray = if (vendorProviderConsentObj.has(purpose))
        vendorProviderConsentObj.getJSONArray(purpose)
    else JSONArray()

    // Ids are compared as strings, and ids absent from the table are dropped, so the result can be
    // shorter than the input. Example: purposes [1, 7] with only "1" in the table becomes [entry
    // "1"].
    for (j in 0 until tempPurposeIdArray.length()) {
        val id = tempPurposeIdArray[j].toString()
        if (tempParsedPurposeDetails.has(id)) {
            purposeDetails.put(tempParsedPurposeDetails[id])
        }
    }
    vendorProviderConsentObj.put(purpose, purposeDetails)

}

/**
 * Returns without change for an empty domainObject or when a.a returns true for Groups. A missing
 * Groups array, or any JSONException from buildIabPurposesJson, is caught and passed to
 * `JsonToken$EnumUnboxingLocalUtility`.m.
 */
fun buildIabPurposes(builder: Builder, domainObject: JSONObject) {
    if (domainObject.length() == 0) {
        return
    }
    try {
        val groups = domainObject.getJSONArray("Groups")
        if (a.a(groups)) {
            return
        }
        buildIabPurposesJson(builder,groups)
    } catch (e: JSONException) {
        `JsonToken$EnumUnboxingLocalUtility`.m("error while constructing IAB purposes object, err:", e, "VendorUtils")
    }
}

/**
 * Sorts groups whose IsIabPurpose is true into four tables keyed by the id derived from
 * CustomGroupId, which defaults to "-1". Both the IAB2 and IAB2V2 spelling of each type go into
 * the same table, and other types are skipped. Each entry holds id and name (from GroupName), and
 * a repeated id replaces the earlier entry. A missing IsIabPurpose, Type or GroupName throws
 * JSONException, which buildIabPurposes catches.
 */
fun buildIabPurposesJson(builder: Builder, groups: JSONArray) {
    val purposesTranslated = JSONObject()
    val featuresObject = JSONObject()
    val specialFeaturesObject = JSONObject()
    val purposesObject = JSONObject()
    val specialPurposesObject = JSONObject()
    for (i in 0 until groups.length()) {
        val group = groups.getJSONObject(i)
        if (group.getBoolean("IsIabPurpose")) {
            val id = com.lansano.otpublishers.headless.UI.UIProperty.a.b(group.optString("CustomGroupId", "-1"))
            val type = group.getString("Type")
            val groupName = group.getString("GroupName")
            if (type == "IAB2_PURPOSE" || type == "IAB2V2_PURPOSE") {
                val entry = JSONObject()
                entry.put("id", id)
                entry.put("name", groupName)
                purposesObject.put(id, entry)
            }
            if (type == "IAB2_FEATURE" || type == "IAB2V2_FEATURE") {
                val entry = JSONObject()
                entry.put("id", id)
                entry.put("name", groupName)
                featuresObject.put(id, entry)
            }
            if (type == "IAB2_SPL_PURPOSE" || type == "IAB2V2_SPL_PURPOSE") {
                val entry = JSONObject()
                entry.put("id", id)
                entry.put("name", groupName)
                specialPurposesObject.put(id, entry)
            }
            if (type == "IAB2_SPL_FEATURE" || type == "IAB2V2_SPL_FEATURE") {
                val entry = JSONObject()
                entry.put("id", id)
                entry.put("name", groupName)
                specialFeaturesObject.put(id, entry)
            }
        }
    }
    // These four keys are the table names fillPurposeDetails looks up; it reads legIntPurposes and
    // flexiblePurposes from "purposes".
    purposesTranslated.put("features", featuresObject)
    purposesTranslated.put("purposes", purposesObject)
    purposesTranslated.put("specialFeatures", specialFeaturesObject)
    purposesTranslated.put("specialPurposes", specialPurposesObject)
    // The JSON string is passed under the same key that getVendorDetails reads back after calling
    // buildIabPurposes.
    ExceptionsKt.a(builder.boundary as Exchange, "OT_IAB_PURPOSES_TRANSLATED", purposesTranslated.toString())
}

/**
 * Picks Iab2V2Data or IabV2Data depending on Builder(4, context).m(). When that object has
 * vendorListVersion, the value is written as an int under OT_DOMAIN_DATA_IAB_VENDOR_LIST_VERSION.
 * A missing entry, or one that is not a JSON object, writes nothing.
 */
fun saveVendorListVersion(context: Context, exchange: Exchange, domainData: JSONObject) {
    val commonList = d.a
    val iabData = if (Builder(4, context).m()) {
        if (domainData.has("Iab2V2Data")) {
            domainData.optJSONObject("Iab2V2Data")
        } else null
    }else {
        if (domainData.has("IabV2Data")) {
            domainData.optJSONObject("IabV2Data")
        }else null
    }
    iabData?.let {
        if (it.has("vendorListVersion")) {
            // parseInt throws NumberFormatException for a non-numeric value such as "3.1", before
            // anything is written.
            val vendorListVersion = Integer.parseInt(it.optString("vendorListVersion"))
            exchange.b().edit().putInt("OT_DOMAIN_DATA_IAB_VENDOR_LIST_VERSION", vendorListVersion).apply()
        }
    }
}

/**
 * A decoder base in which beginStructure and decodeInline both return this, so nested and inline
 * values are read from the same object. Each primitive read throws SerializationException unless a
 * subclass overrides decodeValue or that primitive.
 */
abstract class TextStreamsKt : Decoder, CompositeDecoder {
    // Not composite by default
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    /**
     * buildClient forwards every argument to buildClientInternal, which throws
     * UnsupportedOperationException unless a subclass overrides one of the two.
     */
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: ClientSettings?,
        options: Any?,
        callbacks: ConnectionCallbacks?,
        listener: OnConnectionFailedListener?
    ): Client = buildClientInternal(context, looper, settings, options, callbacks, listener)

    open fun buildClientInternal(
        context: Context?,
        looper: Looper?,
        settings: ClientSettings?,
        options: Any?,
        callbacks: ConnectionCallbacks?,
        listener: OnConnectionFailedListener?
    ): Client = throw UnsupportedOperationException("buildClient must be implemented")

    /**
     * Element reads ignore descriptor and index and decode the next primitive, so a subclass that
     * overrides decodeInt also serves decodeIntElement.
     */
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()
    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()
    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()
    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()
    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()
    /**
     * The element's own descriptor is looked up, though decodeInline here ignores it and returns
     * this.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    // Throws exception by default
    open fun decodeValue(): Nothing =
        throw SerializationException("${this::class} can't retrieve untyped values")

    // Primitives
    override fun decodeNotNullMark(): Boolean = true
    /**
     * decodeValue returns Nothing, so one throwing function satisfies every return type;
     * decodeEnum throws by default too.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeValue()
    override fun decodeBoolean(): Boolean = decodeValue()
    override fun decodeByte(): Byte = decodeValue()
    override fun decodeShort(): Short = decodeValue()
    override fun decodeChar(): Char = decodeValue()
    override fun decodeInt(): Int = decodeValue()
    override fun decodeLong(): Long = decodeValue()
    override fun decodeFloat(): Float = decodeValue()
    override fun decodeDouble(): Double = decodeValue()
    override fun decodeString(): String = decodeValue()
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    /**
     * Ending a structure does nothing, in keeping with beginStructure, which opens no new decoder.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T?>,
        previousValue: T?
    ): T? {
        // Returns null only when the deserializer's type is non-nullable and decodeNotNullMark
        // reports false; here decodeNotNullMark returns true unless overridden. previousValue is
        // ignored.
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) {
            return null
        }
        return decodeSerializableValue(deserializer)
    }

    /**
     * previousValue is ignored; the element is decoded from scratch by handing this decoder to the
     * deserializer.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)


    override fun <T> decodeSerializableValue(deserializer: KSerializer<T>): T =
        deserializer.deserialize(this)

    /**
     * Subclasses must return a Path for the two given points.
     */
    abstract fun getPath(x1: Float, y1: Float, x2: Float, y2: Float): Path
}
