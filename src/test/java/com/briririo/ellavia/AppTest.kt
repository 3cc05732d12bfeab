/*
 * Robolectric tests of the plugin on MainActivity's lib_im_sdk channel and of FullScreenVideoView.
 * JUnit makes a new instance per test, so each test gets its own activity and Dart double, though
 * CIMPushManager, an object, keeps its state across tests. Broadcasts from the stub client reach
 * the plugin only while idle runs the main looper.
 */
package com.briririo.ellavia

import android.content.Intent
import android.view.MotionEvent
import android.view.View.MeasureSpec.*
import com.ellavia.lib_im_sdk.CIMPushMessageReceiver
import com.example.vedioeditor.vedioeditor.whole.videoPlayer.view.FullScreenVideoView
import com.farsunset.cim.sdk.android.model.*
import java.net.ServerSocket
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.util.ReflectionHelpers.setField

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * setup runs create, start and resume, so FlutterActivity.onCreate has attached the plugin
     * before dart is built.
     */
    private val app = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val dart = Dart(app.get())

    @Test
    fun answersCalls() {
        assertEquals(true, dart.call("initSDK"))
        assertEquals("not implemented", dart.call("unknown"))
    }

    @Test
    fun refusesMissingArguments() = ServerSocket(0).use { server ->
        assertEquals("error -1 ip is null", dart.call("connect", mapOf("port" to server.localPort)))
        assertEquals("error -1 port is null", dart.call("connect", mapOf("ip" to "127.0.0.1")))
        assertEquals("error -1 account is null", dart.call("bind"))
        // Gives a connection time to appear, had either refused call started one.
        dart.idle(millis = 300)
        assertEquals(false, dart.call("isConnected"))
    }

    @Test
    fun connectsAndStops() {
        ServerSocket(0).use { server ->
            assertEquals(true, dart.call("connect", mapOf("ip" to "127.0.0.1", "port" to server.localPort)))
            // connect passes no account to bind, so hasAutoBind is false.
            assertEquals(mapOf("hasAutoBind" to false), dart.idle("onConnectFinished")?.arguments)
            assertEquals(true, dart.call("isConnected"))
            dart.call("stop")
            // Closing the socket ends the stub's read loop, which then broadcasts the close.
            assertNotNull(dart.idle("onConnectionClosed"))
        }
        // The port comes from a socket already closed, so nothing listens and the connection is
        // refused.
        dart.call("connect", mapOf("ip" to "127.0.0.1", "port" to ServerSocket(0).use { it.localPort }))
        assertNotNull(dart.idle("onConnectFailed"))
    }

    @Test
    fun relaysEvents() {
        val receiver = CIMPushMessageReceiver()
        receiver.onMessageReceived(Message(1, "2", "text", "hi", "hello", "alice", "bob", "x", 5), Intent())
        receiver.onReplyReceived(ReplyBody("client_bind", "200", "ok", 6))
        receiver.onNetworkChanged()
        // The receiver is called directly, without broadcasts, and the relayed calls are checked
        // without idling.
        assertEquals(listOf("onMessageReceived", "onReplyReceived", "onNetworkChanged"), dart.calls.map { it.method })
        // Message's positional arguments map in order, id 1 through timestamp 5, with both numbers
        // as Long.
        assertEquals(mapOf("id" to 1L, "action" to "2", "format" to "text", "title" to "hi", "content" to "hello",
            "receiver" to "alice", "sender" to "bob", "extra" to "x", "timestamp" to 5L), dart.calls[0].arguments)
        assertEquals(mapOf("key" to "client_bind", "code" to "200", "message" to "ok", "timestamp" to 6L),
            dart.calls[1].arguments)
    }

    @Test
    fun relaysNothingOnceDestroyed() {
        // Destroying the activity detaches the plugin through FlutterActivity.onDestroy, so even a
        // new receiver relays nothing.
        app.pause().stop().destroy()
        CIMPushMessageReceiver().onConnectFailed()
        assertEquals(listOf<Any>(), dart.calls)
    }

    @Test
    fun videoViewFillsItsParentAndTakesEveryTouch() {
        val view = FullScreenVideoView(app.get())
        setField(view, "mVideoWidth", 16)
        setField(view, "mVideoHeight", 9)
        // Keeping 16:9 would give 1080 by 607; the view takes the full 1080 by 1920 instead.
        view.measure(makeMeasureSpec(1080, AT_MOST), makeMeasureSpec(1920, AT_MOST))
        assertEquals(listOf(1080, 1920), listOf(view.measuredWidth, view.measuredHeight))
        // UNSPECIFIED is 0, which as a spec means unspecified mode with size 0, so the view
        // measures 0 by 0 rather than 16 by 9.
        view.measure(UNSPECIFIED, UNSPECIFIED)
        assertEquals(listOf(0, 0), listOf(view.measuredWidth, view.measuredHeight))
        // Action 0 is ACTION_DOWN.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, 0, 0f, 0f, 0)))
    }
}
