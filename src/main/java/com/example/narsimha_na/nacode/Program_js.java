/*
 * Shows one JavaScript program and its output, both read live from the Firebase Realtime Database
 * node programs/js/<name>, where the name comes from the launching intent. The program text is
 * stored in the js_programP TextView, which then serves as the source for the highlighted
 * CodeView, for every theme switch, and for the copy and share actions; the output is held the
 * same way in js_outputP. A bottom navigation bar, a circular share menu, a bookmark toggle that
 * writes under the signed-in user's node, a light/dark toggle and a sliding drawer of code themes
 * all read from those two views. The two database listeners attached in onCreate are detached
 * again in onDestroy.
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

/**
 * Implementing the adapter's listener lets the drawer call onItemSelected with the adapter
 * position of the tapped row.
 */
public class Program_js extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener{

    /**
     * Each constant is both an adapter position compared in onItemSelected and an index into the
     * drawer's title and icon resource arrays, so the three must stay in the same order.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;
    private static final int NAV8 = 7;
    /**
     * EXIT is 9 rather than 8 because a SpaceItem occupies adapter position 8, between NAV8 at 7
     * and the exit row at 9; createItemFor(EXIT) therefore also reads entry 9 of the resource
     * arrays.
     */
    private static final int EXIT = 9;

    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    private CodeView codeView;
    private LikeButton bookmarkButton;
    private LikeButton themeButton;
    /**
     * These views hold the raw program and output text; copy, share, the output popup and every
     * theme change read them back instead of querying the database again.
     */
    TextView js_programP, js_outputP;
    private DatabaseReference mProgramDataBase;
    /**
     * Kept as fields so onDestroy can pass the exact listener objects back to removeEventListener.
     */
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;
    private DatabaseReference mBookMark_add;
    private DatabaseReference mBookMark_del;
    private ClipboardManager clipboardManager;
    private FirebaseUser mUser_add;
    private FirebaseUser mUser_del;
    String js_program_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_js);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // The intent must carry a jsprogramName extra, because the value is used directly as a
        // child key in both database paths and the bookmark path.
        js_program_name = extras.getString("jsprogramName");

        codeView = (CodeView)findViewById(R.id.js_codeview);

        js_programP = findViewById(R.id.text_c1);
        js_outputP = findViewById(R.id.text_js);
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("js").child(js_program_name);
        // A value listener fires once with the node's current contents and again on every later
        // change, so edits in the database refresh the program view while this activity is alive.
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String jsprogram = (String) dataSnapshot.child("program").getValue();
                js_programP.setText(jsprogram);
                // The light theme is set before showCode so the first render uses it, and it is
                // the same theme the theme toggle's unLiked restores.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(jsprogram);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // This points at the same node as mProgramDataBase; a separate listener reads only the
        // output child into js_outputP.
        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("js").child(js_program_name);
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the output child is absent, getValue returns null and that null is what
                // reaches setText.
                String jsoutput = (String) dataSnapshot.child("output").getValue();
                js_outputP.setText(jsoutput);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Item ids come from the bottom navigation menu; returning true for every
                        // id marks the tapped item as selected.
                        switch (item.getItemId()){
                            case R.id.copy:
                                // The copy takes the plain text from js_programP rather than from
                                // the CodeView, so the clipboard receives the unhighlighted
                                // source.
                                ClipData clipCopy = ClipData.newPlainText("text", js_programP.getText());
                                clipboardManager.setPrimaryClip(clipCopy);
                                Toast.makeText(Program_js.this, "Program Copied", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.alg:
                                Toast.makeText(Program_js.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.help:
                                Intent button_faq = new Intent(Program_js.this,Faq.class);
                                startActivity(button_faq);
                                break;
                            case R.id.output:
                                Intent pop = new Intent(Program_js.this, Pop.class);
                                // The output is passed to Pop under the key programName, with a
                                // single space placed in front of it.
                                pop.putExtra("programName", " " +js_outputP.getText());
                                startActivity(pop);
                                break;
                        }
                        return true;
                    }
                });

        //Share btn
        final CircleMenu circleMenu = (CircleMenu) findViewById(R.id.circle_menu);
        // The order of the addSubMenu calls fixes the index given to onMenuSelected: the first
        // sub-menu is 0 and the fifth is 4, so the third one (mail icon) arrives as index 2 and
        // takes the email branch.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int index) {

                        //Facebook Messenger sharing
                        if (index == 0){
                            // setPackage restricts ACTION_SEND to one messaging app; if that
                            // package cannot handle it, startActivity throws
                            // ActivityNotFoundException, which the catch turns into a toast.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // Every share branch builds the same body: a Program heading, the
                            // program text, a blank line, an Output heading, then the output text.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + js_programP.getText() + " \n\n Output : \n" + js_outputP.getText());
                            sendIntent.setType("text/plain");
                            sendIntent.setPackage("com.facebook.orca");
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(Program_js.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }

                        if (index == 1) {
                            PackageManager packageManager = Program_js.this.getPackageManager();
                            try {
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");

                                // Throws if WhatsApp is not installed
                                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                                sendIntent.setPackage("com.whatsapp");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + js_programP.getText() + " \n\n Output : \n" + js_outputP.getText());

                                // A chooser is shown even though the package is already set; it is
                                // reached only after getPackageInfo has succeeded.
                                Program_js.this.startActivity(Intent.createChooser(sendIntent, "Share with"));
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Program_js.this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        //Email sharing
                        if (index == 2){
                            Intent gmail = new Intent(Intent.ACTION_SEND);
                            // The rfc822 type limits matches to mail-capable apps; the recipient
                            // is fixed and the subject is the program name taken from the intent
                            // extra.
                            gmail.setType("message/rfc822");
                            gmail.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@mail.example"});
                            gmail.putExtra(Intent.EXTRA_SUBJECT, js_program_name);
                            gmail.putExtra(Intent.EXTRA_TEXT, "Program : \n" + js_programP.getText() + " \n\n Output : \n" + js_outputP.getText());
                            try {
                                startActivity(Intent.createChooser(gmail, "Send mail..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(Program_js.this, "There are no email clients installed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (index == 3){
                            // ACTION_VIEW with CATEGORY_BROWSABLE opens a fixed web address in
                            // whatever browser handles it.
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);
                        }

                        if (index == 4){
                            Toast.makeText(Program_js.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        bookmarkButton = findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // getUid is called directly on the current user, so bookmarking requires someone
                // to be signed in.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String userId = mUser_add.getUid();

                // Each program name maps to its own node under the user's bookmarks, so
                // bookmarking the same program twice overwrites one node instead of creating a
                // duplicate.
                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").child(userId).child("bookmarks").child("c").child(js_program_name);
                // The two-argument setValue stores the program name both as the node's value and
                // as its priority.
                mBookMark_add.setValue(js_program_name, js_program_name);
                Toast.makeText(Program_js.this, "Bookmarked this program", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String userId = mUser_del.getUid();

                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").child(userId).child("bookmarks").child("c").child(js_program_name);
                // Writing null removes the node in Firebase, which is how unliking deletes the
                // bookmark.
                mBookMark_del.setValue(null);
            }

        });

        themeButton = findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                    // After the theme changes, the code is shown again from js_programP so the
                    // view re-renders in the new colours.
                    codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                    codeView.showCode(js_programP.getText().toString());
                Toast.makeText(Program_js.this, "SUN", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                    codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                    codeView.showCode(js_programP.getText().toString());
                Toast.makeText(Program_js.this, "MOON ", Toast.LENGTH_SHORT).show();
            }

        });


        //Theme Style
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        // Both arrays must be loaded before the adapter is built, because createItemFor indexes
        // into them.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // List order defines the adapter positions: NAV1 to NAV8 are positions 0 to 7, the spacer
        // is 8 and the exit row is 9, matching the constants.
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

        RecyclerView list = findViewById(com.example.narsimha_na.nacode.R.id.list);
        // With nested scrolling turned off, the drawer list scrolls on its own and does not pass
        // scroll events to a scrolling parent.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // The first row starts out highlighted; NAV1 has no branch in onItemSelected, so choosing
        // it only closes the drawer.
        adapter.setSelected(NAV1);
    }

    @Override
    public void onItemSelected(int position) {

        if(position == EXIT){
            Intent button_main1 = new Intent(Program_js.this, MainActivity.class);
            startActivity(button_main1);
        }
        if(position == NAV2){
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(Program_js.this, "TOMORROW_NIGHT_BLUE", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        if(position == NAV3){
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(Program_js.this, "POJOAQUE", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        if(position == NAV4){
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(Program_js.this, "PARAISO_DARK", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        if(position == NAV5){
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(Program_js.this, "GITHUB", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        if(position == NAV6){
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(Program_js.this, "DRACULA", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        if(position == NAV7){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_js.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        if(position == NAV8){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_js.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode(js_programP.getText().toString());
        }
        slidingRootNav.closeMenu();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Builds the drawer row for one resource index: icon and text are tinted naColor when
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
        return getResources().getStringArray(R.array.ld_activityScreenTitles_theme);
    }

    /**
     * Each array entry is resolved to a drawable. An entry without a resource reference yields id
     * 0 and leaves a null slot. recycle comes after the loop because the TypedArray must not be
     * read once it is returned.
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
        Intent i = new Intent(Program_js.this,Program_menu.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    @Override
    protected void onDestroy() {
        // Detaching both listeners stops database callbacks from writing into the views of a
        // destroyed activity; removal needs the same listener objects that were returned when they
        // were added.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
