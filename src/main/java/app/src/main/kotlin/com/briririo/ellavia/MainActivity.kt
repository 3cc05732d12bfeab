/*
 * Hosts the Flutter UI in a plain FlutterActivity and adds no behavior of its own.
 */
package com.briririo.ellavia

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity(){
}
