/*
 * Serves one of two callback roles, fixed by the constructor used. With the first constructor,
 * invoke passes d, e, c and the listener to a_2.e0. With the second, onActivityResult hands d, c,
 * e and the result cast to Pair to DialogPresenter.a. Each instance must be used only in its own
 * role, because the other method casts the fields to the other role's types.
 */
package com.applovin.exoplayer2.a

import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.l.p_2
import com.facebook.CallbackManager
import com.facebook.internal.DialogPresenter
import kotlin.jvm.internal.Ref

class d0 : p_2.a_2<Any?>, ActivityResultCallback<Any?> {
    val d: Any
    val c: Int
    val e: Any

    constructor(d: b_2.a_2, e: ab, c: Int) {
        this.d = d
        this.e = e
        this.c = c
    }

    constructor(d: CallbackManager, c: Int, e: Ref.ObjectRef<*>) {
        this.d = d
        this.c = c
        this.e = e
    }

    override fun invoke(listener: Any?) = a_2.e0(d as b_2.a_2, e as ab, c, listener as b_2)
    override fun onActivityResult(result: Any?) = DialogPresenter.a(
        d as CallbackManager,
        c,
        e as Ref.ObjectRef<*>,
        result as Pair<*, *>
    )
}
