package com.prirero.android.functions

import o.PrireRoUri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** App scripts and nav docs call the app's functions by uri: prirero://<function>?<json params>. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoFunctionTest {

    @Test
    fun uriPicksTheFunctionByItsName() {
        assertTrue(PrireRoUri.parse("prirero://alert?{}").toPrireRoFunction() is AlertFunction)
        assertTrue(PrireRoUri.parse("prirero://ShowNav?{}").toPrireRoFunction() is ShowNavFunction)
        assertTrue("another scheme goes to the system", PrireRoUri.parse("https://localhost/page").toPrireRoFunction() is SystemFunction)
        // No query is needed for the lookup: the name alone decides.
        assertTrue(PrireRoUri.parse("prirero://no-such-function").toPrireRoFunction() is EmptyFunction)
    }
}
