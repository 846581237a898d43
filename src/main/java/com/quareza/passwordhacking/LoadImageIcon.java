package com.quareza.passwordhacking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from the URL given to execute off the main thread and sets it on the ImageView.
 * A null or unreachable URL leaves the view as it was.
 */
public class LoadImageIcon extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;

    public LoadImageIcon(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls.length == 0 || urls[0] == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new URL(urls[0]).openStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
