/*
 * Shows one saved CSS program, named by the "playground_program" extra, and lets the user edit,
 * copy, share or remove it. onCreate loads the same editor asset as the new-program screen,
 * registers CalculateObject as "ob", and attaches a Realtime Database listener to the user's whole
 * css folder that copies the named child's text into program_pg on every change. The bottom bar
 * calls page functions or acts on program_pg and the database directly, the circle menu hands
 * program_pg's text to other apps, and the drawer switches page themes. onDestroy detaches the
 * listener onCreate added, so databaseReference and programListener must keep pointing at that
 * same pair.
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

public class Pg_Css_Program extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    private WebView webView;
    /**
     * databaseReference is the watched css folder and must still be set when onDestroy runs;
     * databaseReference_d is set again on every delete.
     */
    private DatabaseReference databaseReference,databaseReference_d;
    private FirebaseUser firebaseUser;

    private static final int NAV1=0;
    private static final int NAV2=1;
    private static final int NAV3=2;

    private ClipboardManager clipboardManager;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;




    /**
     * Holds the stored program as last delivered by the listener. Only the listener writes it;
     * copy, sharing and calculateSum read it.
     */
    TextView program_pg;
    /**
     * Kept so onDestroy can remove exactly the listener that was added.
     */
    private ValueEventListener programListener;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__css__program);

        new LovelyInfoDialog(this)
                .setTopColorRes(R.color.endblue)
                .setIcon(R.drawable.info_white)
                //This will add Don't show again checkbox to the dialog. You can pass any ID as argument
                .setNotShowAgainOptionEnabled(0)
                .setNotShowAgainOptionChecked(true)
                .setTitle("Aleart !")
                .setMessage("Click On the 'LOAD ' button to load the programming field ")
                .show();


        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        CalculateObject object=new CalculateObject();


        webView=(WebView)findViewById(R.id.pg_css_program);
        webView.loadUrl("file:///android_asset/pg_css.html");
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(object,"ob");


        // The uid is read once here to build the listener's path; delete and calculateSum read the
        // user again when they run.
        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();
        final String uid=firebaseUser.getUid();


        program_pg=(TextView)findViewById(R.id.pg_css);
        // The listener stays registered until onDestroy and watches the whole css node. Any
        // program's change re-runs onDataChange, including the write made by calculateSum below,
        // and refreshes the shown text.
        databaseReference= FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("playground").child("css");
        programListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The snapshot covers every program in the folder, and only the child named by the
                // extra is shown. With extra "home" and a folder of {home: "a{}", x: "b{}"}, a
                // change to x re-runs this method and sets "a{}" again.
                DataSnapshot namedSnapShot=dataSnapshot.child(getIntent().getStringExtra("playground_program"));
                // When the named child does not exist, getValue gives null.
                String program_file=(String)namedSnapShot.getValue();

                program_pg.setText(program_file);


            }

            // Read errors are not handled, so program_pg keeps its last text.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);


        BottomNavigationView bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){

                    // Starts the page's save function and then leaves for the list at once; the
                    // page call and any write it leads to are not awaited.
                    case R.id.save:

                        Toast.makeText(Pg_Css_Program.this, "save", Toast.LENGTH_SHORT).show();

                        webView.loadUrl("javascript:myFunction()");


                        Intent intent=new Intent(Pg_Css_Program.this,Pg_Css_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);


                        break;
                    case R.id.load:

                        Toast.makeText(Pg_Css_Program.this, "Load", Toast.LENGTH_SHORT).show();

                        webView.loadUrl("javascript:getProgram()");


                        break;
                    case R.id.copy:

                        // Copies the text the listener last delivered, not what is currently in
                        // the editor.
                        ClipData clipData=ClipData.newPlainText("text",program_pg.getText());
                        clipboardManager.setPrimaryClip(clipData);

                        Toast.makeText(Pg_Css_Program.this, "Program Copied", Toast.LENGTH_SHORT).show();


                        break;
                    case R.id.delete:

                        String uid_c=firebaseUser.getUid();

                        // The program shown, as the list named it.
                        String program_name=getIntent().getStringExtra("playground_program");

                        // setValue(null) deletes this node, the entry listing the name under
                        // programs names/css. The watched css folder is not written here, so the
                        // listener does not change the shown text.
                        databaseReference_d=FirebaseDatabase.getInstance().getReference().child("users").child(uid_c).child("playground").child("programs names").child("css").child(String.valueOf(program_name));
                        databaseReference_d.setValue(null);


                        webView.loadUrl("javascript:clear1()");

                        Toast.makeText(Pg_Css_Program.this, "delete", Toast.LENGTH_SHORT).show();

                        break;
                }
                return true;
            }
        });


        final CircleMenu circleMenu=(CircleMenu)findViewById(R.id.circle_menu);

        // Sub-menus get indexes 0 to 4 in the order they are added here, and onMenuSelected below
        // branches on those same indexes.
        circleMenu.setMainMenu(Color.parseColor("#355391"),R.drawable.ic_add,R.drawable.ic_remove)
                .addSubMenu(Color.parseColor("#355391"),R.drawable.ic_fb)
                .addSubMenu(Color.parseColor("#4EEB67"),R.drawable.whats)
                .addSubMenu(Color.parseColor("#FF0000"),R.drawable.ic_gmail)
                .addSubMenu(Color.parseColor("#24292E"),R.drawable.ic_git)
                .addSubMenu(Color.parseColor("#FBBC05"),R.drawable.ic_download)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int index) {
                        // Index 0 sends the text straight to one fixed messaging package; if no
                        // activity handles it, startActivity throws ActivityNotFoundException and
                        // a Toast is shown.
                        if(index==0){
                            Intent messengerIntent=new Intent();
                            messengerIntent.setAction(Intent.ACTION_SEND);
                            messengerIntent.putExtra(Intent.EXTRA_TEXT,"Program : \n"+program_pg.getText());
                            messengerIntent.setType("text/plain");
                            messengerIntent.setPackage("com.facebook.orca");

                            try {
                                startActivity(messengerIntent);
                            }catch (ActivityNotFoundException ex){
                                Toast.makeText(Pg_Css_Program.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                            }
                        }
                        if(index==1){

                            PackageManager packageManager=getPackageManager();
                            try {
                                Intent intentWhat=new Intent(Intent.ACTION_SEND);
                                intentWhat.setType("text/plain");
                                // getPackageInfo throws NameNotFoundException when the package is
                                // missing, so this check runs before any intent is started.
                                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                intentWhat.setPackage("com.whatsapp");
                                intentWhat.putExtra(Intent.EXTRA_TEXT,"Program : \n"+program_pg.getText());
                                startActivity(Intent.createChooser(intentWhat,"Share with"));
                            }catch (PackageManager.NameNotFoundException e){
                                Toast.makeText(Pg_Css_Program.this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(index==2){

                            Intent intentGmail=new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type narrows the chooser to apps that handle
                            // email; recipient, subject and program text are filled in ahead.
                            intentGmail.setType("message/rfc822");
                            intentGmail.putExtra(Intent.EXTRA_EMAIL,new String[] { "feedback@mail.example" });
                            intentGmail.putExtra(Intent.EXTRA_SUBJECT, "Play Ground");
                            intentGmail.putExtra(android.content.Intent.EXTRA_TEXT,
                                    "Program : \n"+program_pg.getText());

                            try{
                                startActivity(Intent.createChooser(intentGmail, "Send mail..."));
                            }catch (ActivityNotFoundException ex){
                                Toast.makeText(Pg_Css_Program.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        if(index==3){

                            // Index 3 opens a fixed web address with whatever browsable handler
                            // the system picks.
                            Intent git=new Intent();
                            git.setAction(Intent.ACTION_VIEW);
                            git.addCategory(Intent.CATEGORY_BROWSABLE);
                            git.setData(Uri.parse("https://github.com/"));
                            startActivity(git);
                        }
                        if(index==4){
                            Toast.makeText(Pg_Css_Program.this, "Comming Soon !", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

        slidingRootNav =new SlidingRootNavBuilder(this).withToolbarMenuToggle(toolbar).withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true).withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground).inject();



        screenIcons=loadScreenIcons();
        screenTitles=loadScreenTitles();

        DrawerAdapter adapter=new DrawerAdapter(Arrays.asList(createItemFor(NAV1).setChecked(true),createItemFor(NAV2),createItemFor(NAV3),
                new  SpaceItem(48)));
        adapter.setListener(this);

        RecyclerView list=(RecyclerView)findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setSelected(NAV1);

    }

    /**
     * Same mapping as the new-program screen: 0 default theme, 1 ambiance, 2 dawn; other positions
     * only close the drawer.
     */
    @Override
    public void onItemSelected(int position) {

        //navigation

        if(position==NAV2){
            webView.loadUrl("javascript:ambiance()");
        }
        if (position==NAV3){
            webView.loadUrl("javascript:dawn()");
        }
        if (position==NAV1){
            webView.loadUrl("javascript:defaultTheme()");
        }


        slidingRootNav.closeMenu();

    }

    /**
     * Bridge the page reaches as ob; its method runs on a WebView thread, not the UI thread.
     */
    private class CalculateObject{

        /**
         * Saves nar, unless it is empty, under the name this screen was opened with, then returns
         * the text shown before this save. The listener above then replaces program_pg with the
         * new value.
         */
        @JavascriptInterface
        public String calculateSum(String nar){

            final String program=(String)program_pg.getText();

            // String.valueOf turns a null extra into the path segment "null", so a missing extra
            // would write under a child of that name.
            final String program_name=getIntent().getStringExtra("playground_program");

            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            String uid=firebaseUser.getUid();

            DatabaseReference programReference = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("playground").child("css").child(String.valueOf(program_name));
            // An empty editor (Load, or Save before Load) keeps the stored program.
            if (!nar.isEmpty()) {
                // setValue is asynchronous and the return below does not wait for it, so the
                // listener may update program_pg after the page has already received the old text.
                programReference.setValue(nar);
            }

            // The page calls this on a WebView thread; Toasts are shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the earlier text first, then the program name for longer.
                    Toast.makeText(Pg_Css_Program.this, program, Toast.LENGTH_SHORT).show();
                    Toast.makeText(Pg_Css_Program.this, program_name, Toast.LENGTH_LONG).show();
                }
            });

            return  program;
        }
    }

    //menu navigation
    private DrawerItem createItemFor(int position){
        // position indexes both arrays, so every NAV value must be below the length of each
        // resource array.
        return new SimpleItem(screenIcons[position],screenTitles[position])
                .withIconTint(color(R.color.naColor))
                .withTextTint(color(R.color.naColor))
                .withSelectedIconTint(color(R.color.white))
                .withSelectedTextTint(color(R.color.white));
    }

    private String[] loadScreenTitles(){
        return  getResources().getStringArray(R.array.ld_activityScreenTitles_pg);
    }

    private Drawable[] loadScreenIcons(){
        // Any entry with no resource ID stays null in the returned array; the TypedArray is
        // recycled before returning and not used again.
        TypedArray iconTypeArray=getResources().obtainTypedArray(R.array.ld_activityScreenIcons_pg);
        Drawable[] icons=new Drawable[iconTypeArray.length()];
        for(int i=0;i<iconTypeArray.length();i++){
            int id=iconTypeArray.getResourceId(i,0);
            if(id!=0){
                icons[i]=ContextCompat.getDrawable(this,id);
            }
        }
        iconTypeArray.recycle();
        return icons;
    }

    @ColorInt
    private  int color(@ColorRes int res){
        return ContextCompat.getColor(this,res);
    }


    @Override
    public void onBackPressed() {

        // Back is replaced by a confirmation, and super is never called, so Back alone never
        // closes this screen. OK clears the task and opens Pg_Css_List; "no" only dismisses the
        // dialog.
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.endblue)
                .setButtonsColorRes(R.color.endblue)
                .setIcon(R.drawable.ic_remove)
                .setTitle("Are You Sure you Wanna Exit..! ")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(Pg_Css_Program.this,Pg_Css_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                })
                .setNegativeButton(android.R.string.no,null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops the css-folder listener from setting text on an activity that is
        // being destroyed.
        databaseReference.removeEventListener(programListener);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
