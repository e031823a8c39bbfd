/*
 * A fresh launch must open on the login screen, with username and password fields and an enabled
 * Login button.
 */
package com.evtatia.agrilinkvocpro

import com.evtatia.agrilinkvocpro.ComposeDriver.onText
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun mainActivityOpensOnLogin() {
        launch()
        onText("Login")
        field("Username")
        field("Password")
        assertTrue(ComposeDriver.enabled(button("Login")))
    }
}
