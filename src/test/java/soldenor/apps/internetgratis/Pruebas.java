/*
 * Base for the app tests. Before each test it makes sure a stub API server is running and that
 * plain HTTP goes to it through the proxy properties. esperar pumps the main looper until a
 * condition holds, and abierta names the activity a screen last started.
 */
package soldenor.apps.internetgratis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recetasapi.ServidorApi;

// Base de las pruebas: la API de stubs/ en un puerto libre, con el proxy apuntando a ella.
@RunWith(RobolectricTestRunner.class)
public abstract class Pruebas {

    @Before
    public void iniciarApi() throws Exception {
        // The server is started once per JVM; later tests see the port already set and reuse it.
        if (System.getProperty("http.proxyPort") != null) return;
        // Port 0 lets the system pick a free port, read back just below.
        HttpServer servidor = ServidorApi.iniciar(0);
        // HttpURLConnection, which Volley uses here, sends plain HTTP through these properties, so
        // the app's fixed host reaches the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
    }

    // Corre el hilo principal hasta que se cumpla la condicion (las respuestas de Volley llegan por el).
    static void esperar(Callable<Boolean> condicion) throws Exception {
        // 15 second deadline per wait.
        long fin = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs every task queued on the main looper, which includes Volley's delivered
            // responses.
            shadowOf(getMainLooper()).idle();
            if (condicion.call()) return;
            // Fails the test with "tiempo agotado" once the deadline has passed.
            assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
            // The pause lets Volley's network threads make progress between polls.
            Thread.sleep(20);
        }
    }

    static String abierta(Activity activity) {
        // Consumes the next started intent; if none was started this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
