/*
 * Shows the signed-in user's details, lets the user pick a new picture, and saves any edits.
 * onCreateView binds the views, fills them from prefs, and wires the picture tap to the system
 * content picker and the Save button to checkValidation and then updateProfile. onActivityResult
 * copies the picked image into profileFile. updateProfile sends the form together with that file,
 * and on success writes the server's reply back into the same prefs keys that fillData reads, then
 * clears profileFile. On failure the prefs and profileFile stay as they were.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlemex.nameyfree.AsyncTask.ImageUploadParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.LoginPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.Utils.Utils;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The signed-in user's profile, filled from the prefs LoginFragment writes, saved with action
 * updateProfile (multipart, with the picture when a new one was picked).
 */
public class DrawerMyProfileFragment extends Fragment {

    /**
     * Request code that onActivityResult checks to know the reply comes from the picture picker.
     */
    private static final int PICK_IMAGE = 1;

    private ImageView img_profile_pic;
    private EditText et_profile_fname, et_profile_lname, et_profile_email, et_profile_countrycode, et_profile_contactnumber,
            et_profile_postcode, et_profile_address1, et_profile_address2, et_profile_detailedaddress;
    private RadioButton rb_profile_male, rb_profile_female;
    private TextView txt_profile_referralcode;
    private Button btnProfileSave;
    private Snackbar snackbar;
    /**
     * Null until a picture has been copied. It is reset after a successful save, so later saves
     * send no picture unless a new one is picked.
     */
    private File profileFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_myprofile, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("My Profile");
        initView(view);
        fillData();

