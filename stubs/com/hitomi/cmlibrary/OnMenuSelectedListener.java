// Stand-in for the CircleMenu library (com.hitomi:cmlibrary), which no registry here serves: the
// callback for a tap on a sub button; index counts the sub buttons from 0 in addSubMenu order.
package com.hitomi.cmlibrary;

public interface OnMenuSelectedListener {

    void onMenuSelected(int index);
}
