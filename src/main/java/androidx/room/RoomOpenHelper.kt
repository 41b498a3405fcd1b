/*
 * Bundles several unrelated helpers into one class, and the constructor that builds an instance
 * chooses which one it is. The roles are a database open helper that creates, validates, migrates
 * and opens a work database, an ImageView drawable and tint helper, a complex color (Shader or
 * ColorStateList) loaded from XML, an alternating key/value array builder for immutable maps, a
 * serialization JSON path renderer, an HTTP status line, and consent-UI property builders that
 * read stored mobile-data JSON. Every role shares the same four fields, and each method casts them
 * to the types its own constructor stored, so calling a method built for another role fails with
 * ClassCastException. onOpen clears configuration, so onUpgrade must run before onOpen.
 */
package androidx.room

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.DrawableUtils
import androidx.collection.ArrayMap
import androidx.core.R
import androidx.core.content.res.CamUtils
import androidx.core.content.res.ColorStateListInflaterCompat
import androidx.core.util.DebugUtils
import androidx.core.view.MenuHostHelper
import androidx.core.view.ViewCompat
import androidx.datastore.core.AtomicInt
import androidx.datastore.preferences.protobuf.`Utf8$SafeProcessor`
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.work.ListenableFutureKt
import androidx.work.impl.CleanupCallback
import androidx.work.impl.WorkDatabaseKt
import androidx.work.impl.WorkDatabase_Impl
import com.android.billingclient.api.zzct
import com.bumptech.glide.Registry
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.gms.internal.ads.zzbnv
import com.google.android.gms.internal.ads.zzdb
import com.google.common.collect.`ImmutableMap$Builder$DuplicateKey`
import com.google.common.collect.RegularImmutableMap
import com.google.firebase.installations.remote.AutoValue_TokenResult
import com.google.gson.stream.`JsonReader$1`
import com.iab.omid.library.amazon.devicevolume.b
import com.lansano.otpublishers.headless.Internal.Preferences.h
import com.lansano.otpublishers.headless.Internal.c
import com.lansano.otpublishers.headless.UI.UIProperty.a0
import com.lansano.otpublishers.headless.UI.UIProperty.d
import com.lansano.otpublishers.headless.UI.UIProperty.i
import com.lansano.otpublishers.headless.UI.UIProperty.r
import com.lansano.otpublishers.headless.UI.UIProperty.u
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.`StructureKind$MAP`
import kotlinx.serialization.json.internal.`JsonPath$Tombstone`
import okhttp3.ConnectionPool
import okhttp3.`ConnectionSpec$Builder`
import okhttp3.Protocol
import okhttp3.internal.http2.`ErrorCode$EnumUnboxingLocalUtility`
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import retrofit2.`OkHttpCall$1`
import retrofit2.`Retrofit$Builder`
import java.io.File
import java.io.IOException
import java.net.ProtocolException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.UUID
import kotlin.ExceptionsKt
import kotlin.io.ByteStreamsKt
import kotlin.ranges.RangesKt

/**
 * The four mutable fields below are shared slots whose meaning depends on the role chosen at
 * construction. Nothing re-checks the role later: each method trusts that the slots hold what it
 * casts them to. Changing a constructor's assignments therefore changes the input of every method
 * used with that role.
 */
class RoomOpenHelper {
    /** Selects which of the merged roles this instance plays; [toString] switches on it. */
    @JvmField
    var classId: Int = 0

    /**
     * Role-specific payload. It holds the DatabaseConfiguration for the open helper, the
     * ImageView, the Shader, the mobile-data JSONObject, the Protocol of a status line, or an
     * Array. For the map builder that Array is flat, with entry n occupying slots 2n and 2n+1. For
     * the JSON path it is a stack of descriptors and keys.
     */
    @JvmField
    var configuration: Any? = null

    /**
     * Integer slot reused per role. It is the HTTP status code, the theme mode of the consent
     * readers (22 from the one-argument Context constructor), the number of entries already
     * written by the map builder, the top stack index for getPath, the default color of a
     * ColorStateList, or the response code for build().
     */
    @JvmField
    var version: Int = 0

    /**
     * Companion object of the role. It can be the zzct open delegate, a ColorStateList, the
     * consent Context, the status-line message, tint info, a recorded duplicate key, the IntArray
     * of path element indices, the token expiry Long, or a pool.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Sets only classId. configuration, version and delegate keep their null/0 defaults until the
     * role's own code assigns them. The open-helper constructor chains here with 23 before filling
     * in its configuration and delegate.
     */
    constructor(classId: Int, marker: Byte) {
        this.classId = classId
    }

    /**
     * Role 4 keeps a version number, a text delegate and a list. a() later returns that text, or
     * "" when it was null.
     */
    constructor(version: Int, delegate: String?, configuration: ArrayList<*>?) {
        this.classId = 4
        this.version = version
        this.delegate = delegate
        this.configuration = configuration
    }

    /**
     * Role 6 wraps an empty ArrayMap in Collections.synchronizedMap, so every access through
     * configuration locks on the wrapper. Its counter starts at 0.
     */
    constructor() {
        this.classId = 6
        this.configuration = Collections.synchronizedMap(ArrayMap<Any?, Any?>(0))
        this.version = 0
    }

    /**
     * Role 12 reads the stored mobile-data JSON once, at construction, and uses theme mode 22. It
     * chooses the preferences source the same way as the two-argument overload below. The banner,
     * preference-center and vendor-list builders later read configuration from this snapshot, not
     * from current preferences.
     */
    constructor(delegate: Context) {
        this.classId = 12
        this.delegate = delegate
        val preferencesName = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        var multiProfile = false
        val sharedPreferences = delegate.getSharedPreferences(preferencesName, 0)
        val preferences: SharedPreferences?
        if (DebugUtils.a(delegate)) {
            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            preferences = h(delegate, sharedPreferences, activeProfileId)
            multiProfile = true
        } else {
            preferences = null
        }
        var mobileData: JSONObject? = null
        // Malformed JSON is logged and swallowed. When c.d reports true for the stored string, no
        // parse is attempted. Both paths leave mobileData null, and the next assignment replaces
        // it with an empty object, so configuration is never null for this role.
        try {
            val mobileDataString = (if (multiProfile) preferences else sharedPreferences)!!.getString("OT_MOBILE_DATA", "")
            if (!c.d(mobileDataString)) {
                mobileData = JSONObject(mobileDataString)
            }
        } catch (e: JSONException) {
            `ErrorCode$EnumUnboxingLocalUtility`.m("error while getting mobile data json, err: ", e, "OneTrust", 6)
        }
        this.configuration = mobileData ?: JSONObject()
        this.version = 22
    }

    /**
     * Same loading as the one-argument constructor, but version takes the caller's theme mode
     * instead of 22. A value of 11 makes the builders select the ...Dark keys.
     */
    constructor(delegate: Context, version: Int) {
        this.classId = 12
        this.delegate = delegate
        val preferencesName = "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER"
        var multiProfile = false
        val sharedPreferences = delegate.getSharedPreferences(preferencesName, 0)
        val preferences: SharedPreferences?
        if (DebugUtils.a(delegate)) {
            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            preferences = h(delegate, sharedPreferences, activeProfileId)
            multiProfile = true
        } else {
            preferences = null
        }
        var mobileData: JSONObject? = null
        try {
            val mobileDataString = (if (multiProfile) preferences else sharedPreferences)!!.getString("OT_MOBILE_DATA", "")
            if (!c.d(mobileDataString)) {
                mobileData = JSONObject(mobileDataString)
            }
        } catch (e: JSONException) {
            `ErrorCode$EnumUnboxingLocalUtility`.m("error while getting mobile data json, err: ", e, "OneTrust", 6)
        }
        this.configuration = mobileData ?: JSONObject()
        this.version = version
    }

    /**
     * Open-helper role 23. configuration must be a DatabaseConfiguration, or null, for onUpgrade
     * to find migrations. delegate must be a zzct whose zza is a WorkDatabase_Impl, because
     * onCreate, onOpen and onUpgrade cast both without checks.
     */
    constructor(configuration: DatabaseConfiguration?, delegate: zzct) : this(23, 0) {
        this.configuration = configuration
        this.delegate = delegate
    }

    /**
     * Status-line role 14, normally built by parse. toString turns these three values back into a
     * status line.
     */
    constructor(configuration: Protocol, version: Int, delegate: String?) {
        this.classId = 14
        this.configuration = configuration
        this.version = version
        this.delegate = delegate
    }

    /**
     * Image role 1 binds the helper to one ImageView. loadFromAttributes, setImageResource and
     * applySupportImageTint all act on it.
     */
    constructor(configuration: ImageView) {
        this.classId = 1
        this.version = 0
        this.configuration = configuration
    }

    /**
     * Complex-color role 2. createFromXml fills exactly one of shader and color list. version
     * holds the list's default color, or 0 for a gradient.
     */
    constructor(configuration: Shader?, delegate: ColorStateList?, version: Int) {
        this.classId = 2
        this.configuration = configuration
        this.delegate = delegate
        this.version = version
    }

    /**
     * classId 9 turns the first argument into an entry capacity. For example, (4, 9) allocates 8
     * slots, enough for 4 key/value pairs, and resets version to 0 because it now counts entries
     * actually written. Any other classId stores the argument unchanged.
     */
    constructor(version: Int, classId: Int) {
        this.classId = classId
        when (classId) {
            9 -> {
                this.configuration = arrayOfNulls<Any>(version * 2)
                this.version = 0
                return
            }
            else -> {
                this.version = version
                return
            }
        }
    }

