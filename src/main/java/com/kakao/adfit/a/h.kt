/*
 * Fetches an ad response and turns its JSON body into a j holding the raw text, the id, the parsed
 * ads, the options and an inspection flag. a(response) decodes the body and validates it in
 * a(jsonString, headers), then wraps either the result or an AdParseError for the base request
 * class. a(j) then hands successes to onResponse. Failures reach onError through the error lambda,
 * which keeps the code, message and options of parse errors and reports everything else as
 * HTTP_FAILED.
 */
package com.kakao.adfit.a

import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.AdParseError
import com.kakao.adfit.common.volley.ServerError
import com.kakao.adfit.common.volley.VolleyError

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.nio.charset.Charset

import org.json.JSONObject

open class h<out T : com.kakao.adfit.a.a>(
    url: String,
    createOrNull: (JSONObject) -> T?,
    count: Int,
    headers: Map<String, String>,
    onResponse: (j<T>) -> Unit,
    onError: (Int?, String, o?) -> Unit
) : com.kakao.adfit.common.volley.e<j<@UnsafeVariance T>>(
    0,
    url,
    { error: VolleyError ->
        if (error is AdParseError) {
            // Parse errors keep their own code and options; for example, NO_AD carries the
            // response's options.
            onError(error.a(), error.message!!, error.b())
        } else {
            onError(AdError.HTTP_FAILED.errorCode, "response error[$error]", null)
            // For server errors, status 400 or 403 also logs a hint about the client ID or package
            // name. onError has already been called either way.
            if (error is ServerError) {
                when (error.a?.a) {
                    HttpURLConnection.HTTP_BAD_REQUEST -> com.kakao.adfit.l.f.b("Check your client ID, please.")
                    HttpURLConnection.HTTP_FORBIDDEN -> com.kakao.adfit.l.f.b("Check your package name and client ID, please.")
                }
            }
        }
    }
) {

    private val q: (JSONObject) -> T? = createOrNull
    private val r: Int = count
    private val s: Map<String, String> = headers
    private val t: (j<T>) -> Unit = onResponse
    private val u: (Int?, String, o?) -> Unit = onError

    init {
        a(false)
        a(com.kakao.adfit.n.a(3_000, 0, 0f))
    }

    override fun f(): Map<String, String> {
        return s
    }

    override fun a(response: com.kakao.adfit.n.d): com.kakao.adfit.common.volley.g<j<@UnsafeVariance T>> {
        return try {
            val responseString: String = try {
                // Decodes with the charset that com.kakao.adfit.o.e.a derives from response.c, and
                // falls back to the platform default charset.
                String(response.b, Charset.forName(com.kakao.adfit.o.e.a(response.c)))
            } catch (e: UnsupportedEncodingException) {
                String(response.b)
            }

            val ad = a(responseString, response.d.orEmpty())
            val cacheEntry = com.kakao.adfit.o.e.a(response)

            com.kakao.adfit.common.volley.g.a(ad, cacheEntry)
        } catch (e: AdParseError) {
            // Parse errors pass through unchanged. Any other exception, such as malformed JSON,
            // becomes INVALID_AD with the exception text.
            com.kakao.adfit.common.volley.g.a(e)
        } catch (e: Exception) {
            com.kakao.adfit.common.volley.g.a(AdParseError(AdError.INVALID_AD, "response parsing error[$e]"))
        }
    }

    private fun a(jsonString: String, headers: List<com.kakao.adfit.n.b>): j<T> {
        val json = JSONObject(jsonString)

        // optString returns an empty string when status is missing, and the blank check below
        // reports that as No status. Only OK proceeds.
        val status = json.optString("status")
        if (status != "OK") {
            if (status == "NO_AD") {
                val options = p.a(json, "options")
                throw AdParseError(AdError.NO_AD, "No AD", options)
            }

            if (status.isNullOrBlank()) {
                throw AdParseError(AdError.INVALID_AD, "No status")
            }

            throw AdParseError(AdError.INVALID_AD, "Invalid status: [status = $status]")
        }

        val id = json.optString("id")
        if (id.isNullOrBlank()) {
            throw AdParseError(AdError.INVALID_AD, "No id")
        }

        val adsJson = json.optJSONArray("ads") ?: throw AdParseError(
            AdError.INVALID_AD,
            "No ads"
        )
        val count = adsJson.length()
        if (count <= 0) {
            throw AdParseError(AdError.INVALID_AD, "Empty ads")
        }

        // r only sizes the list; it does not cap it. With r = 1 and three valid ads, all three are
        // kept.
        val ads = ArrayList<T>(minOf(r, count))
        for (i in 0 until count) {
            // Entries that are not objects, or that q rejects by returning null, are skipped. The
            // request fails only if none survive.
            val ad = adsJson.optJSONObject(i)?.let { q(it) } ?: continue
            ads.add(ad)
        }

        if (ads.isEmpty()) {
            throw AdParseError(AdError.INVALID_AD, "Invalid ads: [ads = $adsJson]")
        }

        val options = p.a(json, "options")

        return j(
            jsonString,
            id,
            ads,
            options,
            headers.firstOrNull { it.a() == "X-Kakao-Ad-Inspection" }
                ?.let { it.b() == "true" } == true
        )
    }

    override fun a(response: j<@UnsafeVariance T>) {
        t(response)
    }

    companion object a
}
