/*
 * Shows one Python program and its recorded output, both read live from the database node
 * programs/python/<programName>, where the name comes from the launching intent. Two value
 * listeners fill a pair of text views and a syntax-highlighting CodeView. python_container then
 * serves as the shared store that the copy action, the share menu and every theme switch read the
 * program back from. Themes change through a toggle button and a sliding drawer whose list
 * positions map to the NAV constants. A circular menu shares the text through other apps, a
 * bookmark toggle writes under the signed-in user's node, and the listeners added in onCreate are
 * detached in onDestroy.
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

public class programPython extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    /**
     * These values are compared against the position that onItemSelected receives. The adapter
     * list passes array indices 0–7, then a SpaceItem, then index 9. Keep the
     * constants in step with that order whenever items are added or moved.
     */
    private static final int EXIT = 9;
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private static final int NAV4 = 3;
    private static final int NAV5 = 4;
    private static final int NAV6 = 5;
    private static final int NAV7 = 6;
    private static final int NAV8 = 7;

    private LikeButton bookmarkButton, themeButton;
    private ClipboardManager clipboardManager;
    private FirebaseUser mUser_add,mUser_del;
    private DatabaseReference mBookMark_add,mBookMark_del;

    private SlidingRootNav slidingRootNav;

    /**
     * Both arrays must be loaded before the drawer adapter is built, because createItemFor reads a
     * title and an icon by the same index.
     */
    private String[] screenTitles;
    private Drawable[] screenIcons;

    /**
     * python_container keeps the last program text delivered by the database. Copy, share and each
     * theme re-render read it back from here instead of querying again.
     */
    TextView python_container, python_outputP;
    String python_program_name;
    private CodeView codeView;
    private DatabaseReference mProgramDataBase;
    /**
     * Kept so that onDestroy can detach exactly the listeners that onCreate registered.
     */
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mOutputDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_python);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The launching intent must carry a programName extra. It names the child node under
        // programs/python, and it also serves as the mail subject and the bookmark key.
        python_program_name = getIntent().getExtras().getString("programName");
        Toast.makeText(programPython.this, python_program_name, Toast.LENGTH_LONG).show();
        codeView = (CodeView) findViewById(R.id.python_codeview);

        python_container = (TextView) findViewById(R.id.text_python);
        python_outputP = (TextView) findViewById(R.id.text_python1);
        // onDataChange fires once the current value arrives and again after any change under this
        // node. Each time, it redraws the code view in the light seaside theme, which replaces any
        // theme the user picked earlier.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("python").child(python_program_name);
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String python_program = (String) dataSnapshot.child("program").getValue();
                python_container.setText(python_program);

                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode(python_program);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // This is the same node as mProgramDataBase, with a second listener that reads only the
        // output child. Each listener receives the whole snapshot of the node.
        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("python").child(python_program_name);
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String python_output = (String) dataSnapshot.child("output").getValue();
                python_outputP.setText(python_output);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Used only by the copy action in the bottom bar.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.alg:
                                Toast.makeText(programPython.this,"Comming Soon !", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.help:
                                Intent helpIntent = new Intent(programPython.this, Faq.class);
                                startActivity(helpIntent);
                                break;
                            case R.id.copy:
                                // Copies whatever python_container holds at tap time, so the
                                // result depends on the first database callback having arrived.
                                ClipData clipData = ClipData.newPlainText("text", python_container.getText());
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(programPython.this,"Program Copied", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.output:
                                Intent pop = new Intent(programPython.this, Pop.class);
                                // The output text travels to Pop under the programName key,
                                // prefixed with one space.
                                pop.putExtra("programName"," " + python_outputP.getText());
                                startActivity(pop);
                        }
                        // Returning true for every item lets the bottom bar mark the tapped item
                        // as selected.
                        return true;
                    }
                });

        CircleMenu circleMenu = (CircleMenu) findViewById(R.id.circle_menu);
        // The index passed to onMenuSelected counts the sub-menus in the order they are added
        // here: ic_fb is 0, whats is 1, ic_gmail is 2, ic_git is 3 and ic_download is 4.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int index) {
                        if(index==0)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            // All three share targets send the same text: a "Program :" heading,
                            // the program, then an "Output :" heading and the output.
                            intent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + python_container.getText() + " \n\n Output : \n" + python_outputP.getText());

                            intent.setType("text/plain");
                            //opens Messenger directly
                            intent.setPackage("com.facebook.orca");

                            try
                            {
                                // If no installed activity handles this package-bound send intent,
                                // startActivity throws ActivityNotFoundException and the catch
                                // shows a toast instead.
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex)
                            {
                                Toast.makeText(programPython.this,"Please Install Facebook Messenger",Toast.LENGTH_LONG).show();
                            }
                        }
                        if(index==1) {
                            PackageManager pm = getPackageManager();
                            try {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent. The check therefore runs before the intent is bound to
                                // that package and launched, and the catch turns it into a toast.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                waIntent.setPackage("com.whatsapp");

                                waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n" + python_container.getText() + " \n\n Output : \n" + python_outputP.getText());
                                startActivity(Intent.createChooser(waIntent, "Share with"));

                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(programPython.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if(index==2)
                        {
                            Intent Email = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to apps that handle mail.
                            // EXTRA_EMAIL takes an array of addresses, not a single string.
                            Email.setType("message/rfc822");
                            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@mail.example"});
                            Email.putExtra(Intent.EXTRA_SUBJECT,  python_program_name);
                            Email.putExtra(Intent.EXTRA_TEXT, "Program : \n" + python_container.getText() + " \n\n Output : \n" + python_outputP.getText());
                            try {
                                startActivity(Intent.createChooser(Email, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(programPython.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(index==3)
                        {
                            Intent intent2 = new Intent();
                            // The BROWSABLE category together with a web URI lets an app that can
                            // open links show the page.
                            intent2.setAction(Intent.ACTION_VIEW);
                            intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent2.setData(Uri.parse("https://github.com/"));
                            startActivity(intent2);
                        }
                        if(index==4)
                        {
                            Toast.makeText(programPython.this,"Comming Soon !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        bookmarkButton = (LikeButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The signed-in user's uid keys the bookmark path, so this branch needs an
                // authenticated user.
                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String current_uid = mUser_add.getUid();

                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").
                        child(current_uid).child("bookmarks").child("c")
                        .child(python_program_name);
                // The two-argument setValue stores the program name both as the node's value and
                // as its priority.
                mBookMark_add.setValue(python_program_name, python_program_name);
                Toast.makeText(programPython.this, "Bookmarked this program", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String current_uid = mUser_del.getUid();
                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").
                        child(current_uid).child("bookmarks").child("c").child(python_program_name);
                // Writing null deletes the node, which undoes what the liked branch wrote.
                mBookMark_del.setValue(null);
            }
        });


        themeButton = (LikeButton) findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // After the theme change, the text is passed to showCode again, taken from
                // python_container, so no database read is needed.
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();
                codeView.showCode((String) python_container.getText());
                Toast.makeText(programPython.this, "SUN", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {

                // Unliking restores the same light theme that the database callback uses.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();
                codeView.showCode((String) python_container.getText());
                Toast.makeText(programPython.this, "MOON ", Toast.LENGTH_SHORT).show();
            }
        });

        // inject wraps this activity's content in the drawer layout. withSavedState restores the
        // drawer's open or closed state after recreation, and the toolbar gets a toggle that opens
        // the drawer.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();
        // Each createItemFor argument indexes the title and icon arrays, so index 8 of both arrays,
        // between NAV8 and EXIT, is never shown. The list order, with the spacer in ninth place, is what the selection
        // positions refer to.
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
        // Taps on list items reach onItemSelected below.
        adapter.setListener(this);

        RecyclerView list = (RecyclerView)findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Marks the first list item as current, matching setChecked on the NAV1 item.
        adapter.setSelected(NAV1);
    }

    @Override
    public void onItemSelected(int position) {
        // Positions are list indices. Tapping the third item gives 2, which equals NAV3 and
        // applies POJOAQUE. Position 0 matches none of these branches, so it only closes the
        // drawer. The EXIT branch starts MainActivity without finishing this activity.
        if(position==EXIT)
        {
            Intent intent = new Intent(programPython.this, MainActivity.class);
            startActivity(intent);
        }
        if(position==NAV2)
        {
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(programPython.this,"TOMORROW_NIGHT_BLUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }
        if(position==NAV3)
        {
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(programPython.this,"POJOAQUE", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }
        if(position==NAV4)
        {
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(programPython.this,"PARAISO_DARK", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }
        if(position==NAV5)
        {
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(programPython.this,"GITHUB", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }
        if (position==NAV6)
        {
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(programPython.this,"DRACULA", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }
        if (position==NAV7)
        {
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(programPython.this,"SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }
        if (position==NAV8)
        {
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(programPython.this,"SUN BURST", Toast.LENGTH_SHORT).show();
            codeView.showCode((String) python_container.getText());
        }

        // Runs after every selection, including EXIT and position 0.
        slidingRootNav.closeMenu();
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * Both arrays need at least ten entries because EXIT passes 9. An icon slot that
     * loadScreenIcons left null reaches SimpleItem as null.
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
        // Entries that are not resource references give id 0 and leave null in that icon slot.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // recycle returns the TypedArray for reuse, so it must come after the last read from ta.
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        // Resolves a color resource to an ARGB int through ContextCompat, which works on every API
        // level the support library covers.
        return ContextCompat.getColor(this, res);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never simply finishes this screen. It always
        // opens Program_menu as the only activity of a fresh task.
        Intent intent = new Intent(this, Program_menu.class);
        // start in a new task and clear the existing one
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Each listener is removed from the reference it was registered on. Without this, database
        // callbacks would keep calling setText and showCode on the views of a destroyed activity.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
