/*
 * Registers a "lib_im_sdk" MethodChannel when attached to a Flutter engine and routes Dart calls
 * to HiImSdk, which sends push events back over the same channel. Attach must run before any call
 * arrives, because it sets the lateinit fields and publishes the HiImSdk to the receiver's static
 * slot. Detach removes the handler and clears that slot, so later broadcasts reach no channel.
 */
package com.ellavia.lib_im_sdk

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LibImSdkPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var imSDK: HiImSdk
    private lateinit var context: Context

    override fun onAttachedToEngine(
        flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    ) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "lib_im_sdk")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
        imSDK = HiImSdk(context, channel)
        // Lets broadcast events reach this engine's channel; a later attach replaces the instance,
        // so only the most recently attached engine receives events.
        CIMPushMessageReceiver.imSDK = imSDK
    }

    private fun replyError(result: MethodChannel.Result, message: String) {
        // Every argument error uses code "-1" with an empty details string.
        result.error("-1", message, "")
    }

    override fun onMethodCall(
        call: MethodCall, result: MethodChannel.Result
    ) {
        when (call.method) {
            "initSDK" -> {
                // initSDK does no setup here and only reports success.
                result.success(true)
            }
            "isConnected" -> {
                result.success(imSDK.isConnected(context))
            }
            "connect" -> {
                val ip = call.argument<String>("ip")
                // A missing or null "ip" argument answers with an error and returns before
                // connecting; "port" below is checked the same way.
                ip ?: let {
                    replyError(result, "ip is null")
                    return
                }
                val port = call.argument<Int>("port")
                port ?: let {
                    replyError(result, "port is null")
                    return
                }

                imSDK.connect(context, ip, port)
                result.success(true)
            }
            "destroy" -> {
                imSDK.destroy(context)
                result.success(true)
            }
            "stop" -> {
                imSDK.stop(context)
                result.success(true)
            }
            "resume" -> {
                imSDK.resume(context)
                result.success(true)
            }
            "bind" -> {
                val account = call.argument<String>("account")
                account ?: let {
                    replyError(result, "account is null")
                    return
                }
                imSDK.bind(context, account)
                result.success(true)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        CIMPushMessageReceiver.imSDK = null
    }
}
