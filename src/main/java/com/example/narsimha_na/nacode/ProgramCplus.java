/*
 * Shows one C++ program and its output, loaded from the Firebase node programs/cplus/<name>, where
 * the name comes from the "programName" intent extra. onCreate does all the wiring. It attaches
 * two realtime listeners that fill a hidden text view and a CodeView with the program, and an
 * output text view with the output. It also sets up copy, share, bookmark and theme controls that
 * all read back from those text views, plus a sliding drawer whose positions select CodeView
 * themes through onItemSelected. onDestroy detaches the two database listeners that onCreate
 * registered.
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

public class ProgramCplus extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    private SlidingRootNav slidingRootNav;
    private DatabaseReference mProgramDataBase;
    /**
     * Kept so onDestroy can pass the exact listener instances back to removeEventListener.
     */
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;
    /**
     * Reassigned on every bookmark toggle rather than once, because the user id is read from
     * FirebaseAuth at the moment of the tap.
     */
    private DatabaseReference mBookMark_add;
    private DatabaseReference mBookMark_del;
    private FirebaseUser mUser_add;
    private FirebaseUser mUser_del;
    private CodeView codeView;
    private ClipboardManager clipboardManager;
    /**
     * These values serve both as indexes into the drawer title and icon arrays in createItemFor
     * and as the positions compared in onItemSelected. EXIT = 9 means both resource arrays need at
     * least ten entries.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;
    private static final int NAV8 = 7;
    private static final int EXIT = 9;
    /**
     * Holds the raw program text. Copy, share and every theme change read the code back from here,
     * so it is the activity's working copy of the program.
     */
    TextView cpp_container;
    TextView cpp_outputP;
    String cpp_program_name;
    private LikeButton bookmarkButton;
    private LikeButton themeButton;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_cplus);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        codeView = (CodeView) findViewById(R.id.cpp_codeview);
        Bundle b = getIntent().getExtras();
        // The program name is also the database child key, the bookmark key and the email subject,
        // so every feature below depends on this extra being present.
        cpp_program_name = b.getString("programName");
        Toast.makeText(this, cpp_program_name, Toast.LENGTH_LONG).show();
        cpp_container = (TextView) findViewById(R.id.text1);
        cpp_outputP = (TextView) findViewById(R.id.text_c1);
        // mProgramDataBase and mOutputDataBase point at the same node. Each listener receives the
        // whole node's snapshot and reads a different child: "program" here and "output" below.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("cplus").child(cpp_program_name);
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing "program" child yields null, which is passed unchanged to setText and
                // showCode.
                String program_display = (String) dataSnapshot.child("program").getValue();
                cpp_container.setText(program_display);
                // Every data change resets the light theme. An update pushed from the database
                // therefore discards any theme the user picked from the drawer or the theme
                // button.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(program_display);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("cplus").child(cpp_program_name);
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String output_display = (String) dataSnapshot.child("output").getValue();
                cpp_outputP.setText(output_display);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        // Fetched once here and reused by the copy action, so the bottom navigation never looks it
        // up per tap.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.copy:
                                // Copies the program text only, not the output, taken from the
                                // hidden text view rather than the CodeView.
                                ClipData clip = ClipData.newPlainText("text", cpp_container.getText());
                                clipboardManager.setPrimaryClip(clip);
                                Toast.makeText(ProgramCplus.this, "Program Copied", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.output:
                                Intent p = new Intent(ProgramCplus.this, Pop.class);
                                // The output text travels under the "programName" key with a
                                // leading space added, so Pop must read that key to get the
                                // output.
                                p.putExtra("programName", " " + cpp_outputP.getText());
                                startActivity(p);
                                break;
                            case R.id.alg:
                                Toast.makeText(ProgramCplus.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.help:
                                Intent i = new Intent(ProgramCplus.this, Faq.class);
                                startActivity(i);
                                break;
                        }
                        // Returning true for every id, including ids with no case, tells the
                        // bottom navigation to mark the tapped item as selected.
                        return true;
                    }

                });
        CircleMenu circleMenu = findViewById(R.id.circle_menu);
        // The sub-menu indexes passed to onMenuSelected follow the order of these addSubMenu
        // calls. 0 is the first icon and 4 is the download icon, which only shows a toast.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int i) {
                        // The indexes are tested with separate ifs, not else-ifs. This is harmless
                        // because exactly one index arrives per call.
                        if(i == 0) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // All three share actions build the same payload: the program, a blank
                            // line, then the output, each under its own heading.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + cpp_container.getText() + " \n\n Output : \n" + cpp_outputP.getText());
                            sendIntent.setType("text/plain");
                            // Restricting the intent to one package makes startActivity throw
                            // ActivityNotFoundException when that app is absent, which the catch
                            // turns into a toast.
                            sendIntent.setPackage("com.facebook.orca");
                            try {
                                startActivity(sendIntent);
                            }
                            catch (ActivityNotFoundException ex) {
                                Toast.makeText(ProgramCplus.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (i==1) {
                            PackageManager pm = getPackageManager();
                            try {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");
                                // Probes for the package before building the share. If it is not
                                // installed, getPackageInfo throws NameNotFoundException and
                                // control jumps to the toast without calling startActivity.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + cpp_container.getText() + " \n\n Output : \n" + cpp_outputP.getText());
                                startActivity(Intent.createChooser(waIntent, "Share with"));
                            }
                            catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(ProgramCplus.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(i==2) {
                            Intent Email = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type narrows the chooser to apps that handle
                            // email messages.
                            Email.setType("message/rfc822");
                            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@mail.example"});
                            Email.putExtra(Intent.EXTRA_SUBJECT, cpp_program_name);
                            Email.putExtra(Intent.EXTRA_TEXT, "Program : \n" + cpp_container.getText() + " \n\n Output : \n" + cpp_outputP.getText());
                            try {
                                startActivity(Intent.createChooser(Email, "Send mail..."));
                            }
                            catch (ActivityNotFoundException ex) {
                                Toast.makeText(ProgramCplus.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(i==3) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            // This launch has no try/catch, unlike the share branches above.
                            startActivity(browserIntent);
                        }
                        if(i==4) {
                            Toast.makeText(ProgramCplus.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        bookmarkButton = findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The current user is read at tap time, and its uid scopes the bookmark under
                // users/<uid>/bookmarks/c/<program name>.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String UserId_add = mUser_add.getUid();
                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").child(UserId_add).child("bookmarks").child("c").child(cpp_program_name);
                // The two-argument setValue stores the program name both as the value and as the
                // node's priority.
                mBookMark_add.setValue(cpp_program_name, cpp_program_name);
                Toast.makeText(ProgramCplus.this, "Bookmarked this program", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String UserId_del = mUser_del.getUid();
                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").child(UserId_del).child("bookmarks").child("c").child(cpp_program_name);
                // Writing null deletes the node, so unliking removes exactly the key that liking
                // created.
                mBookMark_del.setValue(null);
            }

        });
        themeButton = findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Liked switches to the dark theme and unliked switches back to the light theme
                // used on load. In both cases the code is shown again from cpp_container after the
                // theme is set.
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                codeView.showCode((String) cpp_container.getText());
                Toast.makeText(ProgramCplus.this, "SUN", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode((String) cpp_container.getText());
                Toast.makeText(ProgramCplus.this, "MOON ", Toast.LENGTH_SHORT).show();
            }

        });
        // withSavedState lets the drawer restore its open or closed state after recreation.
        // withContentClickableWhenMenuOpened keeps the program view usable while the menu is out.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();
        // Icons and titles must be loaded before any createItemFor call, because createItemFor
        // indexes straight into both arrays.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();
        // The SpaceItem takes list position 8. That is why the last item sits at adapter position
        // 9, matching EXIT, even though it is built from index 9 of the resource arrays.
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
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        // The drawer list does not scroll on its own inside the menu layout.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Marks the first entry as the current choice so the drawer opens with it highlighted.
        adapter.setSelected(NAV1);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemSelected(int position) {
        // EXIT starts MainActivity without finishing this activity, then falls through to
        // closeMenu like every other position.
        if (position == EXIT) {
            Intent p = new Intent(this, MainActivity.class);
            startActivity(p);
        }
        if (position == NAV2) {
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(ProgramCplus.this, "TOMORROW_NIGHT_BLUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        if (position == NAV3) {
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(ProgramCplus.this, "POJOAQUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        if (position == NAV4) {
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(ProgramCplus.this, "PARAISO_DARK", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        if (position == NAV5) {
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(ProgramCplus.this, "GITHUB", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        if (position == NAV6) {
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(ProgramCplus.this, "DRACULA", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        if (position == NAV7) {
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(ProgramCplus.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        if (position == NAV8) {
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(ProgramCplus.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) cpp_container.getText());
        }
        // Runs for every position, including those that matched no branch, so any tap dismisses
        // the drawer.
        slidingRootNav.closeMenu();
    }
    @SuppressWarnings("rawtypes")

    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles() {
        // Indexed in parallel with loadScreenIcons, so both arrays must list entries in the same
        // order.
        return getResources().getStringArray(R.array.ld_activityScreenTitles_theme);
    }

    /**
     * Resolves each resource id in the typed array to a Drawable, producing an array of the same
     * length as the typed array.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            // getResourceId returns the default 0 for an entry that is not a resource reference.
            // That slot is left null and createItemFor passes null as the icon.
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // A TypedArray must be recycled after use. It is released only after all icons have been
        // read.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK together with CLEAR_TASK empties the task before starting the program menu.
        // Back therefore never returns to this screen, and the default back behavior is replaced
        // entirely.
        Intent intent = new Intent(this, Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaching both listeners before the activity goes away stops late database callbacks
        // from writing into the views of a destroyed activity.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
