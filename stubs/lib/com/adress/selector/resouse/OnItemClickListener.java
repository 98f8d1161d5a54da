// Stand-in for the address picker module, written for this project: only the members this app calls.
package com.adress.selector.resouse;

public interface OnItemClickListener {
    /** level is the tab the place was picked on, selectPosition its index in that tab's list. */
    void itemClick(AddressSelector selector, CityInterface city, int level, int selectPosition);

    /** Told after each setCities whether the picking is complete. */
    void isChoiceFinish(boolean isChoice);
}
