/*
 * Shows a searchable list of titles in an activity with a sliding side menu. The titles come from
 * a fixed string array and are wrapped in row maps for a SimpleAdapter. The search box in the
 * toolbar narrows the rows through the adapter's filter. Tapping a row opens ProgramJava with the
 * row's title. The side menu and the back key each start another screen and clear the task first,
 * so this screen is not kept beneath it.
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

/**
 * Implements the drawer adapter's listener so that menu taps arrive at onItemSelected with the
 * tapped row's index.
 */
public class Java extends AppCompatActivity   implements DrawerAdapter.OnItemSelectedListener {
    /**
     * Drawer row indexes. They also index screenIcons and screenTitles, so both resource arrays
     * need at least five entries.
     */
    private static final int NAV1=0;
    private static final int NAV2=1;
    private static final int NAV3=2;
    private static final int NAV4=3;
    private static final int NAV5=4;

    /**
     * Written by the row click handler just before the title is sent to ProgramJava.
     */
    public String java_program_name;
    public TextView java_textview;

    String [] java_listviewTitle = new String[]{ "Java Code To Create Pyramid and Pattern","Java Program to Add Two Complex Numbers by Passing Class to a Function","Java Program to Add Two Dates",
            "Java Program to Add Two Integers","Java Program to Add Two Matrix Using Multi-dimensional Arrays","Java Program to Append Text to an Existing File","Java Program to Calculate Average Using Arrays",
            "Java Program to Calculate Difference Between Two Time Periods","Java Program to Calculate Standard Deviation","Java Program to Calculate the Power of a Number","Java Program to Calculate the Sum of Natural Numbers",
            "Java Program to Check Armstrong Number","Java Program to Check Leap Year","Java Program to Check Whether a Character is Alphabet or Not",
            "Java Program to Check Whether a Number can be Expressed as Sum of Two Prime Numbers","Java Program to Check Whether a Number is Even or Odd",
            "Java Program to Check Whether a Number is Palindrome or Not","Java Program to Check Whether a Number is Positive or Negative","Java Program to Check Whether a Number is Prime or Not",
            "Java Program to Check Whether an Alphabet is Vowel or Consonant","Java Program to Check if An Array Contains a Given Value","Java Program to Check if a String is Empty or Null",
            "Java Program to Check if a String is Numeric","Java Program to Compare Strings","Java Program to Compute Quotient and Remainder","Java Program to Concatenate Two Arrays",
            "Java Program to Convert Array to Set (HashSet) and Vice-Versa","Java Program to Convert Binary Number to Decimal and vice-versa","Java Program to Convert Binary Number to Octal and vice-versa",
            "Java Program to Convert Byte Array to Hexadecimal","Java Program to Convert Character to String and Vice-Versa","Java Program to Convert File to byte array and Vice-Versa",
            "Java Program to Convert InputStream to String","Java Program to Convert List (ArrayList) to Array and Vice-Versa","Java Program to Convert Map (HashMap) to List",
            "Java Program to Convert Milliseconds to Minutes and Seconds","Java Program to Convert Octal Number to Decimal and vice-versa","Java Program to Convert OutputStream to String",
            "Java Program to Convert String to Date","Java Program to Convert a Stack Trace to a String","Java Program to Count Number of Digits in an Integer",
            "Java Program to Count the Number of Vowels and Consonants in a Sentence","Java Program to Create String from Contents of a File",
            "Java Program to Display Armstrong Number Between Two Intervals","Java Program to Display Armstrong Numbers Between Intervals Using Function",
            "Java Program to Display Characters from A to Z using loop","Java Program to Display Factors of a Number","Java Program to Display Fibonacci Series",
            "Java Program to Display Prime Numbers Between Intervals Using Function","Java Program to Display Prime Numbers Between Two Intervals",
            "Java Program to Find ASCII Value of a character","Java Program to Find Factorial of a Number","Java Program to Find Factorial of a Number Using Recursion",
            "Java Program to Find G C D Using Recursion","Java Program to Find GCD of two Numbers","Java Program to Find LCM of two Numbers",
            "Java Program to Find Largest Element of an Array","Java Program to Find Transpose of a Matrix","Java Program to Find all Roots of a Quadratic Equation",
            "Java Program to Find the Frequency of Character in a String","Java Program to Find the Largest Among Three Numbers","Java Program to Find the Sum of Natural Numbers using Recursion",
            "Java Program to Generate Multiplication Table","Java Program to Get Current Working Directory","Java Program to Join Two Lists",
            "Java Program to Lookup enum by String value","Java Program to Make a Simple Calculator Using switch case",
            "Java Program to Multiply to Matrix Using Multi-dimensional Arrays","Java Program to Multiply two Floating Point Numbers",
            "Java Program to Multiply two Matrices by Passing Matrix to a Function","Java Program to Print an Array","Java Program to Print an Integer (Entered by the User)",
            "Java Program to Remove All Whitespaces from a String","Java Program to Reverse a Number","Java Program to Reverse a Sentence Using Recursion",
            "Java Program to Round a Number to n Decimal Places","Java Program to Sort ArrayList of Custom Objects By Property",
            "Java Program to Sort Elements in Lexicographical Order (Dictionary Order)","Java Program to Sort a Map By Values","Java Program to Swap Two Numbers",
            "Java Program to calculate the power using recursion"};
    /**
     * A field rather than a local so that the search listener in onCreateOptionsMenu can reach its
     * filter.
     */
    SimpleAdapter simpleAdapter_java;
    /**
     * One drawable resource id shared by every row. It is stored as a string in each row map.
     */
    int java_listviewImage  =    R.drawable.codefile;
    /**
     * Field initializers run in declaration order, so the title array already exists when this
     * length is read.
     */
    int java_length=java_listviewTitle.length;
    private SlidingRootNav slidingRootNav;

