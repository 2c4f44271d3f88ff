/*
 * Hosts a JavaScript editor page in a WebView and saves what the page hands back to Firebase under
 * the signed-in user's playground. The bottom bar calls functions inside the page. The page
 * reaches Java through the object exposed as ob, whose calculateSum asks for a name and, on
 * submit, writes both the program and its name. A left drawer with three entries switches the page
 * theme by calling further page functions. After a save, or a confirmed back press, the task is
 * cleared and Pg_Js_List is started.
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
import android.webkit.WebSettings;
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
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

public class Pg_Js extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Positions of the three drawer entries. Each value indexes the adapter list built in onCreate
     * and also the title and icon arrays, so all three must stay in the same order.
     */
    private static final int NAV1 = 0;
    private static final int NAV2 = 1;
    private static final  int NAV3 = 2;

    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;

    /**
     * Both references are rebuilt on every submit in calculateSum, so they only ever point at the
     * last saved program.
     */
    private DatabaseReference dataBaseReference;
    private DatabaseReference databaseReference_p;
    private FirebaseUser firebaseUser;

    private ClipboardManager clipboardManager ;

    /**
     * Shared by the bottom bar and onItemSelected, which both drive the page through loadUrl with
     * a javascript: URL.
     */
    private WebView webView ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__js);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        CalculateObject cp = new CalculateObject();

        webView = (WebView) findViewById(R.id.pg_js_web);
        // The page comes from the app's bundled assets. Scripts in it can use ob only after
        // JavaScript is enabled and the interface is added just below.
        webView.loadUrl("file:///android_asset/pg_js.html");
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface are reachable from the page; here that is
        // calculateSum, which script calls as ob.calculateSum(code).
        webView.addJavascriptInterface(cp ,"ob");

        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each case forwards to the page or to a helper. Returning true below marks the
                // tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.save:
                        Toast.makeText(Pg_Js.this,"save",Toast.LENGTH_SHORT).show();
                        // Runs the page's myFunction(). The database write itself is done in
                        // calculateSum, not here.
                        webView.loadUrl("javascript:myFunction()");
                        break;
                    case R.id.delete:
                        // Pg_List.deleteProgram handles the delete for the js language, given this
                        // activity and its WebView.
                        Pg_List.deleteProgram(Pg_Js.this, webView, "js");
                        break;
                    case R.id.copy:
                        // Copy only asks the user to save first; copying a stored program is done
                        // by Pg_Js_Program.
                        Toast.makeText(Pg_Js.this,"First save the program .!",Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.load:
                        Toast.makeText(Pg_Js.this,"Load",Toast.LENGTH_SHORT).show();
                        webView.loadUrl("javascript:codeView()");
                        break;

                }
                return true;
            }
        });

        // inject() puts the drawer menu layout in place, so the list lookup further down must come
        // after it. withSavedState restores the drawer's open state when the activity is
        // recreated.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground)
                .inject();

        // Both arrays must be loaded before createItemFor, which indexes them by NAV position.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Three theme entries sit at positions 0 to 2, followed by a SpaceItem(48) spacer at
        // position 3 that matches no branch in onItemSelected.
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

        // Selects the default-theme entry at start, matching the setChecked(true) above.
        adapter.setSelected(NAV1);

    }

    /**
     * Bridge object exposed to the page as ob. Its methods run on a WebView thread, not on the UI
     * thread.
     */
    class CalculateObject{
        @JavascriptInterface
        public void calculateSum(final String nar){
            // The page calls this on a WebView thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Pg_Js.this);
                    View mView = getLayoutInflater().inflate(R.layout.edit_popup_program, null);
                    EditText editProgramName = mView.findViewById(R.id.editProgram);
                    Button submitChangeProgram = mView.findViewById(R.id.submitChangeProgram);
                    // The Editable stays live, so reading it inside onClick gets the name typed at
                    // submit time rather than the empty text present now.
                    final Editable program_name = editProgramName.getEditableText();
                    builder.setView(mView);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    submitChangeProgram.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A rejected name returns without dismissing, so the dialog stays open
                            // for another try.
                            if (!Pg_List.isProgramName(Pg_Js.this, program_name)) {
                                return;
                            }
                            // Requires a signed-in user, because getUid is called on the result
                            // directly.
                            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                            String uid = firebaseUser.getUid();

                            // The name is stored as both key and value under programs names/js, which is
                            // an index of names. The code body goes to playground/js under the same key,
                            // which keeps the two paired. isProgramName above refuses the keys the
                            // database forbids.
                            dataBaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                                    .child("playground").child("programs names").child("js").child(String.valueOf(program_name));
                            // For a name demo, this writes demo at users/<uid>/playground/programs
                            // names/js/demo. nar is then written at
                            // users/<uid>/playground/js/demo.
                            dataBaseReference.setValue(String.valueOf(program_name));

                            databaseReference_p = FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                                    .child("playground").child("js").child(String.valueOf(program_name));
                            databaseReference_p.setValue(nar);

                            dialog.dismiss();
                            Toast.makeText(Pg_Js.this, "Program Saved", Toast.LENGTH_SHORT).show();

                            // CLEAR_TASK together with NEW_TASK removes every activity in the
                            // task, this one included, so pressing back from the list does not
                            // return to the editor.
                            Intent adIntent = new Intent(Pg_Js.this, Pg_Js_List.class);
                            adIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(adIntent);

                        }
                    });
                }
            });
        }
    }

    /**
     * Maps the drawer position to a page theme function, with NAV1 restoring the default. Any
     * position, matched or not, then closes the drawer.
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
     * Builds one drawer row from the title and icon at the same index, tinted naColor normally and
     * white when selected. position must be below the length of both arrays.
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
     * An entry that is not a resource gives id 0 and leaves a null slot, which keeps the indices
     * aligned with the titles. recycle hands the TypedArray back to the framework and must come
     * after the last read.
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
     * Replaces the default back action with a confirmation. Only OK leaves, by starting the list
     * with a cleared task; the negative button gets no listener.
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
                    public void onClick(View v) {Intent intent = new Intent(Pg_Js.this, Pg_Js_List.class);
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
}
