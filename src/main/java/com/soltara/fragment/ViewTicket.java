/*
 * Hosts a WebView set up for zoomable, page-fitted content with JavaScript on, and offers
 * startShare, which snapshots a layout into a JPEG and passes it to a share chooser. onCreateView
 * configures the WebView, sets the toolbar title through MainActivity and logs the "firstimgedta"
 * argument. startShare needs the camera permission and both storage permissions. With all three
 * granted, it draws the layout through viewToBitmap, writes the image under a Gallery folder in
 * external storage and shares its URI. Otherwise it requests the permissions and stops.
 */
package com.soltara.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.soltara.MainActivity;
import com.soltara.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewTicket extends Fragment {
    WebView wb;
    View view;
    String url;
    LinearLayout sharablelayout;
    TextView sharebutton;
    String isbiggame;
    String firstimgedta;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_view_ticket, container, false);
        wb = view.findViewById(R.id.webViewbill);
        sharablelayout = view.findViewById(R.id.sharablelayout);
        wb.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport makes a page load zoomed out to fit the
        // screen width.
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.setWebViewClient(new HelloWebViewClient());
        ((MainActivity) getActivity()).settoolbarname("View Pdf");
        ((MainActivity) getActivity()).onbackpress();

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            firstimgedta = bundle.getString("firstimgedta", "");
            Log.d("viewpdf", "==" + firstimgedta);

        }


        Log.d("uuurrll", "-" + url);
        return view;
    }

    /**
     * Returning false lets the WebView itself load each tapped link instead of handing it to
     * another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }


    /**
     * A single missing permission among camera, write storage and read storage sends the call to
     * the request branch, so nothing is written or shared in that call.
     */
    public void startShare(LinearLayout sharablelayout) {

        int cp = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        int cpp = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cppp = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.d("cameraPermission", "cameraPermission " + cp);
        List<String> permissions = new ArrayList<String>();
        if (cp != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (cpp != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cppp != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (permissions.isEmpty()) {
            // all good do what ever requires those permissions

            sharablelayout.setBackgroundColor(Color.parseColor("#d3d3d3"));
            // The white background is what gets drawn into the snapshot, giving the JPEG an opaque
            // backdrop; the gray set just before is replaced at once.
            sharablelayout.setBackgroundColor(Color.parseColor("#ffffff"));
            // The layout must already be laid out, because Bitmap.createBitmap rejects a width or
            // height of zero, and this call sits outside the try below.
            Bitmap bmp = viewToBitmap(sharablelayout, sharablelayout.getWidth(), sharablelayout.getHeight());
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            File Imagefile = null;
            File direct = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // Both branches build the same path: external storage, then Android/media/<package
            // name>/Gallery.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                direct = new File(Environment.getExternalStorageDirectory() + "/" + "Android/media/" + getActivity().getPackageName() + "/" + "Gallery");
            } else {
                direct = new File(Environment.getExternalStorageDirectory() + "/" + "Android/media/" + getActivity().getPackageName() + "/" + "Gallery");
            }
            try {
                if (!direct.exists()) {
                    direct.mkdirs();
                }

                SimpleDateFormat timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss");
                String currentdate = timeStamp.format(new Date());
                // Names follow MI_ddMMyyyy_HHmmss.jpg, so two shares in the same second reuse one
                // name; createNewFile then leaves the file as it is and the stream below
                // overwrites it.
                String mImageName = "MI_" + currentdate + ".jpg";
                Imagefile = new File(direct.getPath() + File.separator + mImageName);
                Imagefile.createNewFile();
                // try-with-resources closes the stream even if the write throws, and that
                // exception reaches the outer catch.
                try (FileOutputStream fo = new FileOutputStream(Imagefile)) {
                    fo.write(bytes.toByteArray());
                }
                // Above API 21 the file is shared through FileProvider. The authority
                // "com.soltara.provider" and its paths must cover the Gallery folder, or
                // getUriForFile throws and the catch below logs it and tells the user.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.soltara.provider", Imagefile));
                } else {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Imagefile));
                }
                // A failure to start the chooser is caught here and shown as a toast, so it never
                // reaches the outer catch.
                try {
                    getActivity().startActivity(Intent.createChooser(share, "share Image"));
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to share image.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This will ask permissions, If not allowed already
            Toast.makeText(getActivity(), "To share this Post, You need to provide file Storage Permission from settings", Toast.LENGTH_LONG).show();
            int cp_all = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int per_phone = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
            int cp_all1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cp_all2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if ((per_phone != PackageManager.PERMISSION_GRANTED) || (cp_all != PackageManager.PERMISSION_GRANTED)
                    || (cp_all1 != PackageManager.PERMISSION_GRANTED) || (cp_all2 != PackageManager.PERMISSION_GRANTED)) {
                String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                // Runtime permission requests exist only from Marshmallow on, so below it nothing
                // is asked; request code 45 identifies this request in the permission result
                // callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(PERMISSIONS, 45);
                }
            }

        }

    }


    /**
     * Draws the view in its current state onto a new ARGB_8888 bitmap of the given size; width and
     * height must be positive, and content outside them is clipped.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
