/*
 * Builds a searchable ListView from titles() plus a sliding side drawer of the five language
 * screens. Subclasses supply only the titles, their drawer position and the Intent a tapped title
 * opens. onCreate must load the drawer icons and titles before making the drawer items. It must
 * also build the sliding nav before setSelected, because selecting fires onItemSelected, which
 * closes the menu. Back leaves for Program_menu with the task cleared.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A searchable list of titles, as in Java and Web_php: a tap opens what open() gives for the
 * tapped title, and the side drawer switches to the other languages.
 */
public abstract class ProgramList extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * The drawer's screens, in the order of ld_activityScreenTitles: C, C++, Java, Python, Web.
     */
    private static final Class<?>[] LANGUAGES = {C.class, Cplus.class, Java.class, Python.class, Web_List.class};

    /**
     * Kept as a field so the search listener in onCreateOptionsMenu can filter the rows built in
     * onCreate.
     */
    private SimpleAdapter simpleAdapter;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    /**
     * The row titles, each also the key of its program in the database.
     */
    protected abstract String[] titles();

    /**
     * This list's drawer position. Selecting it starts nothing.
     */
    protected abstract int language();

    /**
     * The screen that a tapped title opens.
     */
    protected abstract Intent open(String title);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String title : titles()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", title);
            // Every row gets the same icon. Its id is stored as a string, which SimpleAdapter
            // parses back into an image resource for the ImageView.
            row.put("image", Integer.toString(R.drawable.codefile));
            rows.add(row);
        }
        String[] from = {"image", "title"};
        int[] to = {R.id.listview_image, R.id.listview_item_title};
        // from and to pair by position: "image" fills listview_image and "title" fills
        // listview_item_title.
        simpleAdapter = new SimpleAdapter(getBaseContext(), rows, R.layout.list_view, from, to);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The title is read from the tapped row, so it stays right while a search narrows
                // the list.
                LinearLayout textLayout = (LinearLayout) ((LinearLayout) view).getChildAt(1);
                // Assumes the list_view row's root LinearLayout holds the text LinearLayout as its
                // second child, with the title TextView first inside it; changing that layout
                // breaks this lookup.
                String title = ((TextView) textLayout.getChildAt(0)).getText().toString();
                startActivity(open(title));
            }
        });

        // withSavedState restores whether the menu was open across a recreation, and the content
        // stays tappable while the menu is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_programs)
                .inject();

        // Both arrays must be loaded before createItemFor reads them, and each needs at least
        // LANGUAGES.length entries; an icon whose resource id is 0 stays null.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        List<DrawerItem> items = new ArrayList<DrawerItem>();
        for (int i = 0; i < LANGUAGES.length; i++) {
            items.add(createItemFor(i));
        }
        // The trailing 48 dp space sits at position 5, past the last language. It is not
        // selectable, so onItemSelected never indexes LANGUAGES with 5.
        items.add(new SpaceItem(48));
        DrawerAdapter adapter = new DrawerAdapter(items);
        adapter.setListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Checks this screen's own row on start. The listener then fires with a position equal to
        // language(), so no screen starts and only closeMenu runs, on a menu that is already
        // closed.
        adapter.setSelected(language());
    }

    @Override
    public void onItemSelected(int position) {
        // Another language starts in a fresh task; tapping position 2 from C, for example, starts
        // Java and discards the C screen.
        if (position != language()) {
            Intent intent = new Intent(this, LANGUAGES[position]);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs for the current row too, so tapping it again just closes the drawer.
        slidingRootNav.closeMenu();
    }

    private DrawerItem createItemFor(int position) {
        // Unchecked rows use naColor for icon and text, and the checked row uses white.
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    private Drawable[] loadScreenIcons() {
        // The icons come from a typed array because a string array cannot hold drawables; each id
        // is read by its index.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // The TypedArray must be recycled once it has been read and must not be used afterwards.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters against the rows built in onCreate, so clearing the text brings all rows
                // back. Returning false leaves the SearchView to its default handling.
                simpleAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Activity's default returns true, so the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back opens Program_menu in a new, cleared task instead of finishing, so it never returns
        // to an earlier language list.
        Intent intent = new Intent(this, Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
