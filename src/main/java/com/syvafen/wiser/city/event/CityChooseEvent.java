/*
 * Holds one public city string, set once by the constructor.
 */
package com.syvafen.wiser.city.event;

public class CityChooseEvent {
    public String city;

    public CityChooseEvent(String city) {
        this.city = city;
    }
}
