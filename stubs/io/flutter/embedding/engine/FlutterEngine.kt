// Stand-in for Flutter's engine: a messenger for Dart, and the attached plugins.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    val binaryMessenger = BinaryMessenger()
    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext, binaryMessenger))
}

class PluginRegistry(private val binding: FlutterPlugin.FlutterPluginBinding) {
    private val attached = ArrayList<FlutterPlugin>()

    fun add(plugin: FlutterPlugin) {
        attached += plugin
        plugin.onAttachedToEngine(binding)
    }

    /**
     * Detaches each plugin without emptying the list; Flutter's removeAll also removes them.
     */
    fun removeAll() {
        attached.forEach { it.onDetachedFromEngine(binding) }
    }
}
