/*
 * Defines the settings an ad request reads, plus default helpers. a() turns the j()
 * extra-parameter map into a Bundle, a(key, value) edits that map, and a(error), b() and c()
 * forward failure, click and load events to the optional listener from h().
 */
package com.kakao.adfit.a

import android.content.Context
import android.os.Bundle

import com.kakao.adfit.ads.AdListener

interface b {
    fun e(): Context
    fun f(): String
    fun g(): (() -> Boolean)?
    fun h(): AdListener?
    fun i(): Int
    fun j(): MutableMap<String, String>
    fun k(): Long
    fun l(): String
    fun m(): String
    fun n(): Boolean

    fun a(): Bundle? {
        // Returns null when j() is empty so callers can skip extras; otherwise it copies every
        // entry as a string.
        return if (j().isEmpty()) null else Bundle().apply {
            for ((key, value) in j()) {
                putString(key, value)
            }
        }
    }

    fun a(key: String?, value: String?) {
        // A null key is ignored. A null value removes the key instead of storing it.
        if (key != null) {
            if (value != null) {
                j()[key] = value
            } else {
                j().remove(key)
            }
        }
    }

    fun a(error: Int) {
        try {
            // A null listener makes this do nothing. Any Throwable the listener throws, here and
            // in b() and c(), is rethrown as what com.kakao.adfit.e.f.b builds from it.
            h()?.onAdFailed(error)
        } catch (e: Throwable) {
            throw com.kakao.adfit.e.f.b(e)
        }
    }

    fun b() {
        try {
            h()?.onAdClicked()
        } catch (e: Throwable) {
            throw com.kakao.adfit.e.f.b(e)
        }
    }

    fun c() {
        try {
            h()?.onAdLoaded()
        } catch (e: Throwable) {
            throw com.kakao.adfit.e.f.b(e)
        }
    }

}
