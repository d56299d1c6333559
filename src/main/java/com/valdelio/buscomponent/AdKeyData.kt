/*
 * Shared, mutable holder of per-network ad keys, each null until assigned.
 */
package com.valdelio.buscomponent

object AdKeyData {
    var admobKey: String?   = null
    var tadKey: String?     = null
    var adfitKey: String?   = null
    var adlibKey: String?   = null
    var adpostKey: String?  = null
    var facebookKey: String? = null
}
