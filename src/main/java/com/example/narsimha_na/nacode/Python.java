/*
 * Lists fixed Python program titles in a searchable ListView and opens the chosen one in
 * programPython, passing the title as the programName extra. onCreate turns the title array into
 * one map per row for a SimpleAdapter. The search box in the options menu filters that adapter as
 * the query changes. A sliding drawer switches to the other language lists, each started in a
 * cleared task, and back press returns to Program_menu the same way.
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

public class Python  extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener{
    /**
     * Set on each row tap, so they hold the most recently clicked title.
     */
    public TextView python_textview;
    public String python_program_name;

    /**
     * Drawer adapter positions, also used as indices into the shared screen titles and icons
     * arrays.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;

    /**
     * The tapped title is passed on unchanged as the programName extra, so these strings are
     * exactly what the next screen receives.
     */
    String [] python_listviewTitle=new String []{"Python Program to Print Hello world!",
            "Python Program To Display Powers of 2 Using Anonymous Function",
            "Python Program to Add Two Matrices",
            "Python Program to Add Two Numbers",
            "Python Program to Calculate the Area of a Triangle",
            "Python Program to Check Armstrong Number",
            "Python Program to Check Leap Year",
            "Python Program to Check Prime Number",
            "Python Program to Check Whether a String is Palindrome or Not",
            "Python Program to Check if a Number is Odd or Even",
            "Python Program to Check if a Number is Positive, Negative or 0",
            "Python Program to Convert Celsius To Fahrenheit",
            "Python Program to Convert Decimal to Binary Using Recursion",
            "Python Program to Convert Decimal to Binary, Octal and Hexadecimal",
            "Python Program to Convert Kilometers to Miles",
            "Python Program to Count the Number of Each Vowel",
            "Python Program to Display Calendar",
            "Python Program to Display Fibonacci Sequence Using Recursion",
            "Python Program to Display the multiplication Table",
            "Python Program to Find ASCII Value of Character",
            "Python Program to Find Armstrong Number in an Interval",
            "Python Program to Find Factorial of Number Using Recursion",
            "Python Program to Find Factors of Number",
            "Python Program to Find HCF or GCD",
            "Python Program to Find Hash of File",
            "Python Program to Find LCM",
            "Python Program to Find Numbers Divisible by Another Number",
            "Python Program to Find Sum of Natural Numbers Using Recursion",
            "Python Program to Find the Factorial of a Number",
            "Python Program to Find the Largest Among Three Numbers",
            "Python Program to Find the Size (Resolution) of a Image",
            "Python Program to Find the Square Root",
            "Python Program to Find the Sum of Natural Numbers",
            "Python Program to Generate a Random Number",
            "Python Program to Illustrate Different Set Operations",
            "Python Program to Make a Simple Calculator",
            "Python Program to Multiply Two Matrices",
            "Python Program to Print all Prime Numbers in an Interval",
            "Python Program to Print the Fibonacci sequence",
            "Python Program to Remove Punctuations From a String",
            "Python Program to Shuffle Deck of Cards",
            "Python Program to Solve Quadratic Equation",
            "Python Program to Sort Words in Alphabetic Order",
            "Python Program to Swap Two Variables",
            "Python Program to Transpose a Matrix"

    };
    /**
     * One drawable shared by every row.
     */
    int python_listViewImage=R.drawable.codefile;
    /**
     * Field initialisers run in order, so the array is already filled when its length is read
     * here. Its 45 titles give 45 rows.
     */
    int python_length=python_listviewTitle.length;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_python);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each map holds one row's values under the keys listed in from below.
        List<HashMap<String,String>> listItems1=new ArrayList<HashMap<String,String>>();

        for (int i=0;i<python_length;i++)
        {
            HashMap<String,String> resultMap=new HashMap<String,String>();
            resultMap.put("python_listview_title",python_listviewTitle[i]);
            // SimpleAdapter binds a numeric string to an ImageView as a drawable resource id,
            // which is why the id is stored as text.
            resultMap.put("python_listview_image",Integer.toString(python_listViewImage));
            listItems1.add(resultMap);
        }
        // from and to pair up by index: the image key fills listview_image and the title key fills
        // listview_item_title.
        String []from={"python_listview_image","python_listview_title"};
        int []to={R.id.listview_image,R.id.listview_item_title};
        // Kept in a field so the search listener can reach its filter.
        simpleAdapter_python=new SimpleAdapter(getBaseContext(),listItems1,R.layout.list_view,from,to);
        ListView simpleListView=(ListView)findViewById(R.id.list_view);
        simpleListView.setAdapter(simpleAdapter_python);
        // Reads the title from the tapped row view rather than indexing the array by position.
        // That keeps the right program when a filter has shortened the list; for example, with one
        // match left, position 0 is that match, not the first title.
        simpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the title TextView is the first child of the row's second LinearLayout
                LinearLayout linearLayout=(LinearLayout)view;
                LinearLayout textLayout=(LinearLayout)linearLayout.getChildAt(1);
                python_textview =(TextView)textLayout.getChildAt(0);
                python_program_name=python_textview.getText().toString();
                // The cleared-task flags make programPython the only activity in a new task, so
                // this list leaves the stack.
                Intent intent=new Intent(Python.this,programPython.class);
                intent.putExtra("programName",python_program_name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // Same drawer setup as the other screens, but using the programs menu layout and its
        // language rows.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_programs)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Positions 0 to 4 are language rows and 5 is a spacer. The titles and icons arrays must
        // therefore hold at least five entries.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                new SpaceItem(48)));
        adapter.setListener(Python.this);

        RecyclerView list = findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // NAV4 marks this screen in the drawer. It has no branch below, so choosing it only closes
        // the drawer.
        adapter.setSelected(NAV4);
    }

    private SlidingRootNav slidingRootNav;

    private String[] screenTitles;
    private Drawable[] screenIcons;
    SimpleAdapter simpleAdapter_python;


    @Override
    public void onItemSelected(int position) {

        if (position == NAV2) {
            Intent intent=new Intent(Python.this,Cplus.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        if (position==NAV3){
            Intent intent=new Intent(Python.this,Java.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }


        if (position==NAV1){

            Intent intent=new Intent(Python.this,C.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
        if (position==NAV5){

            Intent intent=new Intent(Python.this,Web_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
        slidingRootNav.closeMenu();
    }

    /**
     * Pairs the icon and title at the same index into one drawer row, tinted white while selected.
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

    private Drawable[] loadScreenIcons() {
        // Slots whose entry has no resource id stay null. The typed array is recycled only after
        // the loop's last read.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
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
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The SearchView is taken from the action_search item of the menu just inflated, so
        // inflation must come first.
        getMenuInflater().inflate(R.menu.main_menu,menu);
        SearchView searchView=(SearchView)menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query){
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens while typing.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Filtering runs asynchronously and narrows the rows shown. The adapter keeps its
                // full list, so clearing the query brings every row back.
                simpleAdapter_python.getFilter().filter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(Python.this,Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
