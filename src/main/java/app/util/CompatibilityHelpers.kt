/*
 * Implements many small callback interfaces in one class. Only construct depends on the variant;
 * the View constructor always sets variant 10. The companion holds two text helpers.
 * deleteSpansAroundSelection widens a collapsed cursor by a count of chars or code points,
 * stretches that range over every SuggestionSpan it touches, and deletes the range inside a batch
 * edit; offsetByCodePoints does the surrogate-aware walking for it. parseEntryWithIndex splits a
 * class name into an EntryKind prefix and a decimal index. The remaining members create or recycle
 * bitmaps, set media data sources, parse settings JSON with defaults, or return fixed results.
 */
package app.util

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.L
import bitmap.BitmapFactory
import callbacks.CollectionFactory
import callbacks.FragmentCallbacks
import clock.TimeSource
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import components.ComponentHolder
import corruption.CorruptionHandler
import entries.EntryKind
import entries.EntryWithIndex
import flags.FeatureFlags
import input.InputConnection
import loading.BitmapLoadListener
import logging.EventLogger
import media.ExtractorSource
import names.FqName
import org.json.JSONException
import org.json.JSONObject
import pool.InstanceFactory
import settings.SessionSettings
import settings.Settings
import settings.SettingsParser
import spans.SuggestionSpan
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.math.max
import kotlin.math.min

