/*
 * Reuses MainActivity's list screen for the methods of one subcategory, changing only the request,
 * the tap action and the title.
 */
package soldenor.apps.internetgratis;

import soldenor.apps.internetgratis.util.Constantes;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class SubLista_Activity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which has already started the request; the title comes from
        // the static field the previous screen filled.
        setTitle(Constantes.SUBCATEGORY_TITLE);
    }

    @Override
    protected void Listar() {
        // With SUBCATEGORY_ID "1" this asks for "get_recipe_list=1" and labels rows by
        // "recipe_name".
        Listar("get_recipe_list=" + Constantes.SUBCATEGORY_ID, "recipe");
    }

    @Override
    protected void Abrir(JSONObject item) throws JSONException {
        // Only the id is passed on; the detail screen reads it from Constantes.
        Constantes.RECIPELIST_ID = item.getString("recipe_id");
        startActivity(new Intent(getApplicationContext(), Recipe_Details_Activity.class));
    }
}
