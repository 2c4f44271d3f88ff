/*
 * Shows a searchable list of C++ program titles and passes the tapped title to ProgramCplus, with
 * a sliding side drawer for moving to the other language lists. onCreate builds one map per title
 * for a SimpleAdapter and wires the row click. It then injects the drawer and fills it from
 * resource arrays of titles and icons, indexed by the NAV constants. The toolbar search box
 * filters the same adapter, so the click handler reads the title from the tapped row rather than
 * from the array. Every navigation here starts its target with NEW_TASK and CLEAR_TASK, which
 * replaces the whole task.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class Cplus extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    /**
     * Drawer positions, in the order the items are built. Each one is an index into screenTitles
     * and screenIcons and is also the position value that onItemSelected compares against.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    private TextView option_C;
    /**
     * Title of the most recently tapped row, read from its TextView and sent as the "programName"
     * extra.
     */
    private String CprogramName;
    private SimpleAdapter simpleAdapter;
    /**
     * Row titles in display order. The length of this array sets the row count, and each entry
     * becomes one map in onCreate.
     */
    String[] ClistviewTitle = new String[]{
            "C++ Program to Display Prime Numbers Between Two Intervals Using Functions",
            "C ++ Program to Add Two Integers",
            "C++ Hello, World! Program",
            "C++ Program to Access Elements of an Array Using Pointer",
            "C++ Program to Add Complex Numbers by Passing Structure to a Function",
            "C++ Program to Add Two Distances (in inch-feet) System Using Structures",
            "C++ Program to Add Two Matrix Using Multi-dimensional Arrays",
            "C++ Program to Calculate Difference Between Two Time Period",
            "C++ Program to Calculate Power Using Recursion",
            "C++ Program to Calculate Power of a Number",
            "C++ Program to Calculate Standard Deviation",
            "C++ Program to Calculate Sum of Natural Numbers",
            "C++ Program to Check Armstrong Number",
            "C++ Program to Check Leap Year",
            "C++ Program to Check Prime Number By Creating a Function",
            "C++ Program to Check Whether Number is Even or Odd",
            "C++ Program to Check Whether a Number can be Express as Sum of Two Prime Numbers",
            "C++ Program to Check Whether a Number is Palindrome or Not",
            "C++ Program to Check Whether a Number is Prime or Not",
            "C++ Program to Check Whether a character is Vowel or Consonant",
            "C++ Program to Concatenate Two Strings",
            "C++ Program to Convert Binary Number to Decimal and vice-versa",
            "C++ Program to Convert Binary Number to Octal and vice-versa",
            "C++ Program to Convert Octal Number to Decimal and vice-versa",
            "C++ Program to Copy Strings",
            "C++ Program to Display Armstrong Number Between Two Intervals",
            "C++ Program to Display Factors of a Number",
            "C++ Program to Display Fibonacci Series",
            "C++ Program to Display Prime Numbers Between Two Intervals",
            "C++ Program to Display Prime Numbers Between Two Intervals Using Functions",
            "C++ Program to Find ASCII Value of a Character",
            "C++ Program to Find All Roots of a Quadratic Equation",
            "C++ Program to Find Factorial",
            "C++ Program to Find G C D Using Recursion",
            "C++ Program to Find GCD",
            "C++ Program to Find LCM",
            "C++ Program to Find Largest Element of an Array",
            "C++ Program to Find Largest Number Among Three Numbers",
            "C++ Program to Find Quotient and Remainder",
            "C++ Program to Find Size of int, float, double and char in Your System",
            "C++ Program to Find Transpose of a Matrix",
            "C++ Program to Find the Frequency of Characters in a String",
            "C++ Program to Find the Length of a String",
            "C++ Program to Find the Number of Vowels, Consonants, Digits and White Spaces in a String",
            "C++ Program to Generate Multiplication Table",
            "C++ Program to Make a Simple Calculator to Add, "+"Subtract, Multiply or Divide Using switch case",
            "C++ Program to Multiply Two Matrix Using Multi-dimensional Arrays",
            "C++ Program to Multiply two Matrices by Passing Matrix to Function",
            "C++ Program to Multiply two Numbers",
            "C++ Program to Print Number Entered by User",
            "C++ Program to Remove all Characters in a String Except Alphabets",
            "C++ Program to Reverse a Number",
            "C++ Program to Sort Elements in Lexicographical Order (Dictionary Order)",
            "C++ Program to Store Information of a Student in a Structure",
            "C++ Program to Store and Display Information Using Structure",
            "C++ Program to Subtract Complex Number Using Operator Overloading",
            "C++ Program to Swap Numbers in Cyclic Order Using Call by Reference",
            "C++ Program to Swap Two Numbers",
            "C++ Programs To Create Pyramid and Pattern",
            "C++ program to Calculate Factorial of a Number Using Recursion",
            "C++ program to Find Sum of Natural Numbers using Recursion",
            "C++ program to Reverse a Sentence Using Recursion"};


    /**
     * Drawable resource id shared by every row. It is stored as a string because the row maps hold
     * strings, and SimpleAdapter parses such a string back into a resource id when it binds an
     * ImageView.
     */
    int ClistviewImage= R.drawable.codefile;

    /**
     * Field initializers run in declaration order, so this line must stay below ClistviewTitle.
     * Placed above it, it would read a null array.
     */
    int Clength = ClistviewTitle.length;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cplus);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // One map per title, keyed by the names listed in from.
        List<Map<String,String>> List_data_C = new ArrayList<>();
         for(int i=0;i<Clength;i++){
             HashMap<String,String> NewMap = new HashMap<>();
             NewMap.put("Clistview_title",ClistviewTitle[i]);
             NewMap.put("Clistview_image",Integer.toString(ClistviewImage));
             List_data_C.add(NewMap);
         }
    // from and to pair up by index: the image key goes to listview_image and the title key goes to
    // listview_item_title.
    String[] from = {"Clistview_image","Clistview_title"};
        int[] to = {R.id.listview_image,R.id.listview_item_title};
         simpleAdapter = new SimpleAdapter(getBaseContext(),List_data_C,R.layout.list_view,from,to);
        ListView listView =(ListView) findViewById(R.id.list_view);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the list_view row layout: a LinearLayout whose second child is a
                // LinearLayout holding the title TextView first. Changing that layout makes these
                // casts fail.
                LinearLayout linearLayout = (LinearLayout)view;
                LinearLayout textLayout = (LinearLayout)linearLayout.getChildAt(1);
                 option_C = (TextView) textLayout.getChildAt(0);
                // Reading the text from the row instead of ClistviewTitle[position] keeps the
                // title correct after filtering, when list positions no longer match array
                // indexes.
                CprogramName = option_C.getText().toString();
                Toast.makeText(Cplus.this,CprogramName,Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Cplus.this,ProgramCplus.class);
                intent.putExtra("programName",CprogramName);
                // Clearing the task removes this list from the back stack, so leaving the program
                // screen does not return here through history.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // withSavedState restores the drawer's open or closed state after recreation. The menu
        // starts closed, and the content stays clickable while the menu is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_programs)
                .inject();
        // Both arrays must be loaded before createItemFor runs below. Each needs at least five
        // entries because NAV5 reads index 4.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();
        // Items are listed in NAV order so adapter positions match the constants. The trailing
        // SpaceItem sits at position 5, and no branch of onItemSelected handles it.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                new SpaceItem(48)));
        adapter.setListener(this);
        RecyclerView list =findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Marks NAV1 as the current screen. NAV1 matches no branch in onItemSelected.
        adapter.setSelected(NAV1);
    }

    @Override
    public void onItemSelected(int position) {
        // The checks are separate ifs. NAV1 and the space item pass all of them, so selecting
        // either one only closes the menu. NAV2 starts this same activity again on a fresh task.
        if (position == NAV2) {
            Intent intent = new Intent(this, Cplus.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (position == NAV3) {
            Intent intent = new Intent(this, Java.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (position == NAV4) {
            Intent intent = new Intent(this, Python.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (position == NAV5) {
            Intent intent = new Intent(this, Web_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs for every selection, including those that also start an activity.
        slidingRootNav.closeMenu();
    }

    /**
     * Builds a drawer entry from the icon and title at position. It is tinted naColor normally and
     * white when selected.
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
     * Reads the icon array as a TypedArray. An entry that is not a resource gives id 0 and leaves
     * a null slot in icons, which keeps the indexes aligned with screenTitles.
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
        // Returns the TypedArray to the system pool, so it must not be read after this line.
        ta.recycle();
        return icons;
    }

    /**
     * Converts a color resource id into the packed ARGB int that the tint setters take.
     */
    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The action view of action_search in main_menu is a SearchView.
        SearchView searchView = (SearchView)menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // SimpleAdapter filters asynchronously and refreshes the list when done. An empty
                // query restores all rows.
                simpleAdapter.getFilter().filter(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: instead of finishing, it starts Program_menu on a
        // fresh task.
        Intent intent = new Intent(Cplus.this,Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
