/*
 * A fragment lets the user set a title and one photo for a gallery entry, then sends both to a
 * remote server. The photo is taken with the camera or picked from the gallery, then cropped at
 * 4:3 and compressed. On creation it reads the "id" argument into match_id and posts a fetch
 * request, whose reply fills the title box and image. Submit first posts the title; only a
 * "success" reply, with the server's own match_id, leads to a multipart upload of the latest
 * compressed file. Two fields carry state between the steps: image holds the file to upload, and
 * currentImagePath1 holds the camera's target path across recreation.
 */
package com.soltara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltara.Classes.CompressImage;
import com.soltara.Classes.Saveimage;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;
import com.soltara.retrofit.RequestInterface;
import com.soltara.retrofit.ServerResponse;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class  CropperFragment extends Fragment  {

    LinearLayout linear_view1;
    EditText titlename;
    Button submit, cancle;
    ProgressDialog pg;
    View view;
    ImageView att_uploadimg1;
    int cnt1 = 1;
    int RequestPermissionCamera = 45;
    /**
     * Request code for the gallery picker; onActivityResult tells it apart from CAMERA_REQUEST and
     * the cropper's own request code.
     */
    int GALLERY_REQUEST1 = 1;
    /**
     * Absolute path the camera app writes to. It is set by getImageFile before capture and read in
     * the CAMERA_REQUEST branch. It is saved in onSaveInstanceState because the fragment can be
     * recreated while the camera app is in front.
     */
    String currentImagePath1 = null;
    String newImagePath1 = null;
    String imagearray[] = new String[1];
    /**
     * File that submit uploads. Each result branch overwrites it, so the last finished step wins:
     * after a gallery pick followed by a crop, the cropped copy replaces the uncropped one.
     */
    File image;
    /**
     * Shared by sendAndRequestResponse and fetchData; each call replaces it before adding it to
     * the queue.
     */
    private StringRequest mStringRequest;
    private RequestQueue mRequestQueue;
    /**
     * Stays empty when the fragment has no arguments; it is sent by both Volley requests.
     */
    String match_id="";

    FragmentManager fm;


    private static final int CAMERA_REQUEST = 1888;

    /**
     * A single endpoint serves both Volley requests; the "Type" form parameter selects the action.
     */
    String url = "https://gallery-server.example/".concat("Android_app/").concat("getlist.php");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cropper, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        // Kept so the async callbacks can navigate with utils.gotodashboard.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Gallery Photo");
        ((MainActivity) getActivity()).ondashboard();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            match_id = bundle.getString("id", "");
            Log.d("match_id", "==" + match_id);

        }

        att_uploadimg1 = view.findViewById(R.id.att_uploadimg);
        submit = view.findViewById(R.id.submit);
        cancle = view.findViewById(R.id.cancle);
        linear_view1 = view.findViewById(R.id.imageviewlinear);
        titlename = view.findViewById(R.id.titlename);


        att_uploadimg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // The title is sent first; the image upload only follows a success reply to that request.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = titlename.getText().toString();

                sendAndRequestResponse(title);


            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotodashboard(fm);

            }
        });
        // Runs after the views are found, because its reply writes into titlename and
        // att_uploadimg1.
        fetchData();

        return view;
    }

    /**
     * Options are matched by their label text, so renaming a label means changing the matching
     * equals check too.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {


                    Intent cameraIntent;
                    cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // When no app can handle the capture intent, the tap does nothing.
                    if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;

                        try {
                            photoFile = getImageFile("Image1");
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();
                        }

                        // photoFile stays null only if getImageFile threw; then no capture is started.
                        if (photoFile != null) {
                            // A FileProvider content URI lets the camera app write into this app's
                            // external files directory. The same authority is used again in the
                            // CAMERA_REQUEST branch.
                            Uri uri = FileProvider.getUriForFile(getActivity(), "com.soltara.provider", photoFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                            // With EXTRA_OUTPUT set, the result intent need not carry the image,
                            // so the CAMERA_REQUEST branch reads the file from currentImagePath1
                            // instead.
                            startActivityForResult(cameraIntent, CAMERA_REQUEST);

                        }
                    }
                } else if (options[item].equals("Choose from Gallery")) {

                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, GALLERY_REQUEST1);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Only builds a path: no file is created. The name is "MI_" plus a yyyyMMdd_HHmmss timestamp
     * plus ".jpg", so two captures within one second share a name. Only the name "Image1" records
     * the path in currentImagePath1.
     */
    private File getImageFile(String imageName) throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Log.d("timeStamp", timeStamp);
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String imageFileName = "MI_" + timeStamp + ".jpg";
        File imageFile = new File(storageDir + File.separator + imageFileName);
        if (imageName.equals("Image1")) {
            currentImagePath1 = imageFile.getAbsolutePath();
        }
        return imageFile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SelectedImagePath", "GALLERY_REQUEST-1=" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            Log.d("SelectedImagePath", "GALLERY_REQUEST");

            if (requestCode == GALLERY_REQUEST1) {


                // The gallery branch assumes data is non-null.
                Uri selectedImageUri1 = data.getData();

                // The cropper is launched first, but the uncropped picture is still stored,
                // compressed and shown right away. When the cropper returns, its branch replaces
                // image.
                CropImage(selectedImageUri1);

                try {
                    // A failure in decoding, storing or compressing is only logged, and the
                    // previous value of image stays.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri1);
                    image = Saveimage.storeImage(getActivity(), bm);
                    Log.d("image1image1", "ff" + image.getAbsolutePath());
                    newImagePath1 = CompressImage.compressImage(image.getAbsolutePath(), getActivity());
                    Log.d("new_path", newImagePath1);
                    image = new File(newImagePath1);
                    Bitmap bitmap9 = BitmapFactory.decodeFile(image.getAbsolutePath());
                    att_uploadimg1.setImageBitmap(bitmap9);

                } catch (Exception e) {
                    Log.d("SelectedImagePath", "Some exception " + e);
                }

            } else if (requestCode == CAMERA_REQUEST) {


                // Needs currentImagePath1 to be non-null, either set by getImageFile before
                // capture or restored in onCreate.
                File imgFile = new File(currentImagePath1);
                Log.d("currentImagePath", currentImagePath1);
                Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.soltara.provider", imgFile);
                att_uploadimg1.setImageURI(imageUri);
                CropImage(imageUri);

                // Compresses the full camera file, not the crop. The crop result, if it arrives,
                // overwrites image later.
                newImagePath1 = CompressImage.compressImage(currentImagePath1, getActivity());
                Log.d("new_path", newImagePath1);
                image = new File(newImagePath1);

            }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Reached when the cropper started by CropImage returns to this fragment.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Log.d("resultcropimage", "d" + result);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try {

                        // The cropped bitmap is saved as a new file, shown, and compressed; image
                        // points to the compressed copy.
                        Bitmap bitmap9 = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                        File file = Saveimage.storeImage(getActivity(), bitmap9);
                        Log.d("bitmapbitmap", "+d" + bitmap9);
                        Log.d("Pathdd", "" + file.getPath());
                        att_uploadimg1.setImageBitmap(bitmap9);
                        Log.d("image1image1", "ff" + file.getAbsolutePath());
                        newImagePath1 = CompressImage.compressImage(file.getAbsolutePath(), getActivity());
                        Log.d("new_path", newImagePath1);
                        image = new File(newImagePath1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }


    /**
     * Setting the fragment as the start target routes the result to this fragment's
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE. The crop box is a rectangle locked
     * to 4:3, with guidelines shown.
     */
    private void CropImage(Uri selectedImageUri) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater li = getActivity().getLayoutInflater();
        CropImage.activity(selectedImageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(4, 3)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .start(getContext(), CropperFragment.this);
    }

    /**
     * Builds a new Retrofit client on each call, with lenient Gson so loosely formed JSON replies
     * still parse. It sends one multipart request: the file under part name "file" with its own
     * file name, plus text parts for id and Type.
     */
    public void uploadImage(File File1, String idid) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://gallery-server.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);

        Log.d("image", "ff" + File1);
        Log.d("idid", "id" + idid);

        // Create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), File1);

        // MultipartBody.Part is used to send also the actual file name

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", File1.getName(), requestFile);
        // The value "Uploadgalleryimage" tells the server which action this multipart request
        // performs.
        RequestBody Type =
                RequestBody.create(
                        MediaType.parse("Type"),
                        "Uploadgalleryimage");


        RequestBody id = RequestBody.create(
                MediaType.parse("id"),
                idid);


        // finally, execute the request
        Call<ServerResponse> call = requestInterface.Filestatgallery(body, id, Type);
        // Runs asynchronously; on Android, Retrofit delivers both callbacks on the main thread, so
        // the Toast and navigation calls are allowed.
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call,
                                   Response<ServerResponse> response) {

                // The body is null for an unsuccessful HTTP status. The getResult call then throws
                // NullPointerException, which the catch turns into the error toast.
                ServerResponse serverResponse = response.body();
                try {
                    Log.d("imageuploadserver", "fff" + response.toString() + "=" + serverResponse.getResult());
                    Log.d("respp", serverResponse.getFilename() + " " + serverResponse.getMessage());

                    // Only the exact string "success" navigates away; any other result shows
                    // nothing.
                    if (serverResponse.getResult().equals("success")) {

                        Toast.makeText(getActivity(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        utils.gotodashboard(fm);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error while uploading profile", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "Error while uploading profile", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Log.d("appfailed", "failed " + t.getLocalizedMessage());

            }
        });

    }


    /**
     * Posts action "Add_titlename" with the title and this fragment's match_id. The image upload
     * then uses the match_id from the server's reply, not the field.
     */
    private void sendAndRequestResponse(final String title) {

        // the fragment's request queue, made on first use
        RequestQueue requestQueue = getRequestQueue();


        mStringRequest = new StringRequest(Request.Method.POST, url,
                // successful request
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {

                        Log.d("hyehdsbrgsyfdsh", "uuu" + response1.toString());

                        try {
                            JSONObject jsonObject = new JSONObject(response1.toString());
                            String result = (String) jsonObject.get("result");
                            String message = (String) jsonObject.get("message");

                            if (result.equals("success")) {
                                String match_id1 = (String) jsonObject.get("match_id");
                                // When no photo was chosen, image is null, and the flow goes
                                // straight to the dashboard without an upload.
                                if (image != null && !image.getAbsolutePath().toString().equals("")) {
                                    uploadImage(image, match_id1);
                                }else{
                                    utils.gotodashboard(fm);

                                }


                                // The server message is shown whether or not an upload was
                                // started.
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                            } else {

                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                // failure request
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Log.d("sdfjgjf", "Error :" + volleyError.toString());
                        volleyError.printStackTrace();

                    }
                })

        {
            // Volley calls this while building the request body, which is why title is captured as
            // a final parameter.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("Type", "Add_titlename");
                params.put("titlename", title);
                params.put("match_id", match_id);

                Log.d("match_id", "====" + match_id);
                Log.d("titlename", "====" + title);

                return params;
            }
        };

        // setting retry policy to request
        String SOCKET_TIMEOUT = "50000";
        // Each attempt waits 50000 ms; retry rethrows, so a timeout or error is never retried and
        // goes straight to the error listener.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return Integer.parseInt(SOCKET_TIMEOUT);
            }

            @Override
            public int getCurrentRetryCount() {
                return Integer.parseInt(SOCKET_TIMEOUT);
            }

            @Override
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });

        // adding request to request queue
        requestQueue.add(mStringRequest);
    }

    /**
     * Posts action "fetch_galleryimage" with matchid and the company_id stored in Session. The
     * reply's "image_title" fills the title box, and "galleryimge" names the image to show.
     */
    private void fetchData() {

        RequestQueue requestQueue = getRequestQueue();


        mStringRequest = new StringRequest(Request.Method.POST, url,
                // successful request
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("abc", "uuu" + response.toString());

                            JSONObject jsonObject = new JSONObject(response.toString());

                            String galleryImageName = jsonObject.getString("galleryimge");
                            String image_title = jsonObject.getString("image_title");
                            titlename.setText(image_title);

                            // An empty image name shows the add-sign placeholder instead of
                            // loading from the server.
                            if (!galleryImageName.equals("")) {
                                // This local url shadows the endpoint field and points at the
                                // image host.
                                String url = "https://images.example/registration/".concat(galleryImageName);
                                Picasso.with(getActivity()).load(url).into(att_uploadimg1);

                            }
                            else{
                                att_uploadimg1.setImageResource(R.drawable.ic_addsign);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                // failure request
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("Error2", "Error :" + volleyError.toString());
                        volleyError.printStackTrace();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("Type", "fetch_galleryimage");
                params.put("matchid", match_id);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }
        };

        // setting retry policy to request


        mStringRequest.setRetryPolicy(new RetryPolicy() {
            // Each attempt waits 5000 ms; as above, retry rethrows, so no retry happens.
            @Override
            public int getCurrentTimeout() {
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        });

        // adding request to request queue
        requestQueue.add(mStringRequest);
    }

    /**
     * Created on first use with the application context, so the queue does not hold a reference to
     * the activity.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Restores the camera target path so the CAMERA_REQUEST branch can find the photo after the
     * fragment is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentImagePath1 = savedInstanceState.getString("currentImagePath1");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentImagePath1", currentImagePath1);
    }

    /**
     * Stops the queue's dispatchers and clears the field, so a later getRequestQueue call would
     * build a fresh queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

}
