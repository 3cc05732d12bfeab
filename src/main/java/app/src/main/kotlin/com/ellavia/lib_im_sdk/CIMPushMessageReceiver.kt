/*
 * Receives push connection events broadcast by the CIM client library and forwards each one to the
 * HiImSdk instance held in the companion object. Every callback logs its name. All of them except
 * onMessageReceived call the base implementation first and then pass the event on. When no
 * instance is set, each forward is a safe call, so the event is only logged and then dropped.
 */
package com.ellavia.lib_im_sdk

import android.content.Intent
import android.util.Log
import com.farsunset.cim.sdk.android.CIMEventBroadcastReceiver
import com.farsunset.cim.sdk.android.model.Message
import com.farsunset.cim.sdk.android.model.ReplyBody

class CIMPushMessageReceiver : CIMEventBroadcastReceiver() {

    companion object {
        private val TAG = CIMPushMessageReceiver::class.java.simpleName
        /**
         * Set by LibImSdkPlugin on attach and cleared on detach; this shared field is the only
         * route from the receiver to the Flutter channel.
         */
        var imSDK: HiImSdk? = null
    }

    /**
     * 收到推送的消息时触发
     * @param sdkMessage 推送过来的消息对象
     * @param intent
     */
    override fun onMessageReceived(sdkMessage: Message, intent: Intent) {
        Log.i(TAG, "onMessageReceived")
        imSDK?.onMessageReceived(sdkMessage, intent)
    }

    /**
     * 收到推送应答时触发
     *
     * @param reply.getCode()  应答码
     * @param reply.getMessage() 应答消息
     * @param reply.getKey() 应答标识
     */
    override fun onReplyReceived(reply: ReplyBody) {
        super.onReplyReceived(reply)
        Log.i(TAG, "onReplyReceived")
        imSDK?.onReplyReceived(reply)
    }

    /**
     * 推送服务连接结束时触发
     * @param hasAutoBind 是否自动绑定了账号
     */
    override fun onConnectFinished(hasAutoBind: Boolean) {
        super.onConnectFinished(hasAutoBind)
        Log.i(TAG, "onConnectFinished")
        imSDK?.onConnectFinished(hasAutoBind)
    }

    override fun onConnectionClosed() {
        super.onConnectionClosed()
        Log.i(TAG, "onConnectionClosed")
        imSDK?.onConnectionClosed()
    }

    /**
     * 长链接失败
     */
    override fun onConnectFailed() {
        super.onConnectFailed()
        Log.i(TAG, "onConnectFailed")
        imSDK?.onConnectFailed()
    }

    /**
     * 网络切换
     */
    override fun onNetworkChanged() {
        super.onNetworkChanged()
        Log.i(TAG, "onNetworkChanged")
        imSDK?.onNetworkChanged()
    }
}
