/*
 * Lets the user write a new C++ program in a WebView editor page and store it in Firebase under
 * the signed-in user. The page's script reaches the activity through the CalculateObject bridge
 * named "ob". Its calculateSum receives the program text and asks for a name in a dialog. On
 * submit it writes a name-index entry and the program itself, then replaces the task with the
 * program list. The bottom bar drives the page by running its JavaScript functions, and a sliding
 * side drawer switches the editor theme through onItemSelected.
 */
package com.example.narsimha_na.nacode;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.narsimha_na.nacode.Menu.DrawerAdapter;
import com.example.narsimha_na.nacode.Menu.DrawerItem;
import com.example.narsimha_na.nacode.Menu.SimpleItem;
import com.example.narsimha_na.nacode.Menu.SpaceItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

public class Pg_Cplus extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer positions; they match the order in which createItemFor adds the three theme items to
     * the adapter, so NAV1 is also index 0 of both the title and the icon arrays.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private ClipboardManager clipboardManager;
    private DatabaseReference dataBaseReference,databaseReference_p;
    private FirebaseUser firebaseUser;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__cplus);


       // Built and shown at the start of every onCreate; the not-show-again option is enabled with
       // id 0 and starts checked, so the user can turn the dialog off for later launches.
       LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(this)
                .setTopColorRes(R.color.endblue)
                .setIcon(R.drawable.info_white)
                 .setNotShowAgainOptionEnabled(0)
                 .setNotShowAgainOptionChecked(true)
                .setTitle("Aleart !")
                .setMessage("Click On the 'LOAD ' button to load the programming field ");
lovelyInfoDialog.show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // One bridge instance for the activity; it is the only object this screen exposes to the
        // page's script.
        CalculateObject object = new CalculateObject();

        /************************************Web view coding ********************************************************/
        webView=(WebView) findViewById(R.id.pg_cplus);
        // The javascript: URLs sent later by the bottom bar and the drawer call functions by name,
        // so they assume this asset page is the one loaded.
        webView.loadUrl("file:///android_asset/pg_cplus.html");
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the bridge to the page's script as the global name ob; only methods marked
        // @JavascriptInterface can be called through it.
        webView.addJavascriptInterface(object,"ob");

        //set Clip board maanger
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Each case only forwards to the page or to Pg_List; returning true for every id marks the
        // tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.copy:
                        // Nothing is copied on this screen; the tap only shows a hint.
                        Toast.makeText(Pg_Cplus.this,"First save the program .!",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.load:
                        webView.loadUrl("javascript:codeView()");
                        break;
                    case R.id.save:
                          // Runs the page's myFunction(); loadUrl does not return the script's
                          // result, so anything the page sends back arrives later through ob.
                          webView.loadUrl("javascript:myFunction()");
                        break;
                    case R.id.delete:
                        // Deletion is handed to Pg_List with the key "cplus", the same key
                        // calculateSum uses in both Firebase paths.
                        Pg_List.deleteProgram(Pg_Cplus.this, webView, "cplus");
                        break;
                }
                return true;
            }
        });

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

        // Three theme entries followed by a 48-unit spacer; the spacer takes position 3, which
        // onItemSelected matches to no theme.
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
     * Bridge object; its methods are called by the page on a WebView thread, not on the UI thread.
     */
    class CalculateObject{

        @JavascriptInterface
        public void calculateSum(final String nar){
            // The page calls this on a WebView thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(Pg_Cplus.this);
                    // Inflated with a null parent because the AlertDialog supplies the container
                    // through setView.
                    View mView = getLayoutInflater().inflate(R.layout.edit_popup_program, null);
                    final EditText mEditText = (EditText) mView.findViewById(R.id.editProgram);
                    final Button submit=mView.findViewById(R.id.submitChangeProgram);
                    // Holds the live Editable rather than a String, so the name is read when
                    // Submit is pressed, not when the dialog opens.
                    final Editable program_name=mEditText.getEditableText();

                    mBuilder.setView(mView);

                    final AlertDialog dialog = mBuilder.create();
                    // The dialog has no buttons of its own; a valid save closes it through
                    // dismiss(), otherwise it stays until the user cancels it.
                    dialog.show();

                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An invalid name returns early and leaves the dialog open so the user
                            // can correct it.
                            if (!Pg_List.isProgramName(Pg_Cplus.this, program_name)) {
                                return;
                            }
                            // Read at click time, so the user signed in when Submit is pressed
                            // owns the save.
                            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                            String user_id = firebaseUser.getUid();//get the use id

                            // Entry in the name index, where key and value are both the program name.
                            // isProgramName above refuses a name that child() would throw on.
                            dataBaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("playground").child("programs names").child("cplus").child(String.valueOf(program_name));
                            // Example: name "hello" writes playground/programs names/cplus/hello =
                            // "hello" and playground/cplus/hello = the page's text; a name already
                            // present is overwritten in both places.
                            dataBaseReference.setValue(String.valueOf(program_name));

                            databaseReference_p=FirebaseDatabase.getInstance().getReference().child("users").child(user_id).child("playground").child("cplus").child(String.valueOf(program_name));
                            // nar is stored exactly as the page passed it; both writes are started
                            // without waiting for them to complete.
                            databaseReference_p.setValue(nar);

                            dialog.dismiss();

                            Toast.makeText(Pg_Cplus.this, "Program Saved", Toast.LENGTH_SHORT).show();

                            Intent i=new Intent(Pg_Cplus.this,Pg_Cpp_List.class);
                            // NEW_TASK with CLEAR_TASK finishes this activity and everything below
                            // it, so the program list becomes the only screen and back does not
                            // return to this editor.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);

                        }
                    });
                }
            });
        }


    }


    @Override
    public void onItemSelected(int position) {
        // Position 0 runs defaultTheme, 1 ambiance and 2 dawn in the page; the checks are separate
        // ifs, but a position matches at most one.
        if (position == NAV1){
            webView.loadUrl("javascript:defaultTheme()");
        }
        if (position == NAV3){
            webView.loadUrl("javascript:dawn()");
        }if (position == NAV2){
            webView.loadUrl("javascript:ambiance()");
        }

        // The menu closes for every position, including the spacer.
        slidingRootNav.closeMenu();

    }

    /**
     * Precondition: position is below the length of both resource arrays; unselected items are
     * tinted naColor and the selected one white.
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
        // Entries without a drawable resource read as id 0 and leave a null slot, which
        // createItemFor passes on as the icon.
        TypedArray array = getResources().obtainTypedArray(R.array.ld_activityScreenIcons_pg);
        Drawable[] icons = new Drawable[array.length()];
        for (int i = 0; i < array.length(); i++) {
            int id = array.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        // The TypedArray is recycled only after every id has been read.
        array.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        // Resolves a color resource to an ARGB int for the drawer tints.
        return ContextCompat.getColor(this, res);
    }
    /*************************************************<-------------Side Drawer----------------------------*/


    @Override
    public void onBackPressed() {

        // The default back action is not called; leaving goes through OK, which replaces the task
        // with the program list as a save does, while no has no listener.
        new LovelyStandardDialog(Pg_Cplus. this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.endblue)
                .setButtonsColorRes(R.color.endblue)
                .setIcon(R.drawable.ic_remove)
                .setTitle("Are You Sure you Wanna Exit ")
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
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
