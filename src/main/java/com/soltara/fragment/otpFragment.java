/*
 * Checks the code the user types against an OTP handed over in the fragment arguments, and on a
 * match stores the login data in the session and opens MainActivity. The arguments carry "otp",
 * the user JSON under "userdata", "PNumber" for display and "userId". Nothing is read from the
 * network; the comparison is done locally against the stored code.
 */
package com.soltara.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class otpFragment extends Fragment {
    View view;
    TextView tvmobile;
    EditText otp;
    Button btnVerifyOtp;
    /**
     * Both keep the argument values; a missing key leaves them as initialised.
     */
    String generatedOtp = "", userdata = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_otp, container, false);
        tvmobile = view.findViewById(R.id.tvmobile);
        otp = view.findViewById(R.id.otp);
        btnVerifyOtp = view.findViewById(R.id.btnVerifyOtp);

        Bundle bundle = getArguments();
        if (bundle != null) {
            generatedOtp = bundle.getString("otp", "");
            // userdata stays a JSON string until a code matches; the masking below turns "12345"
            // into "***45", because only characters followed by two more word characters are
            // replaced.
            userdata = bundle.getString("userdata", "");
            // Mask every character of the mobile number except the last two
            tvmobile.setText(bundle.getString("PNumber", "").replaceAll("\\w(?=\\w{2})", "*"));
        }

        btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOtp();
            }
        });
        return view;
    }

    private void checkOtp() {
        // The entered text must equal the stored code exactly; it is not trimmed.
        if (otp.getText().toString().equals(generatedOtp)) {
            try {
                JSONObject user = new JSONObject(userdata);
                // userid comes from the "userId" argument, not from the user JSON.
                Session.SavePreference(getActivity(), "userid", getArguments().getString("userId"));
                Session.SavePreference(getActivity(), "role_id", user.getString("role_id"));
                Session.SavePreference(getActivity(), "company_id", user.getString("company_id"));
                Session.SavePreference(getActivity(), "club_id", user.getString("club_id"));
                Session.SavePreference(getActivity(), "user_type", user.getString("user_type"));
                Session.SavePreference(getActivity(), "stateapproval", user.getString("stateapproval"));
                Session.SavePreference(getActivity(), "districtapproval", user.getString("districtapproval"));
                // member_id must be a number or a numeric string, since getInt converts it; it is
                // saved with SavePreferenceNew rather than as a string.
                Session.SavePreferenceNew(getActivity(), "memberid", user.getInt("member_id"));
                // islogin is written last, so a JSONException on any earlier key leaves it unset
                // even though the keys before that one are already saved.
                Session.SavePreference(getActivity(), "islogin", "true");
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                // On a parse failure the user stays on this screen and can try again.
                return;
            }
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            // Finishing the hosting activity removes the OTP screen, so Back from MainActivity
            // does not return to it.
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "Enter Valid OTP", Toast.LENGTH_SHORT).show();
        }
    }
}
