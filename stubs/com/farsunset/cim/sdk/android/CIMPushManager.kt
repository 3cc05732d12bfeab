// Stand-in for the CIM client: Java-serialized objects over TCP (account out; Message, ReplyBody
// in), events broadcast to the app.
package com.farsunset.cim.sdk.android

import android.content.Context
import android.content.Intent
import com.farsunset.cim.sdk.android.model.Message
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.Socket
import kotlin.concurrent.thread

const val ACTION_MESSAGE_RECEIVED = "com.farsunset.cim.MESSAGE_RECEIVED"
const val ACTION_REPLY_RECEIVED = "com.farsunset.cim.REPLY_RECEIVED"
const val ACTION_CONNECT_FINISHED = "com.farsunset.cim.CONNECT_FINISHED"
const val ACTION_CONNECTION_CLOSED = "com.farsunset.cim.CONNECTION_CLOSED"
const val ACTION_CONNECT_FAILED = "com.farsunset.cim.CONNECT_FAILED"
const val EXTRA = "data"

object CIMPushManager {
    private var server: Pair<String, Int>? = null
    private var account: String? = null
    @Volatile private var socket: Socket? = null
    private var output: ObjectOutputStream? = null

    fun connect(context: Context, ip: String, port: Int) {
        server = ip to port
        open(context, null)
    }

    fun isConnected(context: Context) = socket != null

    fun bind(context: Context, uid: String) {
        account = uid
        thread { write(uid) }
    }

    fun stop(context: Context) {
        socket?.close()
        socket = null
    }

    fun resume(context: Context) {
        if (server != null) open(context, account)
    }

    fun destroy(context: Context) {
        server = null
        account = null
        stop(context)
    }

    @Synchronized private fun write(value: Any) {
        runCatching { output?.run { writeObject(value); flush() } }
    }

    private fun open(context: Context, autoBind: String?) {
        stop(context)
        val (ip, port) = server!!
        val app = context.applicationContext
        fun send(action: String, extra: Serializable? = null) =
            app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(EXTRA, extra))
        thread {
            val s = runCatching { Socket(ip, port) }.getOrElse { return@thread send(ACTION_CONNECT_FAILED) }
            synchronized(this) { output = ObjectOutputStream(s.getOutputStream()).apply { flush() } }
            socket = s
            autoBind?.let(::write)
            send(ACTION_CONNECT_FINISHED, autoBind != null)
            runCatching {
                val input = ObjectInputStream(s.getInputStream())
                while (true) {
                    val value = input.readObject() as Serializable
                    send(if (value is Message) ACTION_MESSAGE_RECEIVED else ACTION_REPLY_RECEIVED, value)
                }
            }
            s.close()
            if (socket === s) socket = null
            send(ACTION_CONNECTION_CLOSED)
        }
    }
}
