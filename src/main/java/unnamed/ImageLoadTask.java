/*
 * AsyncTask that fills an ImageView with a bitmap, using an app-private file named fileName as a
 * cache in front of a URL download. doInBackground runs loadBitmap off the main thread.
 * onPostExecute hands the result to showBitmap on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {

    ImageView imageView;
    Context context;
    /**
     * Cache key on disk; images are matched by this name only, not by URL.
     */
    String fileName;

    public ImageLoadTask(ImageView img, Context context, String fileName) {
        this.imageView = img;
        this.context = context;

        this.fileName = fileName;
    }

    @Override
    protected Object doInBackground(Object[] urls) {

        // The URL is the first argument given to execute; any extra arguments are ignored.
        return this.loadBitmap((String) urls[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result, which means both the cache and the download failed, clears the image.
        this.showBitmap((Bitmap) result);
    }

    protected Bitmap loadBitmap(String... urls) {
        String url = urls[0];
        // Check if the file is in cache
        Bitmap bitmap = this.readCachedBitmap(context, fileName);

        if (bitmap == null) {
            try {
                InputStream in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            // A failed download leaves nothing in the cache.
            if (bitmap != null) {
                // Saved under fileName so the next task with the same name skips the network.
                this.saveBitmap(context, bitmap, fileName);
            }
        }

        return bitmap;
    }
    protected void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void saveBitmap (Context context, Bitmap bitmap, String fileName) {
        try {
            FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, including a missing file, returns null, which loadBitmap treats as a cache
     * miss.
     */
    public Bitmap readCachedBitmap (Context context, String fileName) {
        Bitmap bitmap = null;

        try {
            FileInputStream stream = context.openFileInput(fileName);

            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();

        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }


}
