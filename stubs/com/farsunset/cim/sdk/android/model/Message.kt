// Stand-in for the CIM client's models, Java-serialized on the wire.
package com.farsunset.cim.sdk.android.model

import java.io.Serializable

class Message(
    var id: Long = 0, var action: String? = null, var format: String? = null, var title: String? = null,
    var content: String? = null, var receiver: String? = null, var sender: String? = null,
    var extra: String? = null, var timestamp: Long = 0
) : Serializable

class ReplyBody(
    var key: String? = null, var code: String? = null, var message: String? = null, var timestamp: Long = 0
) : Serializable
