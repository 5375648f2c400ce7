/*
 * Holds shared constant values: two pokevision endpoint URLs, a base resource URL, key strings
 * named for Google sign-in and login state, a client id, a splash delay of 1000 and an asset path
 * prefix.
 */
package com.soltedex.pokemonlocator;

public class Constants {
    public static final String RADAR_URL = "https://pokevision.com/map/data/";
    public static final String SCAN_URL = "https://pokevision.com/map/scan/";
    public static final String BASE_URL = "http://ws-pokemon.example/resources/PokemonLocations";
    public static final String GOOGLE_SIGN_IN_ID = "google_sign_in_id";
    public static final String GOOGLE_SIGN_IN_NAME = "google_sign_in_name";
    public static final String LOGGED_IN = "logged_in";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    public static final int SPLASH_DELAY = 1000;

    public static final String DRAWABLE_PATH = "asset:///";
}
