/*
 * Fills an item_option row with its icon and title and picks tints from isChecked on every bind.
 * When DrawerAdapter.setSelected flips isChecked and notifies the row, the rebind repaints it.
 * Colours are set through chained with- calls after construction.
 */
package com.example.narsimha_na.nacode.Menu;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.narsimha_na.nacode.R;

/**
 * A drawer row with an icon and a title, tinted one way when unchecked and another when checked.
 */
public class SimpleItem extends DrawerItem {

    /**
     * Checked-state colours as ARGB ints; each of the four tints stays 0 until its with- method is
     * called.
     */
    private int selectedItemIconTint;
    private int selectedItemTextTint;

    private int normalItemIconTint;
    private int normalItemTextTint;

    private Drawable icon;
    private String title;

    public SimpleItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    @Override
    public DrawerAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still gives the view its layout params.
        View v = inflater.inflate(R.layout.item_option, parent, false);
        return new DrawerAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(DrawerAdapter.ViewHolder holder) {
        // The views are looked up on each bind, since DrawerAdapter.ViewHolder keeps no references
        // to them.
        TextView titleView = (TextView) holder.itemView.findViewById(R.id.title);
        ImageView iconView = (ImageView) holder.itemView.findViewById(R.id.icon);
        titleView.setText(title);
        iconView.setImageDrawable(icon);
        titleView.setTextColor(isChecked ? selectedItemTextTint : normalItemTextTint);
        iconView.setColorFilter(isChecked ? selectedItemIconTint : normalItemIconTint);
        // Sets the activated state, which state-list drawables in the row can react to when it is
        // checked.
        holder.itemView.setActivated(isChecked);
    }

    public SimpleItem withSelectedIconTint(int selectedItemIconTint) {
        this.selectedItemIconTint = selectedItemIconTint;
        return this;
    }

    public SimpleItem withSelectedTextTint(int selectedItemTextTint) {
        this.selectedItemTextTint = selectedItemTextTint;
        return this;
    }

    public SimpleItem withIconTint(int normalItemIconTint) {
        this.normalItemIconTint = normalItemIconTint;
        return this;
    }

    public SimpleItem withTextTint(int normalItemTextTint) {
        this.normalItemTextTint = normalItemTextTint;
        return this;
    }
}
