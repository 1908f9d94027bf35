/*
 * Adapts a list of Item_Sub_Category to rows of the given layout, writing each name into
 * txt_subcategoria and loading its image URL into img_subcategoria through ImageLoader.
 */
package soldenor.apps.internetgratis.RecyclerView.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import soldenor.apps.internetgratis.R;
import soldenor.apps.internetgratis.entidades.Item_Sub_Category;
import soldenor.apps.internetgratis.imageloader.ImageLoader;

public class Sub_CategoryAdapter extends ArrayAdapter<Item_Sub_Category> {

    private Activity activity;
    private int layout;
    private ImageLoader imageLoader;

    public Sub_CategoryAdapter(Activity activity, int layout, ArrayList<Item_Sub_Category> items) {
        // The superclass keeps the same items list, so getItem(position) reads from it.
        super(activity, layout, items);
        this.activity = activity;
        this.layout = layout;
        // Each adapter has its own loader, though every loader shares the single Volley queue.
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; otherwise the layout is inflated without attaching,
        // since the parent adds the returned view itself.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        Item_Sub_Category item = getItem(position);
        ((TextView) view.findViewById(R.id.txt_subcategoria)).setText(item.getSubCategoryName());
        // The loader tags the view with this URL, so a recycled row shows only its latest image.
        imageLoader.DisplayImage(item.getSubCategoryImageUrl(), view.findViewById(R.id.img_subcategoria));
        return view;
    }
}
