/*
 * Shows one stored JavaScript program, named by the intent extra playground_program, and lets the
 * user edit, save, delete, copy or share it. A value listener on the user's playground/js subtree
 * keeps the program_pg text view in step with the database from onCreate until onDestroy. The
 * WebView page reaches Java through ob.calculateSum, which writes non-empty editor code back under
 * the same name and returns the stored text. The bottom bar triggers these steps through page
 * functions. A circle menu sends the shown text to other apps, and a three-entry drawer changes
 * the page theme.
 */
package com.example.narsimha_na.nacode;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

public class Pg_Js_Program extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer positions; each value indexes the adapter list and the title and icon arrays alike.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final  int NAV3 = 2;

    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    /**
     * Set in onCreate and again in calculateSum; the delete case reuses it to get the uid.
     */
    private FirebaseUser firebaseUser;
    /**
     * Points at users/<uid>/playground/js. The listener is added to, and removed from, this same
     * reference.
     */
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReference_d;

    private ClipboardManager clipboardManager ;


    private WebView webView ;

    /**
     * Holds the stored program text as last delivered by the listener. Copy, share and
     * calculateSum all read it.
     */
    TextView program_pg;
    /**
     * Kept so that onDestroy can remove exactly the listener that was added.
     */
    private ValueEventListener programListener;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__js__program);

        // Shown on each start unless the user kept the don't-show-again box checked, and that box
        // starts checked. 0 is the dialog id the library stores that choice under.
        new LovelyInfoDialog(this)
                .setTopColorRes(R.color.endblue)
                .setIcon(R.drawable.info_white)
                .setNotShowAgainOptionEnabled(0)
                .setNotShowAgainOptionChecked(true)
                .setTitle("Aleart !")
                .setMessage("Click On the 'LOAD ' button to load the programming field   ")
                .show();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        CalculateObject cp = new CalculateObject();

        webView = (WebView) findViewById(R.id.pg_js_program);
        webView.loadUrl("file:///android_asset/pg_js.html");
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes cp as ob, so page scripts can call calculateSum and receive its String result.
        webView.addJavascriptInterface(cp ,"ob");

        // configure firebase

        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Requires a signed-in user, because getUid is called without a check.
        String uid = firebaseUser.getUid();
        databaseReference = FirebaseDatabase
                .getInstance()
                .getReference().child("users").child(uid)
                .child("playground").child("js");

        program_pg = findViewById(R.id.pg_js);
        // The listener watches the whole js subtree until onDestroy. It fires once on attach and
        // again on any change to any program under it, not only the one shown. The save in
        // CalculateObject writes inside this subtree, so it also refreshes program_pg.
        programListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                // Picks the child named by the playground_program extra; for the extra demo, this
                // reads users/<uid>/playground/js/demo. A missing child yields null, which setText
                // shows as empty.
                String value = (String) dataSnapshot.child(Pg_Js_Program.this.getIntent().getStringExtra("playground_program")).getValue();

                program_pg.setText(value);


            }

            // Errors are ignored, and program_pg keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });




        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.save:
                        // The list activity starts right after the page is asked to run
                        // myFunction(), with the task cleared the same way as in the back dialog.
                        webView.loadUrl("javascript:myFunction()");

                        Intent adIntent = new Intent(Pg_Js_Program.this, Pg_Js_List.class);
                        adIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(adIntent);
                        break;

                    case R.id.delete:
                        String uid = firebaseUser.getUid();
                        // The program shown, as the list named it.
                        String program_name = getIntent().getStringExtra("playground_program");

                        databaseReference_d = FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                                .child("playground").child("programs names").child("js").child(String.valueOf(program_name));
                        // Writing null removes the node at
                        // users/<uid>/playground/programs names/js/<name> and everything under it.
                        databaseReference_d.setValue(null);
                        // Then runs the page's clear1() function.
                        webView.loadUrl("javascript:clear1()");

                        Toast.makeText(Pg_Js_Program.this,"delete",Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.copy:
                        // Copies the stored text shown in program_pg, not the unsaved contents of
                        // the page editor.
                        ClipData clipData = ClipData.newPlainText("text", program_pg.getText());
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(Pg_Js_Program.this,"Program Copied",Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.load:
                        Toast.makeText(Pg_Js_Program.this,"Load",Toast.LENGTH_SHORT).show();
                        // Runs the page's getProgram(); the info dialog shown at start points the
                        // user to this button.
                        webView.loadUrl("javascript:getProgram()");

                        break;

                }
                return true;
            }
        });

        // Sub-menu indices follow the addSubMenu order, so indices 0 to 4 are the five entries in
        // the order they are added, each handled by the matching branch below.
        CircleMenu circleMenu =  findViewById(R.id.circle_menu);
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int index) {
                        // setPackage limits the send to one messaging app. When that app is
                        // absent, startActivity throws ActivityNotFoundException and a toast is
                        // shown instead.
                        if (index == 0){

                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT,"Program : \n" +program_pg.getText());
                            i.setType("text/plain");
                            i.setPackage("com.facebook.orca");

                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException ex)
                            {
                                Toast.makeText(Pg_Js_Program.this,"Please Install Facebook Messenger",Toast.LENGTH_LONG).show();
                            }

                        }

                        if (index == 1){

                            // The send is restricted to one package via setPackage, so
                            // getPackageInfo is called first; it throws NameNotFoundException for
                            // an absent package, and the send is skipped.
                            PackageManager pm=getPackageManager();
                            try {

                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");

                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                //Check if package exists or not. If not then code
                                //in catch block will be called
                                waIntent.setPackage("com.whatsapp");

                                waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n"+ program_pg.getText());
                                // Every share branch sends the text in program_pg, prefixed with
                                // the same Program label and a newline.
                                startActivity(Intent.createChooser(waIntent, "Share with"));

                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Pg_Js_Program.this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }

                        if (index == 2){

                            Intent Email = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type narrows the chooser to mail apps. A fixed
                            // recipient and subject are filled in, along with the shown program.
                            Email.setType("message/rfc822");
                            String [] TO = {"support@mail.example"};
                            Email.putExtra(Intent.EXTRA_EMAIL, TO);
                            Email.putExtra(Intent.EXTRA_SUBJECT, "Play Ground");
                            Email.putExtra(Intent.EXTRA_TEXT, "Program : \n" + program_pg.getText());

                            try {
                                startActivity(Intent.createChooser(Email, "Send mail..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(Pg_Js_Program.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }

                        }

                        if (index == 3){

                            // Opens a fixed web page through an app that handles browsable VIEW
                            // intents.
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse("https://github.com/"));
                            startActivity(browserIntent);

                        }

                        if (index == 4){

                            // Index 4 only shows a toast.
                            Toast.makeText(Pg_Js_Program.this, "Comming Soon !", Toast.LENGTH_SHORT).show();

                        }

                    }
                });



        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                new SpaceItem(48)));
        adapter.setListener(this);

        RecyclerView list = findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setSelected(NAV1);

    }

    /**
     * Bridge exposed to the page as ob. calculateSum runs on a WebView thread, and its String
     * result goes back to the calling script.
     */
    private class CalculateObject{
        @JavascriptInterface
        public String  calculateSum(String code){
            // Read before any write, so the return value is the program as stored when the call
            // began. A write below reaches program_pg only later, through the listener.
            String program = (String) program_pg.getText();
            String program_name = Pg_Js_Program.this.getIntent().getStringExtra("playground_program");
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            String uid = firebaseUser.getUid();
            // With the extra demo and code x, x is stored at users/<uid>/playground/js/demo, and
            // the text shown before the write is returned.
            DatabaseReference programReference = FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                    .child("playground").child("js").child(String.valueOf(program_name));
            // An empty editor (Load, or Save before Load) keeps the stored program.
            if (!code.isEmpty()) {
                programReference.setValue(code);
            }


           return program;

        }
    }
    /**
     * Maps the drawer position to a page theme function, with NAV1 restoring the default. The
     * drawer closes whichever position arrives.
     */
    @Override
    public void onItemSelected(int position) {

        if (position == NAV2) {
            webView.loadUrl("javascript:ambiance()");
        }
        if (position == NAV3) {
            webView.loadUrl("javascript:dawn()");
        }
        if (position == NAV1) {
            webView.loadUrl("javascript:defaultTheme()");
        }
        slidingRootNav.closeMenu();

    }

    /**
     * Builds one drawer row from the title and icon at the same index. position must be below the
     * length of both arrays.
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles_pg);
    }

    /**
     * Non-resource entries give id 0 and leave a null slot, which keeps the indices aligned with
     * the titles. recycle must follow the last read.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_pg);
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

    /**
     * Replaces the default back action with a confirmation. OK starts the list with a cleared
     * task, which removes this activity as well.
     */
    @Override
    public void onBackPressed() {

        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.endblue)
                .setButtonsColorRes(R.color.endblue)
                .setIcon(R.drawable.ic_remove)
                .setTitle("Are You Sure you Wanna Exit ")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Pg_Js_Program.this, Pg_Js_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Empty override; pointer capture is not used here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    protected void onDestroy() {
        // Must run before the activity goes, so that later changes under playground/js no longer
        // call setText on this activity's views.
        databaseReference.removeEventListener(programListener);
        super.onDestroy();
    }
}
