/*
 * Gathers unrelated helpers behind one class: as a Function it unwraps a ResultModel's data, as a
 * SpanMarker it rewrites an image span as markdown image text, and as a RealmMigration it upgrades
 * a stored schema one version at a time. The companion adds static helpers for
 * kotlinx.serialization serializers, sorted-array binary search, JSON character classes, hex
 * digits, class boxing, asset access and event logging. The bubble tip helpers share one
 * preference key per user: updateBubbleTip writes it and getBubbleTipState reads it back as state
 * 0, 1 or 2. alignedSize4 and alignedSize8 both round through computeAllocSizeAligned, and
 * charToTokenClass reads the table that CHAR_TO_TOKEN builds once.
 */
package androidx.lifecycle

import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.SparseArray
import app.text.markup.SpanMarker
import entity.ResultModel
import androidx.arch.core.util.Function
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.internal.resumeCancellableWith
import mobi.renvitec.common.event.EventLogger
import app.fiction.model.DraftImage
import app.fiction.html.ImageSpan
import app.util2.AppHelper
import app.util2.PrefsUtil
import app.util2.StringUtils2

class MiscUtils() : Function<Any?, Any?>, SpanMarker, RealmMigration {

    constructor(unused: ByteArray?) : this()

    /**
     * Unwraps a ResultModel: null input gives null, a ResultModel gives its data, and any other
     * non-null type fails the cast with ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        val result = obj as ResultModel<*>?
        if (result != null) {
            return result.data
        }
        return null
    }

    /**
     * Rewrites the text an ImageSpan covers as a markdown image with an empty alt; for a span over
     * 3..4 whose imageKey is "k1", the character at 3 becomes "![](k1)" and later text shifts
     * right by six.
     */
    override fun apply(span: Any?, editable: Editable) {
        val spanStart = editable.getSpanStart(span)
        val spanEnd = editable.getSpanEnd(span)
        // getSpanStart returns -1 for a span not attached to this text, and an empty range has
        // nothing to replace, so both are skipped; the cast to ImageSpan comes after this check,
        // so a span of another type throws only when it is attached with a non-empty range.
        if (spanStart > -1 && spanStart < spanEnd) {
            val imageInfo: DraftImage? = (span as ImageSpan).draftImage
            if (imageInfo == null) {
                return
            }
            var str = imageInfo.imageUrl
            // A non-empty imageKey takes priority over imageUrl as the reference written into the
            // markdown.
            if (StringUtils2.isNotEmpty(imageInfo.imageKey)) {
                str = imageInfo.imageKey
            }
            editable.replace(spanStart, spanEnd, "![](" + str + ")")
        }
    }

    /**
     * Maps an HTML node to the plain text it stands for: br becomes a newline, img becomes its alt
     * text or U+FFFC, the object replacement character, and any other tag yields null. The node
     * must be a jsoup Element; a text node fails the cast.
     */
    fun getImageOrBreakText(element: org.jsoup.nodes.Node): String? {
        return when ((element as org.jsoup.nodes.Element).normalName()) {
            "br" -> "\n"
            "img" -> {
                val alt: String? = element.attributes()["alt"]
                // alt 文本不为空的话，直接使用 alt 文本，否则使用占位符
                if (alt.isNullOrEmpty()) "\uFFFC" else alt
            }
            else -> null
        }
    }

    /**
     * Looks up makePathElements declared directly on the runtime class of pathList, with parameter
     * types List, File and List, makes it accessible and returns its array result.
     * getDeclaredMethod does not search superclasses, so a class lacking that exact signature
     * throws NoSuchMethodException, and a null pathList throws at the !! before any lookup.
     */
    fun zza(pathList: Any?, suppressedExceptions: List<*>?, optimizedDirectory: File?, zipFiles: List<*>?): Array<Any?> {
        val method = pathList!!.javaClass.getDeclaredMethod(
            "makePathElements", List::class.java, File::class.java, List::class.java
        )
        method.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return method.invoke(pathList, suppressedExceptions, null, zipFiles) as Array<Any?>
    }

