package com.dorvarex.velsanor.framework.protect

import com.dorvarex.velsanor.framework.protect.cache.Sp
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The crash-rescue rules: which uncaught exceptions the app survives instead of crashing. They
 * come from the server (see [RescueReceiver]) and are kept in the "crash-config" store, so a start
 * without network still has the last rules.
 */
object RescueStore {
    private const val KEY_RULES = "rescue_rules"

    /** One rule: an exception of class [exception] (its full name), optionally only when its message contains [message]. */
    @DontProguardClass
    data class Rule(var exception: String? = null, var message: String? = null)

    @Volatile
    var rules: List<Rule> = emptyList()
        private set

    /** Loads the stored rules. */
    fun init() {
        rules = parse(Sp.get(KEY_RULES))
    }

    /** Stores [json] (a JSON array of rules) and makes it the rules in force. */
    fun save(json: String) {
        Sp.put(KEY_RULES, json)
        rules = parse(json)
    }

    /** The rule [error] (or one of its causes) matches, or null. */
    fun match(error: Throwable): Rule? {
        var e: Throwable? = error
        while (e != null) {
            val cause = e
            rules.firstOrNull { rule ->
                rule.exception == cause.javaClass.name &&
                    (rule.message.isNullOrEmpty() || cause.message?.contains(rule.message!!) == true)
            }?.let { return it }
            e = e.cause.takeIf { it !== e }
        }
        return null
    }

    private fun parse(json: String): List<Rule> =
        if (json.isBlank()) emptyList() else runCatching { JsonUtil2.parseJsonList(json, Rule::class.java) }.getOrDefault(emptyList())
}
