/*
 * Carries a name and an id. CircleFragment and AllUserFragment save the id as agent_id, then
 * reload.
 */
package com.syvafen.wiser.city.event;

public class CityChangeEvent {
    public String name;
    public String id;

    public CityChangeEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
