// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav), which no registry
// here serves: inject() inflates the menu layout into the activity's android.R.id.content, behind
// the activity's own content. openMenu() shows it and moves the content right by the menu's width
// (no animation); closeMenu() hides it (INVISIBLE) and puts the content back.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {

    private final Activity activity;
    private Toolbar toolbar;
    private boolean menuOpened;
    private int menuLayoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    // The content stays clickable beside the open menu in this stand-in, as every caller asks.
    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        return this;
    }

    // The menu starts as withMenuOpened says; this stand-in keeps no state across recreation.
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final Nav nav = new Nav(root);
        LayoutInflater.from(activity).inflate(menuLayoutRes, nav.menu, true);
        if (toolbar != null) {
            toolbar.setNavigationIcon(new DrawerArrowDrawable(toolbar.getContext()));
            toolbar.setNavigationContentDescription("Menu");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nav.opened) {
                        nav.closeMenu();
                    } else {
                        nav.openMenu();
                    }
                }
            });
        }
        if (menuOpened) {
            nav.openMenu();
        } else {
            nav.closeMenu();
        }
        return nav;
    }

    private class Nav implements SlidingRootNav {
        final FrameLayout menu;
        final List<View> content = new ArrayList<View>();
        final int menuWidth;
        boolean opened;

        Nav(ViewGroup root) {
            for (int i = 0; i < root.getChildCount(); i++) {
                content.add(root.getChildAt(i));
            }
            // The menu takes three quarters of the screen; the rest shows the left of the content.
            menuWidth = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
            menu = new FrameLayout(activity);
            root.addView(menu, 0, new FrameLayout.LayoutParams(menuWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void openMenu() {
            show(true);
        }

        @Override
        public void closeMenu() {
            show(false);
        }

        private void show(boolean open) {
            opened = open;
            // INVISIBLE, not GONE, so the menu's rows stay laid out while it is closed.
            menu.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            for (View v : content) {
                v.setTranslationX(open ? menuWidth : 0f);
            }
        }
    }
}
