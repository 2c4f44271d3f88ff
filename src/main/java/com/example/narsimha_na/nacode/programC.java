/*
 * Shows one C program and its output, both read live from the Firebase Realtime Database under
 * programs/c/<name>, where the name comes from the launching intent. The program text is kept in a
 * TextView and re-rendered into a highlighting CodeView whenever the theme changes, from the theme
 * button or the drawer list. A bottom bar copies the text, opens the output in Pop or opens Faq; a
 * circle menu shares program and output through other apps; a bookmark button writes or removes a
 * node under the signed-in user's bookmarks. onDestroy detaches both database listeners registered
 * in onCreate.
 */
package com.example.narsimha_na.nacode;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.example.narsimha_na.nacode.Menu.DrawerAdapter;
import com.example.narsimha_na.nacode.Menu.DrawerItem;
import com.example.narsimha_na.nacode.Menu.SimpleItem;
import com.example.narsimha_na.nacode.Menu.SpaceItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hitomi.cmlibrary.CircleMenu;
import com.hitomi.cmlibrary.OnMenuSelectedListener;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

import thereisnospon.codeview.CodeView;
import thereisnospon.codeview.CodeViewTheme;

public class programC extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer positions, used both to pick rows from the theme resource arrays and to match the
     * position passed to onItemSelected.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    /**
     * These values index the theme title and icon arrays and are also compared with the position
     * given to onItemSelected, so they follow the adapter positions: 0 to 7, then the SpaceItem at
     * 8, and EXIT at 9 needs both arrays to hold at least ten entries.
     */
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;
    private static final int NAV8 = 7;
    private static final int EXIT = 9;

    /**
     * Names both the database child to read and the bookmark node to write, so it must match a key
     * under programs/c.
     */
    String c_program_name;
    private CodeView codeView;
    /**
     * Holds the raw program text; every theme change re-renders the CodeView from this view's
     * text, and copy and share read it too.
     */
    TextView c_programP;
    TextView c_outputP;
    private LikeButton bookmarkButton;
    private LikeButton themeButton;

    private ClipboardManager clipboardManager;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    private FirebaseUser mUser_add;
    private DatabaseReference mProgramDataBase;
    /**
     * Kept so onDestroy can detach the same listener objects from their references.
     */
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;
    private DatabaseReference mBookMark_add;
    private DatabaseReference mBookMark_del;
    private FirebaseUser mUser_del;





    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_c);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //get the selected program name from the intent
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // The launching activity must supply this key; it is read once and fixes every database
        // path for this screen.
        c_program_name = b.getString("CprogramName");

        Toast.makeText(this, c_program_name, Toast.LENGTH_LONG).show();



        //Code view
        codeView = findViewById(R.id.c_codeview);

        c_programP = (TextView)findViewById(R.id.text1);
        c_outputP = (TextView)findViewById(R.id.text_c1);
        // Program and output are two children of the same node, read by separate listeners.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("c").child(c_program_name);

        // A value listener fires once with current data and again on each change, so later edits
        // in the database reach the screen.
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {

                String programCView = (String) dataSnapshot.child("program").getValue();


                c_programP.setText(programCView);


                 // Every data update redraws with the light theme, so a theme picked earlier is
                 // reset when the program node changes.
                 codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode( programCView);



            }

            public void onCancelled(DatabaseError databaseError) {

            }

        });


        // Same path as the program reference; this listener reads only the output child.
        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("c").child(c_program_name);

        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {


                String programCoutput =(String) dataSnapshot.child("output").getValue();

                c_outputP.setText(programCoutput);



            }

            public void onCancelled(DatabaseError databaseError) {

            }

        });


        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        //Bottom Navigation
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Item ids come from the bottom navigation menu resource.
                        switch (item.getItemId()) {
                            case R.id.copy:
                                ClipData data = ClipData.newPlainText("text", c_programP.getText());
                                clipboardManager.setPrimaryClip(data);
                                Toast.makeText(programC.this, "Program Copied", Toast.LENGTH_SHORT).show();
                                break;

                            case R.id.alg:
                                Toast.makeText(programC.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                                break;


                            case R.id.output:
                                Intent pop = new Intent(programC.this, Pop.class);
                                // The output is passed with a leading space under the key Pop
                                // reads.
                                pop.putExtra("programName", " "+c_outputP.getText());
                                startActivity(pop);
                                break;

                            case R.id.help:


                                Intent help = new Intent(programC.this, Faq.class);
                                startActivity(help);

                                break;
                        }
                        // Returning true marks the tapped item as selected whatever its id.
                        return true;

                    }
                });


        //Circle Menu
        CircleMenu circleMenu = (CircleMenu) findViewById(R.id.circle_menu);
        // onMenuSelected receives the index of each sub menu in the order they are added here, 0
        // to 4.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int index) {
                        if (index == 0) {   //fb
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            // All three share branches send the same text: the program, a blank
                            // line, then the output, each under its label.
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + c_programP.getText() + " \n\n Output : \n" + c_outputP.getText());
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.facebook.orca"); //Facebook Messenger Package
                            try {
                                startActivity(sharingIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(programC.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }

                        }
                        if (index == 1) {    //whats

                            PackageManager manager = getPackageManager();
                            try {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, which skips the launch and shows the message below.
                                manager.getPackageInfo(
                                        "com.whatsapp", PackageManager.GET_META_DATA);
                                i.setPackage("com.whatsapp");
                                i.putExtra(Intent.EXTRA_TEXT, "Program : \n" + c_programP.getText() + " \n\n Output : \n" + c_outputP.getText());
                                startActivity(Intent.createChooser(i, "Share with"));
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(programC.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                            }

                        }
                        if (index == 2) { //gmail

                            Intent email = new Intent(Intent.ACTION_SEND);
                            // This MIME type limits the chooser to apps that handle email.
                            email.setType("message/rfc822");
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            email.putExtra(Intent.EXTRA_SUBJECT, c_program_name);
                            email.putExtra(Intent.EXTRA_TEXT, "Program : \n" + c_programP.getText() + " \n\n Output : \n" + c_outputP.getText());
                            try {
                                startActivity(Intent.createChooser(email, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(programC.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Opens a fixed web page with whatever browsable app handles it.
                        if (index == 3){

                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);

                        }
                        if (index == 4){
                            Toast.makeText(programC.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        }

                    }
                });



        //bookmark
        bookmarkButton = (LikeButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // A signed-in user is required here, since the uid names the bookmark node.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String uid = mUser_add.getUid();

                mBookMark_add= FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("bookmarks").child("c").child(c_program_name);
                // The two-argument setValue stores the program name as both value and priority at
                // users/<uid>/bookmarks/c/<name>.
                mBookMark_add.setValue(c_program_name, c_program_name);

                Toast.makeText(programC.this, "Bookmarked this program", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                mUser_del = FirebaseAuth.getInstance().getCurrentUser();

                String uid = mUser_del.getUid();

                mBookMark_del= FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("bookmarks").child("c").child(c_program_name);
                // Writing null removes the bookmark node.
                mBookMark_del.setValue(null);

            }
        });


        themeButton = (LikeButton) findViewById(R.id.theme_button);
        // Liked switches to a dark theme and unliked back to the light theme used on load, both
        // re-rendered from c_programP.
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();


                codeView.showCode((String) c_programP.getText());

                Toast.makeText(programC.this, "SUN", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme( CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();


                codeView.showCode((String) c_programP.getText());
                Toast.makeText(programC.this, "MOON ", Toast.LENGTH_SHORT).show();

            }
        });



        //Drawer Menu
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        // Arrays must be loaded before createItemFor indexes them by position.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();


        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                createItemFor(NAV4),
                createItemFor(NAV5),
                createItemFor(NAV6),
                createItemFor(NAV7),
                createItemFor(NAV8),
                new SpaceItem(48),
                createItemFor(EXIT)));

        adapter.setListener(this);

        RecyclerView list = findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // NAV1 is marked selected, and onItemSelected has no branch for it, so choosing it only
        // closes the menu.
        adapter.setSelected(NAV1);



    }





    @Override
    public void onItemSelected(int position) {

        // The exit row opens MainActivity; this activity is not finished here.
        if (position == EXIT) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        //theme


        if (position == NAV2) {
            // Each theme branch follows the same pattern: set the theme, show its name, then show
            // the stored program text again from c_programP.
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();



            Toast.makeText(programC.this, "TOMORROW_NIGHT_BLUE", Toast.LENGTH_SHORT).show();


            codeView.showCode((String) c_programP.getText());

        }

        if (position == NAV3) {
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();


            Toast.makeText(programC.this, "POJOAQUE", Toast.LENGTH_SHORT).show();


            codeView.showCode((String) c_programP.getText());

        }

        if (position == NAV4) {
            codeView.setTheme( CodeViewTheme.PARAISO_DARK).fillColor();


            Toast.makeText(programC.this, "PARAISO_DARK", Toast.LENGTH_SHORT).show();


            codeView.showCode((String) c_programP.getText());

        }

        if (position == NAV5) {
            codeView.setTheme( CodeViewTheme.GITHUB).fillColor();


            Toast.makeText(programC.this, "GITHUB", Toast.LENGTH_SHORT).show();

            codeView.showCode((String) c_programP.getText());

        }

        if (position == NAV6) {
            codeView.setTheme( CodeViewTheme.DRACULA).fillColor();


            Toast.makeText(programC.this, "DRACULA", Toast.LENGTH_SHORT).show();

            codeView.showCode((String) c_programP.getText());

        }

        if (position == NAV7) {
            codeView.setTheme( CodeViewTheme.SUNBURST).fillColor();


            Toast.makeText(programC.this, "SUN BURST", Toast.LENGTH_SHORT).show();

            codeView.showCode((String) c_programP.getText());

        }


        if (position == NAV8) {
            codeView.setTheme( CodeViewTheme.SUNBURST).fillColor();


            Toast.makeText(programC.this, "SUN BURST", Toast.LENGTH_SHORT).show();

            codeView.showCode((String) c_programP.getText());

        }

        // Runs for every position, including those with no branch.
        slidingRootNav.closeMenu();
    }


    /**
     * Builds one drawer row from the theme icon and title at the same index, tinted with the app
     * colour normally and white when selected.
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles_theme);
    }

    /**
     * Reads the theme icon array; entries whose resource id is zero stay null, and the TypedArray
     * is recycled after reading.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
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
        // Back clears the task and opens a fresh Program_menu instead of returning to the previous
        // screen.
        Intent goHome = new Intent(this, Program_menu.class);
        goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goHome);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    @Override
    protected void onDestroy() {
        // Both listeners stay attached until removed, so they are detached here so database
        // updates no longer reach this activity's views.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
