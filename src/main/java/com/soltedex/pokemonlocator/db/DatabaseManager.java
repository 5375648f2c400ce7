/*
 * Opens a local SQLite database of Pokemon and reads its rows back as Pokemon objects. On first
 * use the file is created and seeded by the inner helper. The constructor builds that helper and
 * keeps one writable handle in db. Both query methods share that handle, so close() must be the
 * last call on an instance. The queries select the columns in the fixed order _id, name, image,
 * and cursorToPokemon reads them by that position. SQL errors are logged and the result gathered
 * so far is returned instead of being thrown.
 */
package com.soltedex.pokemonlocator.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.soltedex.pokemonlocator.model.Pokemon;

import java.util.ArrayList;

/**
 * Access to the local Pokemon database.
 */
public class DatabaseManager {

    /**
     * Tag of this class for logs
     */
    private static final String TAG = "DatabaseManager";
    /**
     * Database file name.
     */
    private final String DB_NAME = "pokemonbuilder.db";

    /**
     * Database schema version.
     */
    private final int DB_VERSION = 1; // DATABASE VERSION

    /**
     * The context.
     */
    Context context;

    /**
     * The helper.
     */
    private CustomSQLiteOpenHelper helper;

    /**
     * The db.
     */
    private SQLiteDatabase db;

    /**
     * create database manager instance
     * @param context App environment
     */
    public DatabaseManager(Context context) {
        this.context = context;
        // The helper only records the file name and version here; no file is opened until a
        // database is requested on the next line.
        helper = new CustomSQLiteOpenHelper(context);
        // Opening the database runs onCreate when the file does not exist yet, so the first
        // construction also creates and fills the table. The work happens on the calling thread,
        // and any failure escapes from the constructor, because nothing here catches it.
        db = helper.getWritableDatabase();
    }

    /**
     * Close.
     * Close database connection
     */
    public void close() {
        // Closing the helper closes the databases it opened. The db field still refers to the same
        // handle afterwards, so getPokemons or getPokemon called after close() would fail on a
        // closed database.
        if (helper != null) {
            helper.close();
        }
        // Null checks let close() run even if construction stopped before a field was assigned.
        if (db != null) {
            db.close();
        }
    }