    /**
     * Every block runs only when version is below its target and then increments version, so one
     * call walks from oldVersion through each later step in order. For oldVersion 3, PostCache is
     * created, the VisitRecord step runs, and then every block from version < 6 onward follows.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema: RealmSchema = realm.schema
        // Each step upgrades the schema by one version.
        var version = oldVersion
        // Version 0 needs no schema change and only advances to 1.
        if (version == 0L) {
            version += 1L
        }
        if (version == 1L) {
            val longType = Long::class.javaPrimitiveType
            // Creates PointsTaskORMItem keyed by taskId; the primitive long and int classes make
            // these fields non-nullable in Realm.
            schema.create("PointsTaskORMItem").addField("taskId", longType, FieldAttribute.PRIMARY_KEY)
                .addField("type", Int::class.javaPrimitiveType).addField("contentId", longType).addField("requireTime", longType)
                .addField("continueTime", longType).addField("beginTime", longType)
            version += 1L
        }
        if (version == 2L) {
            schema.get("FeedsMessageORMItem")!!.addField("originalImageUrl", String::class.java)
            version += 1L
        }
        if (version == 3L) {
            schema.create("PostCache").addField("topicId", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                .addField("cache", String::class.java)
            version += 1L
        }
        if (version == 4L) {
            // VisitRecord is created only when absent, so a database that already has it still
            // advances past this step without creating it twice.
            if (schema.get("VisitRecord") == null) {
                schema.create("VisitRecord").addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("timestamp", Date::class.java, FieldAttribute.INDEXED)
                    .addField("bizType", String::class.java, FieldAttribute.INDEXED)
                    .addField("bizData", String::class.java)
            }
            version += 1L
        }
        // The !! calls from here on assume the named classes already exist; a schema missing
        // FeedsConversationORMItem, FeedsMessageORMItem or FeedsUserORMItem throws
        // NullPointerException at that step.
        if (version < 6L) {
            val intType = Int::class.javaPrimitiveType
            schema.get("FeedsConversationORMItem")!!.addField("userCount", intType).addField("maxUserCount", intType).addField("sticky", intType)
            schema.get("FeedsMessageORMItem")!!.addField("extraData", String::class.java)
            version += 1L
        }
        if (version < 7L) {
            schema.get("FeedsConversationORMItem")!!.addField("ownerUserId", Long::class.javaPrimitiveType)
            version += 1L
        }
        if (version < 8L) {
            val intType = Int::class.javaPrimitiveType
            schema.get("FeedsConversationORMItem")!!.addField("sendMessageDisable", intType).addField("treasureBoxDisable", intType)
            version += 1L
        }
        if (version < 9L) {
            // Each of the three classes is created only if missing, so the step leaves any
            // existing class untouched.
            if (!schema.contains("DialogueItem")) {
                schema.create("DialogueItem").addField("key", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("filePath", String::class.java).addField("dialogue", String::class.java)
            }
            if (!schema.contains("AudioRecordCache")) {
                val intType = Int::class.javaPrimitiveType
                schema.create("AudioRecordCache").addField("key", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("pcmFilePath", String::class.java).addField("mp3FilePath", String::class.java)
                    .addField("waveFilePath", String::class.java).addField("bizType", String::class.java, FieldAttribute.INDEXED)
                    .addField("dialogueKey", String::class.java)
                    .addField("duration", intType).addField("bgmList", String::class.java).addField("playMode", intType)
                    .addField("bgmMark", String::class.java).addField("volumeMark", String::class.java)
                    .addField("extraData", String::class.java)
            }
            if (!schema.contains("MusicInfo")) {
                val intType = Int::class.javaPrimitiveType
                schema.create("MusicInfo").addField("key", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("filePath", String::class.java)
                    .addField("duration", intType).addField("size", intType).addField("title", String::class.java)
                    .addField("imageUrl", String::class.java)
            }
            version += 1L
        }
        if (version < 10L) {
            schema.get("FeedsMessageORMItem")!!.addField("mediaUrl", String::class.java)
                .addField("mediaDuration", Long::class.javaPrimitiveType)
            version += 1L
        }
        if (version < 11L) {
            schema.get("FeedsConversationORMItem")!!.addField("backgroundUrl", String::class.java)
            version += 1L
        }
        if (version < 12L) {
            schema.get("FeedsConversationORMItem")!!.addField("haveAit", Boolean::class.javaPrimitiveType)
            version += 1L
        }
        if (version < 13L) {
            schema.get("FeedsUserORMItem")!!.addField("avatarBoxUrl", String::class.java)
            version += 1L
        }
        if (version < 14L) {
            schema.get("FeedsMessageORMItem")!!.addField("language", String::class.java)
            version += 1L
        }
        if (version < 15L) {
            schema.get("FeedsUserORMItem")!!.addField("vipLevel", Int::class.javaPrimitiveType)
            version += 1L
        }
        if (version < 16L) {
            // Steps 16 and 17 add fields to AudioRecordCache only when that class exists; the
            // version advances either way.
            val recordSchema: RealmObjectSchema? = schema.get("AudioRecordCache")
            if (recordSchema != null) {
                recordSchema.addField("soundEffects", String::class.java)
            }
            version += 1L
        }
        if (version < 17L) {
            val recordSchema: RealmObjectSchema? = schema.get("AudioRecordCache")
            if (recordSchema != null) {
                recordSchema.addField("bgmData", String::class.java)
            }
            version += 1L
        }
        if (version < 18L) {
            val intType = Int::class.javaPrimitiveType
            schema.get("FeedsConversationORMItem")!!.addField("clickUrl", String::class.java)
                .addField("subType", intType).addField("subId", String::class.java).addField("labelIconId", intType)
            version += 1L
        }
        if (version < 19L) {
            // FeedsConversationORMItem stops having a primary key, so id is no longer required to
            // be unique, and both id and the new deviceUserId get search indexes.
            schema.get("FeedsConversationORMItem")!!.addField("deviceUserId", Long::class.javaPrimitiveType).removePrimaryKey().addIndex("id")
                .addIndex("deviceUserId")
            version += 1L
        }
        // This step and the one for version 22 change no schema and only advance the counter.
        if (version < 20L) {
            version += 1L
        }
        if (version < 21L) {
            schema.get("FeedsConversationORMItem")!!.addField("typeString", String::class.java)
            version += 1L
        }
        if (version < 22L) {
            version += 1L
        }
        if (version < 23L) {
            val conversationSchema: RealmObjectSchema? = schema.get("FeedsConversationORMItem")
            if (conversationSchema != null) {
                // Each field is added only if absent, and isAuthor below is removed only if
                // present, so this step tolerates schemas that already match version 23.
                if (!conversationSchema.hasField("haveReply")) {
                    conversationSchema.addField("haveReply", Boolean::class.javaPrimitiveType)
                }
                if (!conversationSchema.hasField("replyMessageId")) {
                    conversationSchema.addField("replyMessageId", Long::class.javaPrimitiveType)
                }
            }
            val userSchema: RealmObjectSchema? = schema.get("FeedsUserORMItem")
            if (userSchema != null && userSchema.hasField("isAuthor")) {
                userSchema.removeField("isAuthor")
            }
            version += 1L
        }
        if (version < 24L) {
            schema.get("FeedsUserORMItem")!!.addField("isFollowing", Boolean::class.javaPrimitiveType)
            version += 1L
        }
        if (version < 25L) {
            val messageSchema: RealmObjectSchema? = schema.get("FeedsMessageORMItem")
            // latestMessage is a link field whose target is the FeedsMessageORMItem class fetched
            // just above.
            schema.get("FeedsConversationORMItem")!!.addRealmObjectField("latestMessage", messageSchema)
            version += 1L
        }
        // This last step adds four int fields to FeedsConversationORMItem when it exists and does
        // not advance version, since no step follows.
        if (version < 26L) {
            val conversationSchema: RealmObjectSchema? = schema.get("FeedsConversationORMItem")
            if (conversationSchema != null) {
                val intType = Int::class.javaPrimitiveType
                conversationSchema.addField("matchSource", intType)
                conversationSchema.addField("maskStatus", intType)
                conversationSchema.addField("guideShowed", intType)
                conversationSchema.addField("sentCount", intType)
            }
        }
    }

    companion object {

        /**
         * Forwards to dispatchResume with the same continuation, result and cancellation handler.
         */
        @JvmStatic
        fun resumeDirect(continuation: kotlin.coroutines.Continuation<Any?>, result: Any?, onCancellation: ((Throwable) -> Unit)?, mask: Int) {
            dispatchResume(continuation, result, onCancellation)
        }

