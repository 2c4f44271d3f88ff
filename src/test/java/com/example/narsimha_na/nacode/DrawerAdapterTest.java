/*
 * Starts Program_menu without signing in, opens the drawer with the menu_left button and reads
 * each row's selection from its view holder. The tests check that only one row is selected at a
 * time, and which rows start a screen.
 */
package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.example.narsimha_na.nacode.Menu.DrawerAdapter;

import org.junit.Before;
import org.junit.Test;

/**
 * The side drawer, as Program_menu builds it: Programs, Playground, Bookmarks, Settings,
 * About Us, Home, then a blank row.
 */
public class DrawerAdapterTest extends AppTest {

    private Program_menu menu;
    private RecyclerView list;

    @Before
    public void openDrawer() {
        menu = start(Program_menu.class);
        menu.findViewById(R.id.menu_left).performClick();
        idle();
        list = (RecyclerView) menu.findViewById(R.id.list);
    }

    private boolean checked(int position) {
        // A selected row shows as an activated item view.
        return list.findViewHolderForAdapterPosition(position).itemView.isActivated();
    }

    @Test
    public void setSelectedChecksTheRowAndCallsTheListener() {
        // Program_menu opens with its own row, Programs, already selected.
        assertTrue(checked(0));
        ((DrawerAdapter) list.getAdapter()).setSelected(2);
        idle();
        assertTrue(checked(2));
        assertFalse(checked(0));
        // setSelected also starts the row's screen: position 2 is Bookmarks.
        assertEquals(BookMarks.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aTapOnARowSelectsIt() throws Exception {
        tapRow(menu, 4);
        // next() starts the requested screen so that the tap has gone all the way through before
        // the selection is checked.
        next(AboutUs.class);
        assertTrue(checked(4));
        assertFalse(checked(0));
    }

    @Test
    public void theBlankRowCannotBeSelected() {
        tapRow(menu, 6);
        // Row 6, the blank row, starts nothing and leaves the selection on row 0.
        assertNull(nextIntent());
        assertTrue(checked(0));
        assertFalse(checked(6));
    }
}
