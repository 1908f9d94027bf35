/*
 * Keeps one Volley request queue for the whole process and turns Volley errors into messages for
 * the user.
 */
package soldenor.apps.internetgratis.Volley;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class VolleyS {

    private static VolleyS mVolleyS;
    private RequestQueue mRequestQueue;

    private VolleyS(Context context) {
        // Uses the application context, so the queue does not hold the first activity that asked
        // for it.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyS getInstance(Context context) {
        // The first caller creates the instance; contexts passed by later calls are ignored.
        if (mVolleyS == null) mVolleyS = new VolleyS(context);
        return mVolleyS;
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

    public String MsgErrorVoley(VolleyError error) {
        if (error instanceof TimeoutError) return "El servidor tarda en responder, intente de nuevo";
        if (error instanceof NoConnectionError) return "Sin conexión con el servidor";
        if (error instanceof ServerError) return "Error del servidor";
        // Any other error class, such as a ParseError, gets this generic text followed by the
        // error's string form.
        return "No se pudo cargar: " + error;
    }
}
