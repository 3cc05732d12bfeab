/*
 * Runs the plugin through a channel-call sequence set by system properties (ip, port, account,
 * calls, wait) on a Robolectric MainActivity, printing each reply and each call the plugin
 * invokes.
 */
package com.briririo.ellavia

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** The start (README): launches the app and plays Dart. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dart = Dart(app.get()) { println("channel call: $it") }
        val arguments = mapOf("ip" to System.getProperty("ip"), "port" to System.getProperty("port")?.toInt(),
            "account" to System.getProperty("account"))
        for (method in System.getProperty("calls", "initSDK,connect,bind,isConnected,stop,resume,destroy").split(',')) {
            println("$method -> ${dart.call(method, arguments)}")
            // No call has a null method, so idle always runs the main looper for the full wait,
            // 1000 ms by default.
            dart.idle(millis = System.getProperty("wait", "1000").toLong())
        }
        app.pause().stop().destroy()
    }
}
