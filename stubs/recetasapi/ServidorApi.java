// Stand-in for the web API at www.recetas-api.example (a server that can't be had here): answers
// api.php from datos.json beside this file by look-ups, and serves images/ from img/.
// Every answer is {"recipe":[...]}; an unknown action or id gives an empty list.
package recetasapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServidorApi {

    // accion, tabla de datos.json, campo que debe igualar al id pedido
    private static final String[][] CONSULTAS = {{"get_category", "categorias", null},
            {"get_sub_cat", "sub_categorias", "cat_id"}, {"get_recipe_list", "metodos", "sub_cat_id"},
            {"get_recipe_desc", "metodos", "recipe_id"}};

    public static HttpServer iniciar(int puerto) throws IOException, JSONException {
        JSONObject datos = new JSONObject(Files.readString(Paths.get("stubs/recetasapi/datos.json")));
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", ex -> {
            String ruta = ex.getRequestURI().getPath();
            Path imagen = Paths.get("stubs/recetasapi/img", ruta.substring(ruta.lastIndexOf('/') + 1));
            byte[] cuerpo = ruta.contains("/images/")
                    ? (Files.isRegularFile(imagen) ? Files.readAllBytes(imagen) : null)
                    : responder(datos, String.valueOf(ex.getRequestURI().getQuery()).split("=", 2)).getBytes("UTF-8");
            ex.sendResponseHeaders(cuerpo == null ? 404 : 200, cuerpo == null ? -1 : cuerpo.length);
            if (cuerpo != null) ex.getResponseBody().write(cuerpo);
            ex.close();
        });
        servidor.start();
        return servidor;
    }

    static String responder(JSONObject datos, String[] pedido) {
        JSONArray lista = new JSONArray();
        try {
            for (String[] c : CONSULTAS) {
                JSONArray tabla = c[0].equals(pedido[0]) ? datos.getJSONArray(c[1]) : new JSONArray();
                for (int i = 0; i < tabla.length(); i++) {
                    JSONObject fila = tabla.getJSONObject(i);
                    if (c[2] == null || (pedido.length > 1 && pedido[1].equals(fila.getString(c[2])))) lista.put(fila);
                }
            }
            return new JSONObject().put("recipe", lista).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
