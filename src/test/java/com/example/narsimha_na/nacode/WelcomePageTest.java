/*
 * Checks that each WelcomePage button starts its own screen; both taps use the same activity,
 * since tap only starts the screen the tap asked for.
 */
package com.example.narsimha_na.nacode;

import org.junit.Test;

public class WelcomePageTest extends AppTest {

    @Test
    public void loginAndSkipOpenTheirScreens() throws Exception {
        WelcomePage welcome = start(WelcomePage.class);
        tap(welcome, R.id.welcome_login, Login.class);
        tap(welcome, R.id.welcome_skip, MainMenu_Skip.class);
    }
}
