/*
 * Shows which of the device's phone contacts the server knows, and lets the user share a poll with
 * a chosen subset of them. When the "isContactAvail" preference is set, the list comes from the
 * server response cached in offline.json. Otherwise the contact permissions are checked, phone
 * numbers are read and deduplicated, and all of them are sent as indexed query parameters. A
 * successful reply is written back to offline.json and the flag is set, so the next launch skips
 * the upload. Both paths fill installedContactarrayList, the same list instance the adapter holds,
 * so it is changed in place and then notified. The share button sends the adapter's checked ids,
 * plus the poll id and screenshot path from the intent, as a multipart upload.
 */
package com.ixlemex.nameyfree.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlemex.nameyfree.Adapter.InstalledContactListAdapter;
import com.ixlemex.nameyfree.AsyncTask.GetAsyncTask;
import com.ixlemex.nameyfree.AsyncTask.ImageUploadParseJSON;
import com.ixlemex.nameyfree.AsyncTask.OnAsyncResult;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.ContactListPojo;
import com.ixlemex.nameyfree.Model.InstalledContactListPojo;
import com.ixlemex.nameyfree.Model.InstalledContactListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InstalledContactsActivity extends AppCompatActivity {


    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only acts on callbacks
     * that carry this value.
     */
    public static final int RequestPermissionCode = 2;
    /**
     * Raw phone contacts, unique by number string, rebuilt by GetContactsIntoArrayList and read by
     * sendAllContact to build the request.
     */
    private ArrayList<ContactListPojo> arrayList = new ArrayList<>();
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled but never
     * reassigned, otherwise the adapter would keep showing the old instance.
     */
    private ArrayList<InstalledContactListPojoItem> installedContactarrayList = new ArrayList<>();
    private Context mContext = this;
    private GetAsyncTask getAsyncTask;
    private Uri.Builder builder;
    private Toolbar toolbar;
    private TextView txt_toolbar_title;
    private CheckBox cb_allinstalledcontacts;
    private Button btnInstalledContactShare;
    private RecyclerView rvInstalledContact;
    private InstalledContactListAdapter installedContactListAdapter;
    private ProgressDialog prd;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_contacts);
        // Must run before either branch, because both end in calls on installedContactListAdapter
        // and the listeners below use views that initView looks up.
        initView();
        if (PrefsUtil.with(mContext).readBoolean("isContactAvail")) {
            // Contacts were synced before: load the cached server response
            Log.e("COONTACT AVAIL", "TRUE");
            // Same path that sendAllContact writes after a successful upload.
            final File file = new File(getFilesDir().getPath() + "/offline.json");
            try {
                FileInputStream stream = new FileInputStream(file);
                String jsonStr;
                int size = stream.available();

                byte[] buffer = new byte[size];

                stream.read(buffer);

                stream.close();

                // The bytes are decoded with the platform default charset into the raw JSON the
                // server returned earlier.
                jsonStr = new String(buffer);

                Log.e("READ", jsonStr);

                GsonBuilder gsonBuilder = new GsonBuilder();
                // Gson applies this format only to Date-typed fields of the model. Plain strings
                // are unaffected.
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                InstalledContactListPojo installedContactListPojo = gson.fromJson(jsonStr, InstalledContactListPojo.class);
                Log.e("READ DATA", installedContactListPojo.getData().toString());
                // Appends rather than replaces, which relies on the list being empty right after
                // initView.
                installedContactarrayList.addAll(installedContactListPojo.getData());
                installedContactListAdapter.notifyDataSetChanged();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("COONTACT AVAIL", "FALSE");
            EnableRuntimePermission();

        }
        cb_allinstalledcontacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter applies the checked state to every row; the activity keeps no
                // selection of its own.
                installedContactListAdapter.setCheckAll(isChecked);
            }
        });

        btnInstalledContactShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter's checked ids go into the user_id field, and the logged-in id from
                // preferences goes into current_logged_user_id.
                sharePollbyMail(installedContactListAdapter.checkedValueId(), getIntent().getStringExtra("pollId"), getIntent().getStringExtra("screenshot_img"), PrefsUtil.with(mContext).readString("userId"));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds parallel lists in which index i of name pairs with index i of value, for example
     * name[1]="user_id" with value[1]=userId. imagename and imagevalue pair up the same way for
     * the attached file.
     */
    private void sharePollbyMail(String userId, final String pollId, String image_path, String loggedUserId) {

        final ArrayList<String> name = new ArrayList<>();
        final ArrayList<String> value = new ArrayList<>();
        final ArrayList<String> imagename = new ArrayList<>();
        final ArrayList<File> imagevalue = new ArrayList<>();

        name.add("action");
        value.add("share_poll_details");

        name.add("user_id");
        value.add(userId);

        name.add("poll_id");
        value.add(pollId);

        name.add("current_logged_user_id");
        value.add(loggedUserId);

        imagename.add("attachment_image");
        // The path comes from the "screenshot_img" intent extra; only one file is ever attached,
        // under the field attachment_image.
        imagevalue.add(new File(image_path));

        Log.e("VALUE", value + "");
        Log.e("FILE VALUE", imagevalue + "");

        new ImageUploadParseJSON(mContext, WebServiceUrl.baseUrl, name, value, imagename, imagevalue, CommonPojo.class, new ImageUploadParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object message) {
                // The result is cast to CommonPojo in both branches, so the server message is
                // shown either as a confirm snackbar or as an error snackbar.
                CommonPojo commonPojo = (CommonPojo) message;
                if (status) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), commonPojo.getMsg(), Snackbar.LENGTH_SHORT);
                    ColoredSnackBar.confirm(snackbar);
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), commonPojo.getMsg(), Snackbar.LENGTH_SHORT);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();
                }
            }
        });
    }

    private void EnableRuntimePermission() {

        // When this branch requests permissions, the flow continues asynchronously in
        // onRequestPermissionsResult with RequestPermissionCode.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ) {

            ActivityCompat.requestPermissions(InstalledContactsActivity.this, new String[]
                    {
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.READ_PHONE_STATE

                    }, RequestPermissionCode);

        } else {
            GetContactsIntoArrayList();
            // With no numbers read, only a toast is shown and nothing is sent to the server.
            if (arrayList.size() > 0) {
                sendAllContact();
            } else {
                Toast.makeText(mContext, "Not Having any contact number in your device", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Rebuilds arrayList from phone data rows, so a contact with two numbers gives two entries.
     * Duplicates are matched by exact string equality: "555 123" and "555123" both stay. Each row
     * scans the whole list, so the cost grows quadratically with the number of rows.
     */
    private void GetContactsIntoArrayList() {

        arrayList.clear();
        try {

            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ContactListPojo contact = new ContactListPojo(number, name);
                // Skip numbers that are already in the list
                boolean exists = false;
                for (ContactListPojo item : arrayList) {
                    // A null number never matches, so every row with a null number is added.
                    if (number != null && number.equals(item.getContactnumber())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    Log.e("CONTENNT", "EXISTT");
                } else {
                    arrayList.add(contact);
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_contactrefresh, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sends every collected contact in one GET request. The query holds action, auser_id, then
     * contact[i][0]=name and contact[i][1]=number. With two contacts this gives contact[0][0],
     * contact[0][1], contact[1][0] and contact[1][1].
     */
    private void sendAllContact() {
        // Cleared up front so the list shows nothing stale while the request runs.
        installedContactarrayList.clear();
        prd = new ProgressDialog(mContext);
        prd.setTitle("");
        prd.setMessage("");
        prd.setCancelable(true);
        prd.show();
        // The window background is made transparent, and the content is replaced after show(), so
        // only the custom progress layout is visible.
        prd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        prd.setContentView(R.layout.progress);

        builder = new Uri.Builder();
        builder.appendQueryParameter("action", "poll_sharring");
        builder.appendQueryParameter("auser_id", PrefsUtil.with(mContext).readString("userId"));
        for (int i = 0; i < arrayList.size(); i++) {

            builder.appendQueryParameter("contact[" + i + "][0]", arrayList.get(i).getContactname());
            builder.appendQueryParameter("contact[" + i + "][1]", arrayList.get(i).getContactnumber());
        }
        Log.e("DATAA", builder.toString());
        OnAsyncResult onAsyncResult = new OnAsyncResult() {
            @Override
            public void OnSuccess(String Result) {
                prd.dismiss();
                try {

                    // The reply is parsed by hand here, while onCreate parses the cached copy of
                    // the same text with Gson into InstalledContactListPojo.
                    JSONObject jsnobject = new JSONObject(Result);
                    boolean status = jsnobject.getBoolean("status");
                    if (status) {
                        FileWriter file;

                        // Cache the response so the list can be shown offline next time
                        try {
                            // The raw reply is stored unchanged so onCreate can re-parse it next
                            // time. The flag is set only if the write succeeds, so a failed write
                            // means the contacts are sent again on the next launch.
                            file = new FileWriter(getFilesDir().getPath() + "/offline.json");
                            file.write(Result);
                            file.flush();
                            file.close();
                            Log.e("TAG", "Success");
                            PrefsUtil.with(mContext).write("isContactAvail", true);
                        } catch (IOException e) {
                            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
                        }

                        installedContactarrayList.clear();
                        // Each entry must have number, name, namey_id and profile. A missing key
                        // throws JSONException, which is caught below and leaves the list holding
                        // only the entries added before it.
                        JSONArray jsnarray = jsnobject.getJSONArray("data");
                        for (int i = 0; i < jsnarray.length(); i++) {

                            installedContactarrayList.add(new InstalledContactListPojoItem(jsnarray.getJSONObject(i).getString("number"), jsnarray.getJSONObject(i).getString("name"), jsnarray.getJSONObject(i).getString("namey_id"), jsnarray.getJSONObject(i).getString("profile")));

                            installedContactListAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // When status is false, the server's "msg" text is shown as an error
                        // snackbar.
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), jsnobject.getString("msg"), Snackbar.LENGTH_SHORT);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();

                    }
                } catch (JSONException je) {
                    Log.e("TAG", "Error");
                    je.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String Result) {
                prd.dismiss();
                // Failures get a fixed message; the server's text is not shown.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong. Please try again", Snackbar.LENGTH_SHORT);
                ColoredSnackBar.error(snackbar);
                snackbar.show();
            }
        };
        getAsyncTask = new GetAsyncTask(mContext, WebServiceUrl.baseUrl, onAsyncResult, builder, false);
        getAsyncTask.execute();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == RequestPermissionCode) {

            // All three permissions must be granted before contacts are read; a denial leads to
            // another request with the same code while the system may still ask the user; a
            // cancelled request gives no results and is not repeated.
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                GetContactsIntoArrayList();
                if (arrayList.size() > 0) {
                    sendAllContact();
                } else {
                    Toast.makeText(mContext, "Not Having any contact number in your device", Toast.LENGTH_SHORT).show();

                }
            } else if (grantResults.length > 0 && (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                    || shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS) || shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                        Manifest.permission.READ_PHONE_STATE}, RequestPermissionCode);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_refresh) {
            // Refresh reads contacts again and uploads them whatever the cache flag says, which
            // also rewrites offline.json on success.
            GetContactsIntoArrayList();
            sendAllContact();

            return true;
        }
        return false;
    }

    private void initView() {
        setupToolbar();
        cb_allinstalledcontacts = findViewById(R.id.cb_allinstalledcontacts);
        btnInstalledContactShare = findViewById(R.id.btnInstalledContactShare);
        rvInstalledContact = findViewById(R.id.rvInstalledContact);
        // Rows can change in number as server results arrive, so the RecyclerView is not told its
        // size is fixed.
        rvInstalledContact.setHasFixedSize(false);
        rvInstalledContact.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps a reference to installedContactarrayList, the list every later load
        // mutates.
        installedContactListAdapter = new InstalledContactListAdapter(mContext, installedContactarrayList);
        rvInstalledContact.setAdapter(installedContactListAdapter);
    }

    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        txt_toolbar_title = toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is blanked and the custom TextView in the toolbar shows the heading.
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setTitle("");
        txt_toolbar_title.setText("Namey Contacts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
