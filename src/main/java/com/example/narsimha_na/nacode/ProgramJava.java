/*
 * Shows one Java program and its output, read from a realtime database node chosen by the
 * "programName" intent extra. The code is drawn in a syntax-highlighting view and also kept as
 * plain text. onCreate wires everything in order: two database listeners fill the views, then a
 * bottom bar, a circular share menu, two toggle buttons and a sliding drawer of themes act on the
 * text those listeners stored. The plain TextView java_container is the shared source of the code
 * text, and theme changes, copying and sharing read it back instead of fetching again. Both
 * listeners are attached in onCreate and detached in onDestroy.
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

public class ProgramJava extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener{
    /**
     * Plain copy of the fetched code; the theme changes, the copy action and every share option
     * read the code from here.
     */
    TextView java_container;
    /**
     * Holds the fetched output text, which the output popup and the share options read back.
     */
    TextView java_outputP;
    private SlidingRootNav slidingRootNav;
    private DatabaseReference mProgramDataBase, mOutputDataBase;
    private ValueEventListener mProgramListener, mOutputListener;
    private DatabaseReference mBookMark_add,mBookMark_del;
    private ClipboardManager clipboardManager;
    private LikeButton bookmarkButton, themeButton;
    /**
     * Key taken from the launching intent; it is the database child for the program, the bookmark
     * key and the email subject.
     */
    String java_program_name;


    private FirebaseUser mUser_add,mUser_del;
    private CodeView codeView;

    /**
     * Adapter positions of the drawer entries, also used to index the icon and title resource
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
     * Nine, not eight, because the SpaceItem sits at adapter position 8 between NAV8 and this
     * entry; createItemFor(EXIT) therefore reads index 9, so both resource arrays need at least
     * ten entries.
     */
    private static final int EXIT = 9;
    private Drawable[] screenIcons;
    private String[] screenTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_java);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        codeView = (CodeView)findViewById(R.id.java_codeview);

        java_program_name = getIntent().getExtras().getString("programName");

        Toast.makeText(this,java_program_name,Toast.LENGTH_LONG).show();
        java_container = (TextView) findViewById(R.id.text_java);
        java_outputP = (TextView) findViewById(R.id.text_java1);
        // addValueEventListener stays registered until onDestroy and fires again on every change to
        // this node, not just once.
        mProgramDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("java").child(java_program_name);
        mProgramListener = mProgramDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the "program" child is absent, and that null is
                // passed to both views.
                String j_program = (String)dataSnapshot.child("program").getValue();
                java_container.setText(j_program);

                // Each data change resets the theme to the light default, so a theme picked from
                // the drawer or the toggle is replaced whenever this node updates.
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();

                codeView.showCode(j_program);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Same node as the program listener; this one reads only the "output" child, into the
        // second text view.
        mOutputDataBase = FirebaseDatabase.getInstance().getReference().child("programs").child("java").child(java_program_name);
        mOutputListener = mOutputDataBase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String j_output = (String)dataSnapshot.child("output").getValue();
                java_outputP.setText(j_output);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Kept in a field so the copy action in the bottom bar can reuse it.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        // bottom nave

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {


                // Returning true for every id marks the tapped item as selected, including ids
                // that match no case.
                switch (item.getItemId()){
                    case R.id.output:
                        Intent popup = new Intent(ProgramJava.this,Pop.class);
                        // The output text gets a leading space and is passed to Pop under the
                        // "programName" extra key.
                        String pop_program_name = " "+ (String) java_outputP.getText();
                        popup.putExtra("programName",pop_program_name);
                        startActivity(popup);
                        break;
                    case R.id.copy:

                        // Copies the plain text held in java_container, not the highlighted view.
                        ClipData clip = ClipData.newPlainText("text",java_container.getText());
                        clipboardManager.setPrimaryClip(clip);
                        Toast.makeText(ProgramJava.this,"Program Copied",Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.help:

                        Intent help = new Intent(ProgramJava.this,Faq.class);
                        startActivity(help);
                        break;
                    case R.id.alg:

                        Toast.makeText(ProgramJava.this,"Comming Soon !",Toast.LENGTH_SHORT).show();
                        break;

                }
                return true;
            }
        });

        // circle menu

        CircleMenu circleMenu = (CircleMenu) findViewById(R.id.circle_menu);
        // The index later passed to onMenuSelected follows the order of the addSubMenu calls, 0 to
        // 4 for the five sub-menus below.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add,R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int i) {

                        if (i == 0) {
                            // fb messager
                            Intent fbAppIntent = new Intent();
                            fbAppIntent.setAction(Intent.ACTION_SEND);
                            // Program and output are joined into one message laid out as "Program
                            // : \n<code> \n\n Output : \n<output>"; the second and third options
                            // build the same layout.
                            fbAppIntent.putExtra(Intent.EXTRA_TEXT,"Program : \n"+(String)java_container.getText()
                                    +" \n\n Output : \n"+java_outputP.getText());
                            fbAppIntent.setType("text/plain");

// you set the package name here
                            fbAppIntent.setPackage("com.facebook.orca");

                            try {
                                startActivity(fbAppIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(ProgramJava.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (i == 1) {

                            //whatsapp code

                            PackageManager pm = getPackageManager();
                            try {

                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");

                                // Looks the package up first, so a missing app throws
                                // NameNotFoundException before any intent is started.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                //Check if package exists or not. If not then code
                                //in catch block will be called
                                waIntent.setPackage("com.whatsapp");

                                waIntent.putExtra(Intent.EXTRA_TEXT,"Program : \n"+(String)java_container.getText()
                                        +" \n\n Output : \n"+java_outputP.getText());

                                startActivity(Intent.createChooser(waIntent, "Share with"));

                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(ProgramJava.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (i == 2){
                            Intent gmailIntent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type narrows the chooser to apps that handle
                            // email.
                            gmailIntent.setType("message/rfc822");
                            gmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});

                            // The subject is the program key, the same string used as the database
                            // child name.
                            gmailIntent.putExtra(Intent.EXTRA_SUBJECT, java_program_name);

                            String shareBody = "Program : \n"+(String)java_container.getText()
                                    +" \n\n Output : \n"+java_outputP.getText();
                            gmailIntent.putExtra(android.content.Intent.EXTRA_TEXT,  shareBody);
                            try {
                                startActivity(Intent.createChooser(gmailIntent, "Send mail..."));

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(ProgramJava.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        if (i == 3) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            // Opens a fixed web page in whichever browsable activity handles it.
                            startActivity(browserIntent);

                        }
                        if (i == 4){
                            Toast.makeText(ProgramJava.this,"Comming Soon !",Toast.LENGTH_SHORT).show();
                        }
                    }
                });


        bookmarkButton = (LikeButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                mUser_add = FirebaseAuth.getInstance().getCurrentUser();
                String user_id = mUser_add.getUid();

                // The bookmark path is users/<uid>/bookmarks/c/<program name>; unLiked deletes
                // this same path, so both handlers must build it identically.
                mBookMark_add = FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("bookmarks").child("c").child(java_program_name);
                // The two-argument setValue stores the program name as the node's value and also
                // as its priority.
                mBookMark_add.setValue(java_program_name,java_program_name);

                Toast.makeText(ProgramJava.this,"Bookmarked this program",Toast.LENGTH_SHORT).show();


            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mUser_del = FirebaseAuth.getInstance().getCurrentUser();
                String user_id = mUser_del.getUid();

                mBookMark_del = FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("bookmarks").child("c").child(java_program_name);
                // Writing null removes the node in the realtime database, undoing what liked
                // wrote.
                mBookMark_del.setValue(null);
            }
        });

        themeButton = (LikeButton) findViewById(R.id.theme_button);
        themeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Setting a theme alone does not repaint, so showCode is called again with the
                // text saved in java_container to redraw the code in the new theme.
                codeView.setTheme(CodeViewTheme.DARKULA).fillColor();

                codeView.showCode((String) java_container.getText());
                Toast.makeText(ProgramJava.this,"SUN",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                codeView.setTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT).fillColor();

                codeView.showCode((String) java_container.getText());

                Toast.makeText(ProgramJava.this,"MOON ",Toast.LENGTH_SHORT).show();

            }
        });



        // withSavedState restores the drawer's open or closed state after recreation;
        // withMenuOpened(false) is the starting state when nothing was saved.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_theme)
                .inject();

        // Both arrays must be loaded before createItemFor runs, since it indexes them by position.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // List order fixes the adapter positions: NAV1 to NAV8 at 0–7, the 48 spacer at 8 and EXIT
        // at 9, matching the constants.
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

        // Highlights the first entry to match the setChecked(true) given to it above.
        adapter.setSelected(NAV1);



    }

    @Override
    public void onItemSelected(int position) {





        // The position is compared against each constant in turn; NAV1 and the spacer's position 8
        // match no branch, so selecting them only closes the menu.
        if (position == EXIT){
            Intent intent = new Intent(ProgramJava.this,MainActivity.class);
            startActivity(intent);
        }

        if (position == NAV2){
            codeView.setTheme(CodeViewTheme.TOMORROW_NIGHT_BLUE).fillColor();
            Toast.makeText(ProgramJava.this,"TOMORROW_NIGHT_BLUE",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) java_container.getText());

        }
        if (position == NAV3){
            codeView.setTheme(CodeViewTheme.POJOAQUE).fillColor();
            Toast.makeText(ProgramJava.this,"POJOAQUE",Toast.LENGTH_SHORT).show();

            codeView.showCode((String) java_container.getText());
        }
        if (position == NAV4){
            codeView.setTheme(CodeViewTheme.PARAISO_DARK).fillColor();
            Toast.makeText(ProgramJava.this,"PARAISO_DARK",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) java_container.getText());
        }
        if (position == NAV5){
            codeView.setTheme(CodeViewTheme.GITHUB).fillColor();
            Toast.makeText(ProgramJava.this,"GITHUB",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) java_container.getText());
        }
        if (position == NAV6){
            codeView.setTheme(CodeViewTheme.DRACULA).fillColor();
            Toast.makeText(ProgramJava.this,"DRACULA",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) java_container.getText());
        }
        if (position == NAV7){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(ProgramJava.this,"SUN BURST",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) java_container.getText());
        }
        if (position == NAV8){
            codeView.setTheme(CodeViewTheme.SUNBURST).fillColor();
            Toast.makeText(ProgramJava.this,"SUN BURST",Toast.LENGTH_SHORT).show();
            codeView.showCode((String) java_container.getText());
        }
        // Runs for every position, including EXIT after the new activity has been started.
        slidingRootNav.closeMenu();


    }

    /**
     * Builds a drawer row from the icon and title at the same index; where the icon resource id
     * was 0, the null icon slot is passed through.
     */
    private DrawerItem createItemFor(int position) {
        return  new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }
    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles_theme);
    }

    private Drawable[] loadScreenIcons() {
        // The typed array is read in full before recycle is called, since it must be recycled
        // after use.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_theme);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            // An entry that is not a resource gives id 0 and leaves a null slot instead of failing
            // the drawable lookup.
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        // Resolves the colour resource to a packed ARGB int for the tint builders in
        // createItemFor.
        return ContextCompat.getColor(this, res);
    }



    @Override
    public void onBackPressed() {
        // Instead of going back normally, starts Program_menu in a fresh task; CLEAR_TASK removes
        // this activity and everything below it from the back stack.
        Intent mIntent = new Intent(ProgramJava.this,Program_menu.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        // Detaching both listeners stops callbacks from writing into the views of a destroyed
        // activity; the listener references kept from addValueEventListener are needed to do this.
        mProgramDataBase.removeEventListener(mProgramListener);
        mOutputDataBase.removeEventListener(mOutputListener);
        super.onDestroy();
    }
}
