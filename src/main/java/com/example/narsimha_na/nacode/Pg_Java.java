/*
 * Hosts a WebView code editor for writing a new Java program and saves it under the signed-in
 * user's node in Firebase Realtime Database. Bottom-bar buttons send javascript: calls into the
 * page. The page calls back through the object exposed as "ob", whose calculateSum asks for a
 * name, writes the name index entry and the code, then replaces the task with the program list. A
 * side drawer built from resource arrays switches the editor theme by calling page functions. The
 * icon and title arrays are loaded before createItemFor runs, because it indexes both.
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
import android.view.LayoutInflater;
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
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

public class Pg_Java extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Drawer positions that also index screenIcons and screenTitles, so both resource arrays need
     * at least three entries.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final int NAV3 = 2;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    private SlidingRootNav slidingRootNav;
    private WebView webView;
    private FirebaseUser firebaseUser;
    private DatabaseReference dataBaseReference;
    private ClipboardManager clipboardManager;
    private DatabaseReference databaseReference_p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__java);
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Tells the user to press Load before editing. The "don't show again" checkbox is
        // registered under id 0 and starts checked.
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
        // Scripts in pg_java.html reach calculateObject as "ob". Every theme, save and load
        // command below reaches the page as a javascript: URL on this same WebView.
        webView=(WebView)findViewById(R.id.pg_java_web) ;
        webView.loadUrl("file:///android_asset/pg_java.html");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(calculateObject,"ob");
        clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener(){
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Save only runs the page's myFunction. The database write happens later,
                        // in CalculateObject.calculateSum, if the page calls it. Delete passes
                        // "java" to Pg_List.deleteProgram as the language key. Load runs codeView,
                        // and Copy only tells the user to save first.
                        switch (item.getItemId()) {
                            case R.id.save:
                                webView.loadUrl("javascript:myFunction()");
                                Toast.makeText(Pg_Java.this,"save",Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.delete:
                                Pg_List.deleteProgram(Pg_Java.this, webView, "java");
                                break;
                            case R.id.load:
                                webView.loadUrl("javascript:codeView()");
                                Toast.makeText(Pg_Java.this,"Load",Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.copy:
                                Toast.makeText(Pg_Java.this,"First save the program",Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Returning true marks the tapped item as selected for every id, including
                        // ids the switch does not handle.
                        return true;
                    }
                });
        // Wraps the content in a sliding drawer opened from the toolbar toggle. withSavedState
        // restores whether it was open after the activity is recreated.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground)
                .inject();

        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Three theme entries followed by a 48-unit spacer. NAV1, the default theme, starts
        // checked.
        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(NAV1).setChecked(true),
                createItemFor(NAV2),
                createItemFor(NAV3),
                new SpaceItem(48))) ;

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
    /**
     * Bridge object the page calls. calculateSum receives the editor's code as nar and keeps it
     * for the submit handler.
     */
    class CalculateObject {
        @JavascriptInterface
        public void calculateSum(final String nar){
            // The page calls this on a WebView thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds the name prompt from a layout with a text field and a submit button.
                    // program_name is the field's live Editable, so onClick reads whatever text is
                    // in the field when submit is pressed, not when the dialog opened.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Pg_Java.this) ;
                    final LayoutInflater inflater=getLayoutInflater() ;
                    View promptView=inflater.inflate(R.layout.edit_popup_program,null) ;
                    EditText program_name_d=(EditText)promptView.findViewById(R.id.editProgram);
                    Button submitChange=(Button)promptView.findViewById(R.id.submitChangeProgram) ;
                    Editable program_name=program_name_d.getEditableText();
                    builder.setView(promptView);
                    final AlertDialog alert = builder.create();
                    alert.show() ;

                    submitChange.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view){
                        // An invalid name returns early with the dialog still open, so the user
                        // can correct it and submit again.
                        if (!Pg_List.isProgramName(Pg_Java.this, program_name)) {
                            return;
                        }
                        // A signed-in user is a precondition: getUid is called on the result
                        // without a check.
                        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                        String UserId=firebaseUser.getUid();

                        // The name index and the code are written as two separate setValue calls under the
                        // same key. Saving "Sum" writes playground/programs names/java/Sum = "Sum" and
                        // playground/java/Sum = the code. isProgramName above refuses the keys Firebase
                        // rejects.
                        dataBaseReference= FirebaseDatabase.getInstance().getReference().child("users").child(UserId).child("playground").child("programs names").child("java").child(String.valueOf(program_name)) ;
                        dataBaseReference.setValue(String.valueOf(program_name));

                        databaseReference_p= FirebaseDatabase.getInstance().getReference().child("users").child(UserId).child("playground").child("java").child(String.valueOf(program_name)) ;
                        databaseReference_p.setValue(nar);

                        // Runs after both setValue calls have been issued. Their completion is not
                        // awaited before the dialog closes and the list opens.
                        alert.dismiss();
                        Toast.makeText(Pg_Java.this,"Program Saved",Toast.LENGTH_SHORT).show();

                        // NEW_TASK with CLEAR_TASK finishes this activity and everything else in
                        // the task, so Back from the list does not return to this editor.
                        Intent intent=new Intent(Pg_Java.this,Pg_Java_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                            }

                    });
                }
            });
        }

    }
    @Override
    public void onItemSelected(int position) {
        // Each drawer position calls one theme function in the page. The checks are independent,
        // but at most one matches, and the menu closes for any position.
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
     * Resolves each typed-array entry to a drawable. An entry that is not a resource reference
     * yields id 0 and leaves a null slot. recycle releases the TypedArray, so it must not be read
     * afterwards.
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
     * Turns a color resource id into an ARGB int for the item tints.
     */
    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }

}
