/*
 * Shows one stored SQL program and its output, fetched from Firebase Realtime Database under a
 * name passed in the launching intent, and lets the user restyle, copy, share and bookmark it.
 * onCreate wires everything: two value listeners fill one TextView with the program text (also
 * rendered into the CodeView) and another with the output. The bottom bar, circle menu, like
 * buttons and drawer then read back from those TextViews rather than from the database. Theme
 * switches from the like button and the drawer re-render the CodeView from the program TextView's
 * current text. Both listeners stay attached until onDestroy removes them.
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
 * Implementing the drawer adapter's listener routes taps on drawer rows to onItemSelected, which
 * receives the row position.
 */
public class Program_mysql extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    private LikeButton themeButton;
    private LikeButton bookmarkButton;
    private SlidingRootNav slidingRootNav;
    /**
     * Drawer row positions; NAV1 to NAV8 are rows 0 to 7 and also index screenTitles and
     * screenIcons in createItemFor.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    /**
     * EXIT is 9 rather than 8 because row 8 of the adapter list is the SpaceItem, so the position
     * reported for the exit row is 9.
     */
    private static final int EXIT = 9;
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;
    private static final int NAV8 = 7;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    private ClipboardManager clipboardManager;
    /**
     * These two TextViews hold the fetched program and output; copy, share, the output popup and
     * every theme switch read their text.
     */
    TextView mysql_programP,mysql_outputP;
    String mysql_program_name;
    private DatabaseReference mProgramDataBase;
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;
    private FirebaseUser mUser_add,mUser_del;
    private DatabaseReference mBookMark_add,mBookMark_del;
    private CodeView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_mysql);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        codeView = (CodeView) findViewById(R.id.mysql_codeview);
        // The extras must exist and carry "mysqlprogramName"; that name is the final path segment
        // for both database reads and the bookmark path.
        mysql_program_name = getIntent().getExtras().getString("mysqlprogramName");
        mysql_programP = (TextView) findViewById(R.id.text_c1);
        mysql_outputP = (TextView) findViewById(R.id.text_mysql);
        // Program text is read from programs/sql/<name>, while the output listener below reads
        // programs/mysql/<name>.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("sql").child(mysql_program_name);
        // addValueEventListener returns the listener passed to it, which is kept so onDestroy can
        // detach it; it fires once with the current data and again on every change to the node.
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String program = (String) dataSnapshot.child("program").getValue();
                mysql_programP.setText(program);

                // Each update of the program node resets the CodeView to the light theme,
                // replacing any theme the user picked earlier.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(program);
            }

            // Read errors are ignored, so the views keep whatever text they already had.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        /* For Output */

        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("mysql").child(mysql_program_name);
        // Kept for removal in onDestroy, like the program listener; each change to the output node
        // rewrites the output TextView.
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String output = (String) dataSnapshot.child("output").getValue();
                mysql_outputP.setText(output);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        /*clipboard */
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        /* Menu for info */

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Item IDs come from the bottom navigation menu; unmatched IDs fall through with
                // no action.
                switch (item.getItemId()) {
                    case R.id.alg:
                        Toast.makeText(Program_mysql.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.output:
                        Intent i = new Intent(Program_mysql.this, Pop.class);
                        // The output TextView's text is sent to Pop with a leading space, under
                        // the extra key "programName".
                        String output = " " + (String) mysql_outputP.getText();
                        i.putExtra("programName",output);
                        startActivity(i);
                        break;
                    case R.id.copy:

                        // Copies whatever the program TextView holds at tap time, so it reflects
                        // the latest database update.
                        ClipData clip = ClipData.newPlainText("text", mysql_programP.getText());
                        clipboardManager.setPrimaryClip(clip);
                        Toast.makeText(Program_mysql.this,"Program Copied",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.help:
                        Intent faq = new Intent(Program_mysql.this,Faq.class);
                        startActivity(faq);
                        break;
                }
                // Returning true lets the tapped item show as selected in every case, including
                // unmatched IDs.
                return true;
            }
        });
        /* Circle Menu */
        CircleMenu circleMenu = (CircleMenu)findViewById(R.id.circle_menu);

        // The index passed to onMenuSelected follows the addSubMenu order: 0 Facebook, 1 WhatsApp,
        // 2 Gmail, 3 Git, 4 download; reordering these calls changes which action runs for each
        // icon.
        circleMenu.setMainMenu(Color.parseColor("#355391"),R.drawable.ic_add,R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"),R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"),R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"),R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"),R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"),R.drawable.ic_download)

                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int i) {
                       // Index 0 targets the Messenger package directly; if no activity handles
                       // it, startActivity throws ActivityNotFoundException and a toast is shown
                       // instead.
                       if(i==0){
                           Intent facebookIntent = new Intent();
                           facebookIntent.setAction(Intent.ACTION_SEND);
                           // Each share action sends the same text built from the program TextView
                           // and the output TextView, separated by labelled headings.
                           facebookIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n"+mysql_programP.getText()+" \n\n Output : \n"+mysql_outputP.getText());
                           facebookIntent.setType("text/plain");
                           facebookIntent.setPackage("com.facebook.orca");
                           try {
                               startActivity(facebookIntent);
                           }catch (ActivityNotFoundException e){
                               Toast.makeText(Program_mysql.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                           }
                       }
                        if(i==1){
                            // For index 1, the package lookup throws before the intent is started
                            // when WhatsApp is absent, so only the toast runs.
                            PackageManager pm=getPackageManager();
                            try {

                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                //Check if package exists or not. If not then code
                                //in catch block will be called
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n"+mysql_programP.getText()+" \n\n Output : \n"+mysql_outputP.getText());
                                // The chooser is built from an intent already limited to one
                                // package, so only WhatsApp can appear in it.
                                startActivity(Intent.createChooser(waIntent, "Share with"));

                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Program_mysql.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                            }
                        }
                        if(i==2){
                            // For index 2, the message/rfc822 type limits the chooser to apps that
                            // handle mail, and the subject line carries the program name.
                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.setType("message/rfc822");
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                            email.putExtra(Intent.EXTRA_SUBJECT, mysql_program_name);
                            email.putExtra(Intent.EXTRA_TEXT, "Program : \n"+mysql_programP.getText()+" \n\n Output : \n"+mysql_outputP.getText());

                            try {
                                startActivity(Intent.createChooser(email, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(Program_mysql.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(i==3){
                            // For index 3, a browsable VIEW intent opens the given web address in
                            // whichever app handles it.
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);
                        }
                        // Index 4 only shows a placeholder toast.
                        if (i==4){
                            Toast.makeText(Program_mysql.this, "Comming Soon !", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
        /* Book mark */
        bookmarkButton = (LikeButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Requires a signed-in user, since getUid is called on the result; the uid scopes
                // the bookmark to users/<uid>/bookmarks/c/<name>.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String mUserId_add = mUser_add.getUid();
                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").child(mUserId_add).child("bookmarks").child("c").child(mysql_program_name);
                // The second argument of setValue is the Firebase priority, so both the stored
                // value and its priority are the program name.
                mBookMark_add.setValue(mysql_program_name,mysql_program_name);
                Toast.makeText(Program_mysql.this,"Bookmarked this program",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unliking rebuilds the same path as liking so that it removes the node the like
                // created.
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String mUserId_del = mUser_del.getUid();
                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").child(mUserId_del).child("bookmarks").child("c").child(mysql_program_name);
                // Writing null deletes the node at that path, which removes the bookmark.
                mBookMark_del.setValue(null);
            }
        });

        themeButton = (LikeButton) findViewById(R.id.theme_button);
        // Liking switches the CodeView to the dark theme and unliking switches back to the light
        // theme used on load; both re-render the current program text.
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                codeView.showCode((String) mysql_programP.getText());
                Toast.makeText(Program_mysql.this, "SUN", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode((String) mysql_programP.getText());
                Toast.makeText(Program_mysql.this, "MOON ", Toast.LENGTH_SHORT).show();
            }
        });

        /* Slide Menu */
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        // Icons and titles must be loaded before the adapter is built, because createItemFor
        // indexes both arrays.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // The list order fixes each row's position, so it must stay aligned with the NAV and EXIT
        // constants checked in onItemSelected.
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
                createItemFor(EXIT)
                ));
        adapter.setListener(this);

        RecyclerView list = findViewById( R.id.list);
        // Nested scrolling is turned off so the drawer list scrolls on its own inside the sliding
        // menu layout.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setSelected(NAV1);
    }

    @Override
    public void onItemSelected(int position) {
        // Starts MainActivity on top of this activity without finishing it.
        if(position == EXIT)
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Each theme branch sets a theme, names it in a toast and redraws the program text so the
        // new colours apply.
        if(position == NAV2){
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(Program_mysql.this, "TOMORROW_NIGHT_BLUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        if(position == NAV3){
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(Program_mysql.this, "POJOAQUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        if(position == NAV4){
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(Program_mysql.this, "PARAISO_DARK", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        if(position == NAV5){
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(Program_mysql.this, "GITHUB", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        if(position == NAV6){
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(Program_mysql.this, "DRACULA", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        if(position == NAV7){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_mysql.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        if(position == NAV8){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_mysql.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) mysql_programP.getText());
        }
        // The drawer is closed after every selection, including NAV1 and EXIT, which change no
        // theme.
        slidingRootNav.closeMenu();
    }

    @SuppressWarnings("rawtypes")
    private DrawerItem createItemFor(int position) {
        // The icon and title arrays need an entry at the given position; for EXIT that is index 9,
        // so both resource arrays need at least ten entries. Rows use the app colour when idle and
        // white when selected.
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles_theme);
    }

    private Drawable[] loadScreenIcons() {
        // Resolves each entry of the icon resource array to a Drawable, producing an array as long
        // as the resource array.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            // An entry that is not a resource reference yields id 0, and its slot in the array
            // stays null.
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // Recycling returns the TypedArray for reuse; it must not be read after this point.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        // Converts a colour resource ID into the packed ARGB int that the tint methods of
        // SimpleItem take.
        return ContextCompat.getColor(this, res);
    }
    @Override
    public void onBackPressed() {
        // Back starts Program_menu in a cleared new task, so the previous stack, including this
        // activity, is discarded instead of the default back behaviour.
        Intent i = new Intent(Program_mysql.this, Program_menu.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        // Both listeners are detached before destruction so Firebase stops delivering updates to
        // views that no longer exist.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