        /**
         * Resumes the continuation, going through its dispatcher or the thread's event loop when it is a dispatched one.
         */
        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        @JvmStatic
        fun dispatchResume(continuation: kotlin.coroutines.Continuation<Any?>, result: Any?, onCancellation: ((Throwable) -> Unit)?) {
            // result is always wrapped with Result.success, so these helpers never resume with an
            // exception.
            continuation.resumeCancellableWith(Result.success(result), onCancellation)
        }

        /**
         * Rounds i up to a power of two using the bit length of i - 1: for i = 5, i - 1 = 4 has 29
         * leading zeros, so the result is 1 shl 3 = 8; i = 8 gives 8 and i = 1 gives 1.
         */
        @JvmStatic
        fun nextHighestPowerOfTwo(i: Int): Int {
            return 1 shl (32 - Integer.numberOfLeadingZeros(i - 1))
        }

        /**
         * Each bind function returns the built-in kotlinx.serialization serializer of the type
         * whose companion it receives; the companion argument only selects the overload.
         */
        @JvmStatic
        fun bindSerializerC(companion: Long.Companion): KSerializer<*> {
            return Long.serializer()
        }

        @JvmStatic
        fun bindSerializerU(companion: UByte.Companion): KSerializer<*> {
            return UByte.serializer()
        }

