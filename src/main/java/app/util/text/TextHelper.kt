/*
 * Groups helpers, with no fields of their own, that Java callers reach as static methods through
 * @JvmStatic. Most build text: they concatenate values or append them to a caller's StringBuilder,
 * then return, log, print or display its contents, and the builder keeps everything appended after
 * the call. The SIP helpers append a value and a suffix to one packet buffer, then add a further
 * string or the provider's domain to a second buffer, which may be the same array. The rest wrap a
 * few Android or library calls each: starting activities, building Intents and Bundles, running
 * SQL, inflating layouts and filling maps, sets and lists.
 */
package app.util.text

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.imagelist.ImageListItem
import app.util.NetUtils
import com.google.gson.JsonObject
import com.huawei.hms.support.log.HMSLog
import com.paypal.android.sdk.fw
import com.elvalio.itelmobiledialer.signalling.SIPProvider
import com.elvalio.itelmobiledialer.signalling.message.Message
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray
import com.elvalio.itelmobiledialer.util.AppIconNotification
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.PrintStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

object TextHelper {
    @JvmStatic fun concatStrings(a: String, b: String): String = a + b
    @JvmStatic fun concatFourStrings(a: String, b: String, c: String, d: String): String = a + b + c + d
    @JvmStatic fun appendStringCharString(sb: StringBuilder, a: String, c: Char, b: String) {
        sb.append(a); sb.append(c); sb.append(b)
    }
    /**
     * Takes the part as a ByteArray buffer rather than a String; part and suffix go to sb, then
     * provider.appendDomain is handed data, which may be a different array from sb.
     */
    @JvmStatic fun appendAndSendStringPayload(sb: ByteArray, part: ByteArray, suffix: String, provider: SIPProvider, data: ByteArray) {
        sb.append(part)
        sb.append(suffix)
        provider.appendDomain(data)
    }
    /**
     * Appends value and suffix to sb, then next to out (the same packet when they are one array).
     */
    @JvmStatic fun appendValueLine(sb: ByteArray, value: String, suffix: String, out: ByteArray, next: String) {
        sb.append(value)
        sb.append(suffix)
        out.append(next)
    }
    /**
     * Appends user and the separator to sb, then the provider's domain to data.
     */
    @JvmStatic fun appendUserHost(sb: ByteArray, user: String, separator: String, provider: SIPProvider, data: ByteArray) {
        sb.append(user)
        sb.append(separator)
        provider.appendDomain(data)
    }
    /**
     * The same for a part held as a String (user names, IMEI).
     */
    @JvmStatic fun appendAndSendStringPayload(sb: ByteArray, part: String, suffix: String, provider: SIPProvider, data: ByteArray) {
        sb.append(part)
        sb.append(suffix)
        provider.appendDomain(data)
    }
    /**
     * Puts a single Char between part and the domain, e.g. part "alice" and ch '@' append alice@
     * to sb before appendDomain is called with data.
     */
    @JvmStatic fun appendAndSendCharPayload(sb: ByteArray, part: String, ch: Char, provider: SIPProvider, data: ByteArray) {
        sb.append(part)
        sb.append(ch)
        provider.appendDomain(data)
    }
    /**
     * Chains rhsA then rhsB onto lhs and resultStr onto out but returns nothing;
     * appendTwiceToArray does the same appends and returns out's append result.
     */
    @JvmStatic fun appendToTwoArrays(lhs: ByteArray, rhsA: String, rhsB: String, out: ByteArray, resultStr: String) { lhs.append(rhsA).append(rhsB); out.append(resultStr) }
    @JvmStatic fun appendTwiceToArray(lhs: ByteArray, rhsA: String, rhsB: String, out: ByteArray, resultStr: String): ByteArray { lhs.append(rhsA).append(rhsB); return out.append(resultStr) }
    /**
     * A SIP URI's user part and the provider's domain: user and the separator go to sb, the domain
     * to out (the same packet when they are one array).
     */
    @JvmStatic fun appendSipUri(sb: ByteArray, user: String, separator: String, provider: SIPProvider, out: ByteArray) {
        sb.append(user)
        sb.append(separator)
        provider.appendDomain(out)
    }
    /**
     * A header's value and its suffix go to sb, the next header's name to out; out is returned so
     * that the caller can go on appending.
     */
    @JvmStatic fun appendHeader(sb: ByteArray, value: String, suffix: String, out: ByteArray, next: String): ByteArray { sb.append(value).append(suffix); return out.append(next) }
    @JvmStatic fun appendHeaderLines(sb: ByteArray, value: String, suffix: String, out: ByteArray, next: String): ByteArray { sb.append(value).append(suffix); return out.append(next) }
    @JvmStatic fun appendAll(sb: ByteArray, value: String, suffix: String, out: ByteArray, next: String) { sb.append(value).append(suffix); out.append(next) }
    @JvmStatic fun builder(s: String): StringBuilder = StringBuilder(s)
    @JvmStatic fun newBuilder(s: String): StringBuilder = StringBuilder(s)
    @JvmStatic fun appendStringsVoid(sb: StringBuilder, a: String, b: String, c: String) {
        sb.append(a); sb.append(b); sb.append(c)
    }
    @JvmStatic fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a); sb.append(b); sb.append(c); sb.append(d)
    }
    /**
     * The end index is counted from the string's end: with s "abcdef", start 1 and offset -2 the
     * result is "bcd"; an index outside the string throws.
     */
    @JvmStatic fun substringOffset(s: String, offset: Int, start: Int): String = s.substring(start, s.length + offset)
    @JvmStatic fun logErrorPair(label: String, value: String, tag: String) { Log.e(tag, label + value) }
    /**
     * Worked example: width 400, baseWidth 360, density 2 and extra 8 give (400 - 360) * 2 + 8 =
     * 88.
     */
    @JvmStatic fun scaleDifference(width: Float, baseWidth: Float, density: Float, extra: Float): Float = (width - baseWidth) * density + extra
    /**
     * The returned sum does not depend on the list: after one item is added, current 10 and delta
     * 3 give 13.
     */
    @JvmStatic fun addRecordAndSum(name: String, imageRes: Int, list: ArrayList<ImageListItem>, current: Int, delta: Int): Int {
        list.add(ImageListItem(name, imageRes)); return current + delta
    }
    @JvmStatic fun concatWithInt(prefix: String, value: Int): String = prefix + value
    @JvmStatic fun logVerbosePair(label: String, value: String, tag: String) { Log.v(tag, label + value) }
    @JvmStatic fun concatIntsAndStrings(a: String, b: Int, c: String, d: Int): String = a + b + c + d
    /**
     * A null value is concatenated as the text null, so label "id=" logs "id=null".
     */
    @JvmStatic fun logDebugPair(label: String, value: String?, tag: String) { Log.d(tag, label + value) }
    @JvmStatic fun logDebugWithInt(label: String, value: Int, tag: String) { Log.d(tag, label + value) }
    /**
     * A null s becomes the text "null" through toString, so the result is then 4 + offset rather
     * than an exception.
     */
    @JvmStatic fun lengthPlusOffset(s: String?, offset: Int): Int = s.toString().length + offset
    @JvmStatic fun startActivityOf(ctx: Context, cls: Class<*>) = ctx.startActivity(Intent(ctx, cls))
    @JvmStatic fun concatFiveStrings(a: String, b: String, c: String, d: String, e: String): String = a + b + c + d + e
    /**
     * Int arithmetic wraps on overflow, so a large hash times factor can come out negative instead
     * of failing.
     */
    @JvmStatic fun hashTimesFactor(s: String, offset: Int, factor: Int): Int = (s.hashCode() + offset) * factor
    /**
     * ByteArray overload of the Char variant above: the part is appended as a buffer, then ch,
     * then the domain goes to data.
     */
    @JvmStatic fun appendAndSendCharPayload(sb: ByteArray, part: ByteArray, ch: Char, provider: SIPProvider, data: ByteArray) {
        sb.append(part)
        sb.append(ch)
        provider.appendDomain(data)
    }
    @JvmStatic fun concatFiveParts(a: String, b: Int, c: String, d: Int, e: String): String = a + b + c + d + e
    /**
     * The builder keeps value after logging, so reusing one builder across calls logs the growing
     * text each time.
     */
    @JvmStatic fun logDebugBuilder(sb: StringBuilder, value: String, tag: String) { sb.append(value); Log.d(tag, sb.toString()) }
    @JvmStatic fun logInfoHms(label: String, value: Int, tag: String) { HMSLog.i(tag, label + value) }
    @JvmStatic fun concatTaggedPair(label: String, value: TableInfo, label2: String, other: TableInfo): String = label + value + label2 + other
    @JvmStatic fun logVerboseBuilder(sb: StringBuilder, value: String, tag: String) { sb.append(value); Log.v(tag, sb.toString()) }
    /**
     * capacity only sizes the builder's first buffer; a longer message still fits, because
     * StringBuilder grows as needed.
     */
    @JvmStatic fun logWarningConcat(capacity: Int, a: String, b: String, c: String, tag: String) { Log.w(tag, StringBuilder(capacity).append(a).append(b).append(c).toString()) }
    /**
     * Runs the statements in argument order; if one throws, the later ones are not run, and this
     * method opens no transaction around them.
     */
    @JvmStatic fun writeFourStrings(out: SupportSQLiteDatabase, s1: String, s2: String, s3: String, s4: String) { out.execSQL(s1); out.execSQL(s2); out.execSQL(s3); out.execSQL(s4) }
    /**
     * The Intent is built from origin and cls, while ctx is the context that starts it.
     */
    @JvmStatic fun startActivityFrom(ctx: Context, parameterName: String, origin: Context, cls: Class<*>) = ctx.startActivity(Intent(origin, cls))
    @JvmStatic fun printlnBuilder(sb: StringBuilder, value: String, stream: PrintStream) { sb.append(value); stream.println(sb.toString()) }
    @JvmStatic fun logWarningWithPrefix(capacity: Int, value: String, suffix: String, tag: String) { Log.w(tag, StringBuilder(capacity).append(value).append(suffix).toString()) }
    /**
     * Integer division truncates: factor 3, countTimesAmount 7, idY 2 and offset 1 give 7 * 3 / 2
     * + 1 = 11; idY 0 throws ArithmeticException.
     */
    @JvmStatic fun computeScaledOffset(factor: Int, countTimesAmount: Int, idY: Int, offset: Int): Int = countTimesAmount * factor / idY + offset
    @JvmStatic fun appendParserPosition(parser: XmlPullParser, sb: StringBuilder, suffix: String): String = sb.append(parser.getPositionDescription()).append(suffix).toString()
    @JvmStatic fun appendPackageName(ctx: Context, sb: StringBuilder, prefix: String): String { sb.append(ctx.packageName); sb.append(prefix); return sb.toString() }
    /**
     * Calls AppIconNotification.throwOnFailure on result first, so the fresh Ref.IntRef, whose
     * element starts at 0, is returned only if that call returns normally.
     */
    @JvmStatic fun createIntRef(result: Any?): Ref.IntRef { AppIconNotification.throwOnFailure(result); return Ref.IntRef() }
    @JvmStatic fun appendLongString(sb: StringBuilder, a: Long, b: String): String { sb.append(a); sb.append(b); return sb.toString() }
    @JvmStatic fun logDebugBoolean(sb: StringBuilder, value: Boolean, tag: String) { sb.append(value); Log.d(tag, sb.toString()) }
    /**
     * The Long reaches the formatter as a Number, which DateFormat reads as milliseconds since the
     * epoch.
     */
    @JvmStatic fun appendFormattedDate(date: Long, formatter: SimpleDateFormat, sb: StringBuilder): String { sb.append(formatter.format(date)); return sb.toString() }
    /**
     * Same order as createIntRef: the new Ref.ObjectRef, whose element starts as null, is returned
     * only if throwOnFailure returns normally.
     */
    @JvmStatic fun <T> createObjectRef(result: Any?): Ref.ObjectRef<T> { AppIconNotification.throwOnFailure(result); return Ref.ObjectRef<T>() }
    @JvmStatic fun appendThreeStrings(sb: StringBuilder, a: String, b: String, c: String): String { sb.append(a); sb.append(b); sb.append(c); return sb.toString() }
    /**
     * The payment is rendered by its toString, then prefix and suffix follow it in that order.
     */
    @JvmStatic fun buildPaymentString(payment: fw, sb: StringBuilder, prefix: String, suffix: String): String { sb.append(payment.toString()); sb.append(prefix); sb.append(suffix); return sb.toString() }
    @JvmStatic fun appendByteArray(array: ByteArray, sb: StringBuilder): String { sb.append(array.toString()); return sb.toString() }
    @JvmStatic fun appendToTwoArrays(lhs: ByteArray, rhsA: ByteArray, rhsB: String, out: ByteArray, resultStr: String) { lhs.append(rhsA).append(rhsB); out.append(resultStr) }
    @JvmStatic fun buildStringFromFour(size: Int, s1: String, s2: Int, s3: String): String { val sb = StringBuilder(size); sb.append(s1); sb.append(s2); sb.append(s3); return sb.toString() }
    /**
     * The from tag is the builder text from offset onward: with an empty sb, a call ID hash of
     * -42, suffix "a" and offset 0 it is "-42a", so a negative hash keeps its minus sign.
     */
    @JvmStatic fun setFromTagFromCallId(message: Message, sb: StringBuilder, suffix: String, offset: Int) { sb.append(message.getCallID().hashCode()); sb.append(suffix); message.setFromTag(sb.toString().substring(offset)) }
    @JvmStatic fun concatWithUri(prefix: String, uri: Uri): String = prefix + uri
    @JvmStatic fun logExceptionError(ex: Exception, sb: StringBuilder, tag: String) { sb.append(ex.message); Log.e(tag, sb.toString()) }
    @JvmStatic fun logExceptionHms(ex: Exception, sb: StringBuilder, tag: String) { sb.append(ex.message); HMSLog.e(tag, sb.toString()) }
    /**
     * Kotlin's % keeps the dividend's sign, so a negative randomInt can land below offset: -7 % 5
     * + 10 gives 8.
     */
    @JvmStatic fun randomModulo(modulus: Int, offset: Int): Int = NetUtils.randomInt() % modulus + offset
    @JvmStatic fun newBuilderWithString(text: String): StringBuilder { val sb = StringBuilder(); sb.append(text); return sb }
    @JvmStatic fun newBuilderWithCapacity(capacity: Int, text: String): StringBuilder = StringBuilder(capacity).append(text)
    @JvmStatic fun addRecordToList(name: String, level: Int, list: ArrayList<ImageListItem>) { list.add(ImageListItem(name, level)) }
    @JvmStatic fun createSingleMap(key: String, value: String): HashMap<String, String> { val m = HashMap<String, String>(); m[key] = value; return m }
    @JvmStatic fun buildStringFromFive(size: Int, s1: String, s2: Int, s3: String, s4: Int): String { val sb = StringBuilder(size); sb.append(s1); sb.append(s2); sb.append(s3); sb.append(s4); return sb.toString() }
    /**
     * The message, such as "3<5" for a 3, op "<" and b 5, is built before checkState runs;
     * checkState throws IllegalStateException only when flag is false.
     */
    @JvmStatic fun checkCondition(a: Int, op: String, b: Int, flag: Boolean) { com.google.android.gms.common.internal.Preconditions.checkState(flag, StringBuilder().append(a).append(op).append(b).toString()) }
    /**
     * end is used as the start index and start is cut from the end: "abcdef" with start 2 and end
     * 1 gives "bcd".
     */
    @JvmStatic fun substringTrimEnd(str: String, start: Int, end: Int): String = str.substring(end, str.length - start)
    /**
     * The inflater comes from parent's context, while container, which may be null, supplies
     * layout parameters and, when attach is true, receives the inflated view.
     */
    @JvmStatic fun inflateLayout(parent: ViewGroup, layout: Int, container: ViewGroup?, attach: Boolean): View = LayoutInflater.from(parent.context).inflate(layout, container, attach)
    @JvmStatic fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String { sb.append(a).append(b); return sb.toString() }
    @JvmStatic fun appendIntChar(sb: StringBuilder, a: Int, c: Char): String { sb.append(a).append(c); return sb.toString() }
    @JvmStatic fun multiplyAddDouble(a: Double, b: Double, c: Double, d: Double): Double { return a * b * c + d }
    @JvmStatic fun newBuilderFromThree(a: String, b: String, c: String): StringBuilder = StringBuilder().append(a).append(b).append(c)
    @JvmStatic fun buildStringWithInts(size: Int, s1: String, s2: Int): String { val sb = StringBuilder(size); sb.append(s1); sb.append(s2); return sb.toString() }
    @JvmStatic fun appendIntString(sb: StringBuilder, a: Int, b: String): String { sb.append(a); sb.append(b); return sb.toString() }
    /**
     * Stores v under k, where a null key is allowed, and returns v2, which the map never sees.
     */
    @JvmStatic fun putCharMapping(v: Char, map: HashMap<Char?, Char>, k: Char?, v2: Char): Char { map[k] = v; return v2 }
    @JvmStatic fun createPairMap(k1: String, v1: String?, k2: String, v2: String?): HashMap<String, String?> { val m = HashMap<String, String?>(); m[k1] = v1; m[k2] = v2; return m }
    /**
     * name goes into inner, but newList, not inner, is stored under key, replacing any list there;
     * the returned list is new, empty and sized by cap.
     */
    @JvmStatic fun addAndPutList(inner: ArrayList<String>, name: String, key: Int, map: HashMap<Int, ArrayList<String>>, newList: ArrayList<String>, cap: Int): ArrayList<String> { inner.add(name); map[key] = newList; return ArrayList(cap) }
    /**
     * Rounding and grouping come from the caller's DecimalFormat pattern, and suffix is added
     * after the formatted number.
     */
    @JvmStatic fun appendFormattedDouble(formatter: DecimalFormat, value: Double, sb: StringBuilder, suffix: String): String { sb.append(formatter.format(value)); sb.append(suffix); return sb.toString() }
    @JvmStatic fun getTrimmedText(editText: EditText): String = editText.text.toString().trim()
    @JvmStatic fun createStringBundle(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }
    /**
     * Reads root[objectKey][key] as a string; an absent key at either level, or a non-object at
     * objectKey, makes the call throw.
     */
    @JvmStatic fun getNestedJsonString(root: JsonObject, objectKey: String, key: String, default: String): String = root[objectKey].asJsonObject[key].asString
    /**
     * putExtra stores value1 as a String extra under key1; no component is set, so the action
     * alone selects the receiver.
     */
    @JvmStatic fun createExtraIntent(action: String, key1: String, value1: String): Intent = Intent(action).apply { putExtra(key1, value1) }
    @JvmStatic fun concatWithObject(prefix: String, obj: Any?): String = prefix + obj
    /**
     * prefix is rendered in decimal before suffix, so 3 and " min" show "3 min".
     */
    @JvmStatic fun setTextWithPrefix(prefix: Int, suffix: String, view: TextView) { view.setText(prefix.toString() + suffix) }
    @JvmStatic fun newBuilderWithChar(c: Char): StringBuilder { val sb = StringBuilder(); sb.append(c); return sb }
    @JvmStatic fun concatIntBetween(a: String, b: Int, c: String): String = a + b + c
    @JvmStatic fun logInfoPair(label: String, value: String, tag: String) { Log.i(tag, label + value) }
    @JvmStatic fun logInfoBuilder(sb: StringBuilder, value: String, tag: String) { sb.append(value); Log.i(tag, sb.toString()) }
    @JvmStatic fun newBuilderWithFour(size: Int, s1: String, s2: String, s3: String, s4: String): StringBuilder { val sb = StringBuilder(size); sb.append(s1); sb.append(s2); sb.append(s3); sb.append(s4); return sb }
    /**
     * The view shows the builder's entire contents, not only prefix, and sb still holds prefix
     * afterwards.
     */
    @JvmStatic fun appendAndSetText(sb: StringBuilder, prefix: String, view: TextView) { sb.append(prefix); view.setText(sb.toString()) }
    @JvmStatic fun appendSubstringFrom(str: String, start: Int, sb: StringBuilder): String { sb.append(str.substring(start)); return sb.toString() }
    @JvmStatic fun newBuilderFromFive(s1: String, s2: Int, s3: String, s4: Int, s5: String): StringBuilder { val sb = StringBuilder(); sb.append(s1); sb.append(s2); sb.append(s3); sb.append(s4); sb.append(s5); return sb }
    @JvmStatic fun appendTwiceToArray(lhs: ByteArray, rhsA: ByteArray, rhsB: String, out: ByteArray, resultStr: String): ByteArray { lhs.append(rhsA).append(rhsB); return out.append(resultStr) }
    @JvmStatic fun newBuilderFromTwo(s1: String, s2: String): StringBuilder = StringBuilder().append(s1).append(s2)
    @JvmStatic fun newBuilderFromParts(s1: String, s2: Int, s3: String): StringBuilder = StringBuilder().append(s1).append(s2).append(s3)
    @JvmStatic fun concatThreeStrings(a: String, b: String, c: String): String = a + b + c
    /**
     * visionBox is applied as the layout's visibility before the Intent with action data and MIME
     * type type is built.
     */
    @JvmStatic fun createVisibleIntent(layout: LinearLayout, visionBox: Int, data: String, type: String): Intent { layout.visibility = visionBox; return Intent().apply { action = data; setType(type) } }
    @JvmStatic fun newBuilderFromFiveStrings(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder = StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)
    @JvmStatic fun buildStringFromThree(size: Int, s1: String, s2: String): String { val sb = StringBuilder(size); sb.append(s1); sb.append(s2); return sb.toString() }
    @JvmStatic fun buildStringFromFourParts(size: Int, s1: String, s2: String, s3: String): String { val sb = StringBuilder(size); sb.append(s1); sb.append(s2); sb.append(s3); return sb.toString() }
    /**
     * offset counts back from the end: 1 gives the last element and 2 the one before it; 0, or a
     * value above size, throws.
     */
    @JvmStatic fun <T> getFromEnd(list: ArrayList<T>, offset: Int): T = list[list.size - offset]
    @JvmStatic fun appendClassName(cls: Class<*>, sb: StringBuilder): String { sb.append(cls.name); return sb.toString() }
    @JvmStatic fun appendClassNameWithSuffix(cls: Class<*>, sb: StringBuilder, suffix: String): String { sb.append(cls.name); sb.append(suffix); return sb.toString() }
    /**
     * Writes one SQL placeholder per item, then suffix: three items give "?,?,?" plus suffix and
     * return 3, while an empty list writes only suffix and returns 0.
     */
    @JvmStatic fun appendListSize(items: List<*>, sb: StringBuilder, suffix: String): Int { val size = items.size; for (i in 0 until size) sb.append(if (i == 0) "?" else ",?"); sb.append(suffix); return size }
    @JvmStatic fun concatWithLong(a: String, b: Long): String = a + b
    @JvmStatic fun concatWithFragment(a: String, b: Fragment, c: String): String = a + b + c
    @JvmStatic fun concatWithChar(prefix: String, separator: Char, suffix: String): String = prefix + separator + suffix
    @JvmStatic fun addFourToSet(set: HashSet<String>, a: String, b: String, c: String, d: String) { set.add(a); set.add(b); set.add(c); set.add(d) }
    /**
     * inner is stored under key, replacing any previous list; the returned list is a new one sized
     * by size that already holds s.
     */
    @JvmStatic fun createListMapEntry(key: Int, map: HashMap<Int, ArrayList<String>>, inner: ArrayList<String>, size: Int, s: String): ArrayList<String> { map[key] = inner; val list = ArrayList<String>(size); list.add(s); return list }
    /**
     * T is unrelated to the map: the column is put under key, and a new empty HashSet sized by
     * capacity is returned.
     */
    @JvmStatic fun <T> putAndCreateSet(map: HashMap<String, TableInfo.Column>, key: String, value: TableInfo.Column, capacity: Int): HashSet<T> { map[key] = value; return HashSet(capacity) }
    /**
     * extra is stored as a Parcelable extra under key2, so the receiver reads a nested Intent.
     */
    @JvmStatic fun createActionIntent(action: String, key1: String, value1: String, key2: String, extra: Intent): Intent = Intent().apply { setAction(action); putExtra(key1, value1); putExtra(key2, extra) }
}
