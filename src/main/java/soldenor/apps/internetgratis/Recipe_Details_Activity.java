/*
 * Shows the details of one entry whose id is read from Constantes.RECIPELIST_ID. onCreate only
 * starts an interstitial ad. The layout is built in onMain, which runs when that ad fails to load
 * or is closed. onMain wires the views, sets the favourite icon from DatabaseHandler and calls
 * DevolverMetodo. Its Volley response fills arrayOfRecipeDetails, and setAdapterToListview then
 * copies the first entry into the WebView, the title and the fields that the favourite and share
 * buttons read.
 */
package soldenor.apps.internetgratis;

import soldenor.apps.internetgratis.Volley.VolleyS;
import soldenor.apps.internetgratis.entidades.Item_RecipeDetails;
import soldenor.apps.internetgratis.favorite.DatabaseHandler;
import soldenor.apps.internetgratis.favorite.Pojo;
import soldenor.apps.internetgratis.imageloader.ImageLoader;
import soldenor.apps.internetgratis.util.AlertDialogManager;
import soldenor.apps.internetgratis.util.Constantes;
import soldenor.apps.internetgratis.util.Internet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recipe_Details_Activity extends Activity {

    public ImageLoader imageLoader;
    /**
     * Filled by the response in DevolverMetodo; only element 0 is ever displayed.
     */
    ArrayList<Item_RecipeDetails> arrayOfRecipeDetails;
    private Item_RecipeDetails objRecipeDetailBean;

    String TextoHtml;
    ImageView backicon;
    WebView  txtdirection;
    TextView txtrecipetitle;
    ImageView imgfavourite,imgshare;
    /**
     * Raw directions HTML from the displayed response, appended to the shared text; it stays null
     * until a response has been shown.
     */
    String html;
    public DatabaseHandler db;

    // INICIAR VOLLEY S
    private VolleyS volley;
    protected RequestQueue requestCola;

    private InterstitialAd interstitialAd;
    private AdView mAdView;

    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Recipelist_Id is set in onMain, but the other three are set only by setAdapterToListview, so
     * a favourite saved before the response arrives carries null for them.
     */
    String Recipelist_Id,Recipe_Image,Recipe_Name,Recipedis_Name,Requisitos;

    /**
     * Window features must be requested before any content is set, so requestWindowFeature comes
     * before super.onCreate and no layout is set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        volley = VolleyS.getInstance(this);
        requestCola = volley.getmRequestQueue();

        /******************* INTERSTITIAL ***********************/
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Prepara un  AdListener.
        interstitialAd.setAdListener(new AdListener() {
            // Shows the ad as soon as it loads; the screen itself is built only after the user
            // closes it.
            public void onAdLoaded() {
                displayInterstitial();
            }
            // Without this branch the activity would stay blank whenever no ad can be served.
            public void onAdFailedToLoad(int errorCode) {
                onMain();
            }
            public void onAdClosed() {
                onMain();
            }
        });

    }

    /**
     * The isLoaded check keeps show from being called before the ad is ready.
     */
    public void displayInterstitial()


    {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Builds the whole screen; any exception thrown while doing so is caught and shown as a long
     * toast instead of ending the activity.
     */
    public void onMain() {

        try {
            setContentView(R.layout.recipe_details);


            mAdView = findViewById(R.id.adView);
            AdRequest adRequestbn = new AdRequest.Builder().build();
            mAdView.loadAd(adRequestbn);


            db = new DatabaseHandler(getApplicationContext());

            backicon=findViewById(R.id.img_back);
            imgfavourite=findViewById(R.id.img_recipefavo);
            imgshare=findViewById(R.id.img_share);


            imageLoader= new ImageLoader(getApplicationContext());
            txtdirection =findViewById(R.id.directionList);
            txtrecipetitle=findViewById(R.id.recipe_title);

            arrayOfRecipeDetails = new ArrayList<Item_RecipeDetails>();


                // Returns at once; the request completes later and fills the views through
                // setAdapterToListview.
                DevolverMetodo();


                Recipelist_Id = Constantes.RECIPELIST_ID;
                // An empty result means the entry is not a favourite, and a matching first row
                // switches the icon to the filled variant.
                List<Pojo> favRow = db.getFavRow(Constantes.RECIPELIST_ID);
                if (favRow.size() == 0) {
                    imgfavourite.setImageResource(R.mipmap.a_favoritos01);
                } else {
                    if (favRow.get(0).getRecipelistId().equals(Constantes.RECIPELIST_ID)) {
                        imgfavourite.setImageResource(R.mipmap.a_favoritos02);
                    }
                }


            backicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Recipe_Details_Activity.this.onBackPressed();
                }
            });

            imgfavourite.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // The toggle reads the current database state rather than the icon shown, then
                    // adds or removes the row and updates the icon to match.
                    List<Pojo> favRow = db.getFavRow(Recipelist_Id);
                    if (favRow.size()==0)
                    {

                        Toast.makeText(getApplicationContext(), "agregado a Favoritos", Toast.LENGTH_SHORT).show();
                        // The first Pojo argument is the directions HTML, because
                        // setAdapterToListview assigns the directions to Recipedis_Name.
                        db.AddtoFavorite(new Pojo(Recipedis_Name,Recipe_Image,Recipelist_Id,Recipe_Name));
                        imgfavourite.setImageResource(R.mipmap.a_favoritos02);

                    }
                    else {

                        if (favRow.get(0).getRecipelistId().equals(Recipelist_Id)) {

                            db.RemoveFav(new Pojo(Recipelist_Id));
                            Toast.makeText(getApplicationContext(), "Eliminado de Favoritos", Toast.LENGTH_SHORT).show();
                            imgfavourite.setImageResource(R.mipmap.a_favoritos01);
                        }
                    }

                }
            });

            imgshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared plain text joins the displayed title, the directions HTML kept in
                    // html and a fixed download line.
                    String Title=txtrecipetitle.getText().toString();
                    Intent myintent = new Intent();
                    myintent.setAction(Intent.ACTION_SEND);
                    myintent.putExtra(Intent.EXTRA_TEXT, "Metodo internet gratis: "+"\n"+"Titulo: "+Title+"\n\n\n"+html+"\n" + "Descarga desde: " + Html.fromHtml("https://play.google.com/store/apps/details?id=com.example.internetgratis4g"));
                    myintent.setType("text/plain");
                    startActivity(myintent);
                }
            });



        } catch (Exception ex) {
             Toast.makeText(Recipe_Details_Activity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }



    }

    /**
     * Does nothing when Internet.Check reports no connection, leaving the views empty. Otherwise
     * it shows a progress dialog that cannot be cancelled, and both the success and error paths
     * dismiss it.
     */
    private void DevolverMetodo() {

        Internet conectar = new Internet(this);
        if (conectar.Check()) {

            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Procesando...");
            pDialog.setCancelable(false);
            pDialog.show();

            // GET request keyed by the same global id that the favourite lookup uses.
            String ipreq="http://www.recetas-api.example/web_3ginternet/api.php?get_recipe_desc="+Constantes.RECIPELIST_ID;

            JsonObjectRequest jsonRequest = new JsonObjectRequest(ipreq, null, new  Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {

                        try {
                            JSONArray jsonArray = response.getJSONArray("recipe");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Item_RecipeDetails itemdetails = new Item_RecipeDetails();
                                itemdetails.setRecipeDestId(jsonobject.getString("recipe_id"));
                                itemdetails.setRecipeDesName(jsonobject.getString("recipe_name"));
                                itemdetails.setRecipeDesImageUrl(jsonobject.getString("recipe_image"));
                                itemdetails.setRecipeDestTime(jsonobject.getString("recipe_time"));
                                itemdetails.setRecipeDestIngredient(jsonobject.getString("recipe_ingredients"));
                                itemdetails.setRecipeDestDirection(jsonobject.getString("recipe_direction"));
                                // Keeps only the last array element's directions; the views read
                                // element 0 instead.
                                TextoHtml=jsonobject.getString("recipe_direction");

                                arrayOfRecipeDetails.add(itemdetails);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rethrowing skips setAdapterToListview and lets the outer catch show
                            // the parse message as a toast.
                            throw e;
                        }
                        setAdapterToListview();

                    } catch (Exception e) {
                        Toast.makeText(Recipe_Details_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {

                        // Runs after a parse error or an empty array as well, so the dialog never
                        // stays up once a response arrives.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }

                }
            }, new Response.ErrorListener() {


                @Override
                public void onErrorResponse(VolleyError error) {
                    // MsgErrorVoley turns the Volley error into the toast text.
                    Toast.makeText(Recipe_Details_Activity.this, volley.MsgErrorVoley(error), Toast.LENGTH_LONG).show();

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
     * Tags each request with this activity and sends it with a 6000 ms timeout, 2 retries and
     * backoff multiplier 1. Volley therefore tries up to three times, with timeouts of 6000, 12000
     * and 24000 ms.
     */
    public void addCola(Request peticion) {
        if (peticion != null) {
            peticion.setTag(this);
            // Fetches the shared queue again if the field was never set.
            if (requestCola == null) requestCola = volley.getmRequestQueue();
            peticion.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1f));
            requestCola.add(peticion);
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the response held no entries; onResponse catches it
     * and shows it as a toast.
     */
    public void setAdapterToListview() {
        objRecipeDetailBean = arrayOfRecipeDetails.get(0);
        String Recipe_directions = objRecipeDetailBean.getRecipeDestDirection();
        html= Recipe_directions;
        // The directions arrive as HTML, so they are rendered in the WebView rather than set as
        // plain text.
        txtdirection.loadDataWithBaseURL("", Recipe_directions, "text/html", "UTF-8", "");

        String recipe_title =objRecipeDetailBean.getRecipeDesName();
        txtrecipetitle.setText(recipe_title);
        Recipe_Name = recipe_title;
        Recipe_Image = objRecipeDetailBean.getRecipeDesImageUrl();
        Recipedis_Name = Recipe_directions;

    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


}
