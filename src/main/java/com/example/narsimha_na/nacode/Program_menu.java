/*
 * Acts as the language picker: each tile in the layout starts the matching program-list activity,
 * and a sliding drawer opened from a menu icon leads to the playground, bookmarks, settings, about
 * and main screens. Each of these launches, and back from here, uses NEW_TASK together with
 * CLEAR_TASK, so the target replaces the whole task instead of stacking above this screen. Drawer
 * titles and icons come from resource arrays, indexed by the same constants that onItemSelected
 * compares against.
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
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

/**
 * The drawer reports the adapter position of the tapped row through onItemSelected.
 */
public class Program_menu extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * These are adapter positions and indexes into the main drawer's resource arrays; NAV1 to NAV6
     * map to the six rows built below.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;

    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    /**
     * Clickable tile containers from activity_program_menu; each one with a listener launches one
     * language screen.
     */
    LinearLayout cb,java_b,cplus_b,pyhton_b,html_b,css_b,js_b,php_b,mysql_b,play_b,ds_b;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_menu);

        cb = (LinearLayout) findViewById(R.id.c_lan);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,C.class);
                // Clearing the task means that, after the C tile is tapped, pressing back on the C
                // screen cannot return here, because this activity no longer exists in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        java_b = (LinearLayout) findViewById(R.id.java_lan);
        java_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Java.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        cplus_b = (LinearLayout) findViewById(R.id.cpp_lan);
        cplus_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Cplus.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        pyhton_b = (LinearLayout) findViewById(R.id.python_lan);
        pyhton_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Python.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        html_b = (LinearLayout) findViewById(R.id.html_lan);
        html_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Web_html.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        css_b = (LinearLayout) findViewById(R.id.css_lan);
        css_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Web_css.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        js_b = (LinearLayout) findViewById(R.id.js_lan);
        js_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Web_js.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        php_b = (LinearLayout) findViewById(R.id.php_lan);
        php_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Web_php.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        mysql_b = (LinearLayout) findViewById(R.id.sql_lan);
        mysql_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Program_menu.this,Web_mysql.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        // Unlike the program screen, no toolbar toggle is attached; the drawer opens only through
        // the menu_left image set up below.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Rows NAV1 to NAV6 take positions 0 to 5, and the trailing SpaceItem sits at position 6
        // as padding after the last real row.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                createItemFor(NAV6),
                new SpaceItem(48)));
        adapter.setListener(this);

        RecyclerView list = findViewById(com.example.narsimha_na.nacode.R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Starts with the first row highlighted; choosing it again matches no branch in
        // onItemSelected and only closes the drawer.
        adapter.setSelected(NAV1);

        ImageView menu = (ImageView)findViewById(R.id.menu_left);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingRootNav.openMenu();
            }
        });
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemSelected(int position) {

        // NAV6, the last real row, leads back to MainActivity.
        if(position == NAV6){
            Intent intent = new Intent(Program_menu.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position == NAV2){
            Intent intent = new Intent(Program_menu.this,PlayGround.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position == NAV3){
            Intent intent = new Intent(Program_menu.this,BookMarks.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position == NAV4){
            Intent intent = new Intent(Program_menu.this,Setting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position == NAV5){
            Intent intent = new Intent(Program_menu.this,AboutUs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        slidingRootNav.closeMenu();
    }
    /**
     * Builds one drawer row from the resource entry at this index, with naColor tint when
     * unselected and white when selected.
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }
    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles_main);
    }
    /**
     * Entries without a resource reference give id 0 and leave a null slot in the result; the
     * TypedArray is recycled only after every entry has been read.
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
        ta.recycle();
        return icons;
    }
    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Program_menu.this,MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
