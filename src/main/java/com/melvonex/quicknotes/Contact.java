package com.melvonex.quicknotes;

/**
 * One stored note: its database id and its text.
 */
public class Contact {
    private final int id;
    private final String name;

    public Contact(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
