/*
 * Shows a list of items fetched from the recipe web API and opens the next screen when one is
 * tapped. onCreate binds the ListView to an ArrayAdapter over allListName and then calls Listar(),
 * which subclasses override to pick the request and the name key. Listar(peticion, clave) checks
 * connectivity, shows a blocking progress dialog and queues a Volley request on the shared VolleyS
 * queue. The response fills arrayOfItems and allListName side by side. Abrir gets the tapped JSON
 * object, writes its ids into the static Constantes fields and starts the next activity, which
 * reads them.
 */
package soldenor.apps.internetgratis;

import soldenor.apps.internetgratis.Volley.VolleyS;
import soldenor.apps.internetgratis.util.Constantes;
import soldenor.apps.internetgratis.util.Internet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Lista las categorias; SubLista_Activity la reutiliza para los metodos de una sub categoria.
public class MainActivity extends Activity {

    ListView listView;
    /**
     * Kept in step with allListName: entry i here is the JSON object whose name sits at list
     * position i, which is how a tapped position finds its item.
     */
    ArrayList<JSONObject> arrayOfItems = new ArrayList<JSONObject>();
    ArrayList<String> allListName = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    private VolleyS volley;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        volley = VolleyS.getInstance(this);
        listView = findViewById(R.id.lista);
        // The adapter reads allListName directly, so adding to that list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, allListName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A missing field in the item throws before startActivity, so the error is
                    // only printed and no screen opens.
                    Abrir(arrayOfItems.get(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs once per creation; the overridable Listar() decides which request is sent.
        Listar();
    }

    /**
     * Default request: "get_category", with row labels taken from each object's "category_name".
     */
    protected void Listar() {
        Listar("get_category", "category");
    }

    protected void Abrir(JSONObject item) throws JSONException {
        // These static fields are the only hand-off to the next screen, so they must be set before
        // startActivity.
        Constantes.CATEGORY_ID = item.getString("category_id");
        Constantes.CATEGOTY_NAME = item.getString("category_name");
        startActivity(new Intent(getApplicationContext(), SubCategoria_Activity.class));
    }

    protected void Listar(String peticion, final String clave) {

        Internet conectar = new Internet(this);
        // With no connected network nothing is requested, no dialog appears and the list stays
        // empty.
        if (conectar.Check()) {

            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Procesando...");
            // Not cancellable by the user; only the response or the error listener dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            // peticion is appended as the raw query, for example "get_recipe_list=1".
            String ipreq = "http://www.recetas-api.example/web_3ginternet/api.php?" + peticion;

            JsonObjectRequest jsonRequest = new JsonObjectRequest(ipreq, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Every answer carries its rows under "recipe", whatever was asked for.
                        JSONArray jsonArray = response.getJSONArray("recipe");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            arrayOfItems.add(jsonobject);
                            // For example clave "category" reads "category_name", and clave
                            // "recipe" reads "recipe_name".
                            allListName.add(jsonobject.getString(clave + "_name"));
                        }
                    } catch (JSONException e) {
                        // Rows parsed before the failure stay in both lists, so they remain shown
                        // and aligned.
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // In finally so the list refreshes and the dialog closes even when parsing
                        // fails.
                        adapter.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(MainActivity.this, volley.MsgErrorVoley(error), Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }
            });
            jsonRequest.setTag(this);
            // Volley's DefaultRetryPolicy: a 6000 ms first timeout and 2 retries, each growing the
            // timeout by itself times 1, so 6 s, 12 s, then 24 s before the error listener runs.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1f));
            // Volley delivers both listeners on the main thread, so they may touch the views and
            // lists directly.
            volley.getmRequestQueue().add(jsonRequest);
        }
    }
}
