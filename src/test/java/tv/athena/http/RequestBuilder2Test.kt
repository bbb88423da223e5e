package tv.athena.http

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The request URL the HTTP service builds: the base URL with the @GetParam queries after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestBuilder2Test {

    @Test
    fun queryIsJoinedWithAmpersandWhenBaseUrlHasQuery() {
        val builder = RequestBuilder2<Any?>().setUrl("https://api.app.example/list?page=1")
        builder.addQuery("size", "20")

        assertEquals("https://api.app.example/list?page=1&size=20", builder.buildUrl())
    }
}
