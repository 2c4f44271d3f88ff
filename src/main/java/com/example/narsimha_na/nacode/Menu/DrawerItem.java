package com.example.narsimha_na.nacode.Menu;

import android.view.ViewGroup;

/**
 * One row of the side drawer: it makes and fills its own view holder.
 */
public abstract class DrawerItem {

    protected boolean isChecked;

    public abstract DrawerAdapter.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(DrawerAdapter.ViewHolder holder);

    public DrawerItem setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSelectable() {
        return true;
    }
}
