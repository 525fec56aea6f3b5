/*
 * Stand-in for PDFView of the AndroidPdfViewer library (com.github.barteksc.pdfviewer), which no
 * registry here serves. It is not the library and renders no pages: a scroll view that copies the
 * stream to the cache folder off the main thread and then names the document it holds. Only the
 * members this app calls are here.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends ScrollView {

    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** A null stream (the download failed) shows nothing. */
        public void load() {
            if (stream == null) {
                return;
            }
            new Thread(() -> {
                File file = new File(getContext().getCacheDir(), "pdfview.pdf");
                try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                post(() -> showPages(file));
            }).start();
        }
    }

    /** Rendering PDF pages is the library's work; the stand-in only says which document it holds. */
    private void showPages(File file) {
        pages.removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("PDF document, " + file.length() + " bytes");
        pages.addView(label);
    }
}
