/*
 * Downloads one image on a background thread and shows it in a TouchImageView, with a ProgressBar
 * visible while the download runs. The URL comes from the constructor rather than from execute's
 * arguments. onPreExecute shows the bar, doInBackground fetches and decodes the image, and
 * onPostExecute hides the bar and hands the bitmap, possibly null, to the view.
 */
package com.soltara.Classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoaderr extends AsyncTask<String, Void, Bitmap> {
    String TAG = "ImageLoader";
    TouchImageView imageView;
    Context context;
    String imgUrl;
    ProgressDialog pDialog;
    ProgressBar progressBar;

    public ImageLoaderr(Context context, ProgressBar progressBar, TouchImageView imageView, String url)
    {
        this.imageView = imageView;
        this.progressBar=progressBar;
        this.context = context;
        imgUrl=url;
        Log.d(TAG,""+url);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Malformed URLs and I/O failures are only printed via printStackTrace, and the method
        // then returns null.
        try {
            URL url = new URL(imgUrl);
            InputStream in = (InputStream)url.getContent();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        Log.d(TAG,"onPostExecute "+bitmap+" "+imageView.getId());
        // A null bitmap from a failed download is passed to the view as is.
        imageView.setImageBitmap(bitmap);
        imageView.setZoom((float) 1);
    }

}
