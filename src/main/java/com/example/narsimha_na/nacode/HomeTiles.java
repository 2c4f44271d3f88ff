package com.example.narsimha_na.nacode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The menu screens' tiles: a tap on one starts its screen.
 */
class HomeTiles {

    static void open(final Activity activity, int tileId, final Class<?> screen) {
        activity.findViewById(tileId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, screen));
            }
        });
    }
}
