/*
 * Shows one saved Java program, named by the "playground_program" intent extra, and lets the user
 * edit, delete, copy or share it. A realtime listener on users/<uid>/playground/java keeps the
 * program_pg text view filled with that program's stored code, and copy and every share option
 * read from this text view. The editor page calls back through "ob": calculateSum overwrites the
 * stored code when the text is non-empty and returns the text view's previous contents. onCreate
 * needs a signed-in user, and the listener added there is removed in onDestroy.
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

public class Pg_Java_Program extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer positions that also index screenIcons and screenTitles.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    private SlidingRootNav slidingRootNav;
    private WebView webView;
    private DatabaseReference databaseReference;
    private FirebaseUser firebaseUser;
    TextView program_pg ;
    private ValueEventListener programListener;
    private ClipboardManager clipboardManager;
    private DatabaseReference databaseReference_d;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__java__program);
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        // Tells the user to press Load first. The "don't show again" checkbox uses id 0 and starts
        // checked.
        LovelyInfoDialog info = new LovelyInfoDialog(this);
        info.setTopColorRes(R.color.endblue)
                .setIcon(R.drawable.info_white)
                //This will add Don't show again checkbox to the dialog. You can pass any ID as argument
                .setNotShowAgainOptionEnabled(0)
                .setNotShowAgainOptionChecked(true)
                .setTitle("Aleart !")
                .setMessage("Click On the 'LOAD ' button to load the programming field ");
        info.show();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final CalculateObject calculateObject=new CalculateObject();
        webView=(WebView)findViewById(R.id.pg_java_program) ;
        webView.loadUrl("file:///android_asset/pg_java.html");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(calculateObject,"ob");
        // A signed-in user is a precondition: getUid is called on the result directly.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        String UserId=firebaseUser.getUid();

        program_pg=(TextView)findViewById(R.id.pg_java) ;
        // The reference covers every Java program of the user. Each callback picks this program
        // out of the snapshot by name.
        databaseReference= FirebaseDatabase.getInstance().getReference().child("users").child(UserId).child("playground").child("java") ;
        // addValueEventListener fires once with the current data and again on every change under
        // playground/java until onDestroy, so the text view re-renders after each save, including
        // saves made through CalculateObject.
        programListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The name is read from the launching intent on each callback. If no code is
                // stored under that name, getValue returns null, and setText(null) leaves the text
                // view empty. The cast assumes the stored value is a string.
                String program_n= getIntent().getStringExtra("playground_program");
                String program_r = (String) dataSnapshot.child(program_n).getValue();
                program_pg.setText(program_r);
            }
            // Errors are ignored, so the text view keeps whatever it showed last.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            // Runs the page's myFunction and immediately replaces the task with
                            // the list activity. The launch does not wait for the page to call
                            // calculateSum.
                            case R.id.save:
                                webView.loadUrl("javascript:myFunction()");
                                Intent intent=new Intent(Pg_Java_Program.this,Pg_Java_List.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;
                            case R.id.delete:
                                String UserId=firebaseUser.getUid();

                                // The program shown, as the list named it.
                                String program_name=getIntent().getStringExtra("playground_program");

                                // Removes users/<uid>/playground/programs names/java/<name>, so
                                // the list no longer shows it.
                                databaseReference_d= FirebaseDatabase.getInstance().getReference().child("users").child(UserId).child("playground").child("programs names").child("java").child(String.valueOf(program_name)) ;
                                // setValue(null) deletes the name node only. The code stored under
                                // playground/java/<name> is not touched here. clear1 then empties
                                // the editor page.
                                databaseReference_d.setValue(null);

                                webView.loadUrl("javascript:clear1()");
                                Toast.makeText(Pg_Java_Program.this,"delete",Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.load:
                                // Asks the page to run getProgram, which fills the editor.
                                Toast.makeText(Pg_Java_Program.this,"Load",Toast.LENGTH_SHORT).show();
                                webView.loadUrl("javascript:getProgram()");
                                break;
                            case R.id.copy:
                                // Copies the text view's content, which is the last code received
                                // from the database, not unsaved editor text.
                                ClipData clip1=ClipData.newPlainText("text",program_pg.getText()) ;
                                clipboardManager.setPrimaryClip(clip1);
                                Toast.makeText(Pg_Java_Program.this,"Program Copied",Toast.LENGTH_SHORT).show();
                                break;
                        }
                        return true;
                    }
                });
        // Five sub-menus, indexed 0 to 4 in the order added; onMenuSelected receives that index.
        // Every share option sends the text view's content prefixed with "Program : " and a
        // newline.
        CircleMenu circleMenu=(CircleMenu)findViewById(R.id.circle_menu);
        circleMenu.setMainMenu(Color.parseColor("#355391"),R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)

                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int index) {

                        // Index 0 sends plain text to one messaging app named by package. If that
                        // app is missing, startActivity throws ActivityNotFoundException, which is
                        // caught and shown as a toast.
                        if (index == 0) {
                            Intent facebook;
                           facebook = new Intent();
                            facebook.setAction(Intent.ACTION_SEND);
                            facebook.putExtra(Intent.EXTRA_TEXT, "Program : \n"+program_pg.getText());
                            facebook.setType("text/plain");
                            facebook.setPackage("com.facebook.orca");
                            try {
                                startActivity(facebook);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Pg_Java_Program.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Index 1 first checks that the package is installed: getPackageInfo
                        // throws NameNotFoundException when it is missing, so the intent is never
                        // started in that case. The chooser is then limited to that one package.
                        if(index==1){
                            final PackageManager packageManager1 = getPackageManager();
                            Intent whatsapp=null;

                            try {
                                 whatsapp = new Intent(Intent.ACTION_SEND);
                                whatsapp.setType("text/plain");
                                packageManager1.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                                whatsapp.setPackage("com.whatsapp");

                                whatsapp.putExtra(Intent.EXTRA_TEXT, "Program : \n"+program_pg.getText());
                                startActivity(Intent.createChooser(whatsapp, "Share with"));
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Pg_Java_Program.this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();

                            }
                        }if (index == 2) {

                            // Index 2 uses type message/rfc822, so the chooser offers mail apps.
                            // It fills in a fixed recipient and the subject "Play Ground". A
                            // missing mail client is caught and shown as a toast.
                            Intent gmail;

                            gmail = new Intent(Intent.ACTION_SEND);
                            gmail.setType("message/rfc822");
                            gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                            gmail.putExtra(Intent.EXTRA_SUBJECT, "Play Ground");
                            gmail.putExtra(Intent.EXTRA_TEXT, "Program : \n"+program_pg.getText());
                            try {
                                startActivity(Intent.createChooser(gmail, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(Pg_Java_Program.this,"There are no email clients installed.",Toast.LENGTH_SHORT).show();

                            }
                        }
                        if(index==3){

                            // Index 3 opens a fixed web link with a browsable VIEW intent.
                            Intent link=new Intent();
                            link.setAction(Intent.ACTION_VIEW);
                            link.addCategory(Intent.CATEGORY_BROWSABLE);
                            link.setData(Uri.parse("https://github.com/"));
                            startActivity(link);

                        }

                        // Index 4 only shows a toast.
                        if(index==4){
                            Toast.makeText(Pg_Java_Program.this,"Comming Soon !",Toast.LENGTH_SHORT).show();

                        }
                    }
            });


            // Same drawer setup as the other playground screens. withSavedState restores the open
            // or closed state after recreation.
            slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Three theme entries and a 48-unit spacer, with the default theme checked.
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
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so database callbacks stop writing to a destroyed
        // activity's views. It must run before super.onDestroy.
        databaseReference.removeEventListener(programListener);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(int position) {
        // Each drawer position calls one page theme function, then the drawer closes.
        if (position == NAV2) {
            webView.loadUrl("javascript:ambiance()");
        }
        if (position == NAV3) {
            webView.loadUrl("javascript:dawn()");
        }
        if (position==NAV1){
            webView.loadUrl("javascript:defaultTheme()");
        }

        slidingRootNav.closeMenu();
    }
    /**
     * Pairs the icon and title at the same index. Unselected items are tinted naColor and the
     * selected item white.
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
     * An entry that is not a resource reference yields id 0 and leaves a null icon. The TypedArray
     * is recycled and must not be used afterwards.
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

    /**
     * Turns a color resource id into an ARGB int.
     */
    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

    @Override
    public void onBackPressed(){
        // Back asks for confirmation instead of finishing, because super.onBackPressed is never
        // called. OK replaces the whole task with the list activity. The negative button has a
        // null listener, so it only closes the dialog and leaves this screen open.
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.endblue)
                .setButtonsColorRes(R.color.endblue)
                .setIcon(R.drawable.ic_remove)
                .setTitle("Are You Sure you Wanna Exit..! ")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(Pg_Java_Program.this,Pg_Java_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
    private class CalculateObject {
        @JavascriptInterface
        public String calculateSum(String code){
            // The text view is read before the write, so the page gets the previously stored code.
            // For example, if the stored code is "A" and the editor sends "B", the page receives
            // "A" and the database gets "B"; the listener then shows "B".
            String nar=program_pg.getText().toString();
            String program_n= getIntent().getStringExtra("playground_program");
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            String UserId=firebaseUser.getUid();

            // The name comes from the same intent extra the listener uses, so the write lands on
            // the node the text view is showing.
            DatabaseReference programReference = FirebaseDatabase.getInstance().getReference().child("users").child(UserId).child("playground").child("java").child(String.valueOf(program_n)) ;
            // Overwrites the program's code. The value listener then fires and refreshes
            // program_pg. An empty editor (Load, or Save before Load) keeps the stored program.
            if (!code.isEmpty()) {
                programReference.setValue(code);
            }

            return nar;
        }
    }
}
