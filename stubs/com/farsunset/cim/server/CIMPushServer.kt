// Stand-in for the CIM push server (argument: the port): binds each account a client sends to its
// connection and pushes each input line "ACCOUNT TEXT" to that account as a Message.
package com.farsunset.cim.server

import com.farsunset.cim.sdk.android.model.Message
import com.farsunset.cim.sdk.android.model.ReplyBody
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

private val bound = ConcurrentHashMap<String, ObjectOutputStream>()

private fun ObjectOutputStream.push(value: Any) = synchronized(this) { writeObject(value); flush() }

private fun serve(socket: Socket) {
    val output = ObjectOutputStream(socket.getOutputStream()).apply { flush() }
    runCatching {
        val input = ObjectInputStream(socket.getInputStream())
        while (true) {
            val account = input.readObject() as String
            bound[account] = output
            output.push(ReplyBody("client_bind", "200", "bound $account", System.currentTimeMillis()))
            println("bound $account")
        }
    }
    bound.values.removeAll { it === output }
    socket.close()
}

fun main(args: Array<String>) {
    val server = ServerSocket(args[0].toInt())
    println("listening on ${server.localPort}")
    thread(isDaemon = true) { while (true) server.accept().let { thread(isDaemon = true) { serve(it) } } }
    var id = 0L
    generateSequence(::readLine).forEach { line ->
        val account = line.substringBefore(' ')
        val message = Message(id + 1, "2", "text", null, line.substringAfter(' ', ""), account, "system", null,
            System.currentTimeMillis())
        if (runCatching { bound[account]!!.push(message) }.isSuccess) println("pushed ${++id} to $account")
        else println("refused: $account is not bound")
    }
}
