/*
 * Loads a remote image into an ImageView asynchronously through the process-wide Volley queue.
 */
package soldenor.apps.internetgratis.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import soldenor.apps.internetgratis.Volley.VolleyS;

public class ImageLoader {

    private RequestQueue requestCola;

    public ImageLoader(Context context) {
        requestCola = VolleyS.getInstance(context).getmRequestQueue();
    }

    // Descarga y decodifica en los hilos de Volley; la imagen se pone en el hilo principal.
    public void DisplayImage(String url, final ImageView imageView) {
        // The tag records the latest URL wanted for this view, so a reused view can tell a stale
        // answer from the current one.
        imageView.setTag(url);
        // Max width and height 0 keep the full decoded size; RGB_565 takes 2 bytes per pixel; the
        // null error listener leaves the view unchanged when loading fails.
        requestCola.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // If the view was asked for another URL in the meantime, this bitmap is dropped.
                if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
    }
}
