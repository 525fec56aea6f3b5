/*
 * Shows the signed-in member's ID card and exports it as images and a PDF. fetchData posts the
 * member, role and company ids from the session and fills the card's text views from the JSON
 * answer. The profile photo then loads with Picasso, and however that load ends, captureSides
 * snapshots the two card layouts. The snapshots pass through a fixed chain: saveImageToExternal
 * writes the front PNG to Pictures/MCA, saveImageToExternalsec writes the back PNG, and imageToPDF
 * places both, scaled to page width, in a PDF under Documents/MCA. Fields set in the response
 * handler, notably offic_name, carry the file name through that chain.
 */
package com.soltara.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class idcard_topdf_fragment extends Fragment {
    View view;
    TextView idname,idno,idbirth,idsess,idAdress,idEmail,idcontact,rolename,officialshow,playershow,panelname,panelnametwo;
    ImageView Idimg;
    String offic_profile_img,offic_name,offic_id,offic_dob,sports_season_name,offic_cor_addr,offic_email;
    Bitmap bmp, scaledbmp;
    LinearLayout layouttoprint,layouttoprintsecond,linearmain; //for getting screen shot

    int pageHeight = 1120;
    int pagewidth = 792;
    private StringRequest mStringRequest;
    /**
     * Static, so all instances share one queue, built from the application context on the first
     * fetch.
     */
    private static RequestQueue mRequestQueue;
    /**
     * POST endpoint for the card data; fetchData sends Type "idFront" to it.
     */
    String url = "https://portal.example/".concat("Android_app/").concat("getlistrefre.php");


    public idcard_topdf_fragment() {
        // Required empty public constructor
    }
    /**
     * Filled from "offic_mobile" in the answer. It starts as "" so it is non-null before the fetch
     * completes.
     */
    String offic_mobile="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_idcard_topdf_fragment, container, false);
        ((MainActivity)getActivity()).settoolbarname("ID Card");
        ((MainActivity)getActivity()).ondashboard();
        Idimg= view.findViewById(R.id.Idimg);
        idname= view.findViewById(R.id.idname);
        idno= view.findViewById(R.id.idno);
        idbirth= view.findViewById(R.id.idbirth);
        idsess= view.findViewById(R.id.idsess);
        idAdress= view.findViewById(R.id.idAdress);
        idEmail= view.findViewById(R.id.idEmail);
        idcontact= view.findViewById(R.id.idcontact);
        layouttoprint = view.findViewById(R.id.layouttoprint);
        layouttoprintsecond = view.findViewById(R.id.secondlayout);
        rolename = view.findViewById(R.id.rolename);
        officialshow = view.findViewById(R.id.officialshow);
        playershow = view.findViewById(R.id.playershow);
        panelname= view.findViewById(R.id.panelname);


        // role_id is stored as a string, with "0" passed as the fallback, so a missing value
        // matches none of the role checks below.
        String role_id = Session.GetPreference(getActivity(), "role_id", "0");

        // Role "2" shows the player label. Every other value, including the fallback "0", shows
        // the official label.
        if (role_id.equals("2")) {
            playershow.setVisibility(View.VISIBLE);
            officialshow.setVisibility(View.GONE);
        } else {
            playershow.setVisibility(View.GONE);
            officialshow.setVisibility(View.VISIBLE);
        }

        // The panel name row is visible only for roles "6" and "9".
        if (role_id.equals("6") || role_id.equals("9")) {
            panelname.setVisibility(View.VISIBLE);
        } else {
            panelname.setVisibility(View.GONE);
        }

        // The request is asynchronous, so the views keep their inflated content until onResponse
        // fills them.
        fetchData();

        return view;
    }



    private void fetchData() {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Log.d("idFront", "uuu"+response.toString());
                    // The answer must be one JSON object. A missing key makes getString throw; the
                    // broad catch prints it, views after that key stay unset, and no capture or
                    // PDF happens.
                    JSONObject obj = new JSONObject(response.toString());


                    offic_profile_img = obj.getString("offic_profile_img");
                    offic_name = obj.getString("offic_name");
                    offic_id = obj.getString("offic_id");
                    offic_dob = obj.getString("offic_dob");
                    sports_season_name = obj.getString("sports_season_info");
                    offic_cor_addr = obj.getString("offic_cor_addr");
                    offic_email = obj.getString("offic_email");
                    offic_mobile = obj.getString("offic_mobile");
                    String panel_name = obj.getString("levelname");

                    idname.setText(offic_name);
                    // The role name and id are joined, e.g. role_name "X" and offic_id "12" give
                    // "X Id : 12".
                    idno.setText(obj.getString("role_name")+ " Id : "+offic_id);
                    idbirth.setText("DOB: "+offic_dob);
                    idsess.setText(sports_season_name);
                    idAdress.setText(offic_cor_addr);
                    idEmail.setText(offic_email);
                    idcontact.setText(offic_mobile);
                    rolename.setText(obj.getString("role_name"));
                    panelname.setText(panel_name);

                    // An empty image name falls back to the bundled drawable. Picasso loads
                    // asynchronously, so the sides are captured once the photo is in (or failed).
                    if (!offic_profile_img.equals("")) {
                        // This local url hides the endpoint field inside the block. The photo URL
                        // is this base followed by the stored file name.
                        String url = "https://cdn.example/registration/";
                        String ulr = url.concat(offic_profile_img);
                        // Both callbacks call captureSides, so a failed photo load still produces
                        // the files, with Idimg showing whatever the layout gave it.
                        Picasso.with(getContext()).load(ulr).into(Idimg, new Callback() {
                            @Override
                            public void onSuccess() {
                                captureSides();
                            }

                            @Override
                            public void onError() {
                                captureSides();
                            }
                        });
                    } else {
                        // With no photo name the drawable is set synchronously, so the capture can
                        // run at once.
                        Idimg.setImageResource(R.drawable.usernew);
                        captureSides();
                    }
                    Log.d("roleidcard", "==" + Session.GetPreference(getActivity(), "role_id", "0"));

                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Type", "idFront");
                Log.d("role_idcard", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("member_idCard", String.valueOf(Session.GetPreferenceNew(getActivity(), "memberid", 0)));
                // memberid is read through GetPreferenceNew with 0 as the fallback and sent as
                // text, e.g. 0 becomes "0".
                map.put("member_id", String.valueOf(Session.GetPreferenceNew(getActivity(), "memberid", 0)));
                map.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                // company_id is sent with role_id and member_id so the server can pick the card
                // record.
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                return map;
            }
        };
