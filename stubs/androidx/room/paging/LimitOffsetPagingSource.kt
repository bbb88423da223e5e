// Stand-in for Room's room-paging artifact (not on Maven Central): the PagingSource that Room's
// compiler returns for a DAO query typed PagingSource<Int, T>. It pages the query with LIMIT and
// OFFSET (the key is the offset), counts its rows for the placeholders, and invalidates itself
// when one of the query's tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: MutableSet<String>) = invalidate()
    }
    private val registered = AtomicBoolean(false)

    init {
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = withContext(Dispatchers.IO) {
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addObserver(observer)
        }
        val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", 0, 0) { if (it.moveToFirst()) it.getInt(0) else 0 }
        val key = params.key ?: 0
        val (offset, limit) = when (params) {
            is LoadParams.Prepend -> maxOf(0, key - params.loadSize) to minOf(params.loadSize, key)
            else -> minOf(key, count) to params.loadSize
        }
        val data = if (limit <= 0) emptyList() else
            query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", limit, offset) { convertRows(it) }
        if (invalid) return@withContext LoadResult.Invalid()
        val end = offset + data.size
        LoadResult.Page(
            data = data,
            prevKey = if (offset > 0) offset else null,
            nextKey = if (end < count) end else null,
            itemsBefore = offset,
            itemsAfter = maxOf(0, count - end),
        )
    }

    /** Runs [sql] (the source query wrapped) with the source's arguments, then limit and offset when [limit] > 0. */
    private fun <T> query(sql: String, limit: Int, offset: Int, read: (Cursor) -> T): T {
        val extra = if (limit > 0) 2 else 0
        val statement = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount + extra)
        statement.copyArgumentsFrom(sourceQuery)
        if (limit > 0) {
            statement.bindLong(sourceQuery.argCount + 1, limit.toLong())
            statement.bindLong(sourceQuery.argCount + 2, offset.toLong())
        }
        val cursor = db.query(statement)
        try {
            return read(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override val jumpingSupported: Boolean get() = true
}
