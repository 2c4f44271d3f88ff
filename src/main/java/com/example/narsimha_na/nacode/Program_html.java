/*
 * Shows one HTML program and its output, read by name from the realtime database under
 * programs/html, and lets the user copy, share, bookmark and re-theme it. onCreate takes the
 * program name from the launching intent, attaches two value listeners to the same database node,
 * and fills two TextViews and the CodeView from its "program" and "output" children. Those
 * TextViews then serve as shared state: copy, output preview, every share target and every theme
 * change read their current text rather than query the database again. A sliding drawer lists
 * theme choices and routes taps to onItemSelected, and onDestroy detaches the listeners that
 * onCreate added.
 */
package com.example.narsimha_na.nacode;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
 * Registers itself as the drawer adapter's listener in onCreate, so drawer taps arrive as adapter
 * positions in onItemSelected.
 */
public class Program_html extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    private DatabaseReference mProgramDataBase;
    /**
     * Kept as fields so onDestroy can pass the exact same listener objects to removeEventListener;
     * an anonymous listener with no stored reference could not be detached.
     */
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;

    /**
     * html_programP holds the latest program text and html_outputP the latest output text; the
     * bottom bar, share menu and theme handlers all read these views, so before the first
     * onDataChange they see whatever text the layout gave them.
     */
    TextView html_programP,html_outputP;
    /**
     * Node key under programs/html, also used as the bookmark key and the email subject; set once
     * in onCreate from the "htmlprogramName" extra.
     */
    String html_program_name;
    private ClipboardManager clipboardManager;
    private com.yarolegovich.slidingrootnav.SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    private LikeButton bookmarkButton;
    /**
     * Liked applies DARKULA and unliked the light seaside theme; its state is separate from the
     * drawer, so whichever was used last decides the theme.
     */
    private LikeButton themeButton;
    private CodeView codeView;

    /**
     * These values index the title and icon resource arrays in createItemFor. Index 8 is not
     * shown, and EXIT = 9 matches EXIT's adapter position, since eight nav items and one SpaceItem come
     * before it.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;
    private static final int NAV8 = 7;
    private static final int EXIT  =   9;

    /**
     * Looked up again on each bookmark toggle, so the write goes to whoever is signed in at that
     * moment.
     */
    private FirebaseUser mUser_add,mUser_del;
    private DatabaseReference mBookMark_add,mBookMark_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_html);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The extra has to be present, since every database path below appends this name as a
        // child key.
        html_program_name = getIntent().getExtras().getString("htmlprogramName");
        Toast.makeText(Program_html.this, html_program_name, Toast.LENGTH_LONG).show();
        codeView = (CodeView) findViewById(R.id.html_codeview);
        html_programP = (TextView) findViewById(R.id.text);
        html_outputP = (TextView) findViewById(R.id.text_html);
        // Both references point at the same node, so any change under it fires both listeners, and
        // each re-reads only its own child.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("html").child(html_program_name);
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This local shadows the field and holds the program's source text, not its name;
                // the field keeps the node key.
                String html_program_name = (String) dataSnapshot.child("program").getValue();
                html_programP.setText(html_program_name);
                // The light theme is reapplied on every update, so a remote change to the program
                // resets any theme picked from the drawer or the theme button.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(html_program_name);
            }
            // Errors are ignored, leaving the views with their previous text.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("html").child(html_program_name);
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing "output" child yields null, which the TextView shows as empty text.
                String html_output_name = (String) dataSnapshot.child("output").getValue();
                html_outputP.setText(html_output_name);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Fetched once here and reused by the copy action.
        clipboardManager =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Returning true for every id, matched or not, marks the tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.help:
                        Intent intent = new Intent(Program_html.this,Faq.class);
                        startActivity(intent);
                        break;
                    case R.id.output:
                            intent = new Intent(Program_html.this,Pop.class);
                            // Pop receives the output text with one leading space, e.g. output
                            // "Hi" arrives as " Hi".
                            intent.putExtra("programName", " " + html_outputP.getText());
                            startActivity(intent);
                        break;
                    case R.id.copy:
                        // Copies the view's current content, which is the program source once the
                        // first onDataChange has run.
                        ClipData clipData = ClipData.newPlainText("text",html_programP.getText());
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(Program_html.this, "Program Copied", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.alg:
                        Toast.makeText(Program_html.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        break;
                }
                return true;
            }
        });

        CircleMenu circleMenu = (CircleMenu)findViewById(R.id.circle_menu);
        // The index passed to onMenuSelected follows the addSubMenu order, 0 to 4 for the five
        // entries below.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int i) {
                        if(i==0){
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(sendIntent.ACTION_SEND);
                            // The shared text joins program and output; program "<p>x</p>" and
                            // output "x" give "Program : \n<p>x</p> \n\n Output : \nx".
                            sendIntent.putExtra(sendIntent.EXTRA_TEXT, "Program : \n" + html_programP.getText() + " \n\n Output : \n" + html_outputP.getText());
                            sendIntent.setType("text/plain");
                            // Restricting the intent to one package makes startActivity throw
                            // ActivityNotFoundException when that app is absent, which the catch
                            // turns into a toast.
                            sendIntent.setPackage("com.facebook.orca");
                            try
                            {
                                startActivity(sendIntent);
                            }
                            catch(ActivityNotFoundException ex)
                            {

                                Toast.makeText(Program_html.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                        if(i==1){
                            PackageManager pm = getPackageManager();
                            try {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");

                                // The call only serves to throw NameNotFoundException when the
                                // package is absent.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                //Check if package exists or not. If not then code
                                //in catch block will be called
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + html_programP.getText() + " \n\n Output : \n" + html_outputP.getText());
                                // The chooser wraps an intent already limited to the package set
                                // above.
                                startActivity(Intent.createChooser(waIntent, "Share with"));

                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Program_html.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(i==2){
                            // The type message/rfc822 limits the chooser to apps that declare
                            // email handling; the subject is the program's node key.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            String aEmailList[] = { "feedback@mail.example" };

                            intent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                            intent.putExtra(Intent.EXTRA_SUBJECT,html_program_name);
                            intent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + html_programP.getText() + " \n\n Output : \n" + html_outputP.getText());

                            try {
                                startActivity(Intent.createChooser(intent, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {

                                Toast.makeText(Program_html.this,
                                        "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(i==3){
                            // Opens the site root through an ACTION_VIEW intent marked browsable.
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);
                        }

                        if(i==4){
                            Toast.makeText(Program_html.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        bookmarkButton = (LikeButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Needs a signed-in user, since the uid below is read from the returned user.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String user_id = mUser_add.getUid();
                // Bookmarks live at users/<uid>/bookmarks/c/<name>, keyed by program name, so
                // repeated likes overwrite one entry rather than adding duplicates.
                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("bookmarks").child("c").child(html_program_name);
                // The second argument is the Firebase priority, so both the stored value and its
                // priority are the program name.
                mBookMark_add.setValue(html_program_name,html_program_name);
                Toast.makeText(Program_html.this, "Bookmarked this program", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String user_id = mUser_del.getUid();
                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("bookmarks").child("c").child(html_program_name);
                // Writing null deletes the node, undoing the like handler's write at the same
                // path.
                mBookMark_del.setValue(null);
            }
        });

        themeButton = (LikeButton) findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // After the theme is set, the code is shown again from html_programP, the same
                // pattern the drawer handlers follow.
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                codeView.showCode((String) html_programP.getText());
                Toast.makeText(Program_html.this, "SUN", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode((String) html_programP.getText());
                Toast.makeText(Program_html.this, "MOON ", Toast.LENGTH_SHORT).show();
            }
        });

        // The drawer restores its open or closed state from savedInstanceState, and content stays
        // clickable while the menu is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        // Both arrays must be loaded before createItemFor runs, since it indexes both; the
        // resource arrays need at least ten entries so that index 9 exists.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // This list order fixes adapter positions: nav items at 0 to 7, the 48 spacer at 8 and
        // exit at 9, which is why onItemSelected can compare positions with the NAV constants.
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

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Highlights the first row at start; its position, 0, has no branch of its own in
        // onItemSelected.
        adapter.setSelected(NAV1);
    }

    @Override
    public void onItemSelected(int position) {
        if (position == EXIT) {
            // No flags are set and finish is not called, so this activity stays on the back stack
            // beneath MainActivity.
            startActivity(new Intent(this, MainActivity.class));
        }
        if(position == NAV2){
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(Program_html.this, "TOMORROW_NIGHT_BLUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        if(position == NAV3){
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(Program_html.this, "POJOAQUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        if(position == NAV4){
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(Program_html.this, "PARAISO_DARK", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        if(position == NAV5){
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(Program_html.this, "GITHUB", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        if(position == NAV6){
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(Program_html.this, "DRACULA", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        if(position == NAV7){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_html.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        if(position == NAV8){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(Program_html.this, "SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) html_programP.getText());
        }
        // Runs for every position, so any tap closes the drawer.
        slidingRootNav.closeMenu();
    }

    /**
     * Builds a drawer row from the icon and title at the same index, tinted naColor normally and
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
        return getResources().getStringArray(R.array.ld_activityScreenTitles_theme);
    }

    private Drawable[] loadScreenIcons() {
        // A resource id of 0 leaves a null in that slot of the returned array.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // Returns the TypedArray to the system pool, so it must come after the last read.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    /**
     * Instead of popping back, clears the whole task and starts Program_menu as its new root,
     * which also destroys this activity and runs onDestroy.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,Program_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops the database from calling back into views of a destroyed activity;
        // it relies on onCreate having assigned both references and listeners.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
