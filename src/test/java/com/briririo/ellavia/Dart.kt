package com.briririo.ellavia

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** Plays Dart on MainActivity's channel lib_im_sdk, keeping the calls that the plugin invokes. */
class Dart(activity: MainActivity, log: (String) -> Unit = {}) {
    val calls = ArrayList<MethodCall>()
    private val messenger = activity.flutterEngine.binaryMessenger.apply {
        dart = { _, call -> calls += call; log("${call.method} ${call.arguments}") }
    }

    /** Gives the reply: the success value, "error CODE MESSAGE" or "not implemented". */
    fun call(method: String, arguments: Map<String, Any?> = mapOf()): Any? {
        var reply: Any? = null
        messenger.send("lib_im_sdk", MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = "error $errorCode $errorMessage"
            }
            override fun notImplemented() { reply = "not implemented" }
        })
        return reply
    }

    /** Runs the main looper (broadcasts) for millis or until a call named method comes. */
    fun idle(method: String? = null, millis: Long = 5000): MethodCall? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && calls.none { it.method == method }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return calls.lastOrNull { it.method == method }
    }
}
