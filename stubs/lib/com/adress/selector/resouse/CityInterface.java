// Stand-in for the address picker module, written for this project: only the members this app calls.
package com.adress.selector.resouse;

/** One place in a level of the address picker. */
public interface CityInterface {
    String getCityName();

    String getCityId();
}
