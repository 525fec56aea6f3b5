/*
 * Shows one PDF downloaded over HTTPS, in a window that blocks screenshots and screen recording.
 * onCreate builds the file address from the "vidname" intent extra and starts RetrivePDFfromUrl.
 * That task opens the connection on a background thread and hands a buffered stream to the main
 * thread, where PDFView renders it; when the stream is null, a toast is shown instead.
 */
package com.soltara;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PdfViewerActivity extends AppCompatActivity {

    private static final String TAG = "PdfViewerActivity";
    PDFView pdfView;
    Runnable runnableCode;
    Handler handler = new Handler();
    Integer pageNumber = 0;
    String pdfFileName,url= "";
    private static final String salt = "SALT_PLACEHOLDER";
    private static final String cryptPassword = "CRYPT_PASSWORD_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf_viewer);
        // Precondition: the starting intent must carry extras with a non-null "vidname", or this
        // line or the concat below throws.
        String filename = getIntent().getExtras().getString("vidname");
        pdfView = findViewById(R.id.pdfView);
        url = "https://cdn.example/files/".concat(filename);
        new RetrivePDFfromUrl().execute(url);
    }
    class RetrivePDFfromUrl extends AsyncTask<String, Void,InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                // The cast requires an https address; a ClassCastException is not an IOException,
                // so the catch below would not handle it.
                HttpURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // Only HTTP 200 yields a stream; any other code disconnects and returns null,
                // which onPostExecute shows as a toast.
                if (urlConnection.getResponseCode() == 200) {
                    // response is success.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream == null) {
                Toast.makeText(PdfViewerActivity.this, "Unable to load document", Toast.LENGTH_SHORT).show();
                return;
            }
            // PDFView reads the document directly from the open stream.
            pdfView.fromStream(inputStream).load();
        }
    }
}
