/*
 * Builds an ad request through the subclass's abstract a(), submits it via g.a(config.e()), and
 * only then passes it to onRequest.
 */
package com.kakao.adfit.a

import com.kakao.adfit.ads.AdException

abstract class i<T : a, in Config : b> {

    fun a(
        config: Config,
        count: Int,
        onRequest: (h<T>) -> Unit,
        onResponse: (j<T>) -> Unit,
        onError: (Int?, String, o?) -> Unit
    ) {
        try {
            val request = a(config, count, onResponse, onError)
            g.a(config.e()).a(request)
            onRequest(request)
        } catch (e: AdException) {
            // An AdException reports its code to onError. Any other exception goes to
            // com.kakao.adfit.e.f.a, and no callback runs.
            onError(e.a().errorCode, "request error[${e.a().errorCode}]", null)
        } catch (e: Exception) {
            com.kakao.adfit.e.f.a(e)
        }
    }

    @Throws(AdException::class)
    abstract fun a(
        config: Config,
        count: Int,
        onResponse: (j<T>) -> Unit,
        onError: (Int?, String, o?) -> Unit
    ): h<T>

}
