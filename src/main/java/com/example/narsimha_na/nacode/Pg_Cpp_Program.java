/*
 * Shows one stored C++ program, named by the "playground_program" extra, and lets the user edit,
 * save, copy, share or unlist it. A Firebase value listener on the user's playground/cplus node
 * keeps the TextView program_pg filled with that program's text. A WebView editor page talks back
 * through the CalculateObject bridge named "ob", whose calculateSum writes non-empty editor text
 * over the stored program and returns the shown text. The bottom bar runs page functions or
 * Firebase writes, a circle menu shares program_pg's text with other apps, and the side drawer
 * switches the editor theme. onDestroy detaches the listener registered in onCreate.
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
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

public class Pg_Cpp_Program extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    /**
     * Drawer positions, matching the order of the items in the adapter list built below.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private FirebaseUser firebaseUser;
    private DatabaseReference databaseReference,databaseReference_d;
    private ClipboardManager clipboardManager;
    /**
     * Holds the stored program's text as last delivered by the value listener; copy, share and
     * calculateSum all read it rather than the editor page.
     */
    TextView program_pg;
    /**
     * Kept so onDestroy can remove exactly this listener from databaseReference.
     */
    private ValueEventListener programListener;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    private WebView webView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__cpp__program);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CalculateObject object = new CalculateObject();

        /************************************Web view coding ********************************************************/
        webView=(WebView) findViewById(R.id.pg_cplus_program);
        // Same editor asset as the new-program screen, so getProgram, myFunction, clear1 and the
        // theme functions called below are looked up in it.
        webView.loadUrl("file:///android_asset/pg_cplus.html");
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the bridge to the page's script as ob, so the page can call calculateSum.
        webView.addJavascriptInterface(object,"ob");

        // Assumes a signed-in user; the uid fixes the Firebase subtree for this whole screen.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();//getting current user
        final String user_id = firebaseUser.getUid();//get the use id
        program_pg=(TextView) findViewById(R.id.pg_cpp);
        // Points at the parent node of all this user's C++ programs, so each snapshot holds every
        // program and onDataChange picks out the one named by the extra.
        databaseReference= FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("playground").child("cplus");
        // The listener stays attached until onDestroy. It fires once with the current data and
        // again on every change under playground/cplus, so the shown text follows later writes,
        // including the ones calculateSum makes.
        programListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            @SuppressLint("JavascriptInterface")
            public void onDataChange(DataSnapshot snapshot) {
                // The extra is read again on every delivery; example: extra "hello" selects
                // playground/cplus/hello, and a name with no stored value gives null, which leaves
                // the TextView empty.
                String program_cpp=(String) snapshot.child(getIntent().getStringExtra("playground_program")).getValue();
                program_pg.setText(program_cpp);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
       clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.copy:
                        // Copies program_pg's text, which is the stored version, not edits still
                        // in the page.
                        ClipData clipData = ClipData.newPlainText("text",program_pg.getText());
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(Pg_Cpp_Program.this,"Program Copied",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.load:
                        Toast.makeText(Pg_Cpp_Program.this,"Load",Toast.LENGTH_SHORT).show();
                        // loadUrl does not return the script's result; anything the page sends
                        // back arrives through ob.
                        webView.loadUrl("javascript:getProgram()");
                        break;
                    case R.id.save:
                        Toast.makeText(Pg_Cpp_Program.this,"save",Toast.LENGTH_SHORT).show();
                        // loadUrl only queues the script, and the list is started in the same tap
                        // without waiting for it; NEW_TASK with CLEAR_TASK then removes this
                        // screen from the stack.
                        webView.loadUrl("javascript:myFunction()");

                        Intent i=new Intent(Pg_Cpp_Program.this,Pg_Cpp_List.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                        break;
                    case R.id.delete:
                        // Uses firebaseUser as cached in onCreate or last refreshed by
                        // calculateSum.
                        String user_id_d=firebaseUser.getUid();
                        // The program shown, as the list named it.
                        String sequence = getIntent().getStringExtra("playground_program");
                        databaseReference_d=FirebaseDatabase.getInstance().getReference().child("users").child(user_id_d).child("playground").child("programs names").child("cplus").child(String.valueOf(sequence));
                        // setValue(null) deletes the entry in the name index; the program text
                        // under playground/cplus, which the listener watches, is not touched here,
                        // so program_pg keeps showing it.
                        databaseReference_d.setValue(null);
                        // Clears the editor page once the index entry removal has been started.
                        webView.loadUrl("javascript:clear1()");
                        Toast.makeText(Pg_Cpp_Program.this,"delete",Toast.LENGTH_SHORT).show();
                        break;
                }
                return true;
            }
        });
        /************************************************Fab Menu******************************** ---------------------->*/
        CircleMenu circleMenu = (CircleMenu) findViewById(R.id.circle_menu);

        // Main button color and its open and close icons, then five sub-buttons whose add order
        // gives the indexes 0 to 4 that onMenuSelected tests.
        circleMenu.setMainMenu(Color.parseColor("#355391"), R.drawable.ic_add, R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"), R.drawable.ic_fb)/////////////--1
                .addSubMenu(Color.parseColor("#4EEB67"), R.drawable.whats)/////////////--2
                .addSubMenu(Color.parseColor("#FF0000"), R.drawable.ic_gmail)///////////-3
                .addSubMenu(Color.parseColor("#24292E"), R.drawable.ic_git)//////////-4
                .addSubMenu(Color.parseColor("#FBBC05"), R.drawable.ic_download)//////--5

                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int index)
                    {
                        // Indexes 0 to 2 send program_pg's text prefixed with "Program : \n"; the
                        // checks are separate ifs, but an index matches at most one.
                        if(index==0){
                            Intent waIntent = new Intent();
                            waIntent.setAction(Intent.ACTION_SEND);
                            waIntent.putExtra(Intent.EXTRA_TEXT, "Program : \n"+program_pg.getText());
                            waIntent.setType("text/plain");

                            String facebookAppPackageName = "com.facebook.orca";
                            // Pinning the package makes startActivity throw
                            // ActivityNotFoundException when that app is missing, which the catch
                            // turns into a toast.
                            waIntent.setPackage(facebookAppPackageName);

                            try {
                                startActivity(waIntent);
                            }
                            catch (ActivityNotFoundException e) {
                                Toast.makeText(Pg_Cpp_Program.this,"Please Install Facebook Messenger",Toast.LENGTH_LONG).show();
                            }
                        }if(index==1){
                            PackageManager packageManager = getPackageManager();
                            Intent i = new Intent(Intent.ACTION_SEND);
                            try {
                                i.setType("text/plain");
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, so the share starts only if the app is installed; the
                                // chooser is still limited to that one package.
                                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                i.setPackage("com.whatsapp");
                                String message = "Program : \n"+program_pg.getText();
                                i.putExtra(Intent.EXTRA_TEXT, message);
                                startActivity(Intent.createChooser(i, "Share with"));
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(Pg_Cpp_Program.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }


                        }if(index==2){
                            Intent email =new Intent(Intent.ACTION_SEND);
                            // message/rfc822 narrows the chooser to apps that handle email;
                            // recipient, subject and program text travel as extras.
                            email.setType("message/rfc822");
                            String []to={"support@mail.example"};
                            email.putExtra(Intent.EXTRA_EMAIL,to);
                            email.putExtra(Intent.EXTRA_SUBJECT,"Play Ground");
                            email.putExtra(Intent.EXTRA_TEXT,"Program : \n"+program_pg.getText());
                            try {
                                startActivity(Intent.createChooser(email, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(Pg_Cpp_Program.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }if(index==3){
                            Intent intent =new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The browsable category limits the match to apps that can open web
                            // links.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse("https://github.com/"));
                            startActivity(intent);
                        }if(index==4){
                            Toast.makeText(Pg_Cpp_Program.this,"Comming Soon !",Toast.LENGTH_SHORT).show();
                        }


                    }
                });
        /************************************************<------------------Fab Menu***********************************--------->*/

        /********************************Side Drawer****************************--------------->*/
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground)
                .inject();

        // Loaded before createItemFor runs, since it indexes both arrays by position.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Three theme entries and a 48-unit spacer at position 3, which selects no theme.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                new SpaceItem(48)
        ));
        // Registered before setSelected(NAV1), so any callback that setSelected makes reaches
        // onItemSelected.
        adapter.setListener(this);

        RecyclerView list = (RecyclerView)findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setSelected(NAV1);
        /*************************************************<-----------------------Side Drawer----------------------------*/

    }

    /**
     * Bridge object; calculateSum runs on a WebView thread when the page calls ob.calculateSum,
     * and its return value goes back to the script.
     */
    private class CalculateObject{
        @JavascriptInterface
        public String calculateSum(String code){
             // The name comes from the intent, not from the page, so edits are saved under the
             // program this screen was opened with.
             final String program_name=getIntent().getStringExtra("playground_program");

            // Refreshes the shared firebaseUser field, which the delete button later reads.
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            String user_id = firebaseUser.getUid();//get the use id
            // Example: extra "hello" targets users/uid/playground/cplus/hello, the same child the
            // listener copies into program_pg.
            DatabaseReference programReference = FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("playground").child("cplus").child(String.valueOf(program_name));
            // This overwrites any program already stored under that name. The value listener then
            // reloads it into program_pg. An empty editor (Load, or Save before Load) keeps the
            // stored program.
            if (!code.isEmpty()) {
                programReference.setValue(code);
            }
            // Read right after the write is queued; the listener updates program_pg later on the
            // main thread, so the returned text can still be the earlier stored version.
            final String program=(String)program_pg.getText();
            // The page calls this on a WebView thread; Toasts are shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The name and the returned text appear as two toasts in that order.
                    Toast.makeText(Pg_Cpp_Program.this,program_name,Toast.LENGTH_LONG).show();
                    Toast.makeText(Pg_Cpp_Program.this,program,Toast.LENGTH_SHORT).show();
                }
            });
            // Handed back to the page's script; with an empty editor this and the toasts are the
            // only effects.
            return program;
        }
    }


    @Override
    public void onItemSelected(int position) {
        // Position 0 runs defaultTheme, 1 ambiance and 2 dawn; the spacer at 3 runs none, and the
        // menu closes in every case.
        if (position == NAV1){
            webView.loadUrl("javascript:defaultTheme()");
        }
        if (position == NAV3){
            webView.loadUrl("javascript:dawn()");
        }if (position == NAV2){
            webView.loadUrl("javascript:ambiance()");
        }

        slidingRootNav.closeMenu();

    }

    /**
     * Precondition: position is within both resource arrays; items are tinted naColor when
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
        return getResources().getStringArray(R.array.ld_activityScreenTitles_pg);
    }

    private Drawable[] loadScreenIcons() {
        // A slot whose resource id reads as 0 stays null in the returned array.
        TypedArray array = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_pg);
        Drawable[] icons = new Drawable[array.length()];
        for (int i = 0; i < array.length(); i++) {
            int id = array.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // Recycled once all ids are read; the TypedArray is not used after this.
        array.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        // Resolves a color resource to an ARGB int, using this activity's theme where the platform
        // supports themed colors.
        return ContextCompat.getColor(this, res);
    }
    /*************************************************<-------------Side Drawer----------------------------*/


    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; OK leaves by replacing the task with the program
        // list, and no has no listener.
        new LovelyStandardDialog(Pg_Cpp_Program. this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.endblue)
                .setButtonsColorRes(R.color.endblue)
                .setIcon(R.drawable.ic_remove)
                .setTitle("Are You Sure you Wanna Exit..! ")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(getBaseContext(),Pg_Cpp_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the listener stops writing into this activity's
        // TextView; otherwise it would stay registered on databaseReference after the screen is
        // gone.
        databaseReference.removeEventListener(programListener);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