        img_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        btnProfileSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the email passes validation.
                if (checkValidation(v)) {
                    updateProfile(v);
                }
            }
        });
        return view;
    }

    private void fillData() {
        et_profile_fname.setText(PrefsUtil.with(getActivity()).readString("uFname"));
        et_profile_lname.setText(PrefsUtil.with(getActivity()).readString("uLname"));
        et_profile_email.setText(PrefsUtil.with(getActivity()).readString("userEmail"));
        et_profile_countrycode.setText(PrefsUtil.with(getActivity()).readString("uCountryCode"));
        et_profile_contactnumber.setText(PrefsUtil.with(getActivity()).readString("uContactNumber"));
        et_profile_postcode.setText(PrefsUtil.with(getActivity()).readString("uPostalCode"));
        et_profile_address1.setText(PrefsUtil.with(getActivity()).readString("uAddressLine1"));
        et_profile_address2.setText(PrefsUtil.with(getActivity()).readString("uAddressLine2"));
        et_profile_detailedaddress.setText(PrefsUtil.with(getActivity()).readString("uDetailedAddress"));
        txt_profile_referralcode.setText(PrefsUtil.with(getActivity()).readString("userRefferal"));
        // Only "m" or "f", in any case, checks a radio button; any other value leaves both
        // unchecked.
        if (PrefsUtil.with(getActivity()).readString("uGender").equalsIgnoreCase("m"))
            rb_profile_male.setChecked(true);
        else if (PrefsUtil.with(getActivity()).readString("uGender").equalsIgnoreCase("f"))
            rb_profile_female.setChecked(true);
        // Picasso throws IllegalArgumentException for an empty path; the default picture stays.
        try {
            Picasso.with(getActivity()).load(PrefsUtil.with(getActivity()).readString("userprofileImage")).into(img_profile_pic);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked picture is copied into the cache dir, since the upload needs a File.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, leaves profileFile and the preview as they
        // were.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getActivity().getContentResolver().getType(uri));
            // A fixed name in the cache dir means a new pick with the same extension overwrites
            // the last copy; when the type has no known extension, "jpg" is used.
            File file = new File(getActivity().getCacheDir(), "profilepic." + (extension == null ? "jpg" : extension));
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int read;
                // Copies in 4096-byte chunks until read returns 0 or less.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
                // profileFile is set only after the whole copy has finished without an
                // IOException.
                profileFile = file;
                Picasso.with(getActivity()).load(file).into(img_profile_pic);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateProfile(final View v) {
        // keys and values are parallel and must grow together so that each key stays with its
        // value.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> fileKeys = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();

        keys.add("action");
        values.add("updateProfile");
        keys.add("userId");
        values.add(PrefsUtil.with(getActivity()).readString("userId"));
        keys.add("firstName");
        values.add(et_profile_fname.getText().toString().trim());
        keys.add("lastName");
        values.add(et_profile_lname.getText().toString().trim());
        keys.add("gender");
        // Sends "m" or "f", or an empty string when neither button is checked.
        values.add(rb_profile_male.isChecked() ? "m" : rb_profile_female.isChecked() ? "f" : "");
        keys.add("email");
        values.add(et_profile_email.getText().toString().trim());
        keys.add("country_code");
        values.add(et_profile_countrycode.getText().toString().trim());
        keys.add("contactNumber");
        values.add(et_profile_contactnumber.getText().toString().trim());
        keys.add("postcode");
        values.add(et_profile_postcode.getText().toString().trim());
        keys.add("address");
        values.add(et_profile_address1.getText().toString().trim());
        keys.add("address2");
        values.add(et_profile_address2.getText().toString().trim());
        keys.add("detailedAddress");
        values.add(et_profile_detailedaddress.getText().toString().trim());
        // The picture part is added only when a new picture was picked since the last successful
        // save.
        if (profileFile != null) {
            fileKeys.add("profilepic");
            files.add(profileFile);
        }

        new ImageUploadParseJSON(getActivity(), WebServiceUrl.baseUrl, keys, values, fileKeys, files, LoginPojo.class, new ImageUploadParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object object) {
                if (status) {
                    LoginPojo loginPojo = (LoginPojo) object;
                    // The prefs take the values the server returned, not the values typed in the
                    // form, so fillData later shows what the server stored.
                    PrefsUtil.with(getActivity()).write("userprofileImage", loginPojo.getProfilepic());
                    PrefsUtil.with(getActivity()).write("userEmail", loginPojo.getEmail());
                    PrefsUtil.with(getActivity()).write("uFname", loginPojo.getFirstName());
                    PrefsUtil.with(getActivity()).write("uLname", loginPojo.getLastName());
                    PrefsUtil.with(getActivity()).write("uGender", loginPojo.getGender());
                    PrefsUtil.with(getActivity()).write("uCountryCode", loginPojo.getCountryCode());
                    PrefsUtil.with(getActivity()).write("uContactNumber", loginPojo.getContactNumber());
                    PrefsUtil.with(getActivity()).write("uPostalCode", loginPojo.getPostcode());
                    PrefsUtil.with(getActivity()).write("uAddressLine1", loginPojo.getAddress());
                    PrefsUtil.with(getActivity()).write("uAddressLine2", loginPojo.getAddress2());
                    PrefsUtil.with(getActivity()).write("uDetailedAddress", loginPojo.getDetailedAddress());
                    // MainActivity refreshes the drawer header from these prefs on its next resume.
                    MainActivity.IS_EDIT_FLAG = true;
                    profileFile = null;
                    snackbar = Snackbar.make(v, loginPojo.getMsg(), Snackbar.LENGTH_LONG);
                    ColoredSnackBar.confirm(snackbar);
                    snackbar.show();
                } else {
                    // ImageUploadParseJSON hands back the parsed reply on failure too.
                    snackbar = Snackbar.make(v, ((LoginPojo) object).getMsg(), Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Only the email is checked: it must be non-empty and pass Utils.isEmailValid. The first
     * failing check shows its message and moves focus to the email field.
     */
    private boolean checkValidation(View v) {
        if (et_profile_email.getText().toString().trim().isEmpty()) {
            snackbar = Snackbar.make(v, getResources().getString(R.string.required_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_profile_email.requestFocus();
            return false;
        } else if (!Utils.isEmailValid(et_profile_email.getText().toString().trim())) {
            snackbar = Snackbar.make(v, getResources().getString(R.string.required_valid_email), Snackbar.LENGTH_LONG).setAction("ACTION", null);
            ColoredSnackBar.error(snackbar);
            snackbar.show();
            et_profile_email.requestFocus();
            return false;
        }
        return true;
    }

    private void initView(View view) {
        img_profile_pic = (ImageView) view.findViewById(R.id.img_profile_pic);
        et_profile_fname = (EditText) view.findViewById(R.id.et_profile_fname);
        et_profile_lname = (EditText) view.findViewById(R.id.et_profile_lname);
        rb_profile_male = (RadioButton) view.findViewById(R.id.rb_profile_male);
        rb_profile_female = (RadioButton) view.findViewById(R.id.rb_profile_female);
        et_profile_email = (EditText) view.findViewById(R.id.et_profile_email);
        et_profile_countrycode = (EditText) view.findViewById(R.id.et_profile_countrycode);
        et_profile_contactnumber = (EditText) view.findViewById(R.id.et_profile_contactnumber);
        et_profile_postcode = (EditText) view.findViewById(R.id.et_profile_postcode);
        et_profile_address1 = (EditText) view.findViewById(R.id.et_profile_address1);
        et_profile_address2 = (EditText) view.findViewById(R.id.et_profile_address2);
        et_profile_detailedaddress = (EditText) view.findViewById(R.id.et_profile_detailedaddress);
        txt_profile_referralcode = (TextView) view.findViewById(R.id.txt_profile_referralcode);
        btnProfileSave = (Button) view.findViewById(R.id.btnProfileSave);
    }
}
