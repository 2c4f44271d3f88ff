/*
 * Shows a searchable list of PHP program titles and opens the chosen one in Program_php, and hosts
 * a side drawer for switching to the other language screens. onCreate builds one map per title for
 * a SimpleAdapter, wires the row click, then injects the sliding drawer and fills its RecyclerView
 * from resource arrays. The search box in the toolbar menu narrows the same adapter through its
 * filter. Back clears the task and restarts Program_menu.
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
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.narsimha_na.nacode.Menu.DrawerAdapter;
import com.example.narsimha_na.nacode.Menu.DrawerItem;
import com.example.narsimha_na.nacode.Menu.SimpleItem;
import com.example.narsimha_na.nacode.Menu.SpaceItem;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Web_php extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer positions, used both as indexes into the title and icon resource arrays and as the
     * positions compared in onItemSelected; the SpaceItem follows at position 5.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;


    private SimpleAdapter simpleAdapter;

    String phpprogramName;

    private TextView option_php;


    private SlidingRootNav slidingRootNav;

    private String[] screenTitles;

    private Drawable[] screenIcons;


    /**
     * Each title is both the row label and, through the click handler, the program name handed to
     * Program_php.
     */
    String phpListviewTitle[] = new String[]{
            "PHP Arrays",
            "PHP Conditions",
            "PHP Database Connect",
            "PHP Database Create",
            "PHP Functions",
            "PHP GET",
            "PHP Intro",
            "PHP Loop",
            "PHP Post",
            "PHP Session",
            "PHP Varibles",
    };


    int phplistViewImage = R.drawable.codefile;

    /**
     * Field initializers run in declaration order, so the array above already exists here; with
     * the eleven titles listed this is 11.
     */
    int phpLength = phpListviewTitle.length;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_php);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        List<Map<String, String>> phpPrograms = new ArrayList<Map<String, String>>();


        // One map per title, keyed by the names in the from array below, so SimpleAdapter can bind
        // each row.
        for (int i = 0; i < phpLength; i++) {


            Map<String, String> phpPlist = new HashMap<String, String>();

            phpPlist.put("phpTitle", phpListviewTitle[i]);

            // The icon id is stored as a string; SimpleAdapter parses a numeric string bound to an
            // ImageView as a resource id, so every row shows the same drawable.
            phpPlist.put("phpImage", Integer.toString(phplistViewImage));


            phpPrograms.add(phpPlist);


        }


        // declare the output template for one single line
        String[] from = new String[]{"phpImage", "phpTitle"};

        // ListView consists of TextView and ImageView (resources)
        int[] to = new int[]{R.id.listview_image, R.id.listview_item_title};

        // phpPrograms is the adapter's data and the base of its filter, which the search box
        // narrows later.
        simpleAdapter = new SimpleAdapter(getBaseContext(), phpPrograms,
                R.layout.list_view, from, to);
        final ListView PhpListView = (ListView) findViewById(R.id.php_list_view);
        PhpListView.setAdapter(simpleAdapter);


        PhpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // These casts depend on the list_view layout: a LinearLayout root whose second
                // child is a LinearLayout whose first child is the title TextView; a different
                // layout throws ClassCastException.
                LinearLayout wordLayout = (LinearLayout) view;

                // get the child LinearLayout holding the TextViews
                LinearLayout textLayout = (LinearLayout) wordLayout.getChildAt(1);

                //get first child of textLayout, which is the title TextView
                option_php = (TextView) textLayout.getChildAt(0);

                // Reading the title from the clicked row sends the text the user actually sees,
                // which stays correct while the list is filtered.
                phpprogramName = option_php.getText().toString();

                Intent intent_php = new Intent(Web_php.this, Program_php.class);
                // The extra key must match the one Program_php reads.
                intent_php.putExtra("phpprogramName", phpprogramName);
                startActivity(intent_php);

            }


        });


        // The drawer needs the toolbar set as action bar first for its toggle; withSavedState
        // restores whether the menu was open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_programs)
                .inject();

        // Icons and titles must be loaded before createItemFor, which indexes both arrays by
        // position.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();


        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                new SpaceItem(48)));

        adapter.setListener(this);

        RecyclerView list = findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // NAV5 is marked selected, and onItemSelected has no branch for it, so choosing it only
        // closes the menu.
        adapter.setSelected(NAV5);

    }

    @Override
    public void onItemSelected(int position) {
        // Positions 0 to 3 each start another language screen; any other position falls through to
        // closing the drawer.
        if (position == NAV2) {
            startActivity(new Intent(Web_php.this, Cplus.class));
        }

        if (position == NAV3) {
            startActivity(new Intent(Web_php.this, Java.class));
        }

        if (position == NAV4) {
            startActivity(new Intent(Web_php.this, Python.class));
        }

        if (position == NAV1) {
            startActivity(new Intent(Web_php.this, C.class));
        }


        slidingRootNav.closeMenu();
    }

    /**
     * Builds one drawer row from the icon and title at the same index, tinted with the app colour
     * normally and white when selected; a position past either array's end throws.
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    /**
     * A zero resource id, for an entry that is not a resource, leaves a null slot in the result
     * instead of failing.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // The TypedArray must be recycled once read; the drawables are already loaded by then.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }


    /**
     * Inflates the toolbar menu and links its search field to simpleAdapter's filter, which keeps
     * rows having a word that starts with the typed text, ignoring case: typing lo keeps PHP Loop.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // getActionView: Returns the view that will be used to present this item.
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // callbacks associated with the searching events
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // callback when the search query is submitted (when the search button is clicked)
            @Override
            public boolean onQueryTextSubmit(String query) {
                // no use for now
                return false;
            }

            // callback when the query text is changed
            @Override
            public boolean onQueryTextChange(String newText) {
                // filter matches according to user input chars
                simpleAdapter.getFilter().filter(newText);
                // Returning false leaves the SearchView's default handling in place after
                // filtering.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: the flags clear this task, so back always returns to a
        // fresh Program_menu rather than the previous screen.
        Intent goHome = new Intent(this, Program_menu.class);
        goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goHome);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
