/*
 * Shows one player's details and uploaded documents, fetched with a single form POST keyed by the
 * player id taken from the fragment arguments. onCreateView binds every view first and only then
 * calls fetchData, because the response callback writes straight into those views. The response
 * JSON fills ten text views and ten document tiles. Each tile's file name is kept in a field, and
 * its extension decides whether a tap opens PdfViewerActivity with the bare name or
 * ShowFullScreenImage with the uploads URL. Click listeners read those fields at tap time, and the
 * image dialog's back icon reads the shared dialog field.
 */
package com.soltara.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Classes.ImageLoaderr;
import com.soltara.Classes.TouchImageView;
import com.soltara.PdfViewerActivity;
import com.soltara.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class refre_player_details extends Fragment {
    /**
     * Text views for the player's profile values; each is set once from its JSON key in
     * onResponse, with Batting and Bowling receiving the style names.
     */
    TextView tvplayername,pType,playergroup,pAge,Dob,tvAdd,Mob,Email,Batting,Bowling;
    /**
     * Document label views bound in onCreateView; onResponse sets no text on them, so they keep
     * the text from the layout.
     */
    TextView Birth,Marksheet,Passport,PAN,Cheque,GST,Proof,Front,Back,GUEST;
    /**
     * Icon views, one per document tile; onResponse sets each to a PDF icon or an image icon
     * depending on the file extension.
     */
    ImageView passimage,birthimage,Marksheetimage,Chequeimage,GSTimage,PANimage,Proofimage,Frontimage,Backimage,GUESTimage ;
    /**
     * Tap targets, one per document tile; each gets its click listener only inside onResponse,
     * after a response has parsed.
     */
    LinearLayout passimageLayout,birthimageLayout,marksheetimageLayout,ChequeimageLayout,GSTimageLayout,PANimageLayout,ProofimageLayout,FrontimageLayout,BackimageLayout,GUESTimageLayout ;

    View view;
    LayoutInflater inflater2;
    FragmentManager fm;
    /**
     * Set by ShowFullScreenImage to the dialog it creates; that dialog's back icon dismisses
     * whatever this field holds when it is tapped.
     */
    AlertDialog dialog;

    /**
     * Endpoint for the details POST; the form fields sent with it come from getParams.
     */
    String url = "https://app-server.example/".concat("Android_app/").concat("getlistrefre.php");

    private StringRequest mStringRequest;
    /**
     * Static, so one queue is built lazily and then reused by every instance of this fragment for
     * the life of the process.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Sent as the player_id form field; it stays empty when the fragment has no arguments or no
     * playerId entry.
     */
    String player_id="";
    /**
     * Server file names of the ten documents, empty until a response arrives; the click listeners
     * read these fields when tapped instead of capturing values, so they see the latest response.
     */
    String firstimgedta="",birthimgdata="",markimgdata= "",panimgdata="",chequeimgdata="",gstimgdata= "",Addressprofimg= "",Aadharimgdata= "",Aadharbackimg= "",nocimgdata= "";



    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view =  inflater.inflate(R.layout.fragment_refre_player_details, container, false);
        fm = getActivity().getSupportFragmentManager();


        // Every view must be bound before fetchData runs, since the response callback uses these
        // fields without null checks.
        passimageLayout = view.findViewById(R.id.passimageLayout);
        birthimageLayout = view.findViewById(R.id.birthimageLayout);
        marksheetimageLayout = view.findViewById(R.id.marksheetimageLayout);
        ChequeimageLayout = view.findViewById(R.id.ChequeimageLayout);
        GSTimageLayout = view.findViewById(R.id.GSTimageLayout);
        PANimageLayout = view.findViewById(R.id.PANimageLayout);
        ProofimageLayout = view.findViewById(R.id.ProofimageLayout);
        FrontimageLayout = view.findViewById(R.id.FrontimageLayout);
        BackimageLayout = view.findViewById(R.id.BackimageLayout);
        GUESTimageLayout= view.findViewById(R.id.GUESTimageLayout);

        tvplayername= view.findViewById(R.id.tvplayername);
        playergroup= view.findViewById(R.id.playergroup);
        pAge= view.findViewById(R.id.pAge);
        Dob= view.findViewById(R.id.Dob);
        tvAdd= view.findViewById(R.id.tvAdd);
        Mob= view.findViewById(R.id.Mob);
        Email= view.findViewById(R.id.Email);
        pType= view.findViewById(R.id.pType);

        Batting= view.findViewById(R.id.Batting);
        Bowling= view.findViewById(R.id.Bowling);
        Passport= view.findViewById(R.id.Passport);
        Birth= view.findViewById(R.id.Birth);
        Marksheet= view.findViewById(R.id.Marksheet);
        Cheque= view.findViewById(R.id.Cheque);
        GST= view.findViewById(R.id.GST);
        PAN= view.findViewById(R.id.PAN);
        Proof= view.findViewById(R.id.Proof);
        Front= view.findViewById(R.id.Front);
        Back= view.findViewById(R.id.Back);
        GUEST= view.findViewById(R.id.GUEST);


        passimage = view.findViewById(R.id.passimage);
        birthimage = view.findViewById(R.id.birthimage);
        Marksheetimage = view.findViewById(R.id.Marksheetimage);
        Chequeimage = view.findViewById(R.id.Chequeimage);
        GSTimage = view.findViewById(R.id.GSTimage);
        PANimage = view.findViewById(R.id.PANimage);
        Proofimage = view.findViewById(R.id.Proofimage);
        Frontimage = view.findViewById(R.id.Frontimage);
        Backimage = view.findViewById(R.id.Backimage);
        GUESTimage = view.findViewById(R.id.GUESTimage);

        // getString with a default returns the default for a missing key or a null value, so
        // player_id is never null and is sent as an empty field when absent.
        Bundle b = getArguments();
        if (b != null) {
            player_id = b.getString("playerId", "");
            Log.d("playerid", player_id);
        }
        // The request is asynchronous, so the view is returned with its layout contents, and the
        // texts and tiles change only once the callback runs.
        fetchData();

        return view;
    }
    /**
     * Uses one shared request queue built from the application context. Volley delivers
     * listener callbacks on the main thread, so views are updated directly in them.
     */
    private void fetchData() {
        // Built from the application context so the shared static queue keeps no reference to this
        // fragment's activity; the null check means it is created only once.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        // A POST whose body is the form map from getParams below; the response body is delivered
        // as a plain string.
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.d("abc", "uuu" + response.toString());
                            // A body that is not a JSON object throws JSONException, which the
                            // catch at the end of this listener handles, so nothing on screen
                            // changes.
                            JSONObject json = new JSONObject(response.toString());

                            // Every key is read before any view is set, so one missing key makes
                            // getString throw and no text view is updated. File-name fields read
                            // earlier in this list still keep their new values. For example,
                            // without player_pan_img the first three file fields are assigned,
                            // panimgdata keeps its old value, and all tiles keep their previous
                            // icons and listeners.
                            String player_name = json.getString("player_name");
                            String player_age = json.getString("player_age");
                            String player_dob = json.getString("player_dob");
                            String group_name =json.getString("team_group_name");
                            String player_per_addr = json.getString("player_per_addr");
                            String player_mob = json.getString("player_mobile");
                            String player_email =json.getString("player_email");
                            String player_type_name = json.getString("player_type_name");
                            String batting_style = json.getString("batting_style_name");
                            String bowling_style_name =json.getString("bowling_style_name");
                            firstimgedta = json.getString("player_profile_img");
                            birthimgdata = json.getString("player_birth_cert_img");
                            markimgdata = json.getString("player_markshit_img");
                            panimgdata = json.getString("player_pan_img");
                            chequeimgdata =json.getString("player_cheque_img");
                            Addressprofimg= json.getString("player_voater_img");
                            gstimgdata = json.getString("player_gst_cert_img");
                            Aadharimgdata = json.getString("player_aadhar_img");
                            Aadharbackimg =json.getString("player_aadhar_back_img");
                            nocimgdata= json.getString("player_dist_noc_img");

                            Log.d("playername",player_name);
                            Log.d("firstimgedta","===" + firstimgedta);
                            tvplayername.setText(player_name);
                            pAge.setText(player_age);
                            Dob.setText(player_dob);
                            // Only the group gets a label prefix; the other values are shown
                            // exactly as received.
                            playergroup.setText("Group:"+group_name);
                            tvAdd.setText(player_per_addr);
                            Mob.setText(player_mob);
                            Email.setText(player_email);
                            pType.setText(player_type_name);
                            Batting.setText(batting_style);
                            Bowling.setText(bowling_style_name);

                            // PDF documents open in the PDF viewer, anything else in the full-screen image dialog
                            String str = firstimgedta;
                            // The text after the last dot is taken as the extension. For
                            // "docs/a.b.pdf" the last dot is at index 8, so substring(9) gives
                            // pdf. A name with no dot gives lastIndexOf -1 and substring(0)
                            // returns the whole name, so an empty name falls through to the image
                            // branch.
                            String pimageeeName = str.substring(str.lastIndexOf(".") + 1);
                            Log.d("pimageee","===" + pimageeeName);
                            // Only an exact lower-case pdf picks this branch; PDF or Pdf is
                            // treated as an image.
                            if (pimageeeName.equals("pdf")) {
                                passimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                passimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        // The viewer gets the bare file name under the vidname
                                        // extra, not the uploads URL that the image branch builds.
                                        intent.putExtra("vidname",firstimgedta);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {

                                // The image icon is shown even when the name is empty; the empty
                                // case is detected only when the tile is tapped.
                                passimage.setImageResource(R.drawable.ic_baseline_image_24);
                                passimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // An empty name, which reaches this branch as traced
                                        // above, is treated as no document, so a toast appears
                                        // instead of a dialog.
                                        if (!firstimgedta.equals(""))
                                        {
                                            // ShowFullScreenImage expects a complete URL, so the
                                            // base path is prefixed here; imgviewww, by contrast,
                                            // adds the base path itself.
                                            String imagename = "https://files.example/uploads/".concat(firstimgedta);
                                            ShowFullScreenImage(imagename);
                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                            // player_birth_cert_img drives the birth tile, with the same extension
                            // rule and the same PDF and image actions as the profile tile above.
                            String str1 = birthimgdata;
                            String birthimageName = str1.substring(str1.lastIndexOf(".") + 1);
                            Log.d("birthimage","===" + birthimageName);
                            if (birthimageName.equals("pdf")) {
                                birthimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                birthimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",birthimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                birthimage.setImageResource(R.drawable.ic_baseline_image_24);
                                birthimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!birthimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + birthimgdata);
                                            String imagename = "https://files.example/uploads/".concat(birthimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }



                            // player_markshit_img drives the Marksheet tile; its layout field is
                            // marksheetimageLayout while its icon field is Marksheetimage.
                            String str5 = markimgdata;
                            String MarksheetimageName = str5.substring(str5.lastIndexOf(".") + 1);
                            Log.d("Marksheetimage","===" + MarksheetimageName);
                            if (MarksheetimageName.equals("pdf")) {
                                Marksheetimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                marksheetimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",markimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                Marksheetimage.setImageResource(R.drawable.ic_baseline_image_24);

                                marksheetimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!markimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + markimgdata);
                                            String imagename = "https://files.example/uploads/".concat(markimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                            // player_pan_img drives the PAN tile under the same rule.
                            String str6 = panimgdata;
                            String panimgdataName = str6.substring(str6.lastIndexOf(".") + 1);
                            Log.d("panimgdata","===" + panimgdataName);
                            if (panimgdataName.equals("pdf")) {
                                PANimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                PANimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",panimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                PANimage.setImageResource(R.drawable.ic_baseline_image_24);

                                PANimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!panimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + panimgdata);
                                            String imagename = "https://files.example/uploads/".concat(panimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }



                            // player_cheque_img drives the Cheque tile under the same rule.
                            String str7 = chequeimgdata;
                            String ChequeimageName = str7.substring(str7.lastIndexOf(".") + 1);
                            Log.d("chequeimgdata","===" + ChequeimageName);
                            if (ChequeimageName.equals("pdf")) {
                                Chequeimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                ChequeimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",chequeimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                Chequeimage.setImageResource(R.drawable.ic_baseline_image_24);

                                ChequeimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!chequeimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + chequeimgdata);
                                            String imagename = "https://files.example/uploads/".concat(chequeimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                            // The value from player_voater_img is stored in Addressprofimg and
                            // drives the Proof tile, not a tile named after its key.
                            String str8 = Addressprofimg;
                            String AddressprofimgName = str8.substring(str8.lastIndexOf(".") + 1);
                            Log.d("Addressprofimg","===" + AddressprofimgName);
                            if (AddressprofimgName.equals("pdf")) {
                                Proofimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                ProofimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",Addressprofimg);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                Proofimage.setImageResource(R.drawable.ic_baseline_image_24);

                                ProofimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!Addressprofimg.equals(""))
                                        {
                                            Log.d("pimageee","===" + Addressprofimg);
                                            String imagename = "https://files.example/uploads/".concat(Addressprofimg);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                            // player_gst_cert_img drives the GST tile; from here on the log tags
                            // are format7 to format10 instead of field names.
                            String str9 = gstimgdata;
                            String gstimgdataName = str9.substring(str9.lastIndexOf(".") + 1);
                            Log.d("format7","===" + gstimgdataName);
                            if (gstimgdataName.equals("pdf")) {
                                GSTimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                GSTimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",gstimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                GSTimage.setImageResource(R.drawable.ic_baseline_image_24);

                                GSTimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!gstimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + gstimgdata);
                                            String imagename = "https://files.example/uploads/".concat(gstimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }


                            // player_aadhar_img, held in Aadharimgdata, drives the Front tile.
                            String str10 = Aadharimgdata;
                            String Aadharimgdataname = str10.substring(str10.lastIndexOf(".") + 1);
                            Log.d("format8","===" + Aadharimgdataname);
                            if (Aadharimgdataname.equals("pdf")) {
                                Frontimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                FrontimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",Aadharimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                Frontimage.setImageResource(R.drawable.ic_baseline_image_24);
                                FrontimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!Aadharimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + Aadharimgdata);
                                            String imagename = "https://files.example/uploads/".concat(Aadharimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }


                            // player_aadhar_back_img, held in Aadharbackimg, drives the Back tile.
                            String str11 = Aadharbackimg;
                            String Aadharbackimgname = str11.substring(str11.lastIndexOf(".") + 1);
                            Log.d("format9","===" + Aadharbackimgname);
                            if (Aadharbackimgname.equals("pdf")) {
                                Backimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                BackimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",Aadharbackimg);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                Backimage.setImageResource(R.drawable.ic_baseline_image_24);
                                BackimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!Aadharbackimg.equals(""))
                                        {
                                            Log.d("pimageee","===" + Aadharbackimg);
                                            String imagename = "https://files.example/uploads/".concat(Aadharbackimg);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }




                            // player_dist_noc_img, held in nocimgdata, drives the GUEST tile, the
                            // last of the ten.
                            String str12 = nocimgdata;
                            String nocimgdataname = str12.substring(str12.lastIndexOf(".") + 1);
                            Log.d("format10","===" + nocimgdataname);
                            if (nocimgdataname.equals("pdf")) {
                                GUESTimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                                GUESTimageLayout.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                        intent.putExtra("vidname",nocimgdata);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                            else {
                                GUESTimage.setImageResource(R.drawable.ic_baseline_image_24);
                                GUESTimageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!nocimgdata.equals(""))
                                        {
                                            Log.d("pimageee","===" + nocimgdata);
                                            String imagename = "https://files.example/uploads/".concat(nocimgdata);
                                            ShowFullScreenImage(imagename);

                                        }
                                        else {
                                            Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network errors are logged and shown to the user as a short message, and the
                // views keep their layout contents.
                Log.d("Error2","Error :" + error.toString());
                error.printStackTrace();
                // A response can arrive after the fragment has been detached, when getActivity()
                // returns null and a Toast would have no context to use.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load player details", Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<>();
                params.put("Type", "ref_player_details");
                params.put("player_id", player_id);
                return params;
            }
        };
        // Each attempt waits 5000 ms for a response, and retry rethrows at once, so the first
        // timeout or failure goes straight to the error listener with no second attempt.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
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
        });
        // add only queues the request and returns at once; onResponse or onErrorResponse runs
        // later.
        queue.add(mStringRequest);
    }
    /**
     * Builds a full-screen dialog from the imageofdpr layout for one document. A non-empty name is
     * loaded by Picasso from the uploads path plus the name, and tapping the card opens
     * ShowFullScreenImage with that same URL. An empty name hides the image and shows the text
     * view instead. The close icon dismisses this dialog, which is kept in a local variable rather
     * than in the dialog field.
     */
    public void imgviewww(String imagename) {

        Dialog alertDialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        // The transparent window background leaves only the layout's own views visible around the
        // image.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.imageofdpr);
        TextView noimage= alertDialog.findViewById(R.id.imagetext);
        ImageView fullimg = alertDialog.findViewById(R.id.movieimage1);
        ImageView clssebutton = alertDialog.findViewById(R.id.closebuttonnew);

        CardView CardView1= alertDialog.findViewById(R.id.CardView1);

        if (!imagename.equals("")) {
            Log.d("pimageee", "===" + imagename);
            fullimg.setVisibility(View.VISIBLE);
            noimage.setVisibility(View.GONE);

            // This method takes a bare file name and adds the base path itself, so callers pass
            // the name rather than a complete URL.
            final String imageUri2 = "https://files.example/uploads/".concat(imagename);
            // Picasso loads asynchronously, so the dialog can show at once and the image fills in
            // when the download finishes.
            Picasso.with(getActivity()).load(imageUri2).into(fullimg);

            CardView1.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // The card tap reuses the complete URL built above,
                                                 // which is the form ShowFullScreenImage expects.
                                                 ShowFullScreenImage(imageUri2);
                                             }
                                         });
            } else {
                noimage.setVisibility(View.VISIBLE);
                fullimg.setVisibility(View.GONE);
            }

        clssebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
            // Shown only after both listeners are attached, so the card and the close icon respond
            // as soon as the dialog appears.
            alertDialog.show();


    }
    /**
     * Opens a zoomable image dialog for a complete URL. ImageLoaderr receives the activity, the
     * progress bar, the TouchImageView and the URL, and execute() starts it before the dialog is
     * created and shown. The dialog is then stored in the shared dialog field, which the back icon
     * reads when tapped.
     */
    public void ShowFullScreenImage(String imageUrl) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), R.style.myDialog);
        // The root is null because the dialog takes over the inflated view through setView.
        View dialogView2 = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        builder2.setView(dialogView2);
        TouchImageView imageView = dialogView2.findViewById(R.id.dailyImage);
        ProgressBar progressBar = dialogView2.findViewById(R.id.progress);
        ImageView backButton = dialogView2.findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field at tap time; after the create call below it holds this
                // dialog, and if another image dialog is opened later it holds that newer one.
                dialog.dismiss();
            }
        });

        // execute() is called before create() and show(); the views handed to the loader already
        // exist in the inflated layout, so they do not depend on the dialog being shown yet.
        ImageLoaderr imageLoaderTask = new ImageLoaderr(getActivity(), progressBar, imageView, imageUrl);
        imageLoaderTask.execute();

        // Assigned before show(), so the back icon cannot be tapped while the field still holds an
        // older dialog or null.
        dialog = builder2.create();
        dialog.show();

    }
}