class CompatibilityHelpers(@JvmField val variant: Int) : BitmapFactory, SuccessContinuation<Void?, Boolean>,
    BitmapLoadListener, SettingsParser, CollectionFactory, FragmentCallbacks, TimeSource, ExtractorSource,
    CorruptionHandler, ObjectConstructor<Any>, EventLogger, InstanceFactory {

    /**
     * The view is never read, so instances made this way fall to the else branch of construct.
     */
    constructor(view: View) : this(10)

    companion object {
        @JvmStatic
        fun deleteSpansAroundSelection(
            inputConnection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Null text returns false without touching anything.
            if (editable == null) return false
            if (beforeLength < 0 || afterLength < 0) return false
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)

            // Only a collapsed cursor is handled. A missing selection (-1) or a real range returns
            // false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false
            if (inCodePoints) {
                // A walk that splits a surrogate pair yields -1 and so returns false. Running off
                // either end just stops at 0 or at the length.
                selectionStart = offsetByCodePoints(editable, beforeLength, selectionStart, -1)
                selectionEnd = offsetByCodePoints(editable, afterLength, selectionEnd, 1)
                if (selectionStart == -1 || selectionEnd == -1) return false
            } else {
                // Char mode clamps to the text. With 10 chars and the cursor at 2, beforeLength 5
                // starts the range at 0 and afterLength 9 ends it at 10.
                selectionStart = (selectionStart - beforeLength).coerceAtLeast(0)
                selectionEnd = (selectionEnd + afterLength).coerceAtMost(editable.length)
            }
            val selectedSpans = editable.getSpans(selectionStart, selectionEnd, SuggestionSpan::class.java)
            // With no SuggestionSpan in range, nothing is deleted and the call returns false.
            if (selectedSpans == null || selectedSpans.isEmpty()) return false
            // Each overlapping span pulls the bounds out to its own ends. For example, range 4..6
            // with a span over 1..12 becomes 1..12.
            for (span in selectedSpans) {
                selectionStart = min(editable.getSpanStart(span), selectionStart)
                selectionEnd = max(editable.getSpanEnd(span), selectionEnd)
            }
            // A span that is no longer attached reports -1 from getSpanStart and getSpanEnd; these
            // clamps keep the range within 0..length.
            selectionStart = max(selectionStart, 0)
            selectionEnd = min(selectionEnd, editable.length)
            // Once a span is found, inputConnection must not be null, or !! throws before anything
            // is deleted.
            inputConnection!!.beginBatchEdit()
            editable.delete(selectionStart, selectionEnd)
            inputConnection.endBatchEdit()
            return true
        }

        // Walks `count` code points from `start` in `direction`; -1 on an invalid range or a broken surrogate pair
        private fun offsetByCodePoints(editable: Editable, count: Int, start: Int, direction: Int): Int {
            /* get valid length */
            val length = editable.length
            // A start outside 0..length or a negative count gives -1; a count of 0 returns start
            // unchanged.
            if (start < 0 || length < start || count < 0) return -1
            if (count == 0) return start
            /* get index */
            var offset = start
            var codePoints = count
            // Walking backwards, a low surrogate sets the wait flag, the next char back must be a
            // high surrogate, and the pair counts as one code point. Example: for "a" plus an
            // emoji pair (length 3), start 3 and count 1 read the low half, then the high half,
            // and return 1.
            if (direction < 0) {
                var waitingHighSurrogate = false
                while (true) {
                    if (codePoints == 0) return offset
                    offset--
                    if (offset < 0) {
                        // Running past index 0 returns 0, unless a low surrogate is still waiting
                        // for its high half.
                        return if (waitingHighSurrogate) -1
                        else 0
                    }
                    val c = editable[offset]
                    if (waitingHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) return -1
                        waitingHighSurrogate = false
                        codePoints--
                    } else {
                        if (!Character.isSurrogate(c)) {
                            codePoints--
                            continue
                        }
                        // A high surrogate met first when walking back is an unpaired half.
                        if (Character.isHighSurrogate(c)) return -1
                        waitingHighSurrogate = true
                    }
                }
            } else {
                // Walking forwards mirrors this: a high surrogate must be followed by a low one,
                // and reaching the end returns the length unless a pair is left open.
                var waitingLowSurrogate = false
                while (true) {
                    if (codePoints == 0) return offset
                    if (offset >= length) {
                        return if (waitingLowSurrogate) -1
                        else offset
                    }
                    val c = editable[offset]
                    if (waitingLowSurrogate) {
                        if (Character.isLowSurrogate(c)) {
                            waitingLowSurrogate = false
                            codePoints--
                            offset++
                        } else return -1
                    } else {
                        if (!Character.isSurrogate(c)) {
                            codePoints--
                            offset++
                            continue
                        }
                        // A low surrogate with no high surrogate before it is an unpaired half.
                        if (Character.isLowSurrogate(c)) return -1
                        offset++
                        waitingLowSurrogate = true
                    }
                }
            }
        }

        @Suppress("BooleanLiteralArgument")
        @JvmStatic
        fun parseEntryWithIndex(className: String, packageFqName: FqName): EntryWithIndex? {
            // The first EntryKind whose package matches and whose prefix starts the name wins;
            // false means case is not ignored.
            val entry = EntryKind.values().firstOrNull {
                it.packageFqName == packageFqName && className.startsWith(it.classNamePrefix, false)
            } ?: return null
            // The rest of the name must be non-empty and all ASCII digits, folded into an Int.
            // With prefix "Item", "Item12" gives index 12, while "Item" and "Item1a" give null. A
            // digit run beyond the Int range wraps around.
            return className
                .substring(entry.classNamePrefix.length)
                .takeIf { it.isNotEmpty() }
                ?.takeUnless { suffix -> suffix.any { it !in '0'..'9' } }
                ?.fold(0) { acc: Int, c: Char -> 10 * acc + (c - '0') }
                ?.let { EntryWithIndex(entry, it) }
        }
    }

    override fun checkLoggable(bundle: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }

    override fun onFragmentAttached(target: L) {}

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // source must be a ParcelFileDescriptor or the cast throws; only its file descriptor is
        // passed on. setRetrieverSource does the same.
        @Suppress("NAME_SHADOWING") val source = source as ParcelFileDescriptor
        extractor.setDataSource(source.fileDescriptor)
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        @Suppress("NAME_SHADOWING") val source = source as ParcelFileDescriptor
        retriever.setDataSource(source.fileDescriptor)
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Each call returns a new empty ArrayList.
     */
    override fun create(): Any {
        return ArrayList<Any?>()
    }

    /**
     * Variant 18 yields a TreeSet and 19 a ConcurrentSkipListMap; every other variant, including
     * 10, yields a LinkedTreeMap.
     */
    override fun construct(): Any {
        return when (variant) {
            18 -> TreeSet<Any>()
            19 -> ConcurrentSkipListMap<Any, Any>()
            else -> LinkedTreeMap<Any, Any>(true)
        }
    }

    @Throws(JSONException::class)
    override fun parseSettings(settingsSource: ComponentHolder, json: JSONObject): Settings {

        json.optInt("settings_version", 0)
        // cache_duration is in seconds, with a default of 3600. It sets the expiry only when
        // expires_at is absent.
        val cacheDuration = json.optInt("cache_duration", 3600)

        val onDemandUploadRatePerMinute = json.optDouble(
            "on_demand_upload_rate_per_minute",
            10.0
        )
        val onDemandBackoffBase =
            json.optDouble("on_demand_backoff_base", 1.2)

        val onDemandBackoffStepDurationSeconds = json.optInt(
            "on_demand_backoff_step_duration_seconds",
            60
        )

        // A missing session object is read as an empty JSONObject, so maxCustomExceptionEvents
        // falls back to 8 in both branches.
        val sessionData: SessionSettings = if (json.has("session")) {
            val session = json.getJSONObject("session")
            val maxCustomExceptionEvents = session
                .optInt("max_custom_exception_events", 8)
            SessionSettings(maxCustomExceptionEvents)
        } else {
            val maxCustomExceptionEvents = JSONObject().optInt("max_custom_exception_events", 8)
            SessionSettings(maxCustomExceptionEvents)
        }

        // features is required: getJSONObject throws JSONException when it is missing, and
        // parseSettings declares that exception.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlagData = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        // Without expires_at, the expiry is now plus cache_duration seconds; the default 3600 adds
        // 3,600,000 ms. Converting with toLong before multiplying keeps large durations from
        // overflowing Int.
        val expiresAtMillis = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            System.currentTimeMillis() + cacheDuration.toLong() * 1000
        }
        return Settings(
            expiresAtMillis,
            sessionData,
            featureFlagData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    /**
     * Both bitmap factory methods allocate a fresh bitmap each time; this class keeps no pool.
     */
    override fun createPooledBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * No-ops, since the class holds no bitmap cache to trim or clear.
     */
    override fun trimMemory(level: Int) {}

    override fun clearMemory() {}

    override fun onBoundsObtained() {}

    override fun onDecodeComplete(listener: BitmapLoadListener, bitmap: Bitmap) {}

    /**
     * Rethrows the exception instead of returning a replacement value.
     */
    override fun handleCorruption(ex: CorruptionException): Any {
        throw ex
    }

    /**
     * Ignores the incoming result and returns a task already completed with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }
}
