/*
 * Hosts a CSS editing page from the app's assets in a WebView and saves what the page hands back
 * under the signed-in user's node in Firebase Realtime Database. The bottom bar and the side
 * drawer work by calling named functions in the page's script through javascript: URLs, and the
 * drawer picks one of three page themes. The page reaches Java through the object registered as
 * "ob", whose calculateSum opens a naming dialog on the UI thread. Submitting a valid name writes
 * two entries keyed by that name, one listing the name and one holding the code, then restarts the
 * task at Pg_Css_List.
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
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Arrays;

public class Pg_Css extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener  {

    /**
     * Shared by onCreate, the bottom bar handler and onItemSelected; every call into the page goes
     * through it.
     */
    private WebView webView;
    /**
     * Reassigned on each submit: the first points at the name entry under "programs names", the
     * second at the entry holding the code.
     */
    private DatabaseReference dataBaseReference,databaseReference_p;
    private FirebaseUser firebaseUser;

    /**
     * Drawer positions; each is also the index into screenIcons and screenTitles and matches the
     * order of items given to DrawerAdapter.
     */
    private static final int NAV1=0;
    private static final int NAV2=1;
    private static final int NAV3=2;

    private ClipboardManager clipboardManager;
    private SlidingRootNav slidingRootNav;
    private String[] screenTitles;
    private Drawable[] screenIcons;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg__css);

        // Uses ID 0 for the not-show-again option, with the box checked from the start.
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

        webView=(WebView)findViewById(R.id.pg_css_web);
        webView.loadUrl("file:///android_asset/pg_css.html");
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Exposes CalculateObject to the page's script as ob; only its methods marked
        // @JavascriptInterface can be called from there.
        webView.addJavascriptInterface(object,"ob");


        clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        BottomNavigationView bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){

                    // Each case asks the page to run one of its own functions; any result comes
                    // back only if the page calls into ob.
                    case R.id.save:
                        webView.loadUrl("javascript:myFunction()");
                        break;
                    case R.id.load:
                        webView.loadUrl("javascript:codeView()");
                        break;
                    // Copy does no copying on this screen; it only shows a hint to save first.
                    case R.id.copy:

                        Toast.makeText(Pg_Css.this, "First save the program", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.delete:
                        // Passes the same "css" folder name that the save paths in calculateSum
                        // use.
                        Pg_List.deleteProgram(Pg_Css.this, webView, "css");
                        break;
                }
                // Returning true for every item, handled or not, lets the bar show the tapped item
                // as selected.
                return true;
            }
        });

        // Wraps the content in a sliding drawer opened by the toolbar's menu button;
        // withSavedState restores whether it was open after the activity is recreated.
        slidingRootNav =new SlidingRootNavBuilder(this).withToolbarMenuToggle(toolbar).withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true).withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer_playground).inject();



        // Both arrays must be loaded before createItemFor runs, since it indexes into them.
        screenIcons=loadScreenIcons();
        screenTitles=loadScreenTitles();

        // Item order must match NAV1 to NAV3 because adapter positions arrive in onItemSelected;
        // the SpaceItem at position 3 is only a gap.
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
     * Maps drawer rows to page themes: 0 default, 1 ambiance, 2 dawn. Any other position, such as
     * the spacer at 3, only closes the drawer.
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


    //navigation

    class CalculateObject{
        /**
         * The page calls this as ob.calculateSum(text) with the code to store; nar is final so the
         * submit handler can write it after the user picks a name.
         */
        @JavascriptInterface
        public void calculateSum(final String nar){
            // The page calls this on a WebView thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder builder=new AlertDialog.Builder(Pg_Css.this);

                    LayoutInflater myInflater=getLayoutInflater();
                    View myView=myInflater.inflate(R.layout.edit_popup_program,null);
                    EditText editProgram=(EditText)myView.findViewById(R.id.editProgram);
                    final Button submit=(Button)myView.findViewById(R.id.submitChangeProgram);


                    // Holds the field's live Editable rather than a copy, so the name read on
                    // submit is whatever the field contains at that moment.
                    final Editable program_name=editProgram.getEditableText();


                    builder.setView(myView);
                    final AlertDialog dialog=builder.create();
                    dialog.show();

                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // An invalid name returns early and leaves the dialog open, so the
                            // user can correct it and press submit again.
                            if (!Pg_List.isProgramName(Pg_Css.this, program_name)) {
                                return;
                            }
                            // Requires a signed-in user at submit time, because getUid is called
                            // directly on the result.
                            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                            String uid_c=firebaseUser.getUid();

                            // The name is both key and value here. isProgramName above refuses a name
                            // that child() would throw on or that would stand for the whole folder.
                            dataBaseReference= FirebaseDatabase.getInstance().getReference().child("users").
                                    child(uid_c).child("playground").child("programs names").child("css").child(String.valueOf(program_name));

                            // setValue overwrites whatever is at the path, so saving under an
                            // existing name replaces its entry instead of adding a second one.
                            // Neither write is awaited before the screen moves on.
                            dataBaseReference.setValue(String.valueOf(program_name));


                            databaseReference_p=FirebaseDatabase.getInstance().getReference().child("users").
                                    child(uid_c).child("playground").child("css").child(String.valueOf(program_name));

                            databaseReference_p.setValue(nar);
                            dialog.dismiss();

                            Toast.makeText(Pg_Css.this, "Program Saved", Toast.LENGTH_SHORT).show();

                            Intent intent=new Intent(Pg_Css.this,Pg_Css_List.class);
                            // CLEAR_TASK with NEW_TASK ends this activity and everything under it
                            // in the task, so Back from the list does not return to the dialog.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        }
                    });



                }
            });
        }
    }


    //navigation menu
    private DrawerItem createItemFor(int position){
        // Unselected rows are tinted naColor and the selected row white; position must be valid
        // for both arrays.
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
        // Entries with no resource ID are left as null in the result. The TypedArray is recycled
        // once the loop is done and is not used after that.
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
        // Turns a color resource into the packed ARGB int that the SimpleItem tint setters take.
        return ContextCompat.getColor(this,res);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
