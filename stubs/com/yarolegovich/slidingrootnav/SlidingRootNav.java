// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav), which no registry
// here serves: the handle that SlidingRootNavBuilder.inject() returns, with the calls the app
// makes.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {

    // Shows the menu beside the content.
    void openMenu();

    // Hides the menu.
    void closeMenu();
}
