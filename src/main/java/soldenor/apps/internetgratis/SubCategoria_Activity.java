/*
 * Lists in a grid the sub-categories of the category whose id is in Constantes.CATEGORY_ID, with
 * swipe-to-refresh and a search box that filters by name prefix. Each Volley response rebuilds two
 * things: arrayOfSubCategory, which the grid shows, and four parallel string arrays that keep the
 * full unfiltered data. Searching rebuilds arrayOfSubCategory from those arrays. Tapping a cell
 * stores the chosen id and name in Constantes and then opens SubLista_Activity.
 */
package soldenor.apps.internetgratis;

import soldenor.apps.internetgratis.RecyclerView.adapter.Sub_CategoryAdapter;
import soldenor.apps.internetgratis.Volley.VolleyS;
import soldenor.apps.internetgratis.entidades.Item_Sub_Category;
import soldenor.apps.internetgratis.util.AlertDialogManager;
import soldenor.apps.internetgratis.util.Constantes;
import soldenor.apps.internetgratis.util.Internet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoria_Activity extends SherlockActivity {


    AlertDialogManager alert = new AlertDialogManager();
    GridView gridView;
    Sub_CategoryAdapter subcategoryadpter;
    /**
     * Backs the grid; after a search it holds only the matches, so grid positions always index
     * into it.
     */
    ArrayList<Item_Sub_Category> arrayOfSubCategory;
    Item_Sub_Category itemsub;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Index-aligned copies of every loaded sub-category, where entry i of each array describes the
     * same item; the search reads only these.
     */
    String[] allArraysubId, allArraysubName,allArraysubCat,allArraysubImage;
    ArrayList<String> allListsubId,allListsubName,allListsubCat,allListsubImage;

    // INICIAR VOLLEY S
    private VolleyS volley;
    protected RequestQueue requestCola;

    private AdView mAdView;
    /**
     * Length of the latest search query, used as the prefix length when matching.
     */
    int textlength = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any failure during setup is shown as a long toast rather than ending the activity.
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_subcategoria);

            volley = VolleyS.getInstance(this);
            requestCola = volley.getmRequestQueue();

            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#303F9F")));

            // The category name is wrapped in a font tag so the title renders white on the
            // coloured bar.
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" +Constantes.CATEGOTY_NAME+ "</font>"));

            gridView =(GridView)findViewById(R.id.sub_category_grid);
            arrayOfSubCategory = new ArrayList<Item_Sub_Category>();

            // LISTAR LOS DATOS - > ADAPTER BUSQUEDA
            allListsubId = new ArrayList<String>();
            allListsubName = new ArrayList<String>();
            allListsubCat= new ArrayList<String>();
            allListsubImage= new ArrayList<String>();


            // All four arrays start with length 0 because the lists are still empty.
            allArraysubId = new String[allListsubId.size()];
            allArraysubName = new String[allListsubName.size()];
            allArraysubCat= new String[allListsubCat.size()];
            allArraysubImage= new String[allListsubImage.size()];


            // Must run before ListarOperadores, because both response paths call
            // swipeRefreshLayout.setRefreshing(false) and need the layout to be set.
            swipeToRefresh();
            ListarOperadores();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the possibly filtered list, so the tapped position picks the item
                    // actually shown.
                    itemsub = arrayOfSubCategory.get(position);
                    // The next screen reads these globals rather than intent extras.
                    Constantes.SUBCATEGORY_ID=itemsub.getSubCategoryId();
                    Constantes.SUBCATEGORY_TITLE=itemsub.getSubCategoryName();
                    Log.e("item",""+Constantes.SUBCATEGORY_ID);
                    Log.e("items",""+Constantes.SUBCATEGORY_TITLE);
                    Intent in=new Intent(getApplicationContext(),SubLista_Activity.class);
                    startActivity(in);

                }
            });

        }catch (Exception ex)
        {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }



    }

    /**
     * Does nothing when Internet.Check reports no connection. The same request serves both the
     * first load and every pull-to-refresh.
     */
    private void ListarOperadores()
    {

        Internet conectar = new Internet(this);
        if (conectar.Check()) {

            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Procesando...");
            pDialog.setCancelable(false);
            pDialog.show();

            String ipreq="http://www.recetas-api.example/web_3ginternet/api.php?get_sub_cat="+Constantes.CATEGORY_ID;

            JsonObjectRequest jsonRequest = new JsonObjectRequest(ipreq, null, new  Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // RECARGAR: cada sub categoria una sola vez
                        arrayOfSubCategory.clear();
                        // Clearing first makes a refresh replace the data instead of appending a
                        // second copy of every sub-category.
                        allListsubId.clear(); allListsubName.clear(); allListsubCat.clear(); allListsubImage.clear();
                        // The chained assignment briefly makes all four fields share one empty
                        // array; each toArray below returns a new array once its list grows past
                        // that length.
                        allArraysubId = allArraysubName = allArraysubCat = allArraysubImage = new String[0];
                        try {
                            JSONArray jsonArray = response.getJSONArray("recipe");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Item_Sub_Category itemsubcategory = new Item_Sub_Category();
                                itemsubcategory.setSubCategoryId(jsonobject.getString("sub_cat_id"));
                                itemsubcategory.setSubCategoryName(jsonobject.getString("sub_cat_name"));
                                itemsubcategory.setSubCategoryImageUrl(jsonobject.getString("sub_cat_image"));
                                itemsubcategory.setSubCategoryTitle(jsonobject.getString("category_name"));
                                arrayOfSubCategory.add(itemsubcategory);
                            }
                        } catch (JSONException e) {
                            // Parse errors are reported but not rethrown, so items parsed before
                            // the bad entry are still shown.
                            e.printStackTrace();
                            Toast.makeText(SubCategoria_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // LISTAR LOS DATOS - > ADAPTER BUSQUEDA
                        for (int i = 0; i < arrayOfSubCategory.size(); i++)
                        {
                            // Appends each item to the parallel lists and copies them into the
                            // arrays on every pass. With three items, every array ends with length
                            // 3, in the same order as arrayOfSubCategory.
                            itemsub = arrayOfSubCategory.get(i);
                            allListsubId.add(itemsub.getSubCategoryId());
                            allArraysubId = allListsubId.toArray(allArraysubId);

                            allListsubName.add(itemsub.getSubCategoryName());
                            allArraysubName = allListsubName.toArray(allArraysubName);

                            allListsubCat.add(itemsub.getSubCategoryTitle());
                            allArraysubCat= allListsubCat.toArray(allArraysubCat);

                            allListsubImage.add(itemsub.getSubCategoryImageUrl());
                            allArraysubImage=allListsubImage.toArray(allArraysubImage);
                        }

                        // Also runs when parsing failed, showing whatever was parsed before the
                        // error.
                        setAdapterToListview();

                    } catch (Exception e) {
                        Toast.makeText(SubCategoria_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {

                        // Stops the refresh spinner and closes the dialog on every outcome of a
                        // received response.
                        swipeRefreshLayout.setRefreshing(false);
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network failures also stop the spinner and close the dialog.
                    swipeRefreshLayout.setRefreshing(false);

                    Toast.makeText(SubCategoria_Activity.this, volley.MsgErrorVoley(error), Toast.LENGTH_LONG).show();

                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }
            );
            addCola(jsonRequest);
        }
    }

    /**
     * Tags the request with this activity and allows a 6000 ms timeout with 2 retries at
     * multiplier 1, so Volley makes up to three tries.
     */
    public void addCola(Request peticion) {
        if (peticion != null) {

            peticion.setTag(this);
            if (requestCola == null)
                requestCola = volley.getmRequestQueue();
            peticion.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1f));
            requestCola.add(peticion);

        }
    }

    /**
     * Makes a new adapter on every call, which happens after each load and on each keystroke in
     * the search box.
     */
    public void setAdapterToListview() {

        subcategoryadpter = new Sub_CategoryAdapter(this,R.layout.item_subcategoria, arrayOfSubCategory);
        gridView.setAdapter(subcategoryadpter);

    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /********* MENU ***********/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_search, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.search) .getActionView();
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search field and empties its query.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning true consumes the submit, since filtering already happens as the text
                // changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Filters by case-insensitive prefix over the full name array. For example, query
                // "ab" keeps "Abc" and "ABd" but not "A". An empty query keeps every entry,
                // because a zero-length prefix always matches.
                textlength = s.length();
                arrayOfSubCategory.clear();

                for (int i = 0; i < allArraysubName.length; i++) {

                    // Names shorter than the query are skipped so that subSequence does not throw.
                    if (textlength <= allArraysubName[i].length())
                    {
                        if (s.equalsIgnoreCase((String) allArraysubName[i].subSequence(0, textlength))) {


                            // Each match is rebuilt from the parallel arrays, so clearing
                            // arrayOfSubCategory above loses no data.
                            Item_Sub_Category item = new Item_Sub_Category();
                            item.setSubCategoryId(allArraysubId[i]);
                            item.setSubCategoryName(allArraysubName[i]);
                            item.setSubCategoryTitle(allArraysubCat[i]);
                            item.setSubCategoryImageUrl(allArraysubImage[i]);
                            arrayOfSubCategory.add(item);
                        }
                    }
                }
                setAdapterToListview();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button behaves like Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Places the refresh indicator so it starts 48 dp above the top and ends 16 dp below it, with
     * scaling enabled.
     */
    private void swipeToRefresh(){

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        int swipeStart = -convertToPx(48);
        int swipeDistance = convertToPx(16);
        swipeRefreshLayout.setProgressViewOffset(true, swipeStart, swipeDistance);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ListarOperadores();
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.33, 48 dp gives
     * 63.84 + 0.5 = 64.34, so the result is 64 rather than 63.
     */
    public int convertToPx(int dp){
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
