/*
 * Drives the app's screens end to end under Robolectric against the stub API that Pruebas starts:
 * splash to categories, the subcategory grid with search and pull-to-refresh, the method list, and
 * the detail screen with favourites and sharing. Each test sets the static Constantes fields the
 * way the previous screen would, builds the activity, then uses esperar to run the main looper
 * until Volley's answer has filled the view. Expected names and ids such as "Android", "PC",
 * "Movistar" and "11" come from the stub's data.
 */
package soldenor.apps.internetgratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import soldenor.apps.internetgratis.util.Constantes;

public class AppTest extends Pruebas {

    // El arranque del README: el splash abre MainActivity, que muestra las categorias.
    @Test
    public void splashAbreMainActivityConLasCategorias() throws Exception {
        // setup() takes the activity through create, start and resume.
        final SplashActivity splash = buildActivity(SplashActivity.class).setup().get();
        // The splash finishes after starting the next screen, so its finishing marks that the
        // intent is ready.
        esperar(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        final MainActivity main = buildActivity(MainActivity.class, intent).setup().get();
        // A non-empty list means the category answer has been delivered.
        esperar(() -> main.listView.getCount() > 0);
        for (int i = 0; i < main.listView.getCount(); i++) System.out.println("Categoria: " + main.listView.getItemAtPosition(i));
        // Categories must appear in the order the API returns them.
        assertEquals(Arrays.asList("Android", "PC"), main.allListName);
    }

    @Test
    public void tocarCategoriaAbreSubCategorias() throws Exception {
        final MainActivity main = buildActivity(MainActivity.class).setup().get();
        // Waits for both categories; position 1 is "PC", whose id is "2".
        esperar(() -> main.listView.getCount() == 2);
        shadowOf(main.listView).performItemClick(1);
        // Both fields are joined into one string so a failure shows both values.
        assertEquals("2 PC", Constantes.CATEGORY_ID + " " + Constantes.CATEGOTY_NAME);
        assertEquals(SubCategoria_Activity.class.getName(), abierta(main));
    }

    /**
     * Stands in for a tap on category 1, "Android", and waits until three subcategories are shown
     * and the progress dialog has closed.
     */
    SubCategoria_Activity subCategorias() throws Exception {
        Constantes.CATEGORY_ID = "1";
        Constantes.CATEGOTY_NAME = "Android";
        final SubCategoria_Activity sub = buildActivity(SubCategoria_Activity.class).setup().get();
        // Also waiting for the dialog keeps later clicks from racing the loading step.
        esperar(() -> sub.gridView.getCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        return sub;
    }

    @Test
    public void subCategoriasLlenanLaRejilla() throws Exception {
        SubCategoria_Activity sub = subCategorias();
        // The title comes from CATEGOTY_NAME.
        assertEquals("Android", sub.getSupportActionBar().getTitle().toString());
        // A null convertView forces a fresh inflate; position 1 is "Claro".
        final View item = sub.gridView.getAdapter().getView(1, null, sub.gridView);
        assertEquals("Claro", ((TextView) item.findViewById(R.id.txt_subcategoria)).getText().toString());
        // The image arrives later through ImageLoader, so its drawable is polled.
        esperar(() -> ((ImageView) item.findViewById(R.id.img_subcategoria)).getDrawable() != null);
        // The banner is the stub AdView class, which loads nothing.
        assertTrue(sub.findViewById(R.id.adView) instanceof AdView);
        // The home button must close the screen.
        shadowOf(sub).clickMenuItem(android.R.id.home);
        assertTrue(sub.isFinishing());
    }

    @Test
    public void buscarFiltraLaRejilla() throws Exception {
        SubCategoria_Activity sub = subCategorias();
        // The SearchView is not exposed as a field, so it is found by walking the window's view
        // tree.
        SearchView buscar = buscarVista(sub.getWindow().getDecorView());
        // "cL" matching only "Claro" shows the filter ignores case.
        buscar.setQuery("cL", false);
        assertEquals(1, sub.gridView.getCount());
        // Position 0 of the filtered grid is Claro with id "2", so a tap must map through the
        // filtered items, not the full list.
        shadowOf(sub.gridView).performItemClick(0);
        assertEquals("2", Constantes.SUBCATEGORY_ID);
        // An empty query brings back all three.
        buscar.setQuery("", false);
        assertEquals(3, sub.gridView.getCount());
    }

    static SearchView buscarVista(View v) {
        // Only a ViewGroup enters the loop; children are searched depth first, and the first match
        // found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SearchView s = buscarVista(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        // Checked after the children; null when nothing in this subtree is a SearchView.
        return v instanceof SearchView ? (SearchView) v : null;
    }

    // El gesto no llega al listener en Robolectric; se llama como lo haria el gesto.
    @Test
    public void tirarRecargaSinRepetir() throws Exception {
        final SubCategoria_Activity sub = subCategorias();
        // Sets the spinner as the gesture would, then calls the private "mListener" read by
        // reflection.
        sub.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(sub.swipeRefreshLayout, "mListener")).onRefresh();
        // The spinner turning off marks the reload as finished; a count still at 3 shows the
        // reload replaced the items instead of appending them.
        esperar(() -> !sub.swipeRefreshLayout.isRefreshing());
        assertEquals(3, sub.gridView.getCount());
    }

    @Test
    public void tocarSubCategoriaAbreLaLista() throws Exception {
        SubCategoria_Activity sub = subCategorias();
        shadowOf(sub.gridView).performItemClick(0);
        // Position 0 is subcategory "1", "Movistar", and both fields are handed to the list
        // screen.
        assertEquals("1 Movistar", Constantes.SUBCATEGORY_ID + " " + Constantes.SUBCATEGORY_TITLE);
        assertEquals(SubLista_Activity.class.getName(), abierta(sub));
    }

    @Test
    public void subListaAbreElDetalle() throws Exception {
        Constantes.SUBCATEGORY_ID = "1";
        Constantes.SUBCATEGORY_TITLE = "Movistar";
        final SubLista_Activity lista = buildActivity(SubLista_Activity.class).setup().get();
        // Subcategory 1 has two methods in the stub data.
        esperar(() -> lista.listView.getCount() == 2);
        assertEquals("Movistar", lista.getTitle().toString());
        assertEquals(Arrays.asList("HTTP Injector Movistar", "APN Movistar"), lista.allListName);
        shadowOf(lista.listView).performItemClick(1);
        // Position 1, "APN Movistar", has recipe id "11".
        assertEquals("11", Constantes.RECIPELIST_ID);
        assertEquals(Recipe_Details_Activity.class.getName(), abierta(lista));
    }

    /**
     * Stands in for a tap on recipe "11" and waits until the title text has been filled.
     */
    Recipe_Details_Activity detalle() throws Exception {
        Constantes.RECIPELIST_ID = "11";
        final Recipe_Details_Activity detalle = buildActivity(Recipe_Details_Activity.class).setup().get();
        // The field may still be null or empty until the answer arrives.
        esperar(() -> detalle.txtrecipetitle != null && detalle.txtrecipetitle.length() > 0);
        return detalle;
    }

    @Test
    public void detalleMuestraTituloYTexto() throws Exception {
        Recipe_Details_Activity detalle = detalle();
        assertEquals("APN Movistar", detalle.txtrecipetitle.getText().toString());
        // The directions are loaded as HTML with loadDataWithBaseURL, so the loaded data is
        // checked rather than a text view.
        assertTrue(shadowOf(detalle.txtdirection).getLastLoadDataWithBaseURL().data.contains("Cree un APN"));
        detalle.backicon.performClick();
        assertTrue(detalle.isFinishing());
    }

    // Guarda, lo recuerda al volver a abrir, y quita.
    @Test
    public void favoritoSeGuardaYSeQuita() throws Exception {
        Recipe_Details_Activity detalle = detalle();
        // Icon a_favoritos01 means not saved; the test expects it first, so the table starts
        // empty.
        assertEquals(R.mipmap.a_favoritos01, shadowOf(detalle.imgfavourite.getDrawable()).getCreatedFromResId());
        detalle.imgfavourite.performClick();
        assertEquals("agregado a Favoritos", getTextOfLatestToast());
        // The click must both confirm with a toast and write the row.
        assertEquals("APN Movistar", DatabaseUtils.stringForQuery(detalle.db.getReadableDatabase(), "SELECT recipe_name FROM favoritos", null));

        // A new detail screen reads the same database, so the saved state must be recalled as
        // a_favoritos02.
        detalle = detalle();
        assertEquals(R.mipmap.a_favoritos02, shadowOf(detalle.imgfavourite.getDrawable()).getCreatedFromResId());
        detalle.imgfavourite.performClick();
        assertEquals("Eliminado de Favoritos", getTextOfLatestToast());
        assertEquals(R.mipmap.a_favoritos01, shadowOf(detalle.imgfavourite.getDrawable()).getCreatedFromResId());
        // After removal the id has no row left.
        assertEquals(0, detalle.db.getFavRow("11").size());
    }

    @Test
    public void compartirEnviaTituloYTexto() throws Exception {
        Recipe_Details_Activity detalle = detalle();
        detalle.imgshare.performClick();
        Intent enviado = shadowOf(detalle).getNextStartedActivity();
        // Action and MIME type are compared together as one string.
        assertEquals(Intent.ACTION_SEND + " text/plain", enviado.getAction() + " " + enviado.getType());
        String texto = enviado.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must contain both the title and the directions.
        assertTrue(texto.contains("APN Movistar") && texto.contains("Cree un APN"));
    }
}