        @JvmStatic
        fun bindSerializerW(companion: UInt.Companion): KSerializer<*> {
            return UInt.serializer()
        }

        @JvmStatic
        fun bindSerializerY(companion: ULong.Companion): KSerializer<*> {
            return ULong.serializer()
        }

        @JvmStatic
        fun bindSerializerB(companion: UShort.Companion): KSerializer<*> {
            return UShort.serializer()
        }

        @JvmStatic
        fun bindSerializerX(companion: Short.Companion): KSerializer<*> {
            return Short.serializer()
        }

        @JvmStatic
        fun bindSerializerK(companion: Int.Companion): KSerializer<*> {
            return Int.serializer()
        }

        @JvmStatic
        fun bindSerializerC0(companion: String.Companion): KSerializer<*> {
            return String.serializer()
        }

        @JvmStatic
        fun bindSerializerK0(companion: Byte.Companion): KSerializer<*> {
            return Byte.serializer()
        }

        /**
         * Updates the per-user bubble tip string read by getBubbleTipState: 1 stores path, 2
         * appends doneMT to the stored value, 0 removes the key, and any other value changes
         * nothing. Calling with 1 and then 2 for path p leaves p followed by doneMT, which
         * getBubbleTipState reports as 2 for that same p.
         */
        @JvmStatic
        fun updateBubbleTip(userId: Int, path: String?, value: Int) {
            val tipStatus = PrefsUtil.getString("${userId}CONTRACT_BUBBLE_TIP")

            if (value == 2) {
                PrefsUtil.putString("${userId}CONTRACT_BUBBLE_TIP", "${tipStatus}doneMT")
            }
            if (value == 1) {
                PrefsUtil.putString("${userId}CONTRACT_BUBBLE_TIP", path)
            }
            if (value == 0) {
                PrefsUtil.remove("${userId}CONTRACT_BUBBLE_TIP")
            }
        }

        /**
         * Wraps the element serializer in the built-in list serializer; makeMapSerializer below
         * does the same for a key and a value serializer.
         */
        @JvmStatic
        fun <T> makeListSerializer(serializer: KSerializer<T>): KSerializer<*> {
            return ListSerializer(serializer)
        }

