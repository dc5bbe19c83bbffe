package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import de.galdelia.android.evi.util.DownloadImageTask;

import java.net.URI;
import java.util.List;

/**
 * Base of the list adapters: holds the items, the context and its layout inflater.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    /**
     * Relative image paths in the JSON are resolved against this address.
     */
    private static final String BASE_URL = "https://www.tracker.example/";

    protected Context context;
    protected LayoutInflater inflater;
    private List<T> list;

    public AbstractListAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Makes an image value of the JSON a URL that can be opened: an absolute URL stays as it is,
     * a relative path such as "img/logo.png" is resolved against BASE_URL.
     */
    public static String prepareUrl(String url) {
        return URI.create(BASE_URL).resolve(url).toString();
    }

    /**
     * Loads the picture at url into the view and shows the view, or hides the view when there is
     * no picture.
     */
    protected static void loadImage(ImageView imageView, String url) {
        if (url != null) {
            imageView.setVisibility(View.VISIBLE);
            new DownloadImageTask(imageView).execute(prepareUrl(url));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the height of a list or grid inside a scrolling screen to the height of all its rows,
     * so it shows whole. A row holds as many items as the grid has columns and is as high as its
     * highest item.
     */
    public static void justifyListViewHeightBasedOnChildren(AbsListView listView, int columns) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int rowHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            if (i % columns == columns - 1 || i == adapter.getCount() - 1) {
                totalHeight += rowHeight;
                rowHeight = 0;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
