/*
 * Bridges the CIM push client and Flutter in both directions. CIMPushMessageReceiver calls the
 * event methods, which copy the library's message or reply into a string-keyed map and invoke the
 * method of the same name on the MethodChannel, so the Dart side gets plain values. The control
 * methods pass straight through to the static CIMPushManager calls using the Context they are
 * given, and LibImSdkPlugin drives them from Dart method calls.
 */
package com.ellavia.lib_im_sdk

import android.content.Context
import android.content.Intent
import com.farsunset.cim.sdk.android.CIMPushManager
import com.farsunset.cim.sdk.android.model.Message
import com.farsunset.cim.sdk.android.model.ReplyBody
import io.flutter.plugin.common.MethodChannel

class HiImSdk(
    private val context: Context, private val channel: MethodChannel
) {

    fun onMessageReceived(sdkMessage: Message, intent: Intent) {
        // Each field is copied under a key of the same name, so the Dart handler reads, for
        // example, "content" from the map; any null value is passed through as is.
        channel.invokeMethod(
            "onMessageReceived", hashMapOf(
                "id" to sdkMessage.id,
                "action" to sdkMessage.action,
                "format" to sdkMessage.format,
                "title" to sdkMessage.title,
                "content" to sdkMessage.content,
                "receiver" to sdkMessage.receiver,
                "sender" to sdkMessage.sender,
                "extra" to sdkMessage.extra,
                "timestamp" to sdkMessage.timestamp
            )
        )
    }

    fun onReplyReceived(reply: ReplyBody) {
        channel.invokeMethod(
            "onReplyReceived", hashMapOf(
                "key" to reply.key,
                "code" to reply.code,
                "message" to reply.message,
                "timestamp" to reply.timestamp
            )
        )
    }

    fun onConnectFinished(hasAutoBind: Boolean) {
        channel.invokeMethod(
            "onConnectFinished", hashMapOf(
                "hasAutoBind" to hasAutoBind
            )
        )
    }

    fun onConnectionClosed() {
        // An empty map is sent rather than null, so the Dart handler receives an argument map even
        // for events that carry no data.
        channel.invokeMethod("onConnectionClosed", hashMapOf<String, Any>())
    }

    fun onConnectFailed() {
        channel.invokeMethod("onConnectFailed", hashMapOf<String, Any>())
    }

    fun onNetworkChanged() {
        channel.invokeMethod("onNetworkChanged", hashMapOf<String, Any>())
    }

    /**
     * 是否已连接
     * @param context
     * @return 已连接 true ,否则 false
     */
    fun isConnected(context: Context): Boolean {
        // Reads the connection state from CIMPushManager using the passed context; this class
        // keeps no connection state of its own.
        return CIMPushManager.isConnected(context)
    }

    /**
     * 连接
     * @param context
     * @param ip      IP地址
     * @param port
     */
    fun connect(context: Context, ip: String, port: Int) {
        CIMPushManager.connect(context, ip, port)
    }

    /**
     * 关闭连接
     * @param context
     */
    fun destroy(context: Context) {
        CIMPushManager.destroy(context)
    }

    /**
     * 停止服务
     * @param context
     */
    fun stop(context: Context) {
        CIMPushManager.stop(context)
    }

    /**
     * 恢复连接
     * @param context
     */
    fun resume(context: Context) {
        CIMPushManager.resume(context)
    }

    /**
     * 绑定一个用户账号到服务器
     * @param context
     * @param uid
     */
    fun bind(context: Context, uid: String) {
        CIMPushManager.bind(context, uid)
    }
}
