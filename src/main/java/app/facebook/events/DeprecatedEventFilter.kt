/*
 * Drops deprecated app events, and deprecated parameters of other events, using a list read from
 * the fetched app settings. Calling enable sets the flag and loads the list. loadConfig parses
 * restrictiveDataSetting as a JSON object keyed by event name. Entries with is_deprecated_event go
 * into deprecatedEventNames. All other entries become DeprecatedEvent records that carry their
 * deprecated_param list. filterEvents and stripDeprecatedParams read this shared state and leave
 * their input untouched until enabled is true.
 */
package app.facebook.events

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import crashguard.ErrorReporter
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    var enabled = false
    val deprecatedEventNames = HashSet<String>()
    val deprecatedEvents = mutableListOf<DeprecatedEvent>()

    @JvmStatic
    fun filterEvents(events: MutableList<AppEvent>) {
        if (ErrorReporter.isDisabled(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // Before enable runs, events pass through unchanged.
            if (!enabled) return
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    // Removing through the iterator avoids a ConcurrentModificationException,
                    // which removing inside a for-each loop would raise.
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.logError(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun stripDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (ErrorReporter.isDisabled(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) return
            // The keys are copied so that removing from parameters does not disturb the loop.
            // Example: {a:1, b:2}, with a listed for this event, becomes {b:2}.
            val keys = ArrayList(parameters.keys)
            // A snapshot is taken because this method is not synchronized while loadConfig clears
            // and refills the live list.
            val events = ArrayList(deprecatedEvents)
            for (event in events) {
                // Several entries with the same event name each apply their own parameter list.
                if (event.eventName == eventName) {
                    for (param in keys) {
                        if (event.deprecateParams.contains(param)) {
                            parameters.remove(param)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.logError(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun enable() {
        if (ErrorReporter.isDisabled(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            enabled = true
            loadConfig()
        } catch (t: Throwable) {
            ErrorReporter.logError(t, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun loadConfig() {
        if (ErrorReporter.isDisabled(this)) {
            return
        }
        try {
            // When no settings are returned, the previously loaded lists stay as they are.
            val appSettings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                ?: return
            val jsonStr = appSettings.restrictiveDataSetting
            // A null or empty setting also leaves earlier data untouched.
            if (jsonStr != null && jsonStr.isNotEmpty()) {
                val json = JSONObject(jsonStr)
                // Only deprecatedEvents is reset; names already in deprecatedEventNames remain
                // from earlier loads.
                deprecatedEvents.clear()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // getJSONObject throws for a non-object value. The Exception catch below
                    // swallows that silently and keeps the entries parsed so far.
                    val event = json.getJSONObject(key)
                    if (event != null) {
                        // A missing flag reads as false, so the entry is treated as a parameter
                        // list.
                        if (event.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(key)
                        } else {
                            val paramJson = event.optJSONArray("deprecated_param")
                            val params = mutableListOf<String>()
                            val deprecatedEvent = DeprecatedEvent(key, params)
                            // Without deprecated_param, the event keeps an empty list and strips
                            // nothing.
                            if (paramJson != null) {
                                deprecatedEvent.deprecateParams = Utility.convertJSONArrayToList(paramJson)
                            }
                            deprecatedEvents.add(deprecatedEvent)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            // Only Throwables that are not Exceptions reach the logger.
            ErrorReporter.logError(t, this)
        }
    }

    class DeprecatedEvent constructor(
        var eventName: String,
        var deprecateParams: List<String>
    )
}