    private String[] screenTitles;
    private Drawable[] screenIcons;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_java);
        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // create HashMap to store String key & values
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        // Builds one map per title. Each map's keys match the from array below, which is how
        // SimpleAdapter finds the value for each view.
        for (int i = 0; i < java_length; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("java_listview_title", java_listviewTitle[i]);
            // SimpleAdapter binds a String value to an ImageView by parsing it as a resource id,
            // so the id is kept as text here.
            hm.put("java_listview_image", Integer.toString(java_listviewImage));
            aList.add(hm);
        }

        // Keys used in Hashmap
        String[] from = {"java_listview_image", "java_listview_title"};

        // Ids of views in the list item layout
        int[] to = {R.id.listview_image, R.id.listview_item_title};

        // Instantiating an adapter to store each items
        // R.layout.list_view defines the layout of each item
         simpleAdapter_java = new SimpleAdapter(getBaseContext(), aList, R.layout.list_view, from, to);
        // Getting a reference to listview of activity_java layout file
        ListView listview = ( ListView ) findViewById(R.id.list_view);

        // Setting the adapter to the listview
        listview.setAdapter(simpleAdapter_java);
        // itemclickpart
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Relies on the list_view row layout: a LinearLayout root whose second child is a
                // LinearLayout with the title TextView first. Changing that layout breaks these
                // casts.
                LinearLayout itemLayout = (LinearLayout)view;
                LinearLayout textLayout = (LinearLayout) itemLayout.getChildAt(1);
                java_textview = (TextView) textLayout.getChildAt(0);
                // Reads the title from the tapped view instead of indexing the title array by
                // position. After a search filter the positions no longer match the array, but the
                // view still shows the right title.
                java_program_name = java_textview.getText().toString();
                Intent intent=new Intent(Java.this,ProgramJava.class);
                intent.putExtra("programName",java_program_name);
                // NEW_TASK with CLEAR_TASK empties the current task, so ProgramJava becomes its
                // only activity and this list is not on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // Wraps the content in a sliding menu that the toolbar's navigation icon toggles. It
        // starts closed and takes savedInstanceState so it can restore its state when the activity
        // is recreated.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_programs)
                .inject();

        // Both arrays must be loaded before createItemFor runs, because it indexes them.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Five entries map one-to-one onto NAV1 through NAV5, followed by a SpaceItem.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                new SpaceItem(48)));
        adapter.setListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Marks this screen's own entry. onItemSelected starts no activity for NAV3, so tapping it
        // only closes the menu.
        adapter.setSelected(NAV3);

    }
    @Override
    public void onItemSelected(int position) {
        // Each index other than NAV3 starts its own screen with the task cleared. The separate if
        // checks never overlap because the constants are distinct.
        if(position==NAV2) {
            Intent intent=new Intent(Java.this,Cplus.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position==NAV1) {
            Intent intent=new Intent(Java.this,C.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position==NAV4) {
            Intent intent=new Intent(Java.this,Python.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if(position==NAV5) {
            Intent intent=new Intent(Java.this,Web_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs for every index, including NAV3, so the menu always closes after a tap.
        slidingRootNav.closeMenu();

    }
    /**
     * Builds a drawer row from the icon and title at the same index. Normal and selected states
     * get different tints.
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
     * Reads the icon array as a TypedArray to get each entry's resource id. An entry with no
     * resource gives 0 and leaves a null in that slot.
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
        // Returns the TypedArray to the framework once reading is done. It must not be used after
        // this.
        ta.recycle();
        return icons;
    }
    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item's action view is expected to be the support SearchView; another view
        // class would make this cast fail.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling. The list is
                // already filtered while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on each keystroke. SimpleAdapter's filter runs off the main thread and
                // updates the list when it finishes; an empty string brings back every row.
                simpleAdapter_java.getFilter().filter(s);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Goes to Program_menu in a fresh task instead of finishing. Because CLEAR_TASK removes
        // this activity too, going back never returns to this list.
        Intent intent=new Intent(Java.this,Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
