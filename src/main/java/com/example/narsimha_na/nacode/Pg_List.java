package com.example.narsimha_na.nacode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * A playground language's saved program names, kept live from
 * users/<uid>/playground/programs names/<language>. "New Playground" opens the editor, any other
 * name the program screen.
 */
public abstract class Pg_List extends AppCompatActivity {

    private static final String NEW_PLAYGROUND = "New Playground";

    /**
     * The language's key in the database, as the editor saves under it.
     */
    protected abstract String language();

    protected abstract Class<?> editor();

    protected abstract Class<?> program();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg_list);
        final ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.pg_list);
        listView.setAdapter(names);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String name = names.getItem(position);
                if (name.equals(NEW_PLAYGROUND)) {
                    startActivity(new Intent(Pg_List.this, editor()));
                } else {
                    startActivity(new Intent(Pg_List.this, program()).putExtra("playground_program", name));
                }
            }
        });

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("playground")
                .child("programs names").child(language()).addValueEventListener(new NameList(names));
    }

    /**
     * Whether the name typed in a playground name dialog can be a program's key; if not, a Toast
     * says so. An empty name would stand for the whole folder, and a key may not hold '.', '#',
     * '$', '[', ']' or '/'.
     */
    static boolean isProgramName(Context context, CharSequence name) {
        if (name.length() > 0 && !name.toString().matches(".*[.#$\\[\\]/].*")) {
            return true;
        }
        Toast.makeText(context, "Enter a name without . # $ [ ] /", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Asks in the name popup for the editor's saved program to delete, removes it from
     * users/<uid>/playground/programs names/<language> and clears the editor page. A name that
     * isProgramName refuses keeps the popup open.
     */
    static void deleteProgram(final Activity editor, final WebView webView, final String language) {
        // Needs a signed-in user; getUid on a null user throws.
        final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        View promptView = editor.getLayoutInflater().inflate(R.layout.edit_popup_program, null);
        final Editable name = ((EditText) promptView.findViewById(R.id.editProgram)).getEditableText();
        final AlertDialog deleteDialog = new AlertDialog.Builder(editor).setView(promptView).show();
        Button delete = (Button) promptView.findViewById(R.id.submitChangeProgram);
        delete.setText("Delete");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isProgramName(editor, name)) {
                    return;
                }
                // Writing null removes the name, so the list no longer shows the program.
                FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("playground")
                        .child("programs names").child(language).child(String.valueOf(name)).setValue(null);
                deleteDialog.dismiss();
                webView.loadUrl("javascript:clear1()");
                Toast.makeText(editor, "delete", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, PlayGround.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
