// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav), which no registry
// here serves: inject() inflates the menu layout into the activity's android.R.id.content, behind
// the activity's own content. openMenu() shows it and moves the content right by the menu's width
// (no animation); closeMenu() hides it (INVISIBLE) and puts the content back. The open state is
// kept across recreation through withSavedState.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {

    private static final String KEY_OPENED = "com.yarolegovich.slidingrootnav.opened";

    private final Activity activity;
    private Toolbar toolbar;
    private boolean menuOpened;
    private boolean contentClickable = true;
    private Bundle savedState;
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

    // When false, a tap on the visible part of the content closes the menu instead of reaching it.
    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        this.contentClickable = clickable;
        return this;
    }

    // The state saved by an earlier instance of the activity (may be null).
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        this.savedState = state;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final Nav nav = new Nav(root);
        if (menuLayoutRes != 0) {
            LayoutInflater.from(activity).inflate(menuLayoutRes, nav.menu, true);
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(new BarsIcon(toolbar));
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
        boolean open = menuOpened;
        if (savedState != null) {
            open = savedState.getBoolean(KEY_OPENED, open);
        }
        if (open) {
            nav.openMenu();
        } else {
            nav.closeMenu();
        }
        keepStateOnRecreate(nav);
        return nav;
    }

    // Writes the open state into the activity's saved state, for withSavedState after recreation.
    private void keepStateOnRecreate(final Nav nav) {
        final Application app = activity.getApplication();
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                if (a == activity) {
                    outState.putBoolean(KEY_OPENED, nav.opened);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }
        });
    }

    private class Nav implements SlidingRootNav {
        final FrameLayout menu;
        final List<View> content = new ArrayList<View>();
        final View blocker;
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
            blocker = new View(activity);
            blocker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                }
            });
            root.addView(blocker, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
            float shift = open ? menuWidth : 0f;
            for (View v : content) {
                v.setTranslationX(shift);
            }
            blocker.setTranslationX(shift);
            blocker.setVisibility(open && !contentClickable ? View.VISIBLE : View.GONE);
        }
    }

    // Three bars, light on a dark toolbar and dark on a light one.
    private static class BarsIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BarsIcon(Toolbar toolbar) {
            size = (int) (24 * toolbar.getResources().getDisplayMetrics().density + 0.5f);
            int color = Color.DKGRAY;
            Drawable bg = toolbar.getBackground();
            if (bg instanceof ColorDrawable) {
                int c = ((ColorDrawable) bg).getColor();
                int light = Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114;
                if (light < 128000) {
                    color = Color.WHITE;
                }
            }
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            float bar = h / 12f;
            for (int i = 0; i < 3; i++) {
                float y = b.top + h * (0.3f + 0.2f * i);
                canvas.drawRect(b.left + w * 0.15f, y - bar / 2, b.right - w * 0.15f, y + bar / 2,
                        paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
