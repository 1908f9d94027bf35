/*
 * Stores favourite recipes in a local SQLite table keyed by recipe list id. The helper creates the
 * table the first time the database is opened. getFavRow looks up one id to tell whether it is
 * saved, AddtoFavorite inserts a row built from a Pojo and RemoveFav deletes by id. Callers pass
 * Pojo objects in and get them back out.
 */
package soldenor.apps.internetgratis.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLA = "favoritos";

    public DatabaseHandler(Context context) {
        // Database file "favoritos.db", schema version 1; onUpgrade does nothing, so raising the
        // version keeps the existing table unchanged.
        super(context, "favoritos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // recipelist_id is the primary key, so the table holds at most one row per recipe.
        db.execSQL("CREATE TABLE " + TABLA + " (recipelist_id TEXT PRIMARY KEY, recipe_name TEXT, recipe_image TEXT, recipedis_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Pojo> getFavRow(String id) {
        List<Pojo> lista = new ArrayList<Pojo>();
        // Columns are selected in the Pojo constructor's argument order (display name, image, id,
        // name), not in table order.
        Cursor c = getReadableDatabase().rawQuery("SELECT recipedis_name, recipe_image, recipelist_id, recipe_name FROM "
                + TABLA + " WHERE recipelist_id = ?", new String[]{id});
        // An id that is not saved gives an empty list; the primary key keeps it to at most one
        // element.
        while (c.moveToNext()) {
            lista.add(new Pojo(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        return lista;
    }

    public void AddtoFavorite(Pojo pojo) {
        ContentValues valores = new ContentValues();
        valores.put("recipelist_id", pojo.RecipelistId);
        valores.put("recipe_name", pojo.RecipeName);
        valores.put("recipe_image", pojo.RecipeImage);
        valores.put("recipedis_name", pojo.RecipeDisName);
        // SQLiteDatabase.insert returns -1 instead of throwing when the id already exists; the
        // result is ignored here, so the old row stays.
        getWritableDatabase().insert(TABLA, null, valores);
    }

    public void RemoveFav(Pojo pojo) {
        // Only the id is used; deleting an id that is not stored changes nothing.
        getWritableDatabase().delete(TABLA, "recipelist_id = ?", new String[]{pojo.getRecipelistId()});
    }
}
