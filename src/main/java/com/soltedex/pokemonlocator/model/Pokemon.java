package com.soltedex.pokemonlocator.model;

/**
 * One Pokemon of the local database: its number 1-151, name and icon asset file name.
 */
public class Pokemon {

    private int number;
    private String name;
    /**
     * Holds the number padded to three digits, for example 025.png for 25.
     */
    private String iconUri;

    /**
     * Fields stay 0 or null until the setters fill them.
     */
    public Pokemon() {
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }
}