        @JvmStatic
        fun <K, V> makeMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
            return MapSerializer(keySerializer, valueSerializer)
        }

        /**
         * Searches the first size entries, which must be sorted ascending, and returns the index
         * of a match, or low.inv(), equal to -(insertion point) - 1, when absent. For [1, 3, 5]
         * and value 4: mid 1 holds 3 so low becomes 2, mid 2 holds 5 so high becomes 1, and the
         * result is 2.inv() = -3.
         */
        @JvmStatic
        fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
            var low = 0
            var high = size - 1

            while (low <= high) {
                // ushr keeps the midpoint correct even if low + high overflows Int.
                val mid = (low + high) ushr 1
                val midVal = array[mid]

                if (midVal < value) {
                    low = mid + 1
                } else if (midVal <= value) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return low.inv()
        }

        /**
         * Same search over longs, with the same result encoding and the same sortedness
         * requirement on the first size entries.
         */
        @JvmStatic
        fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
            var low = 0
            var high = size - 1

            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = array[mid]

                if (midVal < value) {
                    low = mid + 1
                } else if (midVal <= value) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return low.inv()
        }

        /**
         * The JSON token class of a character: 1 quote, 2 backslash, 3 whitespace, 4 comma,
         * 5 colon, 6/7 braces, 8/9 brackets, 127 other control characters, 0 anything else.
         */
        @JvmStatic
        fun charToTokenClass(c: Char): Byte {
            // '~' itself and every character above it fall outside the table and return 0.
            return if (c < '~') CHAR_TO_TOKEN[c.code] else 0
        }

        /**
         * The table covers codes 0 to 125: every code up to space starts as 127, then tab,
         * newline, carriage return and space are overwritten with 3, so the whitespace entries
         * must be set after the control-character loop.
         */
        private val CHAR_TO_TOKEN = ByteArray('~'.code).also { table ->
            for (i in 0..0x20) table[i] = Byte.MAX_VALUE
            for (i in intArrayOf(0x09, 0x0a, 0x0d, 0x20)) table[i] = 3
            table[','.code] = 4
            table[':'.code] = 5
            table['{'.code] = 6
            table['}'.code] = 7
            table['['.code] = 8
            table[']'.code] = 9
            table['"'.code] = 1
            table['\\'.code] = 2
        }

        /**
         * Accepts either case: 'b' and 'B' both give 11; anything else throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        @JvmStatic
        fun equalsNullSafe(obj1: Any?, obj2: Any?): Boolean {
            // The identity test covers two nulls and the same instance; equals is only called on a
            // non-null obj1.
            return obj1 === obj2 || (obj1 != null && obj1 == obj2)
        }

        @JvmStatic
        fun getLifecycleScope(lifecycle: Lifecycle): LifecycleCoroutineScope {
            // coroutineScope is the scope tied to this lifecycle, cancelled when the lifecycle is
            // destroyed.
            return lifecycle.coroutineScope
        }

        /**
         * For classes such as Int::class this yields the primitive class, which getBoxedJavaClass
         * maps to its wrapper.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return kClass.java
        }

        /**
         * Non-primitive classes return unchanged; a primitive is matched by name, so Int::class
         * yields java.lang.Integer and the void type yields Void.
         */
        @JvmStatic
        fun getBoxedJavaClass(kClass: KClass<*>): Class<*> {
            val javaClass = getJavaClass(kClass)
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            return when (javaClass.name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> javaClass
            }
        }

        @JvmStatic
        fun getKotlinClass(javaClass: Class<*>): KClass<*> {
            return javaClass.kotlin
        }

        @JvmStatic
        fun <T : Any> makeOptional(serializer: KSerializer<T>): KSerializer<*> {
            // A serializer whose descriptor is already nullable is returned as it is.
            return serializer.nullable
        }

        /**
         * Both tip readers return 0 when the per-id key has never been written.
         */
        @JvmStatic
        fun getIntroduceTipState(contentId: Long): Int {
            return PrefsUtil.getInt("${contentId}CONTRACT_INTRODUCE_TIP", 0)
        }

        @JvmStatic
        fun getListTipState(userId: Int): Int {
            return PrefsUtil.getInt("${userId}CONTRACT_LIST_TIP", 0)
        }

        /**
         * State 2 needs the stored string to equal path plus doneMT exactly, state 1 needs a
         * non-empty string without doneMT, and everything else is 0; a doneMT value stored for
         * another path therefore reads as 0.
         */
        @JvmStatic
        fun getBubbleTipState(userId: Int, path: String?): Int {
            val states = PrefsUtil.getString("${userId}CONTRACT_BUBBLE_TIP")
            return if (StringUtils2.isNotEmpty(states) && states == "${path}doneMT") {
                2
            } else if (StringUtils2.isNotEmpty(states) && !states.contains("doneMT")) {
                1
            } else {
                0
            }
        }

        /**
         * Scales the element count to bytes, rounds through computeAllocSizeAligned and converts
         * back: 6 ints need 24 bytes, rounded to 52, giving room for 13 ints; 0 elements give 4
         * bytes and so 1.
         */
        @JvmStatic
        fun alignedSize4(numElements: Int): Int {
            val requiredSize = numElements * 4
            val alignedSize = computeAllocSizeAligned(requiredSize)
            return alignedSize / 4
        }

        /**
         * With 8-byte elements the division truncates: 3 longs need 24 bytes, rounded to 52, and
         * 52 / 8 gives 6.
         */
        @JvmStatic
        fun alignedSize8(numElements: Int): Int {
            val requiredSize = numElements * 8
            val alignedSize = computeAllocSizeAligned(requiredSize)
            return alignedSize / 8
        }

        /**
         * Returns the smallest (2^n - 12), n from 4 to 31, that is at least requiredSize, or requiredSize itself.
         */
        @JvmStatic
        fun computeAllocSizeAligned(requiredSize: Int): Int {
            // Starts at 2^4 - 12 = 4, so any requiredSize up to 4, zero and negatives included,
            // returns 4; 20 returns 20 exactly and 21 moves on to 2^6 - 12 = 52.
            var power = 4
            while (power < 32) {
                val candidate = (1 shl power) - 12
                if (requiredSize <= candidate) {
                    return candidate
                }
                power++
            }
            return requiredSize
        }

        @JvmField
        var sparseArray: SparseArray<Any?>? = null

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var initialized: Boolean = false

        /**
         * Shared zero-length arrays; being empty, they can be handed out repeatedly to any caller.
         */
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        @JvmField
        val EMPTY_LONG_ARRAY = LongArray(0)

        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

        /**
         * Indexed by nibble value in lowercase: HEX_DIGITS[11] is 'b', which hexDigitValue maps
         * back to 11.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        /**
         * Evaluated afresh on each read: Looper is loaded and getMainLooper invoked by reflection,
         * and the property is true only for a non-null main looper; the four caught reflection
         * failures leave it false.
         */
        @JvmStatic
        val isMainLooperAvailable: Boolean
            get() {
                var available = false
                try {
                    if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                        available = true
                    }
                } catch (e: ClassNotFoundException) {
                } catch (e: NoSuchMethodException) {
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                }
                return available
            }

        /**
         * 检查assets目录中指定文件是否存在
         */
        @JvmStatic
        fun assetExists(path: String?): Boolean {
            // A null or empty path is reported missing without touching the AssetManager.
            if (TextUtils.isEmpty(path)) return false

            // Takes the context from AppHelper, so callers pass only the path.
            val assetManager: AssetManager = AppHelper.getContext().resources.assets
            val inputStream: InputStream?
            try {
                // open throws IOException for a missing asset, which is how absence is detected;
                // the stream opened for the check is closed before returning true.
                inputStream = assetManager.open(path)
            } catch (e: IOException) {
                return false
            }
            if (inputStream != null) {
                com.facebook.common.internal.Closeables.closeQuietly(inputStream as InputStream?)
                return true
            }
            com.facebook.common.internal.Closeables.closeQuietly(inputStream as InputStream?)
            return false
        }

        /**
         * Returns the whole asset decoded as UTF-8, or null for a null or empty path or when
         * opening or reading throws IOException.
         */
        @JvmStatic
        fun readAssetText(context: Context, path: String?): String? {
            val reader: (InputStream?) -> ByteArray? = { it?.readBytes() }
            val bytes: ByteArray?
            if (path.isNullOrEmpty()) {
                // reader returns null for a null stream, so this branch yields null bytes and a
                // null result.
                bytes = reader(null)
            } else {
                val assetManager: AssetManager = context.resources.assets
                var inputStream: InputStream? = null
                bytes = try {
                    inputStream = assetManager.open(path)
                    reader(inputStream)
                } catch (e: IOException) {
                    null
                } finally {
                    // The stream is closed in finally whether or not reading succeeded; a failing
                    // close is printed and does not discard bytes already read.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // 读取文本内容
            return if (bytes != null) String(bytes, Charsets.UTF_8) else null
        }

        /**
         * Only share_type is copied from params, and only when it is a String; the event is still
         * logged with an empty Bundle when params is null.
         */
        @JvmStatic
        fun logShareEvent(eventName: String?, params: Map<String, Any?>?) {
            Bundle().apply {
                val shareType = params?.get("share_type")
                (shareType as? String)?.let {
                    putString("share_type", it)
                }
                EventLogger.logEvent(eventName, this)
            }
        }

        /**
         * Maps 0 to 1000 and any value other than 0, 1 or 2 to -1; 1 and 2 map to themselves since
         * HTTP_STATUS_CODE_SUCCESS is 1.
         */
        @JvmStatic
        fun toStatusCode(resultCode: Int): Int {
            return when (resultCode) {
                0 -> 1000
                1 -> HTTP_STATUS_CODE_SUCCESS
                2 -> 2
                else -> -1
            }
        }

        private const val HTTP_STATUS_CODE_SUCCESS = 1
    }
}
