package de.galdelia.android.evi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the picture at the given URL off the UI thread and shows it in the image view.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = DownloadImageTask.class.getSimpleName();
    private ImageView imageView;

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
        // The view of a recycled row drops the earlier picture, and only its newest task fills it.
        imageView.setImageDrawable(null);
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = HttpHandler.openStream(urls[0])) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Image download failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (imageView.getTag() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