    /**
     * Role 5 creates a thread-safe Glide pool holding at most 150 instances. Its factory is an
     * AtomicInt built with this instance and 24.
     */
    constructor(configuration: zzbnv) {
        this.classId = 5
        this.delegate = FactoryPools.threadSafe(150, AtomicInt(this, 24))
        this.configuration = configuration
    }

    /**
     * Returns delegate as text and maps null to "". A delegate of any other type makes the cast
     * throw.
     */
    fun a(): String {
        val text = this.delegate as String?
        if (text != null) {
            return text
        }
        return ""
    }

    /**
     * Applies the stored tint to the view's current drawable. fixDrawable runs first, and the
     * view's current drawable state is passed so that state-dependent tints choose the matching
     * color. When delegate is null, the drawable keeps whatever tint it already has.
     */
    fun applySupportImageTint() {
        val imageView = this.configuration as ImageView
        val drawable = imageView.drawable
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable)
        }
        if (drawable != null) {
            val tintInfo = this.delegate as `ConnectionSpec$Builder`?
            if (tintInfo != null) {
                AppCompatDrawableManager.tintDrawable(drawable, tintInfo, imageView.drawableState)
            }
        }
    }

    /**
     * Builds the banner property from mobileData.bannerData and returns null when that key is
     * absent. Each subsection (general, logo, summary, buttons, links) is optional. getJSONObject
     * throws JSONException when a key exists but does not hold an object. The theme mode comes
     * from version, not from an argument.
     */
    @Throws(JSONException::class)
    fun b(): r? {
        val context = this.delegate as Context
        val themeMode = this.version
        val mobileData = this.configuration as JSONObject
        val bannerData: JSONObject? = if (mobileData.has("bannerData")) {
            mobileData.getJSONObject("bannerData")
        } else {
            null
        }
        if (bannerData == null) {
            return null
        }
        val banner = r()
        if (bannerData.has("general")) {
            val general = bannerData.getJSONObject("general")
            if (general.has("layoutHeight")) {
                banner.b = general.getString("layoutHeight")
            }
            banner.p = general.optString("regionAriaLabel", "")
            var backgroundColor = general.optString("backgroundColor")
            val backgroundColorDark = general.optString("backgroundColorDark")
            // Color pattern used throughout this file. With theme mode 11 the dark value is used,
            // or "" when c.d reports true for it. Otherwise the light value is used, or "" when
            // c.d reports true for that. For example, mode 22 with backgroundColor "#FFFFFF" gives
            // "#FFFFFF" whenever c.d is false for it, and the dark key is ignored.
            if (themeMode == 11) {
                if (!c.d(backgroundColorDark)) {
                    backgroundColor = backgroundColorDark
                } else {
                    backgroundColor = ""
                }
            } else if (c.d(backgroundColor)) {
                backgroundColor = ""
            }
            banner.a = backgroundColor
        }
        if (bannerData.has("logo")) {
            val logo = bannerData.getJSONObject("logo")
            val logoProperty = i(1)
            if (logo.has("show")) {
                logoProperty.a = logo.getString("show")
            }
            if (logo.has("url")) {
                logoProperty.b = logo.getString("url")
            }
            banner.n = logoProperty
        }
        if (bannerData.has("summary")) {
            val summary = bannerData.getJSONObject("summary")
            if (summary.has("title")) {
                val title = summary.getJSONObject("title")
                banner.c = ListenableFutureKt.a(title, themeMode, true, null)
                val titleStyle = zzdb()
                if (title.has("textAlign")) {
                    titleStyle.zzb = `JsonReader$1`.a(title.getString("textAlign"))
                }
                var textColor = title.optString("textColor")
                val textColorDark = title.optString("textColorDark")
                if (themeMode == 11) {
                    if (!c.d(textColorDark)) {
                        textColor = textColorDark
                    } else {
                        textColor = ""
                    }
                } else if (c.d(textColor)) {
                    textColor = ""
                }
                titleStyle.zzc = textColor
                titleStyle.zza = ListenableFutureKt.a(title)
                // dpdTitle only fills the title style's zze, and only when summary also has a
                // title. Without a title block the dpdTitle text is never read.
                if (summary.has("dpdTitle")) {
                    titleStyle.zze = ExceptionsKt.b(context, summary.getJSONObject("dpdTitle").optString("text"))
                }
                banner.d = titleStyle
            }
            if (summary.has("description")) {
                val description = summary.getJSONObject("description")
                banner.e = ListenableFutureKt.a(description, themeMode, true, context)
                val descriptionStyle = zzdb()
                if (description.has("textAlign")) {
                    descriptionStyle.zzb = `JsonReader$1`.a(description.getString("textAlign"))
                }
                var textColor = description.optString("textColor")
                val textColorDark = description.optString("textColorDark")
                if (themeMode == 11) {
                    if (!c.d(textColorDark)) {
                        textColor = textColorDark
                    } else {
                        textColor = ""
                    }
                } else if (c.d(textColor)) {
                    textColor = ""
                }
                descriptionStyle.zzc = textColor
                descriptionStyle.zza = ListenableFutureKt.a(description)
                if (summary.has("dpdDescription")) {
                    descriptionStyle.zze = ExceptionsKt.b(context, summary.getJSONObject("dpdDescription").optString("text"))
                }
                banner.f = descriptionStyle
            }
            if (summary.has("additionalDescription")) {
                banner.g = ListenableFutureKt.a(summary.getJSONObject("additionalDescription"), themeMode, true, context)
            }
        }
        if (bannerData.has("buttons")) {
            val buttons = bannerData.getJSONObject("buttons")
            if (buttons.has("acceptAll")) {
                banner.i = ListenableFutureKt.a(buttons.getJSONObject("acceptAll"), themeMode)
            }
            if (buttons.has("rejectAll")) {
                banner.j = ListenableFutureKt.a(buttons.getJSONObject("rejectAll"), themeMode)
            }
            if (buttons.has("showPreferences")) {
                val showPreferences = buttons.getJSONObject("showPreferences")
                val showPreferencesButton: com.lansano.otpublishers.headless.UI.UIProperty.c =
                    ListenableFutureKt.a(showPreferences, themeMode)
                if (showPreferences.has("showAsLink")) {
                    // showAsLink is stored as the text "true" or "false" from getBoolean. A
                    // non-boolean value makes getBoolean throw.
                    showPreferencesButton.m = showPreferences.getBoolean("showAsLink").toString()
                }
                var textColor = showPreferences.optString("textColor")
                val textColorDark = showPreferences.optString("textColorDark")
                if (themeMode == 11) {
                    if (!c.d(textColorDark)) {
                        textColor = textColorDark
                    } else {
                        textColor = ""
                    }
                } else if (c.d(textColor)) {
                    textColor = ""
                }
                showPreferencesButton.d = textColor
                banner.k = showPreferencesButton
            }
            if (buttons.has("closeButton")) {
                // Resolves to the companion b(JSONObject, Int), which builds the close-button
                // property, not to the instance b().
                banner.h = b(buttons.getJSONObject("closeButton"), themeMode)
            }
            if (buttons.has("vendorList")) {
                val vendorList = buttons.getJSONObject("vendorList")
                // The link is built by the companion a(Int, JSONObject, Boolean). Its visible text
                // is then replaced: textNonIAB wins unless c.d reports true for it, in which case
                // text is used.
                val vendorListLink = a(themeMode, vendorList, true)
                val textNonIab = vendorList.optString("textNonIAB", "")
                val text = vendorList.optString("text", "")
                val vendorListText = if (c.d(textNonIab)) text else textNonIab
                (vendorListLink.callFactory as zzdb).zze = vendorListText
                banner.m = vendorListLink
            }
        }
        if (bannerData.has("links")) {
            val links = bannerData.getJSONObject("links")
            // Links are handled after buttons, so banner.m is already the vendor-list link built
            // above whenever buttons.vendorList exists. The policy link's zzb value is then copied
            // into it.
            if (links.has("policyLink")) {
                val policyLink = a(themeMode, links.getJSONObject("policyLink"), true)
                banner.l = policyLink
                (banner.m.callFactory as zzdb).zzb = (policyLink.callFactory as zzdb).zzb as String?
            }
        }
        val general = mobileData.optJSONObject("general")
        // The aria labels fall back to the given defaults when keys are missing. The block runs
        // only when b.a(general) returns false, which covers general being absent through
        // optJSONObject.
        if (!b.a(general)) {
            banner.q = general.optString("qrCodeAriaLabel", "Scan the QR code below for <X>")
            banner.r = general.optString("headingAriaLabel", "Heading")
            general.optString("selectedAriaLabel", "Selected")
            banner.s = general.optString("filterAriaLabel", "Filter")
        }
        return banner
    }

    /**
     * Assembles a token result with configuration as the token, delegate as the expiry, and
     * version as the response code. delegate is cast to non-null Long, so an unset expiry throws
     * instead of passing null.
     */
    fun build(): AutoValue_TokenResult {
        if (!"".isEmpty()) {
            val message = "Missing required properties:" + ""
            throw IllegalStateException(message)
        }
        val token = this.configuration as String?
        val tokenExpirationTimestamp = this.delegate as Long
        val responseCode = this.version
        return AutoValue_TokenResult(responseCode, token, tokenExpirationTimestamp)
    }

    /**
     * Builds the immutable map from the first version entries of the alternating key/value array.
     * A duplicate recorded before the build is thrown at once.
     */
    fun buildOrThrow(): RegularImmutableMap<*, *> {
        val duplicateKey = this.delegate as `ImmutableMap$Builder$DuplicateKey`?
        if (duplicateKey != null) {
            throw duplicateKey.exception()
        }
        @Suppress("UNCHECKED_CAST")
        val map = RegularImmutableMap.create(version, configuration as Array<Any?>, this)
        val duplicateKeyAfter = this.delegate as `ImmutableMap$Builder$DuplicateKey`?
        if (duplicateKeyAfter != null) {
            throw duplicateKeyAfter.exception()
        }
        return map
    }

    /**
     * Renders the current JSON decoding position as a path rooted at "$" by walking stack slots 0
     * through version. For example, version 1, configuration [class descriptor with elements
     * "id","user", "k"] and delegate [1, ...] give "$.user['k']".
     */
    fun getPath(): String {
        val builder = StringBuilder("\$")
        val depth = version + 1
        for (index in 0 until depth) {
            @Suppress("UNCHECKED_CAST")
            val element = (configuration as Array<Any?>)[index]
            if (element is SerialDescriptor) {
                // Map-kind descriptors print their element index in brackets and skip -1. Other
                // descriptors print ".name" only for indices 0 and above, so a negative index adds
                // nothing.
                if (element.kind == `StructureKind$MAP`.`INSTANCE$2`) {
                    if ((delegate as IntArray)[index] != -1) {
                        builder.append("[")
                        builder.append((delegate as IntArray)[index])
                        builder.append("]")
                    }
                } else {
                    val elementIndex = (delegate as IntArray)[index]
                    if (elementIndex >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(elementIndex))
                    }
                }
            } else if (element !== `JsonPath$Tombstone`.INSTANCE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * Reports statefulness only for the color-list form. A gradient (configuration set) always
     * answers false, as does a null list.
     */
    fun isStateful(): Boolean {
        if (configuration == null) {
            val colorStateList = this.delegate as ColorStateList?
            if (colorStateList != null && colorStateList.isStateful) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the AppCompatImageView styleable. saveAttributeDataForStyleable is called with the
     * same typed array before any value is read.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val imageView = this.configuration as ImageView
        val context = imageView.context
        val styleable = androidx.appcompat.R.styleable.AppCompatImageView
        val helper = MenuHostHelper.obtainStyledAttributes(context, attrs, styleable, defStyleAttr)
        val typedArray = helper.mMenuProviders as android.content.res.TypedArray
        ViewCompat.saveAttributeDataForStyleable(
            imageView, imageView.context, styleable, attrs,
            helper.mMenuProviders as android.content.res.TypedArray, defStyleAttr
        )
        try {
            var drawable: Drawable? = imageView.drawable
            // The resource id at index 1 is loaded only when the view has no drawable yet, so a
            // drawable set earlier wins. A missing resource (-1) leaves the view unchanged.
            if (drawable == null) {
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = RangesKt.getDrawable(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            // Tint list and tint mode are applied only when present. parseTintMode receives null
            // as the default, so an unrecognized mode value is passed on as null.
            if (typedArray.hasValue(2)) {
                imageView.imageTintList = helper.getColorStateList(2)
            }
            if (typedArray.hasValue(3)) {
                imageView.imageTintMode = DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null)
            }
        } finally {
            helper.recycle()
        }
    }

    fun onConfigure(database: FrameworkSQLiteDatabase) {
    }

    /**
     * Creates the schema on a new file. The delegate cast happens first, so a wrong delegate fails
     * before anything is written.
     */
    @Throws(IOException::class)
    fun onCreate(database: FrameworkSQLiteDatabase) {
        val openDelegate = this.delegate as zzct
        // Counts schema entries other than android_metadata before createAllTables runs, so the
        // count reflects only what the file held beforehand. A row count of 0 marks an empty file.
        // A file that already had objects is treated as pre-packaged and validated after table
        // creation.
        val isEmptyDatabase = database.query("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'").use { cursor ->
            cursor.moveToFirst() && cursor.getInt(0) == 0
        }
        zzct.createAllTables(database)
        if (!isEmptyDatabase) {
            // A failed validation aborts creation with the report in zza. The master table row is
            // then never written, and the next open validates again.
            val result = zzct.onValidateSchema(database)
            if (!result.zzc) {
                throw IllegalStateException("Pre-packaged database has an invalid schema: " + result.zza)
            }
        }
        // Stores the identity hash under fixed id 42. INSERT OR REPLACE keeps exactly one row with
        // that id even when the row already exists.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86254750241babac4b8d52996a675549')")
        val callbacks = (openDelegate.zza as WorkDatabase_Impl).mCallbacks
        if (callbacks != null) {
            @Suppress("UNCHECKED_CAST")
            for (callback in callbacks as List<CleanupCallback>) {
                // Cleanup callbacks have no work to do on create.
            }
        }
    }

    /**
     * Verifies or adopts the schema, attaches the connection, enables per-connection settings,
     * initializes change tracking once, prunes old work, and finally releases the configuration.
     */
    @Throws(IOException::class)
    fun onOpen(mDatabase: FrameworkSQLiteDatabase) {
        // Checks whether room_master_table exists. A missing table means a file not yet stamped
        // with an identity, which is validated and then stamped below instead of being rejected.
        val hasMasterTable = mDatabase.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'").use { cursor ->
            cursor.moveToFirst() && cursor.getInt(0) != 0
        }
        if (hasMasterTable) {
            // Reads the single identity row with id 42. No row yields null, and null matches
            // neither accepted hash, so the check below throws.
            val identityHash = mDatabase.query(
                SimpleSQLiteQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", 0)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
            // Either of the two literal hashes is accepted. Any other stored value stops the open
            // with an IllegalStateException.
            if ("86254750241babac4b8d52996a675549" != identityHash && "1cbd3130fa23b59692c061c594c16cc0" != identityHash) {
                throw IllegalStateException(
                    "Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: 86254750241babac4b8d52996a675549, found: " +
                        identityHash
                )
            }
        } else {
            val result = zzct.onValidateSchema(mDatabase)
            if (!result.zzc) {
                throw IllegalStateException("Pre-packaged database has an invalid schema: " + result.zza)
            }
            mDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            mDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86254750241babac4b8d52996a675549')")
        }
        val openDelegate = this.delegate as zzct
        (openDelegate.zza as WorkDatabase_Impl).mDatabase = mDatabase
        // foreign_keys is a per-connection SQLite setting, so it is issued on every open rather
        // than once at creation.
        mDatabase.execSQL("PRAGMA foreign_keys = ON")
        val invalidationTracker = (openDelegate.zza as WorkDatabase_Impl).invalidationTracker
        // trackerLock makes the initialized check and the setup that follows atomic. A second open
        // on an initialized tracker only logs and does not run CREATE TEMP TABLE again, which has
        // no IF NOT EXISTS and fails when the table is already present.
        synchronized(invalidationTracker.trackerLock) {
            if (invalidationTracker.initialized) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.")
            } else {
                mDatabase.execSQL("PRAGMA temp_store = MEMORY;")
                mDatabase.execSQL("PRAGMA recursive_triggers='ON';")
                mDatabase.execSQL("CREATE TEMP TABLE room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
                invalidationTracker.`syncTriggers$room_runtime_release`(mDatabase)
                // The compiled statement resets every invalidated flag from 1 to 0 and is kept on
                // the tracker for reuse after this method returns.
                invalidationTracker.cleanupStatement = mDatabase.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
                invalidationTracker.initialized = true
            }
        }
        val callbacks = (openDelegate.zza as WorkDatabase_Impl).mCallbacks
        if (callbacks != null) {
            @Suppress("UNCHECKED_CAST")
            for (callback in callbacks as List<CleanupCallback>) {
                // Each callback runs the delete in its own transaction. When execSQL throws,
                // setTransactionSuccessful is skipped, and endTransaction in finally rolls the
                // delete back.
                mDatabase.beginTransaction()
                try {
                    // Prune finished work older than the retention threshold.
                    mDatabase.execSQL(
                        "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " +
                            (System.currentTimeMillis() - WorkDatabaseKt.PRUNE_THRESHOLD_MILLIS) +
                            " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))"
                    )
                    mDatabase.setTransactionSuccessful()
                } finally {
                    mDatabase.endTransaction()
                }
            }
        }
        // Releases the DatabaseConfiguration. Any onUpgrade call after this finds null and falls
        // through to the migration-required exception.
        configuration = null
    }

    /**
     * Upgrades or downgrades by first looking for a complete chain of registered migrations.
     * Failing that, it recreates the tables when destructive migration is permitted, and otherwise
     * throws.
     */
    @Throws(IOException::class)
    fun onUpgrade(database: FrameworkSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val openDelegate = this.delegate as zzct
        val config = this.configuration as DatabaseConfiguration?
        if (config != null) {
            val migrationContainer = config.migrationContainer
            // Walk the migration graph; null means no complete path exists.
            val migrations: List<Any>? = run {
                // Equal versions produce an empty, non-null chain. Validation and the identity
                // stamp still run, but no migration executes.
                if (oldVersion == newVersion) {
                    return@run emptyList<Any>()
                }
                val upgrade = newVersion > oldVersion
                val result = ArrayList<Any>()
                var start = oldVersion
                // Each step looks up the migrations registered from the current start version. A
                // version with none ends the search with null, meaning no complete path.
                while (if (upgrade) start < newVersion else start > newVersion) {
                    val targetNodes = migrationContainer.values.get(start) as TreeMap<*, *>?
                        ?: return@run null
                    // An upgrade scans targets from highest to lowest, and a downgrade from lowest
                    // to highest, so each step takes the largest allowed jump. For example, with
                    // 1→2, 2→3 and 1→3 registered, 1 to 3 picks 1→3 alone.
                    val keys = if (upgrade) targetNodes.descendingKeySet() else targetNodes.keys
                    var found = false
                    for (key in keys) {
                        val targetVersion = key as Int
                        if (upgrade) {
                            // For an upgrade, a target is accepted only within (start,
                            // newVersion]. For a downgrade, only within [newVersion, start). Other
                            // targets are skipped, and a start with no acceptable target makes the
                            // whole chain null.
                            if (start + 1 > targetVersion || targetVersion > newVersion) {
                                continue
                            }
                        } else {
                            if (newVersion > targetVersion || targetVersion >= start) {
                                continue
                            }
                        }
                        result.add(targetNodes.get(targetVersion)!!)
                        start = targetVersion
                        found = true
                        break
                    }
                    if (!found) {
                        return@run null
                    }
                }
                result
            }
            if (migrations != null) {
                // Trigger names are collected into a list and the cursor is closed before any DROP
                // runs, so no statement executes while the cursor is still open.
                val triggerNames = buildList<String> {
                    database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                        while (cursor.moveToNext()) {
                            add(cursor.getString(0))
                        }
                    }
                }
                for (triggerName in triggerNames) {
                    // Only triggers with the room_fts_content_sync_ prefix are dropped, and this
                    // happens before the migrations run. Other triggers are left for the
                    // migrations to handle.
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        database.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                for (migration in migrations as Iterable<Migration>) {
                    migration.migrate(database)
                }
                // The schema is validated after all steps. A mismatch throws with the report in
                // zza and does not write the new identity hash.
                val result = zzct.onValidateSchema(database)
                if (!result.zzc) {
                    throw IllegalStateException("Migration didn't properly handle: " + result.zza)
                }
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86254750241babac4b8d52996a675549')")
                return
            }
        }
        val configuration2 = this.configuration as DatabaseConfiguration?
        if (configuration2 != null) {
            val migrationRequired: Boolean
            // Destructive recreation is allowed in two cases. The first is a downgrade with
            // allowDestructiveMigrationOnDowngrade set. The second is when requireMigration is off
            // or oldVersion is listed in migrationNotRequiredFrom. For example, 5→3 with downgrade
            // allowed recreates the tables, and 2→3 with {2} listed does too.
            if ((oldVersion <= newVersion || !configuration2.allowDestructiveMigrationOnDowngrade) && configuration2.requireMigration) {
                val migrationNotRequiredFrom = configuration2.migrationNotRequiredFrom
                migrationRequired = migrationNotRequiredFrom == null || !migrationNotRequiredFrom.contains(oldVersion)
            } else {
                migrationRequired = false
            }
            if (!migrationRequired) {
                // Drops the seven work tables by name and rebuilds them with createAllTables. All
                // stored data in those tables is lost.
                database.execSQL("DROP TABLE IF EXISTS `Dependency`")
                database.execSQL("DROP TABLE IF EXISTS `WorkSpec`")
                database.execSQL("DROP TABLE IF EXISTS `WorkTag`")
                database.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`")
                database.execSQL("DROP TABLE IF EXISTS `WorkName`")
                database.execSQL("DROP TABLE IF EXISTS `WorkProgress`")
                database.execSQL("DROP TABLE IF EXISTS `Preference`")
                val callbacks = (openDelegate.zza as WorkDatabase_Impl).mCallbacks
                if (callbacks != null) {
                    @Suppress("UNCHECKED_CAST")
                    for (callback in callbacks as List<CleanupCallback>) {
                        // Cleanup callbacks have no work to do on destructive migration.
                    }
                }
                zzct.createAllTables(database)
                return
            }
        }
        // Reached when no migration chain exists and recreation is not permitted, or when
        // configuration is null, for example after onOpen cleared it.
        throw IllegalStateException(
            "A migration from " + oldVersion + " to " + newVersion +
                " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."
        )
    }

    /**
     * Appends one pair to the alternating array. It grows the array when (count + 1) * 2 exceeds
     * its length. For example, with count 3 and length 8, no growth happens, the key goes to slot
     * 6, the value to slot 7, and count becomes 4.
     */
    fun put(key: Any?, value: Any?) {
        val required = (this.version + 1) * 2
        @Suppress("UNCHECKED_CAST")
        val entries = this.configuration as Array<Any?>
        if (required > entries.size) {
            this.configuration = Arrays.copyOf(entries, `Utf8$SafeProcessor`.expandedCapacity(entries.size, required))
        }
        // DBUtil.checkEntryNotNull runs after any growth and before the write. Whatever it does
        // with the pair, the array may already have been enlarged.
        DBUtil.checkEntryNotNull(key, value)
        @Suppress("UNCHECKED_CAST")
        val current = this.configuration as Array<Any?>
        val size = this.version
        val keyIndex = size * 2
        current[keyIndex] = key
        current[keyIndex + 1] = value
        this.version = size + 1
    }

    /**
     * Sizes the array once for all incoming entries, then appends each one through put. For
     * example, with 2 stored and 3 incoming, room for 10 slots is ensured up front. Elements must
     * be Map.Entry values or the cast fails.
     */
    fun putAll(collection: Collection<*>) {
        if (collection is Collection<*>) {
            val size = this.version
            val required = (collection.size + size) * 2
            @Suppress("UNCHECKED_CAST")
            val entries = this.configuration as Array<Any?>
            if (required > entries.size) {
                this.configuration = Arrays.copyOf(entries, `Utf8$SafeProcessor`.expandedCapacity(entries.size, required))
            }
        }
        @Suppress("UNCHECKED_CAST")
        for (entry in collection as Collection<Map.Entry<*, *>>) {
            put(entry.key, entry.value)
        }
    }

    /**
     * A resId of 0 clears the image. Otherwise the drawable is loaded and fixed before it is set,
     * and the tint is reapplied because a newly set drawable does not carry the stored tint.
     */
    fun setImageResource(resId: Int) {
        val imageView = this.configuration as ImageView
        if (resId != 0) {
            val drawable = RangesKt.getDrawable(imageView.context, resId)
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            imageView.setImageDrawable(drawable)
        } else {
            imageView.setImageDrawable(null)
        }
        applySupportImageTint()
    }

    /**
     * Only classIds 11, 13 and 14 have custom text. Every other role falls back to the default
     * Object form.
     */
    override fun toString(): String {
        when (classId) {
            11 -> return StringBuilder("ImageViewProperty{color='")
                .append(configuration as String?)
                .append("', contentDescription='")
                .append(this.delegate as String?)
                .append("'}")
                .toString()
            13 -> return getPath()
            14 -> {
                val message = this.delegate as String?
                val builder = StringBuilder()
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1. An ICY line, parsed with
                // HTTP_1_0, therefore prints back as "HTTP/1.0 200 OK" rather than with ICY. A
                // null message drops the trailing space and text.
                builder.append(if ((configuration as Protocol?) == Protocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                builder.append(' ')
                builder.append(version)
                if (message != null) {
                    builder.append(' ')
                    builder.append(message)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Ensures capacity for minCapacity entries at two slots each. The array first grows by half
     * plus one. If that is still short, it grows to the power of two above required - 1. For
     * example, length 8 and minCapacity 10 require 20, 13 is too small, and highestOneBit(19) = 16
     * gives 32.
     */
    fun zzb(minCapacity: Int) {
        @Suppress("UNCHECKED_CAST")
        val entries = this.configuration as Array<Any?>
        var length = entries.size
        var required = minCapacity + minCapacity
        if (required > length) {
            if (required > length) {
                length = length + (length shr 1) + 1
                if (length < required) {
                    required--
                    val highestOneBit = Integer.highestOneBit(required)
                    length = highestOneBit + highestOneBit
                }
                // A negative length after the arithmetic means overflow, and it is clamped to
                // Int.MAX_VALUE.
                if (length < 0) {
                    length = Int.MAX_VALUE
                }
            }
            this.configuration = Arrays.copyOf(entries, length)
        }
    }

    /**
     * Returns the preferenceCenterData object, or a new empty object when the key is missing, so
     * callers never receive null from it.
     */
    @Throws(JSONException::class)
    fun a_3(): JSONObject {
        val mobileData = this.configuration as JSONObject
        if (mobileData.has("preferenceCenterData")) {
            return mobileData.getJSONObject("preferenceCenterData")
        }
        return JSONObject()
    }

    /**
     * Builds the preference-center property for the given theme mode, which may differ from
     * version. It reads the shared stored JSON and, for the data-subject details, also reads and
     * writes SharedPreferences.
     */
    @Throws(JSONException::class)
    fun a(themeMode: Int): u? {
        val context = this.delegate as Context
        val preferenceCenterData = a_3()
        if (preferenceCenterData != null) {
            val property = u()
            var identifier: String? = ""
            if (preferenceCenterData.has("general")) {
                val general = preferenceCenterData.getJSONObject("general")
                property.a = b.a(themeMode, general.optString("backgroundColor"), general.optString("backgroundColorDark"))
                if (general.has("showLogoOnPC")) {
                    property.f = general.getBoolean("showLogoOnPC")
                }
                if (general.has("showOTLogo")) {
                    property.j = general.getBoolean("showOTLogo")
                }
                property.l = general.optString("regionAriaLabel", "")
                if (general.has("sdkLevelOptOutShow")) {
                    property.i = if (general.getBoolean("sdkLevelOptOutShow")) "true" else "false"
                }
                if (general.has("sdkListManageServicesLabel")) {
                    property.C.zze = general.getString("sdkListManageServicesLabel")
                }
                // The manage-services label is cleared to "" when c.d reports true for it. The sdk
                // list label defaults to "SDKs List" when general lacks sdkListLabel.
                if (c.d(property.C.zze as String?)) {
                    property.C.zze = ""
                }
                val sdkListStyle: zzdb
                val sdkListLabel: String
                if (general.has("sdkListLabel")) {
                    sdkListStyle = property.M.callFactory as zzdb
                    sdkListLabel = general.getString("sdkListLabel")
                } else {
                    sdkListStyle = property.M.callFactory as zzdb
                    sdkListLabel = "SDKs List"
                }
                sdkListStyle.zze = sdkListLabel
                // k is reset to false before reading sdkListShow, so a missing key hides the list.
                // That flag decides the zzf value set further down.
                property.k = false
                if (general.has("sdkListShow")) {
                    property.k = general.getBoolean("sdkListShow")
                }
                property.b = b.a(themeMode, general.optString("lineBreakColor"), general.optString("lineBreakColorDark"))
                property.c = b.a(themeMode, general.optString("toggleActiveColor"), general.optString("toggleActiveColorDark"))
                property.d = b.a(
                    themeMode, general.optString("toggleInactiveColor"),
                    general.optString("toggleInactiveColorDark")
                )
                property.p = general.optString("clearButtonAnnouncement", "Filters cleared, no items selected")
                property.o = general.optString("alphabeticFilterAriaLabel", "Filter <X> through <Y>")
                property.q = general.optString("copyConfirmationAriaLabel", "Data Copied to Clipboard")
            }
            if (preferenceCenterData.has("logo")) {
                val logo = preferenceCenterData.getJSONObject("logo")
                val logoProperty = i(1)
                if (logo.has("show")) {
                    logoProperty.a = logo.getString("show")
                }
                if (logo.has("url")) {
                    logoProperty.b = logo.getString("url")
                }
                property.H = logoProperty
            }
            if (preferenceCenterData.has("summary")) {
                val summary = preferenceCenterData.getJSONObject("summary")
                if (summary.has("title")) {
                    property.r = ListenableFutureKt.a(summary.getJSONObject("title"), themeMode, true, context)
                }
                if (summary.has("description")) {
                    val description = summary.getJSONObject("description")
                    property.s = ListenableFutureKt.a(description, themeMode, true, context)
                    // The description gets a second, separate style built with the styled flag
                    // false, wrapped in a builder held by property.L. The purposeList block later
                    // restyles it.
                    val builder = `Retrofit$Builder`(11)
                    builder.callFactory = ListenableFutureKt.a(description, themeMode, false, context)
                    property.L = builder
                }
            }
            if (preferenceCenterData.has("buttons")) {
                val buttons = preferenceCenterData.getJSONObject("buttons")
                if (buttons.has("acceptAll")) {
                    property.D = ListenableFutureKt.a(buttons.getJSONObject("acceptAll"), themeMode)
                }
                if (buttons.has("rejectAll")) {
                    property.E = ListenableFutureKt.a(buttons.getJSONObject("rejectAll"), themeMode)
                }
                if (buttons.has("savePreferencesButton")) {
                    property.F = ListenableFutureKt.a(buttons.getJSONObject("savePreferencesButton"), themeMode)
                }
                if (buttons.has("closeButton")) {
                    property.G = b(buttons.getJSONObject("closeButton"), themeMode)
                }
            }
            if (preferenceCenterData.has("links")) {
                val links = preferenceCenterData.getJSONObject("links")
                if (links.has("policyLink")) {
                    property.K = a(themeMode, links.getJSONObject("policyLink"), true)
                }
            }
            // The title color of the purpose item also becomes property.h, but only when that
            // style's zzc is non-null.
            if (preferenceCenterData.has("purposeListItem")) {
                val purposeListItem = preferenceCenterData.getJSONObject("purposeListItem")
                property.B = a(purposeListItem, themeMode)
                val titleStyle = d(purposeListItem, themeMode)
                property.A = titleStyle
                val titleColor = titleStyle.zzc as String?
                if (titleColor != null) {
                    property.h = titleColor
                }
            }
            // Each of three labels (manage services, SDK list, description) is captured first and
            // then written into a fresh c(purposeList) style. The text from general and summary
            // survives while alignment, color and size come from purposeList. The block expects
            // the general and summary blocks to have filled those labels first.
            if (preferenceCenterData.has("purposeList")) {
                val purposeList = preferenceCenterData.getJSONObject("purposeList")
                property.z = c(purposeList, themeMode)
                val manageServicesLabel = property.C.zze as String
                val manageServicesStyle = c(purposeList, themeMode)
                property.C = manageServicesStyle
                manageServicesStyle.zzd = true.toString()
                manageServicesStyle.zze = manageServicesLabel
                val sdkListBuilder = property.M
                val sdkListLabel = (sdkListBuilder.callFactory as zzdb).zze as String
                val sdkListStyle = c(purposeList, themeMode)
                sdkListBuilder.callFactory = sdkListStyle
                sdkListStyle.zze = sdkListLabel
                val descriptionBuilder = property.L
                val descriptionText = (descriptionBuilder.callFactory as zzdb).zze as String?
                val descriptionStyle = c(purposeList, themeMode)
                descriptionBuilder.callFactory = descriptionStyle
                descriptionStyle.zze = descriptionText
                val sdkListCallFactory: zzdb
                val sdkListShown: String
                // When the SDK list is shown, zzf becomes 0 and the flags become "true". Otherwise
                // zzf becomes 8 and the flags become "false".
                if (property.k) {
                    sdkListBuilder.converterFactories = true.toString()
                    sdkListCallFactory = sdkListBuilder.callFactory as zzdb
                    sdkListCallFactory.zzf = 0
                    sdkListShown = true.toString()
                } else {
                    sdkListBuilder.converterFactories = false.toString()
                    sdkListCallFactory = sdkListBuilder.callFactory as zzdb
                    sdkListCallFactory.zzf = 8
                    sdkListShown = false.toString()
                }
                sdkListCallFactory.zzd = sdkListShown
            }
            // The data-subject section runs only when dsIdDetails.show is true. Titles take their
            // style from purposeList and descriptions from purposeListItem, with their text taken
            // from dsIdDetails.
            if (preferenceCenterData.has("dsIdDetails")) {
                val dsIdDetails = preferenceCenterData.optJSONObject("dsIdDetails")
                if (dsIdDetails.has("show") && dsIdDetails.optBoolean("show")) {
                    property.P = dsIdDetails.optBoolean("show").toString()
                    property.t = a(preferenceCenterData.getJSONObject("purposeList"), dsIdDetails, themeMode, "titleText")
                    if (dsIdDetails.has("showDescription") && dsIdDetails.optBoolean("showDescription")) {
                        property.Q = dsIdDetails.optBoolean("showDescription").toString()
                        property.y = a(preferenceCenterData.getJSONObject("purposeListItem"), dsIdDetails, themeMode, "descriptionText")
                    }
                    if (dsIdDetails.has("showTimestamp") && dsIdDetails.optBoolean("showTimestamp")) {
                        property.R = dsIdDetails.optBoolean("showTimestamp").toString()
                        // R first receives the boolean as text and is then overwritten with the
                        // raw optString value of the same key.
                        property.R = dsIdDetails.optString("showTimestamp")
                        if (dsIdDetails.has("notYetConsentedText")) {
                            property.x = a(preferenceCenterData.getJSONObject("purposeList"), dsIdDetails, themeMode, "notYetConsentedText")
                        }
                        if (dsIdDetails.has("timestampTitleText")) {
                            property.v = a(preferenceCenterData.getJSONObject("purposeList"), dsIdDetails, themeMode, "timestampTitleText")
                        }
                        val description = preferenceCenterData.getJSONObject("summary").getJSONObject("description")
                        val sharedPreferences = context.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            0
                        )
                        val sharedPreferences1 = context.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                        )
                        val multiProfileDefault: Boolean = false
                        val preferences: SharedPreferences?
                        val multiProfile: Boolean
                        // Multi-profile selection: when the OT_ENABLE_MULTI_PROFILE check passes,
                        // values are read through h for the active profile id. Otherwise the
                        // default file is used directly.
                        if (`ErrorCode$EnumUnboxingLocalUtility`.m(multiProfileDefault, sharedPreferences1, "OT_ENABLE_MULTI_PROFILE")) {
                            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            preferences = h(context, sharedPreferences, activeProfileId)
                            multiProfile = true
                        } else {
                            multiProfile = false
                            preferences = null
                        }
                        val lastGivenConsent = (if (multiProfile) preferences else sharedPreferences)!!
                            .getString("OTT_LAST_GIVEN_CONSENT", "0")
                        val consentEmpty = c.d(lastGivenConsent)
                        val noConsentTime = 0L
                        val consentDate: String
                        // The last consent time is stored as millisecond text. A value that parses
                        // to 0 gives an empty date string, while a non-numeric value makes
                        // Long.parseLong throw NumberFormatException, which is not caught here.
                        if ((if (consentEmpty) 0L else java.lang.Long.parseLong(lastGivenConsent)) != 0L) {
                            val sharedPreferences2 = context.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                0
                            )
                            val preferences1: SharedPreferences?
                            val multiProfile1: Boolean
                            if (`ErrorCode$EnumUnboxingLocalUtility`.m(
                                    multiProfileDefault,
                                    context.getSharedPreferences(
                                        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                                    ),
                                    "OT_ENABLE_MULTI_PROFILE"
                                )
                            ) {
                                val activeProfileId = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
                                preferences1 = h(context, sharedPreferences2, activeProfileId)
                                multiProfile1 = true
                            } else {
                                multiProfile1 = false
                                preferences1 = null
                            }
                            val lastGivenConsent1 = (if (multiProfile1) preferences1 else sharedPreferences2)!!
                                .getString("OTT_LAST_GIVEN_CONSENT", "0")
                            val consentTime = if (!c.d(lastGivenConsent1)) java.lang.Long.parseLong(lastGivenConsent1) else noConsentTime
                            val zone = TimeZone.getDefault()
                            // Formats with the pattern yyyy-MM-dd HH:mm:ss, the default time zone
                            // and the default FORMAT locale, so the same stored millis render
                            // differently on devices with other settings.
                            val format: DateFormat = SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault(Locale.Category.FORMAT)
                            )
                            format.timeZone = zone
                            val date = Date()
                            date.time = consentTime
                            consentDate = format.format(date)
                        } else {
                            consentDate = ""
                        }
                        // The consent-date style takes its color and alignment from
                        // summary.description, with the formatted date, possibly "", as its text.
                        property.w = a(themeMode, consentDate, description)
                    }
                    val description = preferenceCenterData.getJSONObject("summary").getJSONObject("description")
                    val sharedPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        0
                    )
                    val sharedPreferences1 = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                    )
                    val multiProfileDefault: Boolean = false
                    val preferences: SharedPreferences?
                    val multiProfile: Boolean
                    if (`ErrorCode$EnumUnboxingLocalUtility`.m(multiProfileDefault, sharedPreferences1, "OT_ENABLE_MULTI_PROFILE")) {
                        val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        preferences = h(context, sharedPreferences, activeProfileId)
                        multiProfile = true
                    } else {
                        multiProfile = false
                        preferences = null
                    }
                    val subjectIdentifier = (if (multiProfile) preferences else sharedPreferences)!!
                        .getString("OTT_DATA_SUBJECT_IDENTIFIER", "")
                    // A stored data-subject identifier is re-read and used as it is. Otherwise the
                    // generic profile identifier from the default file is used.
                    if (!c.d(subjectIdentifier ?: "")) {
                        val sharedPreferences2 = context.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            0
                        )
                        val preferences1: SharedPreferences?
                        val multiProfile1: Boolean
                        if (`ErrorCode$EnumUnboxingLocalUtility`.m(
                                multiProfileDefault,
                                context.getSharedPreferences(
                                    "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                                ),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val activeProfileId = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
                            preferences1 = h(context, sharedPreferences2, activeProfileId)
                            multiProfile1 = true
                        } else {
                            preferences1 = null
                            multiProfile1 = false
                        }
                        val subjectIdentifier1 = (if (multiProfile1) preferences1 else sharedPreferences2)!!
                            .getString("OTT_DATA_SUBJECT_IDENTIFIER", "")
                        if (subjectIdentifier1 != null) {
                            identifier = subjectIdentifier1
                        }
                    } else {
                        val sharedPreferences2 = context.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            0
                        )
                        identifier = sharedPreferences2.getString("OT_GENERIC_PROFILE_IDENTIFIER", null)
                        // When c.d reports true for the generic identifier, a random UUID is
                        // generated and saved, so later calls reuse the same value instead of
                        // generating a new one.
                        if (c.d(identifier)) {
                            identifier = UUID.randomUUID().toString()
                            ListenableFutureKt.a(sharedPreferences2, "OT_GENERIC_PROFILE_IDENTIFIER", identifier)
                        }
                        val sharedPreferences3 = context.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            0
                        )
                        val preferences1: SharedPreferences?
                        val multiProfile1: Boolean
                        if (`ErrorCode$EnumUnboxingLocalUtility`.m(
                                multiProfileDefault, ByteStreamsKt.a(context),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val activeProfileId = sharedPreferences3.getString("OT_ACTIVE_PROFILE_ID", "")
                            preferences1 = h(context, sharedPreferences3, activeProfileId)
                            multiProfile1 = true
                        } else {
                            multiProfile1 = false
                            preferences1 = null
                        }
                        // Side effect: the identifier is written back as the data-subject
                        // identifier together with type 1 via apply(). After this, the first
                        // branch above serves later calls.
                        ListenableFutureKt.a(
                            if (multiProfile1) preferences1 else sharedPreferences3, "OTT_DATA_SUBJECT_IDENTIFIER",
                            identifier
                        )
                        (if (multiProfile1) preferences1 else sharedPreferences3)!!.edit()
                            .putInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1).apply()
                    }
                    // The identifier style uses summary.description for color and alignment, like
                    // the consent-date style.
                    property.u = a(themeMode, identifier, description)
                    if (dsIdDetails.has("showDividerBar")) {
                        property.S = dsIdDetails.getBoolean("showDividerBar")
                    }
                }
            }
            return property
        }
        return null
    }

    /**
     * Builds the vendor-list property. Null is returned when preferenceCenterData lacks
     * vendorList. Later blocks reassign several fields set earlier, so the final value of a field
     * comes from the last block that writes it.
     */
    @Throws(JSONException::class)
    fun b(themeMode: Int): a0? {
        val property = a0()
        val preferenceCenterData = a_3()
        val vendorList: JSONObject? = if (preferenceCenterData != null && preferenceCenterData.has("vendorList")) {
            preferenceCenterData.getJSONObject("vendorList")
        } else {
            null
        }
        if (vendorList == null) {
            return null
        }
        if (vendorList.has("general")) {
            val general = vendorList.getJSONObject("general")
            if (general.has("pageHeaderTitle")) {
                general.getString("pageHeaderTitle")
            }
            if (general.has("allowAllConsentText")) {
                general.getString("allowAllConsentText")
            }
            // In this first filter pass the dark variants are read from general, not from filter.
            // The last block of the method assigns g and f again from filter's own keys.
            if (general.has("filter")) {
                val filter = general.getJSONObject("filter")
                if (filter.has("onColor")) {
                    var onColor = filter.optString("onColor")
                    val onColorDark = general.optString("onColorDark")
                    if (themeMode == 11) {
                        if (!c.d(onColorDark)) {
                            onColor = onColorDark
                        } else {
                            onColor = ""
                        }
                    } else if (c.d(onColor)) {
                        onColor = ""
                    }
                    property.f = onColor
                }
                if (filter.has("color")) {
                    var color = filter.optString("color")
                    val colorDark = general.optString("colorDark")
                    if (themeMode == 11) {
                        if (!c.d(colorDark)) {
                            color = colorDark
                        } else {
                            color = ""
                        }
                    } else if (c.d(color)) {
                        color = ""
                    }
                    property.g = color
                }
            }
            if (general.has("searchBar")) {
                property.p = e(general.getJSONObject("searchBar"), themeMode)
            }
            property.j = general.optString("filterVendorListTitle", "Filter Vendor List")
            property.k = general.optString("filterSDKListTitle", "Filter SDK List")
        }
        if (preferenceCenterData.has("general")) {
            val general = preferenceCenterData.getJSONObject("general")
            if (general.has("toggleActiveColor")) {
                val activeColor = general.optString("toggleActiveColor")
                var activeColorDark = general.optString("toggleActiveColorDark")
                // Written in reverse but equivalent to the usual pattern: theme 11 keeps the dark
                // value unless c.d reports true, and other modes take the light value. The same
                // shape is used for the inactive, background and title colors below.
                if (themeMode == 11) {
                    if (c.d(activeColorDark)) {
                        activeColorDark = ""
                    }
                } else if (!c.d(activeColor)) {
                    activeColorDark = activeColor
                } else {
                    activeColorDark = ""
                }
                property.c = activeColorDark
            }
            if (general.has("toggleInactiveColor")) {
                val inactiveColor = general.optString("toggleInactiveColor")
                var inactiveColorDark = general.optString("toggleInactiveColorDark")
                if (themeMode == 11) {
                    if (c.d(inactiveColorDark)) {
                        inactiveColorDark = ""
                    }
                } else if (!c.d(inactiveColor)) {
                    inactiveColorDark = inactiveColor
                } else {
                    inactiveColorDark = ""
                }
                property.d = inactiveColorDark
            }
            val backgroundColor = general.optString("backgroundColor")
            var backgroundColorDark = general.optString("backgroundColorDark")
            if (themeMode == 11) {
                if (c.d(backgroundColorDark)) {
                    backgroundColorDark = ""
                }
            } else if (!c.d(backgroundColor)) {
                backgroundColorDark = backgroundColor
            } else {
                backgroundColorDark = ""
            }
            property.a = backgroundColorDark
            if (preferenceCenterData.has("purposeListItem")) {
                val purposeListItem = preferenceCenterData.getJSONObject("purposeListItem")
                property.m = d(purposeListItem, themeMode)
                property.n = d(purposeListItem, themeMode)
                // The purpose-item title style is wrapped as the delegate of a ConnectionPool(15)
                // holder assigned to property.t.
                val pool = ConnectionPool(15)
                val purposeListItem1 = preferenceCenterData.getJSONObject("purposeListItem")
                val titleStyle = zzdb()
                val titleColor = purposeListItem1.optString("titleTextColor")
                var titleColorDark = purposeListItem1.optString("titleTextColorDark")
                if (themeMode == 11) {
                    if (c.d(titleColorDark)) {
                        titleColorDark = ""
                    }
                } else if (!c.d(titleColor)) {
                    titleColorDark = titleColor
                } else {
                    titleColorDark = ""
                }
                titleStyle.zzc = titleColorDark
                pool.delegate = titleStyle
                property.t = pool
                var itemTitleColor = purposeListItem.optString("titleTextColor")
                val itemTitleColorDark = purposeListItem.optString("titleTextColorDark")
                if (themeMode == 11) {
                    if (!c.d(itemTitleColorDark)) {
                        itemTitleColor = itemTitleColorDark
                    } else {
                        itemTitleColor = ""
                    }
                } else if (c.d(itemTitleColor)) {
                    itemTitleColor = ""
                }
                property.s = itemTitleColor
            }
        }
        // h first takes the savePreferencesButton color. When purposeListItem exists, the block
        // below overwrites h with the item title color.
        if (preferenceCenterData.has("buttons")) {
            val buttons = preferenceCenterData.getJSONObject("buttons")
            if (buttons.has("savePreferencesButton") && buttons.has("savePreferencesButton")) {
                val savePreferencesButton = buttons.getJSONObject("savePreferencesButton")
                property.q = ListenableFutureKt.a(savePreferencesButton, themeMode)
                property.r = ListenableFutureKt.a(savePreferencesButton, themeMode)
                var color = savePreferencesButton.optString("color")
                val colorDark = savePreferencesButton.optString("colorDark")
                if (themeMode == 11) {
                    if (!c.d(colorDark)) {
                        color = colorDark
                    } else {
                        color = ""
                    }
                } else if (c.d(color)) {
                    color = ""
                }
                property.h = color
            }
        }
        // Runs after the general block, so m is rebuilt here. h and i both receive the selected
        // title color.
        if (preferenceCenterData.has("purposeListItem")) {
            val purposeListItem = preferenceCenterData.getJSONObject("purposeListItem")
            var titleColor = purposeListItem.optString("titleTextColor")
            val titleColorDark = purposeListItem.optString("titleTextColorDark")
            if (themeMode == 11) {
                if (!c.d(titleColorDark)) {
                    titleColor = titleColorDark
                } else {
                    titleColor = ""
                }
            } else if (c.d(titleColor)) {
                titleColor = ""
            }
            property.h = titleColor
            property.m = d(purposeListItem, themeMode)
            property.o = d(purposeListItem, themeMode)
            property.l = d(purposeListItem, themeMode)
            property.i = titleColor
        }
        if (preferenceCenterData.has("general")) {
            val general = preferenceCenterData.getJSONObject("general")
            var lineBreakColor = general.optString("lineBreakColor")
            val lineBreakColorDark = general.optString("lineBreakColorDark")
            if (themeMode == 11) {
                if (!c.d(lineBreakColorDark)) {
                    lineBreakColor = lineBreakColorDark
                } else {
                    lineBreakColor = ""
                }
            } else if (c.d(lineBreakColor)) {
                lineBreakColor = ""
            }
            property.b = lineBreakColor
        }
        // Runs last, so whenever vendorList.general.filter exists, g and f end up with these
        // values, read from filter's own color and dark keys.
        if (vendorList.has("general")) {
            val general = vendorList.getJSONObject("general")
            if (general.has("filter")) {
                val filter = general.getJSONObject("filter")
                var color = filter.optString("color")
                val colorDark = filter.optString("colorDark")
                if (themeMode == 11) {
                    if (!c.d(colorDark)) {
                        color = colorDark
                    } else {
                        color = ""
                    }
                } else if (c.d(color)) {
                    color = ""
                }
                property.g = color
                val onColor = filter.optString("onColor")
                var onColorDark = filter.optString("onColorDark")
                if (themeMode == 11) {
                    if (c.d(onColorDark)) {
                        onColorDark = ""
                    }
                } else if (!c.d(onColor)) {
                    onColorDark = onColor
                } else {
                    onColorDark = ""
                }
                property.f = onColorDark
            }
        }
        return property
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun c(json: JSONObject, themeMode: Int): zzdb {
            val style = zzdb()
            if (json.has("titleTextAlign")) {
                style.zzb = `JsonReader$1`.a(json.getString("titleTextAlign"))
            }
            if (json.has("titleText")) {
                style.zze = json.getString("titleText")
            }
            var textColor = json.optString("titleTextColor")
            val textColorDark = json.optString("titleTextColorDark")
            if (themeMode == 11) {
                if (!c.d(textColorDark)) {
                    textColor = textColorDark
                } else {
                    textColor = ""
                }
            } else if (c.d(textColor)) {
                textColor = ""
            }
            style.zzc = textColor
            style.zza = a("titleFontSize", json)
            return style
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun createFromXml(resources: Resources, resId: Int, theme: Resources.Theme?): RoomOpenHelper {
            val xml: XmlPullParser = resources.getXml(resId)
            val set = Xml.asAttributeSet(xml)
            var next: Int
            // Skips ahead to the first START_TAG (2) or END_DOCUMENT (1). Reaching the end of the
            // document first means there is no root element.
            do {
                next = xml.next()
            } while (next != 2 && next != 1)
            if (next != 2) {
                throw XmlPullParserException("No start tag found")
            }
            val name = xml.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(
                        xml.positionDescription + ": unsupported complex color tag " +
                            name
                    )
                }
                val list = ColorStateListInflaterCompat.createFromXmlInner(resources, xml, set, theme)
                return RoomOpenHelper(null, list, list.defaultColor)
            }
            val tagName = xml.name
            if (tagName != "gradient") {
                throw XmlPullParserException(xml.positionDescription + ": invalid gradient color tag " + tagName)
            }
            val array = CamUtils.obtainAttributes(resources, theme, set, R.styleable.GradientColor)
            val startX: Float
            // Each attribute is read from the typed array only when present in the android
            // namespace of the tag. Absent coordinates, colors, type and tile mode fall back to 0.
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
                startX = array.getFloat(8, 0.0f)
            } else {
                startX = 0.0f
            }
            val startY: Float
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
                startY = array.getFloat(9, 0.0f)
            } else {
                startY = 0.0f
            }
            val endX = if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null)
                array.getFloat(10, 0.0f) else 0.0f
            val endY: Float
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
                endY = array.getFloat(11, 0.0f)
            } else {
                endY = 0.0f
            }
            val centerX: Float
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
                centerX = array.getFloat(3, 0.0f)
            } else {
                centerX = 0.0f
            }
            val centerY: Float
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
                centerY = array.getFloat(4, 0.0f)
            } else {
                centerY = 0.0f
            }
            val gradientType: Int
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
                gradientType = array.getInt(2, 0)
            } else {
                gradientType = 0
            }
            val startColor: Int
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
                startColor = array.getColor(0, 0)
            } else {
                startColor = 0
            }
            val hasCenterColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null
            val centerColor = if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null)
                array.getColor(7, 0) else 0
            val endColor: Int
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
                endColor = array.getColor(1, 0)
            } else {
                endColor = 0
            }
            val tileMode: Int
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
                tileMode = array.getInt(6, 0)
            } else {
                tileMode = 0
            }
            val gradientRadius = if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null)
                array.getFloat(5, 0.0f) else 0.0f
            array.recycle()
            // Items are read at one level below the gradient tag. The loop stops at the end of the
            // document or at an end tag shallower than that level, which closes the gradient.
            val innerDepth = xml.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val type = xml.next()
                if (type == 1) {
                    break
                }
                val depth = xml.depth
                if (depth < innerDepth && type == 3) {
                    break
                }
                if (type == 2 && depth <= innerDepth && xml.name == "item") {
                    val itemArray = CamUtils.obtainAttributes(resources, theme, set, R.styleable.GradientColorItem)
                    val hasColor = itemArray.hasValue(0)
                    val hasOffset = itemArray.hasValue(1)
                    // Every item must carry both color and offset. A missing one aborts parsing
                    // instead of guessing a stop.
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(
                            xml.positionDescription +
                                ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                        )
                    }
                    val color = itemArray.getColor(0, 0)
                    val offset = itemArray.getFloat(1, 0.0f)
                    itemArray.recycle()
                    colors.add(color)
                    offsets.add(offset)
                }
            }
            var colorStops: `OkHttpCall$1`?
            if (colors.size > 0) {
                colorStops = `OkHttpCall$1`()
                val size = colors.size
                colorStops.`val$callback` = IntArray(size)
                colorStops.`this$0` = FloatArray(size)
                for (index in 0 until size) {
                    (colorStops.`val$callback` as IntArray)[index] = colors[index]
                    (colorStops.`this$0` as FloatArray)[index] = offsets[index]
                }
            } else {
                colorStops = null
            }
            // Items, when present, replace the start, center and end colors entirely. Without
            // items and with a center color the stops are [start, center, end] at 0, 0.5 and 1.
            // Without a center color they are [start, end] at 0 and 1.
            if (colorStops == null) {
                if (hasCenterColor) {
                    colorStops = `OkHttpCall$1`()
                    colorStops.`val$callback` = intArrayOf(startColor, centerColor, endColor)
                    colorStops.`this$0` = floatArrayOf(0.0f, 0.5f, 1.0f)
                } else {
                    colorStops = `OkHttpCall$1`()
                    colorStops.`val$callback` = intArrayOf(startColor, endColor)
                    colorStops.`this$0` = floatArrayOf(0.0f, 1.0f)
                }
            }
            val shader: Shader
            // Type 1 builds a radial gradient, type 2 a sweep gradient, and any other value a
            // linear gradient. Tile mode 1 repeats, 2 mirrors, and anything else clamps. The sweep
            // form ignores tile mode.
            if (gradientType != 1) {
                shader = if (gradientType != 2)
                    LinearGradient(
                        startX, startY, endX, endY, colorStops.`val$callback` as IntArray, colorStops.`this$0` as FloatArray,
                        if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT
                    )
                else SweepGradient(centerX, centerY, colorStops.`val$callback` as IntArray, colorStops.`this$0` as FloatArray)
            } else {
                // The radial form needs a positive gradientRadius. A missing or zero radius throws
                // here.
                if (gradientRadius <= 0.0f) {
                    throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                }
                shader = RadialGradient(
                    centerX, centerY, gradientRadius, colorStops.`val$callback` as IntArray, colorStops.`this$0` as FloatArray,
                    if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT
                )
            }
            return RoomOpenHelper(shader, null, 0)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun d(json: JSONObject, themeMode: Int): zzdb {
            val style = zzdb()
            var textColor = json.optString("titleTextColor")
            val textColorDark = json.optString("titleTextColorDark")
            if (themeMode == 11) {
                if (!c.d(textColorDark)) {
                    textColor = textColorDark
                } else {
                    textColor = ""
                }
            } else if (c.d(textColor)) {
                textColor = ""
            }
            style.zzc = textColor
            if (json.has("titleShow")) {
                style.zzd = json.getString("titleShow")
            }
            style.zza = a("titleFontSize", json)
            return style
        }

        @JvmStatic
        fun deleteDatabaseFile(fileName: String) {
            // In-memory names (":memory:" in any letter case) and names made only of characters at
            // or below a space have no file and are skipped.
            if (fileName.equals(":memory:", ignoreCase = true) || fileName.trim { it <= ' ' }.length == 0) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: " + fileName)
            try {
                // Deletion failures are logged and swallowed, so callers cannot tell whether the
                // file was removed.
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }

        @JvmStatic
        fun e(json: JSONObject, themeMode: Int): Registry {
            val registry = Registry(2)
            val hasTextColor = json.has("textColor")
            var backgroundColor = ""
            if (hasTextColor) {
                var textColor = json.optString("textColor")
                val textColorDark = json.optString("textColorDark")
                if (themeMode == 11) {
                    if (!c.d(textColorDark)) {
                        textColor = textColorDark
                    } else {
                        textColor = ""
                    }
                } else if (c.d(textColor)) {
                    textColor = ""
                }
                registry.encoderRegistry = textColor
                registry.decoderRegistry = textColor
                registry.resourceEncoderRegistry = textColor
                registry.transcoderRegistry = textColor
            }
            if (json.has("backgroundColorDark")) {
                val lightColor = json.optString("backgroundColor")
                val darkColor = json.optString("backgroundColorDark")
                if (themeMode == 11) {
                    if (!c.d(darkColor)) {
                        backgroundColor = darkColor
                    }
                } else if (!c.d(lightColor)) {
                    backgroundColor = lightColor
                }
                registry.modelLoaderRegistry = backgroundColor
            }
            return registry
        }

        @JvmStatic
        @Throws(ProtocolException::class)
        fun parse(statusLine: String): RoomOpenHelper {
            val isHttp1 = statusLine.startsWith("HTTP/1.")
            var protocol = Protocol.HTTP_1_0
            val codeStart: Int
            if (isHttp1) {
                val length = statusLine.length
                codeStart = 9
                // An HTTP/1.x line needs at least nine characters and a space at index 8. The
                // digit at index 7 must be 0 or 1, otherwise the line is rejected.
                if (length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                val httpMinorVersion = statusLine[7] - '0'
                if (httpMinorVersion != 0) {
                    if (httpMinorVersion != 1) {
                        throw ProtocolException("Unexpected status line: " + statusLine)
                    }
                    protocol = Protocol.HTTP_1_1
                }
            } else {
                // ICY lines place the code at index 4 and keep the HTTP_1_0 protocol.
                if (!statusLine.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                codeStart = 4
            }
            val length = statusLine.length
            val codeEnd = codeStart + 3
            if (length < codeEnd) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            // The three characters at codeStart are parsed as the code. A non-numeric code is
            // reported as ProtocolException, not NumberFormatException.
            val code: Int = try {
                Integer.parseInt(statusLine.substring(codeStart, codeEnd))
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            val message: String
            // Text after the code must start with a space, and the message is everything after
            // that space. "HTTP/1.1 200" with nothing after the code gives an empty message.
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return RoomOpenHelper(protocol, code, message)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun a(json: JSONObject, themeMode: Int, colorKey: String, darkColorKey: String, fontSizeKey: String): zzdb {
            val style = zzdb()
            var textColor = json.optString(colorKey)
            val textColorDark = json.optString(darkColorKey)
            if (themeMode == 11) {
                if (!c.d(textColorDark)) {
                    textColor = textColorDark
                } else {
                    textColor = ""
                }
            } else if (c.d(textColor)) {
                textColor = ""
            }
            style.zzc = textColor
            style.zza = a(fontSizeKey, json)
            return style
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun a(json: JSONObject, themeMode: Int): zzdb {
            val style = zzdb()
            var labelColor = json.optString("alwaysActiveLabelColor")
            val labelColorDark = json.optString("alwaysActiveLabelColorDark")
            if (themeMode == 11) {
                if (!c.d(labelColorDark)) {
                    labelColor = labelColorDark
                } else {
                    labelColor = ""
                }
            } else if (c.d(labelColor)) {
                labelColor = ""
            }
            style.zzc = labelColor
            if (json.has("alwaysActiveLabelText")) {
                style.zze = json.getString("alwaysActiveLabelText")
            }
            style.zza = a("alwaysActiveLabelFontSize", json)
            return style
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun a(styleJson: JSONObject, textJson: JSONObject, themeMode: Int, textKey: String): zzdb {
            val style = zzdb()
            if (styleJson.has("titleTextAlign")) {
                style.zzb = `JsonReader$1`.a(styleJson.getString("titleTextAlign"))
            }
            if (textJson.has(textKey)) {
                style.zze = textJson.getString(textKey)
            }
            var textColor = styleJson.optString("titleTextColor")
            val textColorDark = styleJson.optString("titleTextColorDark")
            if (themeMode == 11) {
                if (!c.d(textColorDark)) {
                    textColor = textColorDark
                } else {
                    textColor = ""
                }
            } else if (c.d(textColor)) {
                textColor = ""
            }
            style.zzc = textColor
            style.zza = a("titleFontSize", styleJson)
            return style
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun a(themeMode: Int, text: String?, json: JSONObject): zzdb {
            val style = zzdb()
            if (json.has("titleTextAlign")) {
                style.zzb = `JsonReader$1`.a(json.getString("titleTextAlign"))
            }
            style.zze = text
            var textColor = json.optString("textColor")
            val textColorDark = json.optString("textColorDark")
            if (themeMode == 11) {
                if (!c.d(textColorDark)) {
                    textColor = textColorDark
                } else {
                    textColor = ""
                }
            } else if (c.d(textColor)) {
                textColor = ""
            }
            style.zzc = textColor
            style.zza = a("titleFontSize", json)
            return style
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun a(themeMode: Int, json: JSONObject, styled: Boolean): `Retrofit$Builder` {
            val builder = `Retrofit$Builder`(11)
            if (json.has("url")) {
                builder.baseUrl = json.getString("url")
            }
            if (json.has("show")) {
                builder.converterFactories = json.getBoolean("show").toString()
            }
            builder.callFactory = ListenableFutureKt.a(json, themeMode, styled, null)
            return builder
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun a(key: String, json: JSONObject): i {
            val fontSize = i(0)
            if (json.has(key)) {
                fontSize.b = json.getString(key)
            }
            return fontSize
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun b(json: JSONObject, themeMode: Int): d {
            val property = com.lansano.otpublishers.headless.UI.UIProperty.d()
            if (json.has("show")) {
                property.d = json.getString("show")
            }
            if (json.has("showText")) {
                property.c = json.getString("showText")
            }
            var textColor = json.optString("textColor")
            val textColorDark = json.optString("textColorDark")
            var buttonColor = ""
            if (themeMode == 11) {
                if (!c.d(textColorDark)) {
                    textColor = textColorDark
                } else {
                    textColor = ""
                }
            } else if (c.d(textColor)) {
                textColor = ""
            }
            property.a = textColor
            property.e = textColor
            val button = com.lansano.otpublishers.headless.UI.UIProperty.c()
            val color = json.optString("color")
            val colorDark = json.optString("colorDark")
            // The button color stays "" unless the chosen value, colorDark in mode 11 or color
            // otherwise, is one for which c.d reports false.
            if (themeMode == 11) {
                if (!c.d(colorDark)) {
                    buttonColor = colorDark
                }
            } else if (!c.d(color)) {
                buttonColor = color
            }
            button.b = buttonColor
            button.a = a("fontSize", json)
            if (json.has("borderRadius")) {
                button.f = json.getString("borderRadius")
            }
            if (json.has("showAsLink")) {
                // The stored flag is the inverse of showAsLink: true becomes "false", and false
                // becomes "true".
                button.h = (!json.getBoolean("showAsLink")).toString()
            }
            if (json.has("text")) {
                button.g = json.getString("text")
            }
            property.i = button
            return property
        }
    }
}
