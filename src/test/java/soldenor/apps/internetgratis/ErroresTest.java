/*
 * Covers the failure paths of the networked screens. With the active network removed, each of the
 * three screens starts without ever creating a progress dialog. With the proxy pointed at port 1,
 * MainActivity's request fails, the toast must carry the NoConnectionError message and the dialog
 * must be closed. Finally the four error classes must yield four different messages.
 */
package soldenor.apps.internetgratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import soldenor.apps.internetgratis.Volley.VolleyS;

// Sin red no se pide nada; un fallo se avisa segun su clase y cierra el dialogo.
public class ErroresTest extends Pruebas {

    @Test
    public void sinRedNoSePideNada() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes Internet.Check return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> pantalla : Arrays.asList(MainActivity.class, SubCategoria_Activity.class, Recipe_Details_Activity.class)) {
            Robolectric.buildActivity(pantalla).setup();
            // A condition that is already true still runs the main looper once, so any queued work
            // has run before the check.
            esperar(() -> true);
            // Null means no dialog was ever created, so no request was started.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void unFalloSeAvisaSegunSuClaseYCierraElDialogo() throws Exception {
        // Keeps the stub's port, which Pruebas has already set, so it can be restored.
        String puerto = System.getProperty("http.proxyPort");
        // The test expects the connection to port 1 to be refused, which Volley reports as
        // NoConnectionError.
        System.setProperty("http.proxyPort", "1");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            esperar(() -> getTextOfLatestToast() != null);
        } finally {
            // Restored in finally so later tests in the same JVM still reach the stub, since
            // Pruebas starts a server only when no port is set.
            System.setProperty("http.proxyPort", puerto);
        }
        VolleyS volley = VolleyS.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(volley.MsgErrorVoley(new NoConnectionError()), getTextOfLatestToast());
        // The error listener must have dismissed the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A set of size 4 proves the messages differ; ParseError takes the generic branch.
        assertEquals(4, new HashSet<String>(Arrays.asList(volley.MsgErrorVoley(new TimeoutError()), volley.MsgErrorVoley(new NoConnectionError()),
                volley.MsgErrorVoley(new ServerError()), volley.MsgErrorVoley(new ParseError()))).size());
    }
}
