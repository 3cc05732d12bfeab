// Stand-in for the CIM client's receiver: CIMPushManager's broadcasts and connectivity to callbacks.
package com.farsunset.cim.sdk.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.farsunset.cim.sdk.android.model.Message
import com.farsunset.cim.sdk.android.model.ReplyBody

abstract class CIMEventBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_MESSAGE_RECEIVED -> onMessageReceived(intent.getSerializableExtra(EXTRA) as Message, intent)
            ACTION_REPLY_RECEIVED -> onReplyReceived(intent.getSerializableExtra(EXTRA) as ReplyBody)
            ACTION_CONNECT_FINISHED -> onConnectFinished(intent.getBooleanExtra(EXTRA, false))
            ACTION_CONNECTION_CLOSED -> onConnectionClosed()
            ACTION_CONNECT_FAILED -> onConnectFailed()
            ConnectivityManager.CONNECTIVITY_ACTION -> onNetworkChanged()
        }
    }

    abstract fun onMessageReceived(message: Message, intent: Intent)
    open fun onReplyReceived(reply: ReplyBody) {}
    open fun onConnectFinished(hasAutoBind: Boolean) {}
    open fun onConnectionClosed() {}
    open fun onConnectFailed() {}
    open fun onNetworkChanged() {}
}
