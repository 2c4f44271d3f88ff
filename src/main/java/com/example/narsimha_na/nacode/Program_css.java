/*
 * Shows one CSS program read from Firebase Realtime Database, with its source highlighted in a
 * CodeView and its output as plain text. The key passed in the launching intent selects a node
 * under programs/css. Two value listeners on that node fill the views, and onDestroy removes them.
 * The two TextViews then act as the shared source for copying, sharing, showing the output and
 * re-theming. Around them sit a bottom navigation bar, a circular share menu, a bookmark toggle
 * that writes under the signed-in user's node, a light/dark theme toggle, and a sliding drawer
 * whose rows pick further code themes.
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

public class Program_css extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer row positions as they appear in the adapter list built in onCreate; EXIT is 9 rather
     * than 8 because a SpaceItem fills position 8, so these values must change if rows are added
     * or reordered.
     */
    private static final int NAV1 = 0, NAV2 = 1, NAV3 = 2, NAV4 = 3, NAV5 = 4, NAV6 = 5, NAV7 = 6, NAV8 = 7, EXIT = 9;

    private SlidingRootNav slidingRootNav;

    /**
     * Parallel arrays loaded from resources and indexed by the same row positions, so each needs
     * at least EXIT + 1 entries for createItemFor(EXIT) to stay in bounds.
     */
    private String[] screenTitles;
    private Drawable[] screenIcons;

    /**
     * Both references point at the same program node; the listeners are kept in fields only so
     * onDestroy can detach them.
     */
    private DatabaseReference mProgramDataBase;
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;

    private ClipboardManager clipboardManager;

    /**
     * These hold the latest program and output text pushed by the listeners, and every share, copy
     * and theme action reads them instead of querying the database again.
     */
    TextView css_outputP;
    TextView css_programP;

    private DatabaseReference mBookMark_add;
    private DatabaseReference mBookMark_del;
    private FirebaseUser mUser_add, mUser_del;

    /**
     * Key of the program node, taken from the intent extra and reused as the mail subject and
     * bookmark key.
     */
    String css_program_name;
    private LikeButton bookmarkButton, themeButton;
    private CodeView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_css);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        codeView = findViewById(R.id.css_codeview);

        // Requires the launching intent to carry a "CssprogramName" extra; the value becomes a
        // database path segment, so a missing extras bundle or key fails here before any view is
        // wired.
        css_program_name = getIntent().getExtras().getString("CssprogramName");

        Toast.makeText(Program_css.this,css_program_name,Toast.LENGTH_LONG).show();

        css_programP = findViewById(R.id.text_c1);
        css_outputP = findViewById(R.id.text_css);
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("css").child(css_program_name);
        // Fires once with the current data and again on each later change, so the highlighted code
        // always follows the stored "program" child and resets to the light theme on each update.
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String css_program = (String) dataSnapshot.child("program").getValue();
                css_programP.setText(css_program);

                // The theme is set before showCode so the first render already uses the light
                // theme that the theme toggle's unLiked state also restores.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(css_program);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("css").child(css_program_name);
        // Same node as the program listener, but it reads only the "output" child, so the two
        // views update independently.
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String css_output = (String) dataSnapshot.child("output").getValue();
                css_outputP.setText(css_output);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.alg:
                        Toast.makeText(Program_css.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        break;

                    // Passes the currently displayed output, prefixed with one space, to Pop under
                    // the "programName" extra; if the data has not arrived yet this is only the
                    // layout's initial text.
                    case R.id.output:
                        Intent intent = new Intent(Program_css.this, Pop.class);
                        intent.putExtra("programName", " " + (String) css_outputP.getText());
                        startActivity(intent);
                        break;

                    case R.id.help:
                        Intent intent1 = new Intent(Program_css.this, Faq.class);
                        startActivity(intent1);
                        break;

                    case R.id.copy:
                        // Copies whatever program text is currently shown, so copying before the
                        // first database callback copies the TextView's initial text.
                        ClipData clipData = ClipData.newPlainText("text", css_programP.getText());
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(Program_css.this, "Program Copied", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning true for every id lets the bottom bar mark the tapped item as
                // selected, including the placeholder "alg" item.
                return true;
            }
        });

        CircleMenu circleMenu = findViewById(R.id.circle_menu);
        // Sub-menus are added in order, and that order defines the index values handled in
        // onMenuSelected below: 0 Messenger, 1 WhatsApp, 2 mail, 3 GitHub, 4 download.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)

                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int index) {
                        if (index == 0) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + css_programP.getText() + " \n\n Output : \n" + css_outputP.getText());
                            intent.setType("text/plain");
                            // Pinning the package sends the share straight to that app; if it is
                            // absent startActivity throws ActivityNotFoundException, which becomes
                            // a toast.
                            intent.setPackage("com.facebook.orca");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(Program_css.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }

                        if (index == 1) {
                            PackageManager packageManager = Program_css.this.getPackageManager();
                            try {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                // getPackageInfo throws NameNotFoundException when WhatsApp is not
                                // installed, so the intent is never started in that case and the
                                // catch shows a message instead.
                                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                i.setPackage("com.whatsapp");
                                i.putExtra(Intent.EXTRA_TEXT, "Program : \n" + css_programP.getText() + " \n\n Output : \n" + css_outputP.getText());
                                startActivity(Intent.createChooser(i, "Share with"));
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Program_css.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (index == 2) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to mail clients; the
                            // recipient, the program name as subject and the same
                            // program-plus-output body are prefilled.
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, css_program_name);
                            intent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + css_programP.getText() + " \n\n Output : \n" + css_outputP.getText());

                            try {
                                startActivity(Intent.createChooser(intent, "Send mail..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(Program_css.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (index == 3) {
                            // CATEGORY_BROWSABLE restricts matching to activities that accept
                            // links opened from a browser.
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);
                        }

                        if (index == 4) {
                            Toast.makeText(Program_css.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        bookmarkButton = findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Expects a signed-in user, since the bookmark path is built from the current
                // user's uid.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String uid = mUser_add.getUid();
                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("bookmarks").child("c").child(css_program_name);
                // Stores the program name at users/uid/bookmarks/c/name, and the same path is
                // cleared on unlike, so liking twice just overwrites the same entry.
                mBookMark_add.setValue(css_program_name,css_program_name);
                Toast.makeText(Program_css.this, "Bookmarked this program", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String uid = mUser_del.getUid();
                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("bookmarks").child("c").child(css_program_name);
                // Writing null deletes the node, removing the bookmark that liked() created.
                mBookMark_del.setValue(null);
            }
        });

        themeButton = findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The CodeView is redrawn from css_programP's text because that TextView holds the
                // program last delivered by the listener.
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                codeView.showCode((String)css_programP.getText());
                Toast.makeText(Program_css.this, "SUN", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode((String)css_programP.getText());
                Toast.makeText(Program_css.this, "MOON ", Toast.LENGTH_SHORT).show();
            }
        });

        // withSavedState restores the drawer's open or closed state after the activity is
        // recreated, and content stays clickable while the menu is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // The list order fixes the adapter positions that onItemSelected compares against
        // NAV1..NAV8 and EXIT; the first row is pre-checked so the drawer opens with it
        // highlighted.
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
        // Scrolling is handled by the list itself rather than nested with a parent scroll
        // container.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setSelected(NAV1);
    }

    @Override
    public void onItemSelected(int position) {

        // Only starts MainActivity; this activity is not finished, so it stays on the back stack
        // below it.
        if (position == EXIT) {
            Intent intent = new Intent(Program_css.this, MainActivity.class);
            startActivity(intent);
        }

        if (position == NAV2) {
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(Program_css.this,"TOMORROW_NIGHT_BLUE",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        if (position == NAV3) {
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(Program_css.this,"POJOAQUE",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        if (position == NAV4) {
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(Program_css.this,"PARAISO_DARK",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        if (position == NAV5) {
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(Program_css.this,"GITHUB",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        if (position == NAV6) {
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(Program_css.this,"DRACULA",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        if (position == NAV7) {
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_css.this,"SUN BURST",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        if (position == NAV8) {
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_css.this,"SUN BURST",Toast.LENGTH_SHORT).show();
            codeView.showCode((String)css_programP.getText());
        }

        // Runs for every position, including EXIT, so the drawer is closed whichever row was
        // tapped.
        slidingRootNav.closeMenu();
    }

    /**
     * Builds one drawer row from the icon and title at the given position, with the app color when
     * idle and white when selected.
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
     * Loads each icon from the typed-array resource; getResourceId returns the default 0 for
     * entries that are not resource references, so those slots stay null rather than failing.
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
        // The TypedArray must be recycled once read, and that is only safe after all ids have been
        // pulled out of it.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Program_css.this, Program_menu.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
