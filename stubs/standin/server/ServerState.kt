// Part of the in-process stand-in for the app's servers: the state store every handler reads and writes.
package standin.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The server's data, kept in memory for the life of the process: named tables (users, balances,
 * relations, messages...) and id sequences. A module keeps its own table names, e.g.
 * `state.table<Long, UserRecord>("user.users")`, so modules never share rows by accident.
 */
class ServerState {
    private val tables = ConcurrentHashMap<String, ConcurrentHashMap<Any, Any>>()
    private val sequences = ConcurrentHashMap<String, AtomicLong>()

    /** The table [name], created empty on first use. Keys and values must keep one type per name. */
    @Suppress("UNCHECKED_CAST")
    fun <K : Any, V : Any> table(name: String): ConcurrentHashMap<K, V> =
        tables.getOrPut(name) { ConcurrentHashMap() } as ConcurrentHashMap<K, V>

    /** The next value of sequence [name]: [start], start + 1, ... */
    fun nextId(name: String, start: Long = 1L): Long =
        sequences.getOrPut(name) { AtomicLong(start - 1) }.incrementAndGet()

    /** Logged-in users: uid -> session. Written by login/logout, read by handlers via [Call.uid]. */
    val sessions: ConcurrentHashMap<Long, Session> get() = table("server.sessions")

    /** Drops every table and sequence (a fresh server). */
    fun clear() {
        tables.clear()
        sequences.clear()
    }
}

/** A logged-in user's session. */
class Session(
    val uid: Long,
    @Volatile var token: String,
    val loginTime: Long,
) {
    @Volatile
    var lastSeen: Long = loginTime
}
