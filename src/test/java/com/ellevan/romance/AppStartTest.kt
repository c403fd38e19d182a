package com.ellevan.romance

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun hostCreatesTheApplication() {
        assertSame(RuntimeEnvironment.getApplication(), App.instance)
    }
}
