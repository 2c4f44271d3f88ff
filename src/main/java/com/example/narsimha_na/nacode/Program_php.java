/*
 * Shows one PHP program and its output, loaded from the Firebase Realtime Database under the name
 * passed in the starting intent as "phpprogramName". onCreate reads that name first, because both
 * database listeners, the bookmark path and the email subject are built from it. Two value
 * listeners on the same program node fill two text views and the highlighted CodeView. The theme
 * button, the drawer, copy and every share action read the text back from those views rather than
 * from the database. onDestroy detaches both listeners.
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

public class Program_php extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    /**
     * Hold the latest program and output text. Every copy, share and theme change reads from these
     * views, so they act as the screen's copy of the fetched data.
     */
    TextView php_programP,php_outputP;
    String php_program_name;
    private DatabaseReference mProgramDataBase;
    /**
     * Kept so onDestroy can pass the same listener objects to removeEventListener.
     */
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;
    private CodeView codeView;
    private ClipboardManager clipboardManager;

    private  LikeButton themeButton;
    private LikeButton bookmarkButton;
    /**
     * Reassigned on each bookmark toggle, so they only ever hold the last user and path used.
     */
    private FirebaseUser mUser_add;
    private DatabaseReference mBookMark_add;
    private FirebaseUser mUser_del;
    private DatabaseReference mBookMark_del;


    /**
     * Drawer adapter positions, which also serve as indices into the theme titles and icons
     * arrays.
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
     * The value is nine, not eight. The adapter list holds NAV1 to NAV8 at positions 0 to 7 and a
     * SpaceItem at 8, so the exit row sits at position 9 and also reads its title and icon at
     * index 9.
     */
    private static final int EXIT  = 9;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_php);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent php_ActivityThatCalled = getIntent();
        Bundle php_bundle = php_ActivityThatCalled.getExtras();
        // The program name must be present. Every database path below appends it as a child key.
        php_program_name = php_bundle.getString("phpprogramName");

        codeView = findViewById(R.id.php_codeview);

        php_programP = (TextView) findViewById(R.id.text_c1);
        php_outputP = (TextView) findViewById(R.id.text_php);
        // The path is programs/php/<name>, so the name must be a valid Firebase key. Characters
        // such as '.', '#', '$', '[' or ']' make child() throw.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("php").child(php_program_name);
        // Fires once with the current data and again on every change to the node. Each call
        // overwrites the text view and redraws the CodeView in the light theme, so a theme picked
        // earlier gives way to this one when the node changes.
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing "program" child yields null, and setText shows null as empty text.
                String post_program = (String) dataSnapshot.child("program").getValue();
                php_programP.setText(post_program);

                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(post_program);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        // Points at the same node as the program listener but reads only the "output" child. Both
        // listeners run on every change to that node.
        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("php").child(php_program_name);
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String post_outputs = (String) dataSnapshot.child("output").getValue();
                php_outputP.setText(post_outputs);

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        // Fetched once here and reused by the copy action.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        BottomNavigationView bottomNavigationView = (BottomNavigationView)findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Returning true for every id, including unmatched ones, marks the tapped
                        // item as selected.
                        switch (item.getItemId()) {
                            case R.id.alg:
                                Toast.makeText(Program_php.this,"Comming Soon !",Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.copy:
                                // Copies the plain program text from the text view, not the
                                // highlighted CodeView content.
                                ClipData clip = ClipData.newPlainText("text", php_programP. getText());
                                clipboardManager.setPrimaryClip(clip);
                                Toast.makeText(Program_php.this,"Program Copied",Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.output:
                                Intent output_php=new Intent(Program_php.this,Pop.class);
                                // A char plus a String concatenates into a String, so an output of
                                // "5" is sent as " 5" under the programName extra.
                                output_php.putExtra("programName",' '+((String) php_outputP.getText()));
                                startActivity(output_php);
                                break;
                            case R.id.help:
                                Intent faq_php=new Intent(Program_php.this,Faq.class);
                                startActivity(faq_php);
                                break;
                        }
                        return true;
                    }
                });


        CircleMenu php_circleMenu = (CircleMenu)findViewById(R.id.circle_menu);
        // Sub-menus are numbered 0 to 4 in the order of these addSubMenu calls, which is the index
        // the listener below tests.
        php_circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int index) {
                        // Each share builds the same "Program" then "Output" text block from the
                        // two text views.
                        if (index == 0) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" +php_programP . getText() +" \n\n Output : \n"+php_outputP.getText());
                            sendIntent.setType("text/plain");
                            // Restricting the intent to one package makes startActivity throw
                            // ActivityNotFoundException when that app is absent, and the catch
                            // turns this into a toast.
                            sendIntent.setPackage("com.facebook.orca");
                            try {
                                startActivity(sendIntent);
                            }
                            catch(ActivityNotFoundException ex) {
                                Toast.makeText(Program_php.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (index == 1) {

                            PackageManager pm = getPackageManager();
                            try {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");

                                // throws NameNotFoundException when WhatsApp is missing
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" +php_programP . getText() +" \n\n Output : \n"+php_outputP.getText());
                                startActivity(Intent.createChooser(waIntent, "Share with"));
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Program_php.this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                        if (index == 2) {
                            Intent Email = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to apps that handle email
                            // messages.
                            Email.setType("message/rfc822");
                            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            Email.putExtra(Intent.EXTRA_SUBJECT, php_program_name);
                            Email.putExtra(Intent.EXTRA_TEXT, "Program : \n" +php_programP . getText() +" \n\n Output : \n"+php_outputP.getText());
                            try {
                                startActivity(Intent.createChooser(Email, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(Program_php.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Opens a fixed web page through any app that can browse it.
                        if (index == 3) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);
                        }
                        if (index == 4) {
                            Toast.makeText(Program_php.this,"Comming Soon !",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        bookmarkButton = (LikeButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Needs a signed-in user, because getUid is called directly on the current user.
                // That uid keys the path users/<uid>/bookmarks/c/<name>.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                final String uid_add = mUser_add.getUid();
                mBookMark_add=FirebaseDatabase.getInstance().getReference().child("users").child(uid_add).child("bookmarks").child("c").child(php_program_name);
                // The two-argument setValue stores the program name as both the node's value and
                // its priority.
                mBookMark_add.setValue(php_program_name,php_program_name);
                Toast.makeText(Program_php.this,"Bookmarked this program",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                final String uid_del = mUser_del.getUid();
                mBookMark_del=FirebaseDatabase.getInstance().getReference().child("users").child(uid_del).child("bookmarks").child("c").child(php_program_name);
                // Writing null deletes the node, so unliking removes exactly the path the like
                // wrote.
                mBookMark_del.setValue(null);
            }
        });

        themeButton = (LikeButton) findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // Redraws the program text held in the text view with the new theme. No database
                // read is needed.
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                codeView.showCode((String) php_programP. getText());
                Toast.makeText(Program_php.this,"SUN",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode((String) php_programP. getText());
                Toast.makeText(Program_php.this,"MOON ",Toast.LENGTH_SHORT).show();

            }
        });

        // The drawer starts closed. The saved instance state is handed to the builder so the
        // drawer can restore itself.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();


        // Must run before the adapter is built, because createItemFor indexes into both arrays.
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
        // Taps on drawer rows come back to onItemSelected below.
        adapter.setListener(Program_php.this);

        RecyclerView list = findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Marks the first row as selected at start. NAV1 has no branch in onItemSelected, so
        // choosing it only closes the drawer.
        adapter.setSelected(NAV1);
    }

    private SlidingRootNav slidingRootNav;

    private String[] screenTitles;
    private Drawable[] screenIcons;

    @Override
    public void onItemSelected(int position) {


        // Starts MainActivity on top of the current stack. This screen is not finished here.
        if (position ==EXIT) {
            Intent intent=new Intent(Program_php.this,MainActivity.class);
            startActivity(intent);
        }

        if (position==NAV2){
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(this,"TOMORROW_NIGHT_BLUE",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());
        }
        if (position==NAV3){
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(this,"POJOAQUE",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());

        }
        if (position==NAV4){
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(this,"PARAISO_DARK",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());
        }
        if (position==NAV5){
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(this,"GITHUB",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());
        }
        if (position==NAV6){
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(this,"DRACULA",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());
        }
        if (position==NAV7){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(this,"SUN BURST",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());
        }
        if (position==NAV8){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(this,"SUN BURST",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) php_programP.getText());
        }

        slidingRootNav.closeMenu();
    }

    /**
     * Builds one drawer row from the icon and title at the same index. The tints switch from the
     * app colour to white while the row is selected. position must be lower than both array
     * lengths, so the arrays need at least ten entries for EXIT.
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

    private Drawable[] loadScreenIcons() {
        // Icons are stored as resource ids in a typed array. getResourceId returns the default 0
        // for an entry that is not a resource, which leaves that slot null.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }


    @Override
    public void onBackPressed() {
        Intent intent=new Intent(Program_php.this,Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}


    @Override
    protected void onDestroy() {
        // Detaches the listeners before super so database callbacks stop updating this activity's
        // views. Both fields were assigned in onCreate.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
