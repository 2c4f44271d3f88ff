/*
 * Shows a menu of programming-language rows and a sliding side drawer, and sends the user to other
 * activities from either one. In onCreate, each row gets a click listener that starts its own
 * activity. Then the drawer is built: icons and titles are read from resource arrays and turned
 * into drawer items. The NAV constants are indexes into those arrays and also positions in the
 * drawer list. onItemSelected maps a chosen position to an action, and the back button replaces
 * the task with MainMenu_Skip.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.narsimha_na.nacode.Menu.DrawerAdapter;
import com.example.narsimha_na.nacode.Menu.DrawerItem;
import com.example.narsimha_na.nacode.Menu.SimpleItem;
import com.example.narsimha_na.nacode.Menu.SpaceItem;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

/**
 * Acts as its own drawer listener, so every drawer tap comes back to onItemSelected with the
 * item's list position.
 */
public class Program_menu_skip extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    /**
     * NAV1 to NAV6 must match the order of the items passed to DrawerAdapter in onCreate and the
     * order of the two resource arrays, because the same number is used for all three.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private static final int NAV6 = 5;
    private SlidingRootNav slidingRootNav;
    /**
     * Filled by loadScreenIcons. A slot stays null where the array entry has no resource id.
     */
    private Drawable[] screenIcons;
    private String[] screenTitles;

    LinearLayout cb,java_b,cplus_b,pyhton_b,html_b,css_b,js_b,php_b,mysql_b,play_b,ds_b;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_menu_skip);
        // Each row below that sets CLEAR_TASK together with NEW_TASK makes the started activity
        // the only one in a new task, so pressing back there does not return to this screen.
        cb=(LinearLayout)findViewById(R.id.c_lan);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,C.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        java_b=(LinearLayout)findViewById(R.id.java_lan);
        java_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Java.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        cplus_b=(LinearLayout)findViewById(R.id.cpp_lan);
        cplus_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Cplus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        pyhton_b=(LinearLayout)findViewById(R.id.python_lan);
        pyhton_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Python.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        html_b=(LinearLayout)findViewById(R.id.html_lan);
        html_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Web_html.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        css_b=(LinearLayout)findViewById(R.id.css_lan);
        css_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Web_css.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        js_b=(LinearLayout)findViewById(R.id.js_lan);
        js_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Web_js.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        php_b=(LinearLayout)findViewById(R.id.php_lan);
        php_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Program_menu_skip.this,Web_php.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mysql_b=(LinearLayout)findViewById(R.id.sql_lan);
        mysql_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row starts Web_mysql without flags, so this activity stays in the back
                // stack beneath it.
                Intent intent=new Intent(Program_menu_skip.this,Web_mysql.class);
                startActivity(intent);
            }
        });



        // The menu starts closed, taps on the content still reach it while the menu is open, and
        // the open or closed state is restored from savedInstanceState after recreation.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)

                .inject();

        // Both arrays must be loaded before createItemFor runs, since it indexes them by position.
        // Each array needs at least six entries (indexes 0 to 5), or building the items throws
        // ArrayIndexOutOfBoundsException.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // The six items go in NAV order, so the list position equals the constant. The SpaceItem
        // at position 6 matches no branch in onItemSelected. NAV1 starts checked.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                createItemFor(NAV6),

                new SpaceItem(48)));
        adapter.setListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        // With nested scrolling off, the list does not pass its scroll to a scrolling parent.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setSelected(NAV1);
        // The image with id menu_left is the only control in this class that opens the drawer.
        ImageView left_M=(ImageView) findViewById(R.id.menu_left);
        left_M.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingRootNav.openMenu();
            }
        });

    }
    /**
     * Each if compares against a different constant, so at most one branch runs for a position.
     * closeMenu at the end runs for every position, including NAV1 and the SpaceItem.
     */
    @Override
    public void onItemSelected(int position) {
        // NAV6 returns to MainMenu_Skip.
        if (position==NAV6){
            Intent home=new Intent(Program_menu_skip.this,MainMenu_Skip.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        // NAV2 to NAV4 show the same login prompt. OK replaces the task with WelcomePage, and
        // the negative button has no action of its own.
        if(position==NAV2){
            // The button layout is VERTICAL, so OK and the negative button are stacked.
            new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                    .setTopColorRes(R.color.light_red)
                    .setButtonsColorRes(R.color.red)
                    .setIcon(R.drawable.about_white)
                    .setTitle("Sorry..!")
                    .setMessage("You can't use this functions,for that you must Login first")
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent login=new Intent(Program_menu_skip.this,WelcomePage.class);
                            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(login);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
        if(position==NAV3){
            new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                    .setTopColorRes(R.color.light_red)
                    .setButtonsColorRes(R.color.red)
                    .setIcon(R.drawable.about_white)
                    .setTitle("Sorry..!")
                    .setMessage("You can't use this functions,for that you must Login first")
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent login=new Intent(Program_menu_skip.this,WelcomePage.class);
                            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(login);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();


        }
        if(position==NAV4){
            new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                    .setTopColorRes(R.color.light_red)
                    .setButtonsColorRes(R.color.red)
                    .setIcon(R.drawable.about_white)
                    .setTitle("Sorry..!")
                    .setMessage("You can't use this functions,for that you must Login first")
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent login=new Intent(Program_menu_skip.this,WelcomePage.class);
                            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(login);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();


        }
        // About-us is opened like home: it clears the task.
        if(position==NAV5){
            Intent about=new Intent(Program_menu_skip.this,AboutUs.class);
            about.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(about);
        }
        // NAV1 has no branch, so tapping it only closes the drawer.
        slidingRootNav.closeMenu();
    }

    /**
     * Pairs the icon and title at the same index with fixed tints: naColor when the item is not
     * selected and white when it is. For example, NAV3 (2) uses screenIcons[2] and
     * screenTitles[2].
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    /**
     * Returns the titles in resource order. This order must match the icon array and the NAV
     * constants.
     */
    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles_main);
    }

    /**
     * Reads each entry's resource id with a default of 0. An entry that is not a resource
     * reference leaves a null icon instead of failing. For example, a seven-entry array gives a
     * seven-slot array even if one slot is null.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_main);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // recycle hands the TypedArray back to the framework, so it comes only after the last
        // getResourceId and length call.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }
    /**
     * Left empty, so changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * super.onBackPressed is not called, so back does not finish this activity in the normal way.
     * Instead it always starts MainMenu_Skip in a cleared task, which drops this screen.
     */
    @Override
    public void onBackPressed() {
        Intent home=new Intent(Program_menu_skip.this,MainMenu_Skip.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);

    }
}