    /**
     * Get all stored Pokemons
     * @return list of all stored Pokemons
     */
    public ArrayList<Pokemon> getPokemons() {

        // Kept outside the try block so the finally block can close the cursor whether the query
        // succeeded or threw.
        Cursor cursor = null;
        // Created before the query so the catch block can return it, either empty or partly
        // filled.
        ArrayList<Pokemon> pokemons = new ArrayList<Pokemon>();
        try {
            // No selection and no selection arguments return every row, ordered by _id ascending.
            // With the seeded data that gives 151 entries, numbered 1 to 151. The column array
            // fixes the indexes 0, 1 and 2 that cursorToPokemon reads.
            cursor = db.query("POKEMON", new String[] { "_id", "name", "image" }, null, null, null, null, "_id");
            cursor.moveToFirst();
            // moveToFirst returns false when the cursor is empty, so an empty table skips the loop
            // and yields an empty list rather than null.
            if (cursor.moveToFirst()) {
                // The do-while handles the first row that moveToFirst already positioned, then
                // advances with moveToNext until it returns false after the last row.
                do {
                    // Each row becomes a new Pokemon object, so the list holds independent objects
                    // in _id order.
                    Pokemon pokemon = cursorToPokemon(cursor);
                    pokemons.add(pokemon);

                } while (cursor.moveToNext());
            }
            // The finally block still runs after this return, so the cursor is closed before the
            // caller receives the list.
            return pokemons;
        } catch (SQLException e) {
            // Only android.database.SQLException and its subclasses are caught here; other runtime
            // exceptions still propagate to the caller.
            Log.e("DB Error", e.toString());
            e.printStackTrace();
            // If the query itself failed, the list is empty. If a later step failed, it holds the
            // rows added before the error.
            return pokemons;
        } finally {
            // The cursor stays null when db.query threw, so the check avoids a
            // NullPointerException inside finally.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Convert cursor into pokemon instance
     * @param cursor Cursor to convert
     * @return pokemon instance
     */
    private Pokemon cursorToPokemon(Cursor cursor) {
        // The caller must have positioned the cursor on a row whose columns are, in order, _id,
        // name and image; this method does not move the cursor.
        Pokemon pokemon = new Pokemon();
        // Column 0 is _id, stored as an INTEGER, so it maps directly to the Pokemon number. For
        // example, the Pikachu row gives 25.
        pokemon.setNumber(cursor.getInt(0));
        pokemon.setName(cursor.getString(1));
        // The image column holds a bare file name, such as 025.png for number 25. It is passed on
        // unchanged as the icon URI.
        pokemon.setIconUri(cursor.getString(2));
        return pokemon;
    }

    /**
     * Get a pokemon with it identifier number
     * @param number number of the Pokemon 1-151
     * @return pokemon instance, or null if not found
     */
    public Pokemon getPokemon(int number) {
        // As in getPokemons, the cursor is declared outside the try block so finally can close it.
        Cursor cursor = null;
        // Stays null unless a matching row is found, which is how a missing number is reported.
        Pokemon pokemon = null;
        try {
            // The number is bound as a selection argument rather than joined into the SQL text.
            // For example, 25 becomes the argument "25" for _id=?. Because _id is the primary key,
            // at most one row can match.
            cursor = db.query("POKEMON", new String[] { "_id", "name", "image" }, "_id=?", new String[] { Integer
                    .toString(number) }, null, null, "_id");
            cursor.moveToFirst();
            // A number with no row, such as 0 or 152 against the seeded data, gives an empty
            // cursor, so the method returns null.
            if (cursor.moveToFirst()) {
                // The loop visits every matching row and keeps the last one. Since _id is unique,
                // that is the single match.
                do {
                    pokemon = cursorToPokemon(cursor);

                } while (cursor.moveToNext());
            }

            // As in getPokemons, finally closes the cursor after this return.
            return pokemon;
        } catch (SQLException e) {
            Log.e("DB Error", e.toString());
            e.printStackTrace();
            // On an SQL error the method returns null, unless a row had already been converted
            // before the failure.
            return pokemon;
        } finally {
            // The cursor is null only when db.query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Custom SQLite helper that creates and fills the database
     * @see SQLiteOpenHelper
     */
    private class CustomSQLiteOpenHelper extends SQLiteOpenHelper {

        /**
         * Create table for save Pokemons
         */
        private final String POKEMON_TABLE_CREATE =
                "CREATE TABLE IF NOT EXISTS POKEMON (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, image TEXT);";

        /**
         * Statement to create a list of 151 Pokemons
         */
        private final String POKEMON_TABLE_INSERT =
                "INSERT INTO 'POKEMON' SELECT '1' AS '_id', 'Bulbasaur' AS 'name', '001.png' AS 'image' " +
                        "UNION ALL SELECT '2', 'Ivysaur', '002.png' " +
                        "UNION ALL SELECT '3', 'Venusaur', '003.png' " +
                        "UNION ALL SELECT '4', 'Charmander', '004.png' " +
                        "UNION ALL SELECT '5', 'Charmeleon', '005.png' " +
                        "UNION ALL SELECT '6', 'Charizard', '006.png' " +
                        "UNION ALL SELECT '7', 'Squirtle', '007.png' " +
                        "UNION ALL SELECT '8', 'Wartortle', '008.png' " +
                        "UNION ALL SELECT '9', 'Blastoise', '009.png' " +
                        "UNION ALL SELECT '10', 'Caterpie', '010.png' " +
                        "UNION ALL SELECT '11', 'Metapod', '011.png' " +
                        "UNION ALL SELECT '12', 'Butterfree', '012.png' " +
                        "UNION ALL SELECT '13', 'Weedle', '013.png' " +
                        "UNION ALL SELECT '14', 'Kakuna', '014.png' " +
                        "UNION ALL SELECT '15', 'Beedrill', '015.png' " +
                        "UNION ALL SELECT '16', 'Pidgey', '016.png' " +
                        "UNION ALL SELECT '17', 'Pidgeotto', '017.png' " +
                        "UNION ALL SELECT '18', 'Pidgeot', '018.png' " +
                        "UNION ALL SELECT '19', 'Rattata', '019.png' " +
                        "UNION ALL SELECT '20', 'Raticate', '020.png' " +
                        "UNION ALL SELECT '21', 'Spearow', '021.png' " +
                        "UNION ALL SELECT '22', 'Fearow', '022.png' " +
                        "UNION ALL SELECT '23', 'Ekans', '023.png' " +
                        "UNION ALL SELECT '24', 'Arbok', '024.png' " +
                        "UNION ALL SELECT '25', 'Pikachu', '025.png' " +
                        "UNION ALL SELECT '26', 'Raichu', '026.png' " +
                        "UNION ALL SELECT '27', 'Sandshrew', '027.png' " +
                        "UNION ALL SELECT '28', 'Sandslash', '028.png' " +
                        "UNION ALL SELECT '29', 'Nidoran\u2640', '029.png' " +
                        "UNION ALL SELECT '30', 'Nidorina', '030.png' " +
                        "UNION ALL SELECT '31', 'Nidoqueen', '031.png' " +
                        "UNION ALL SELECT '32', 'Nidoran\u2642', '032.png' " +
                        "UNION ALL SELECT '33', 'Nidorino', '033.png' " +
                        "UNION ALL SELECT '34', 'Nidoking', '034.png' " +
                        "UNION ALL SELECT '35', 'Clefairy', '035.png' " +
                        "UNION ALL SELECT '36', 'Clefable', '036.png' " +
                        "UNION ALL SELECT '37', 'Vulpix', '037.png' " +
                        "UNION ALL SELECT '38', 'Ninetales', '038.png' " +
                        "UNION ALL SELECT '39', 'Jigglypuff', '039.png' " +
                        "UNION ALL SELECT '40', 'Wigglytuff', '040.png' " +
                        "UNION ALL SELECT '41', 'Zubat', '041.png' " +
                        "UNION ALL SELECT '42', 'Golbat', '042.png' " +
                        "UNION ALL SELECT '43', 'Oddish', '043.png' " +
                        "UNION ALL SELECT '44', 'Gloom', '044.png' " +
                        "UNION ALL SELECT '45', 'Vileplume', '045.png' " +
                        "UNION ALL SELECT '46', 'Paras', '046.png' " +
                        "UNION ALL SELECT '47', 'Parasect', '047.png' " +
                        "UNION ALL SELECT '48', 'Venonat', '048.png' " +
                        "UNION ALL SELECT '49', 'Venomoth', '049.png' " +
                        "UNION ALL SELECT '50', 'Diglett', '050.png' " +
                        "UNION ALL SELECT '51', 'Dugtrio', '051.png' " +
                        "UNION ALL SELECT '52', 'Meowth', '052.png' " +
                        "UNION ALL SELECT '53', 'Persian', '053.png' " +
                        "UNION ALL SELECT '54', 'Psyduck', '054.png' " +
                        "UNION ALL SELECT '55', 'Golduck', '055.png' " +
                        "UNION ALL SELECT '56', 'Mankey', '056.png' " +
                        "UNION ALL SELECT '57', 'Primeape', '057.png' " +
                        "UNION ALL SELECT '58', 'Growlithe', '058.png' " +
                        "UNION ALL SELECT '59', 'Arcanine', '059.png' " +
                        "UNION ALL SELECT '60', 'Poliwag', '060.png' " +
                        "UNION ALL SELECT '61', 'Poliwhirl', '061.png' " +
                        "UNION ALL SELECT '62', 'Poliwrath', '062.png' " +
                        "UNION ALL SELECT '63', 'Abra', '063.png' " +
                        "UNION ALL SELECT '64', 'Kadabra', '064.png' " +
                        "UNION ALL SELECT '65', 'Alakazam', '065.png' " +
                        "UNION ALL SELECT '66', 'Machop', '066.png' " +
                        "UNION ALL SELECT '67', 'Machoke', '067.png' " +
                        "UNION ALL SELECT '68', 'Machamp', '068.png' " +
                        "UNION ALL SELECT '69', 'Bellsprout', '069.png' " +
                        "UNION ALL SELECT '70', 'Weepinbell', '070.png' " +
                        "UNION ALL SELECT '71', 'Victreebel', '071.png' " +
                        "UNION ALL SELECT '72', 'Tentacool', '072.png' " +
                        "UNION ALL SELECT '73', 'Tentacruel', '073.png' " +
                        "UNION ALL SELECT '74', 'Geodude', '074.png' " +
                        "UNION ALL SELECT '75', 'Graveler', '075.png' " +
                        "UNION ALL SELECT '76', 'Golem', '076.png' " +
                        "UNION ALL SELECT '77', 'Ponyta', '077.png' " +
                        "UNION ALL SELECT '78', 'Rapidash', '078.png' " +
                        "UNION ALL SELECT '79', 'Slowpoke', '079.png' " +
                        "UNION ALL SELECT '80', 'Slowbro', '080.png' " +
                        "UNION ALL SELECT '81', 'Magnemite', '081.png' " +
                        "UNION ALL SELECT '82', 'Magneton', '082.png' " +
                        "UNION ALL SELECT '83', 'Farfetchd', '083.png' " +
                        "UNION ALL SELECT '84', 'Doduo', '084.png' " +
                        "UNION ALL SELECT '85', 'Dodrio', '085.png' " +
                        "UNION ALL SELECT '86', 'Seel', '086.png' " +
                        "UNION ALL SELECT '87', 'Dewgong', '087.png' " +
                        "UNION ALL SELECT '88', 'Grimer', '088.png' " +
                        "UNION ALL SELECT '89', 'Muk', '089.png' " +
                        "UNION ALL SELECT '90', 'Shellder', '090.png' " +
                        "UNION ALL SELECT '91', 'Cloyster', '091.png' " +
                        "UNION ALL SELECT '92', 'Gastly', '092.png' " +
                        "UNION ALL SELECT '93', 'Haunter', '093.png' " +
                        "UNION ALL SELECT '94', 'Gengar', '094.png' " +
                        "UNION ALL SELECT '95', 'Onix', '095.png' " +
                        "UNION ALL SELECT '96', 'Drowzee', '096.png' " +
                        "UNION ALL SELECT '97', 'Hypno', '097.png' " +
                        "UNION ALL SELECT '98', 'Krabby', '098.png' " +
                        "UNION ALL SELECT '99', 'Kingler', '099.png' " +
                        "UNION ALL SELECT '100', 'Voltorb', '100.png' " +
                        "UNION ALL SELECT '101', 'Electrode', '101.png' " +
                        "UNION ALL SELECT '102', 'Exeggcute', '102.png' " +
                        "UNION ALL SELECT '103', 'Exeggutor', '103.png' " +
                        "UNION ALL SELECT '104', 'Cubone', '104.png' " +
                        "UNION ALL SELECT '105', 'Marowak', '105.png' " +
                        "UNION ALL SELECT '106', 'Hitmonlee', '106.png' " +
                        "UNION ALL SELECT '107', 'Hitmonchan', '107.png' " +
                        "UNION ALL SELECT '108', 'Lickitung', '108.png' " +
                        "UNION ALL SELECT '109', 'Koffing', '109.png' " +
                        "UNION ALL SELECT '110', 'Weezing', '110.png' " +
                        "UNION ALL SELECT '111', 'Rhyhorn', '111.png' " +
                        "UNION ALL SELECT '112', 'Rhydon', '112.png' " +
                        "UNION ALL SELECT '113', 'Chansey', '113.png' " +
                        "UNION ALL SELECT '114', 'Tangela', '114.png' " +
                        "UNION ALL SELECT '115', 'Kangaskhan', '115.png' " +
                        "UNION ALL SELECT '116', 'Horsea', '116.png' " +
                        "UNION ALL SELECT '117', 'Seadra', '117.png' " +
                        "UNION ALL SELECT '118', 'Goldeen', '118.png' " +
                        "UNION ALL SELECT '119', 'Seaking', '119.png' " +
                        "UNION ALL SELECT '120', 'Staryu', '120.png' " +
                        "UNION ALL SELECT '121', 'Starmie', '121.png' " +
                        "UNION ALL SELECT '122', 'Mr. Mime', '122.png' " +
                        "UNION ALL SELECT '123', 'Scyther', '123.png' " +
                        "UNION ALL SELECT '124', 'Jynx', '124.png' " +
                        "UNION ALL SELECT '125', 'Electabuzz', '125.png' " +
                        "UNION ALL SELECT '126', 'Magmar', '126.png' " +
                        "UNION ALL SELECT '127', 'Pinsir', '127.png' " +
                        "UNION ALL SELECT '128', 'Tauros', '128.png' " +
                        "UNION ALL SELECT '129', 'Magikarp', '129.png' " +
                        "UNION ALL SELECT '130', 'Gyarados', '130.png' " +
                        "UNION ALL SELECT '131', 'Lapras', '131.png' " +
                        "UNION ALL SELECT '132', 'Ditto', '132.png' " +
                        "UNION ALL SELECT '133', 'Eevee', '133.png' " +
                        "UNION ALL SELECT '134', 'Vaporeon', '134.png' " +
                        "UNION ALL SELECT '135', 'Jolteon', '135.png' " +
                        "UNION ALL SELECT '136', 'Flareon', '136.png' " +
                        "UNION ALL SELECT '137', 'Porygon', '137.png' " +
                        "UNION ALL SELECT '138', 'Omanyte', '138.png' " +
                        "UNION ALL SELECT '139', 'Omastar', '139.png' " +
                        "UNION ALL SELECT '140', 'Kabuto', '140.png' " +
                        "UNION ALL SELECT '141', 'Kabutops', '141.png' " +
                        "UNION ALL SELECT '142', 'Aerodactyl', '142.png' " +
                        "UNION ALL SELECT '143', 'Snorlax', '143.png' " +
                        "UNION ALL SELECT '144', 'Articuno', '144.png' " +
                        "UNION ALL SELECT '145', 'Zapdos', '145.png' " +
                        "UNION ALL SELECT '146', 'Moltres', '146.png' " +
                        "UNION ALL SELECT '147', 'Dratini', '147.png' " +
                        "UNION ALL SELECT '148', 'Dragonair', '148.png' " +
                        "UNION ALL SELECT '149', 'Dragonite', '149.png' " +
                        "UNION ALL SELECT '150', 'Mewtwo', '150.png' " +
                        "UNION ALL SELECT '151', 'Mew', '151.png' ";

        /**
         * Instantiates a new custom SQLite open helper.
         *
         * @param context the context
         */
        public CustomSQLiteOpenHelper(Context context) {
            // DB_NAME and DB_VERSION come from the enclosing DatabaseManager instance, which this
            // non-static inner class can read. The helper compares DB_VERSION with the version
            // stored in the file to choose between onCreate and onUpgrade.
            super(context, DB_NAME, null, DB_VERSION);

        }

        /**
         * Called only when the database file has no tables yet, inside a transaction that the
         * helper manages. If it throws, the creation is rolled back and is retried on the next
         * open.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table must exist before the insert on the next line, so the order of these two
            // statements matters.
            db.execSQL(POKEMON_TABLE_CREATE);
            // One INSERT ... SELECT statement adds all 151 rows by joining single-row SELECTs with
            // UNION ALL. The first SELECT names the columns _id, name and image in table order.
            // The values are quoted strings, but SQLite's INTEGER affinity stores the _id text '1'
            // as the integer 1. Each image is the number padded to three digits, for example 151
            // becomes '151.png'.
            db.execSQL(POKEMON_TABLE_INSERT);
        }

        /**
         * Runs only when an existing file has a lower stored version than DB_VERSION. A file
         * created at version 1 with DB_VERSION still 1 never reaches this method.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

}