//        Now set the retry policy
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 5000 ms. retry rethrows, so there is no second attempt,
                // and the error listener only logs.
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        mStringRequest.setRetryPolicy(policy);
        mRequestQueue.add(mStringRequest);
    }




    /** Draws both sides of the card to bitmaps and saves them, then the PDF. */
    private void captureSides() {
        try {
            // Caching is switched on for both sides before layout, so buildDrawingCache can render
            // each one.
            layouttoprint.setDrawingCacheEnabled(true);
            layouttoprintsecond.setDrawingCacheEnabled(true);

            // Lays each side out at (0, 0) with its measured width and height, which gives the
            // cached bitmap those dimensions.
            layouttoprint.layout(0, 0, layouttoprint.getMeasuredWidth(), layouttoprint.getMeasuredHeight());
            layouttoprintsecond.layout(0, 0, layouttoprintsecond.getMeasuredWidth(), layouttoprintsecond.getMeasuredHeight());

            layouttoprint.buildDrawingCache(true);
            // createBitmap copies the cache, and the copy is taken before the next line switches
            // the cache off.
            Bitmap bitmap = Bitmap.createBitmap(layouttoprint.getDrawingCache());
            layouttoprint.setDrawingCacheEnabled(false);

            layouttoprintsecond.buildDrawingCache(true);
            Bitmap bitmap1 = Bitmap.createBitmap(layouttoprintsecond.getDrawingCache());
            layouttoprintsecond.setDrawingCacheEnabled(false);


            // offic_name, set in onResponse, names the files. Any exception from the save chain
            // lands in the catch below and is only printed, with no toast.
            saveImageToExternal(offic_name, bitmap, bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the first bitmap, then chains to the second save and the PDF. Any failure in this
     * chain surfaces as a bare IOException, which captureSides logs.
     */
    public void saveImageToExternal(String imgName, Bitmap bm, Bitmap bm1) throws IOException {
        File auxFile;
        // "Pictures/MCA" as the type resolves to an MCA folder inside the public Pictures
        // directory. mkdirs only returns false when the folder already exists.
        auxFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/MCA");
        auxFile.mkdirs();
        // The file is named from offic_name, e.g. "A B" gives "A B.png". A file of that name is
        // overwritten.
        File file = new File(auxFile, imgName + ".png");//the File to save to
        // The stream opens outside the try, so a FileNotFoundException escapes as is instead of as
        // the bare IOException.
        FileOutputStream fOut = new FileOutputStream(file);

        try {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Scanning makes the new PNG visible to media apps; the completion callback does
            // nothing.
            MediaScannerConnection.scanFile(getActivity(), new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });

            // The back side is saved under the same name plus "1", e.g. "A B1.png".
            saveImageToExternalsec(file, imgName, imgName + "1", bm1);


        } catch (Exception e) {
            throw new IOException();
        }

    }

    /**
     * The first PNG's file is passed unchanged to imageToPDF.
     */
    public void saveImageToExternalsec(File firstImageFile, String imgName, String imgName1, Bitmap bm1) throws IOException {
        File auxFile;
        auxFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/MCA");
        auxFile.mkdirs();
        File filesecond = new File(auxFile, imgName1 + ".png");//the File to save to
        // As with the front image, a failure to open this stream propagates directly instead of
        // being rewrapped.
        FileOutputStream fOut = new FileOutputStream(filesecond);
        try {
            bm1.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            MediaScannerConnection.scanFile(getActivity(), new String[] { filesecond.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            // imageToPDF reads both PNGs back from disk instead of using the bitmaps.
            imageToPDF(firstImageFile, imgName, filesecond); // ImageToPdf is the function

        } catch (Exception e) {
            throw new IOException();
        }

    }

    /**
     * Renders the given layout's drawing cache to a full-quality JPEG and writes it as image.jpg
     * at the external storage root, replacing any earlier file. An IOException is only printed.
     */
    public void layoutToImage(RelativeLayout relativeLayout) {
        // save bitmap to external storage
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        Bitmap bm = relativeLayout.getDrawingCache();


        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }


    public void imageToPDF(File imgPath, String imgName, File filesecond) throws FileNotFoundException {
        Document document;
        PdfWriter pdfWriter;

        Log.d("imgNamefirst", "==" + imgName);



        // Spaces are stripped only from the PDF name, so "A B" gives "AB.pdf" while the PNGs keep
        // the space.
        String finaImageName = imgName.replaceAll(" ", "");

        try {
            document = new Document();
            File file;
            // Both branches resolve the same Documents/MCA folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS), "/MCA");
            } else {
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS), "/MCA");
            }

            if (!file.exists()) {
                file.mkdirs();
            }

            // From API 33 a millisecond timestamp is appended, e.g. "AB_<millis>.pdf", so each
            // export makes a new file. Earlier releases rewrite the same name each time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                finaImageName = finaImageName + "_" + System.currentTimeMillis();
            }

            Log.d("imagenewpath", "==" + file + "/" + finaImageName + ".pdf");

            // The writer is bound to the document before open(), since it receives the pages that
            // are added.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file + "/" + finaImageName + ".pdf"));
            document.open();
            int indentation = 0;

            // The front PNG is loaded from its path, so the file written earlier in the chain must
            // still exist.
            Image instance = Image.getInstance(imgPath.toString());

            // Scales the image to fill the width between the margins: usable width divided by
            // image width, times 100. For example, 523 points of usable width over a
            // 1046-pixel-wide image gives 0.5, so scalePercent(50).
            float percentWidth = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - indentation) / instance.getWidth()) * 100;

            instance.scalePercent(percentWidth);
            instance.setAlignment(Image.ALIGN_MIDDLE);
            document.add(instance);

            Image instance1 = Image.getInstance(filesecond.toString());
            // The back image is scaled by the same rule against its own width and added after the
            // front.
            float percentWidht = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - indentation) / instance1.getWidth()) * 100;
            instance1.scalePercent(percentWidht);
            instance1.setAlignment(Image.ALIGN_MIDDLE);

            document.add(instance1);


            // close() finishes writing the PDF. The toast appears only when every step before it
            // succeeded.
            document.close();
            Toast.makeText(getActivity(), "PDF Generated successfully In Documents/MCA!..", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Failures are printed here and not rethrown, so the save chain above never sees a PDF
            // error.
            e.printStackTrace();
        }
    }


}
