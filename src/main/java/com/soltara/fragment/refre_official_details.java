/*
 * Shows one official's profile and uploaded documents, fetched by a single POST request when the
 * view is created. onCreateView binds the views, reads off_id and role_id from the arguments and
 * calls fetchData. The response handler fills the text fields and, for each of five document file
 * names, sets either a PDF icon or an image icon. It also wires a click handler that opens
 * PdfViewerActivity or a full-screen image dialog. The file names live in fields so those click
 * handlers read them when tapped, and the shared dialog field links ShowFullScreenImage to its
 * back button.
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

public class refre_official_details extends Fragment {

    /**
     * Root of the inflated layout; every view below is looked up from it, and it is returned to
     * the host.
     */
    View view;
    TextView tvUmpirename,umlevel ,umAdd,umAge,umDob,umMob,umEmail, offPassport,offCheque,offPAN,offFront,offBack;
    /**
     * Icons for the five documents, paired with the layouts on the next line: pass goes with the
     * profile image, offFront with the Aadhar front, offBack with the Aadhar back, offPAN with the
     * PAN and offCheque with the cheque.
     */
    ImageView passimage,offChequeimage,offPANimage,offFrontimage,offBackimage;
    LinearLayout passimageLayout,offChequeimageLayout,offPANimageLayout,offFrontimageLayout,offBackimageLayout;
    LayoutInflater inflater2 ;
    /**
     * Endpoint for the details POST; the request body comes from getParams inside fetchData.
     */
    String url = "https://portal.example/".concat("Android_app/").concat("getlistrefre.php");
    private StringRequest mStringRequest;
    /**
     * Static, so every instance of this fragment shares one queue, built from the application
     * context rather than the activity.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Both ids stay as empty strings when the fragment has no arguments bundle, and are then
     * posted as empty values.
     */
    String  off_id = "";
    String  role_id= "";
    /**
     * Holds the most recent dialog built by ShowFullScreenImage; its back button dismisses
     * whatever this field refers to at tap time.
     */
    AlertDialog dialog;
    /**
     * Document file names from the response, kept as fields so the click listeners read the
     * current value when tapped, not a copy taken at wiring time.
     */
    String profileimg = "",Aadharimg = "",Panimg = "",Aadharbackimg = "" ,chequeimg = "" ;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Views are bound before fetchData runs, because the response handler writes straight into
        // them.
        view = inflater.inflate(R.layout.fragment_refre_official_details, container, false);
        tvUmpirename = view.findViewById(R.id.tvUmpirename);
        passimageLayout = view.findViewById(R.id.passimageLayout);
        offChequeimageLayout = view.findViewById(R.id.offChequeimageLayout);
        offPANimageLayout = view.findViewById(R.id.offPANimageLayout);
        offFrontimageLayout = view.findViewById(R.id.offFrontimageLayout);
        offBackimageLayout = view.findViewById(R.id.offBackimageLayout);
        umDob = view.findViewById(R.id.umDob);
        umAge = view.findViewById(R.id.umAge);
        umMob  = view.findViewById(R.id.umMob);
        umlevel  = view.findViewById(R.id.umlevel);
        umAdd  = view.findViewById(R.id.umAdd);
        umEmail  = view.findViewById(R.id.umEmail);
        offPassport  = view.findViewById(R.id.offPassport);
        offCheque  = view.findViewById(R.id.offCheque);
        offPAN  = view.findViewById(R.id.offPAN);
        offFront  = view.findViewById(R.id.offFront);
        offBack  = view.findViewById(R.id.offBack);
        offBackimage  = view.findViewById(R.id.offBackimage);
        offFrontimage  = view.findViewById(R.id.offFrontimage);
        offPANimage  = view.findViewById(R.id.offPANimage);
        offChequeimage  = view.findViewById(R.id.offChequeimage);
        passimage  = view.findViewById(R.id.passimage);
        // The ids must be set before the request is queued, since getParams reads these fields
        // when Volley builds the body.
        Bundle bundle = getArguments();
        if (bundle != null) {
            off_id = bundle.getString("off_id");
            role_id = bundle.getString("role_id");
        }


        // The request is asynchronous, so the view is returned with empty fields and they are
        // filled only when the response arrives.
        fetchData();


        return view;

    }




    /**
     * Builds and queues the details request; all UI updates happen in the listener, which Volley
     * delivers on the main thread.
     */
    private void fetchData(){
        // The shared mRequestQueue is built once and reused.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        // A POST request whose body comes from the getParams override below, not from the URL.
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("office_refredetails", "uuu" + response.toString());
                    // Any key missing from the object makes getString throw a JSONException, which
                    // ends the handler at the catch below; views already set keep their values.
                    JSONObject jsonObjectt = new JSONObject(response.toString());
                    // The result is discarded, but the call still throws if the key is absent, so
                    // later fields are not filled in that case.
                    jsonObjectt.getString("offic_id");
                    String offic_name = jsonObjectt.getString("offic_name");
                    String offic_dob = jsonObjectt.getString("offic_dob");
                    String offic_age = jsonObjectt.getString("offic_age");
                    String offic_mobile = jsonObjectt.getString("offic_mobile");
                    String offic_email = jsonObjectt.getString("offic_email");
                    String offic_per_addr = jsonObjectt.getString("offic_per_addr");
                    String offic_level_name = jsonObjectt.getString("offic_level_name");
                    profileimg = jsonObjectt.getString("offic_profile_img");
                    Aadharimg = jsonObjectt.getString("offic_aadhar_img");
                    Aadharbackimg = jsonObjectt.getString("offic_aadhar_back_img");
                    Panimg = jsonObjectt.getString("offic_pan_img");
                    chequeimg = jsonObjectt.getString("offic_cheque_img");

                    // Text views get the raw strings from the response with no formatting.
                    tvUmpirename.setText(offic_name);
                    umDob.setText(offic_dob);
                    umAge.setText(offic_age);
                    umMob.setText(offic_mobile);
                    umlevel.setText(offic_level_name);
                    umAdd.setText(offic_per_addr);
                    umEmail.setText(offic_email);


                    // Extension is everything after the last dot: "scan.v2.pdf" gives "pdf". With
                    // no dot, lastIndexOf returns -1, so substring(0) yields the whole name, and
                    // an empty name yields "".
                    String ext = profileimg.substring(profileimg.lastIndexOf(".") + 1);
                    Log.d( "pimageee" ,"===" + ext);
                    // Exact, case-sensitive match: "PDF" or "Pdf" falls through to the image
                    // branch.
                    if(ext.equals("pdf")){
                        passimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                        passimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The raw file name, not a full URL, is passed under the "vidname"
                                // extra.
                                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                intent.putExtra("vidname", profileimg);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                    else{
                        // Non-PDF names, including an empty one, get the image icon; the emptiness
                        // check happens only on tap.
                        passimage.setImageResource(R.drawable.ic_baseline_image_24);

                        passimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!profileimg.equals("")) {
                                    Log.d( "pimageee" ,"===" + profileimg );
                                    String  imageUri = "https://cdn.example/registration/" + profileimg;
                                    ShowFullScreenImage(imageUri);
                                }
                                else {
                                    Toast.makeText(getActivity(),"Image Not Available",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }


                    // Same PDF or image decision for the Aadhar front, wired to the offFront icon
                    // and layout.
                    String ext2 = Aadharimg.substring(Aadharimg.lastIndexOf(".") + 1);
                    Log.d( "pimageee" ,"===" + ext2);
                    if(ext2.equals("pdf")){
                        offFrontimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                        offFrontimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                intent.putExtra("vidname", Aadharimg);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                    else{
                        offFrontimage.setImageResource(R.drawable.ic_baseline_image_24);
                        offFrontimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!Aadharimg.equals("")) {
                                    Log.d( "pimageee" ,"===" + Aadharimg );
                                    String  imageUri = "https://cdn.example/registration/" + Aadharimg;
                                    ShowFullScreenImage(imageUri);
                                }
                                else {
                                    Toast.makeText(getActivity(),"Image Not Available",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }





                    // Same decision for the PAN document, wired to the offPAN icon and layout.
                    String ext4 = Panimg.substring(Panimg.lastIndexOf(".") + 1);
                    Log.d( "pimageee" ,"===" + ext4);
                    if(ext4.equals("pdf")){
                        offPANimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                        offPANimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                intent.putExtra("vidname", Panimg);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                    else{
                        offPANimage.setImageResource(R.drawable.ic_baseline_image_24);
                        offPANimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!Panimg.equals("")) {
                                    Log.d( "pimageee" ,"===" + Panimg );
                                    String  imageUri = "https://cdn.example/registration/" + Panimg;
                                    ShowFullScreenImage(imageUri);
                                }
                                else {
                                    Toast.makeText(getActivity(),"Image Not Available",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }



                    // Same decision for the Aadhar back, wired to the offBack icon and layout.
                    String ext5 = Aadharbackimg.substring(Aadharbackimg.lastIndexOf(".") + 1);
                    Log.d( "pimageee" ,"===" + ext5);
                    if(ext5.equals("pdf")){
                        offBackimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                        offBackimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                intent.putExtra("vidname", Aadharbackimg);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                    else{
                        offBackimage.setImageResource(R.drawable.ic_baseline_image_24);
                        offBackimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!Aadharbackimg.equals("")) {
                                    Log.d( "pimageee" ,"===" + Aadharbackimg );
                                    String  imageUri = "https://cdn.example/registration/" + Aadharbackimg;
                                    ShowFullScreenImage(imageUri);
                                }
                                else {
                                    Toast.makeText(getActivity(),"Image Not Available",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }




                    // Same decision for the cheque document, wired to the offCheque icon and
                    // layout.
                    String ext6 = chequeimg.substring(chequeimg.lastIndexOf(".") + 1);
                    Log.d( "pimageee" ,"===" + ext6);
                    if(ext6.equals("pdf")){
                        offChequeimage.setImageResource(R.drawable.ic_baseline_document_scanner_24);
                        offChequeimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                                intent.putExtra("vidname", chequeimg);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                    else{
                        offChequeimage.setImageResource(R.drawable.ic_baseline_image_24);

                        offChequeimageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!chequeimg.equals("")) {
                                    Log.d( "pimageee" ,"===" + chequeimg );
                                    String  imageUri = "https://cdn.example/registration/" + chequeimg;
                                    ShowFullScreenImage(imageUri);
                                }
                                else {
                                    Toast.makeText(getActivity(),"Image Not Available",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }


                } catch (Exception e) {
                    // Catches any failure in parsing or binding and only prints it; the user sees
                    // no message and later documents stay unwired.
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged; the screen keeps its empty fields.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> MyData = new HashMap<String, String>();
                // Fixed operation value posted with every call from this fragment.
                MyData.put("Type", "office_refredetails");
                MyData.put("off_id", off_id);
                MyData.put("role_id", role_id);


                return MyData;
            }
        };

        // Each attempt waits up to 5000 ms before timing out.
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Although a count is reported, retry() below rethrows at once, so the first
                // timeout or error ends the request and reaches the error listener.
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing tells Volley not to try again.
                throw error;
            }
        };

        mStringRequest.setRetryPolicy(policy);
        // Adds the request to the shared static queue.
        requestQueue.add(mStringRequest);

    }

    /**
     * Shows a preview dialog for one document name: the image when the name is non-empty,
     * otherwise the text view. Tapping the card opens the full-screen viewer.
     */
    public void imgviewww(String offRefremidimg) {
        // A local dialog that shadows the field, so the close button below dismisses this preview
        // and not the full-screen dialog.
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.imageofdpr);
        TextView imagetext = dialog.findViewById(R.id.imagetext);
        ImageView img_full = dialog.findViewById(R.id.movieimage1);
        ImageView closebuttonnew = dialog.findViewById(R.id.closebuttonnew);
        CardView cardView = dialog.findViewById(R.id.CardView1);

        // An empty name hides the image and shows the text view instead, and leaves the card
        // without a click handler.
        if(!offRefremidimg.equals("")) {
            Log.d( "pimageee" ,"===" + offRefremidimg );
            img_full.setVisibility(View.VISIBLE);
            imagetext.setVisibility(View.GONE);
            // The URL is built the same way as in the response handler and declared final so the
            // card listener can capture it.
            final String  imageUri = "https://cdn.example/registration/" + offRefremidimg;
            // Picasso loads the image in the background and puts it in img_full when ready.
            Picasso.with(getActivity()).load(imageUri).into(img_full);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full-screen dialog on top of this preview, which stays open
                    // underneath.
                    ShowFullScreenImage(imageUri);
                }
            });
        }
        else
        {
            imagetext.setVisibility(View.VISIBLE);
            img_full.setVisibility(View.GONE);
        }
        closebuttonnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Builds a dialog holding a zoomable TouchImageView for the given full URL, starts
     * ImageLoaderr on it, and stores the dialog in the dialog field.
     */
    public void ShowFullScreenImage(String imgname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.myDialog);
        //inflating view
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        builder.setView(view);
        //getting view items
        final TouchImageView img_full = view.findViewById(R.id.dailyImage);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        ImageView imagBack = view.findViewById(R.id.backbtn);

        // The listener reads the dialog field when tapped. Because the field is assigned before
        // show(), a tap always dismisses the dialog built in this same call.
        imagBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // ImageLoaderr is handed the activity, the progress bar, the target view and the URL, and
        // execute() starts it.
        ImageLoaderr imageLoader = new ImageLoaderr(getActivity(),progressBar,img_full,imgname);
        imageLoader.execute();
        // Assigned before show() so the back button above can find it; each call replaces the
        // previous reference.
        dialog = builder.create();
        dialog.show();
    }


}
