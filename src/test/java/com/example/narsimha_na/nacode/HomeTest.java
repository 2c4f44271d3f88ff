/*
 * Taps each tile of the signed-in home and of the guest home, and checks which screen each tile
 * starts. The home activity stays up between taps, so one instance serves every tap.
 */
package com.example.narsimha_na.nacode;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        MainActivity home = signUp();
        tap(home, R.id.programs_tile, Program_menu.class);
        tap(home, R.id.playground_tile, PlayGround.class);
        tap(home, R.id.bookmarks_tile, BookMarks.class);
        tap(home, R.id.ds_tile, DataStructure.class);
    }

    @Test
    public void guestHomeTilesOpenTheirScreens() throws Exception {
        MainMenu_Skip home = tap(start(WelcomePage.class), R.id.welcome_skip, MainMenu_Skip.class);
        tap(home, R.id.programs_tile, Program_menu_skip.class);
        tap(home, R.id.ds_tile, DataStructure.class);
        // The guest home has a Login tile and opens Program_menu_skip, not Program_menu.
        tap(home, R.id.login_tile, Login.class);
    }
}
