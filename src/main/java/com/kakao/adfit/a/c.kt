/*
 * Holds an ad's click tracker URLs together with observer lists that fire for separate tracking
 * moments. The context-based constructor registers one observer per non-empty item list from the
 * tracker. d(), e() and c() expose those lists so other code can trigger them through their c().
 * Lists of type e fire at most once, and after that they refuse new observers.
 */
package com.kakao.adfit.a

import android.content.Context

import com.kakao.adfit.l.k

import java.util.concurrent.CopyOnWriteArrayList

class c(clickTrackers: List<String>) {

    constructor(
        context: Context,
        ad: a,
        timestamps: com.kakao.adfit.a.d? = null
    ) : this(context, ad.a(), timestamps)

    constructor(
        context: Context,
        tracker: com.kakao.adfit.a.e,
        timestamps: com.kakao.adfit.a.d?
    ) : this(tracker.a()) {
        // Each registered observer receives the application context, not the context passed in.
        val appContext = context.applicationContext

        // Items from tracker.c() go to the list returned by d(), items from tracker.d() to e(),
        // and items from tracker.b() to c(). An empty item list registers nothing.
        tracker.c().takeIf { it.isNotEmpty() }?.let { clickItems ->
            b.b(`c$a`(appContext, clickItems))
        }
        tracker.d().takeIf { it.isNotEmpty() }?.let { impressionItems ->
            this.d.b(`c$b`(appContext, impressionItems))
        }
        tracker.b().takeIf { it.isNotEmpty() }?.let { viewItems ->
            this.e.b(`c$c`(appContext, viewItems))
        }
    }

    private val a: List<String> = clickTrackers

    private val b: e = com.kakao.adfit.a.c.e()

    private val c: e = com.kakao.adfit.a.c.e()

    private val d: e = com.kakao.adfit.a.c.e()

    private val e: e = com.kakao.adfit.a.c.e()

    private val f: d = com.kakao.adfit.a.c.d()

    fun a(): d = f

    fun b(): List<String> = a

    fun c(): e = e

    fun d(): e = b

    fun e(): e = d

    open class d {
        /**
         * Null means disposed: no further add succeeds and c() notifies nobody. The copy-on-write
         * list lets an observer remove itself during forEach without a
         * ConcurrentModificationException.
         */
        private var a: CopyOnWriteArrayList<() -> Unit>? = CopyOnWriteArrayList()

        fun b(): Boolean {
            return a == null
        }

        private fun a(observer: () -> Unit): Boolean {
            return a?.add(observer) == true
        }

        // Reports whether the list was still active, not whether the observer was found.
        private fun c(observer: () -> Unit): Boolean {
            return a?.remove(observer) != null
        }

        fun b(observer: () -> Unit): k {
            // If the list is already disposed, the observer is not stored and k.a.a() is returned.
            // Otherwise the returned handle's a() unregisters it.
            if (!a(observer)) return k.a.a()

            var callbackList: d? = this
            return object : k {
                private var b = false

                override fun a() {
                    if (b()) return

                    // Marks the handle as used and drops its list reference, so a second a() does
                    // nothing.
                    b = true
                    callbackList?.c(observer)
                    callbackList = null
                }

                fun b(): Boolean {
                    return b
                }
            }
        }

        open fun c() {
            a?.forEach { callback ->
                callback()
            }
        }

        fun a() {
            a = null
        }
    }

    // Notifies once, then drops all observers.
    class e : d() {
        override fun c() {
            // Observers registered after this get k.a.a() and are never called.
            super.c()
            a()
        }
    }

}
