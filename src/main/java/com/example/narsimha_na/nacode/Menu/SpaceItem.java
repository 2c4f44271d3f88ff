/*
 * Adds a fixed-height empty row to the drawer. It shows nothing, and DrawerAdapter.setSelected
 * ignores taps on it because isSelectable returns false.
 */
package com.example.narsimha_na.nacode.Menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.narsimha_na.nacode.R;

/**
 * A blank drawer row of a given height in dp. It cannot be selected.
 */
public class SpaceItem extends DrawerItem {

    private int spaceDp;

    public SpaceItem(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public DrawerAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false);
        // Converts dp to pixels, so 48 dp on a density-2.0 screen gives 96 px, rounded to the
        // nearest pixel. This works because inflating with a parent gives the view layout params
        // to change.
        view.getLayoutParams().height = Math.round(spaceDp * parent.getResources().getDisplayMetrics().density);
        return new DrawerAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(DrawerAdapter.ViewHolder holder) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
