/*
 * Shows one poll that the current user created. The poll name and name count come from the
 * launching intent, and the names are fetched from the web service into a list that backs a
 * RecyclerView adapter. The delete button posts a deletePoll request and leaves the screen on
 * success. The share button captures the window as a bitmap and paints a referral-code banner
 * along its bottom. It writes the result to external storage, then offers a system share sheet or
 * an in-app contact picker, and both receive that image.
 */
package com.ixlemex.nameyfree.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.MyCreatedPollUserDetailsAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AllNamesItem;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.MyPollDetailsPojo;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PollDetailsCreaterActivity extends AppCompatActivity {

    private RecyclerView rvPollNameList;
    private MyCreatedPollUserDetailsAdapter adapter;
    private Toolbar toolbar;
    private TextView txt_toolbar_title;

    private ImageView img_created_poll_share, img_created_poll_delete;

    private TextView txt_created_pollname;
    /**
     * Static, so every instance of this activity shares one reference; each onCreate overwrites it
     * through initView.
     */
    public static TextView txt_no_of_added_name;

    /**
     * getPollDetails clears and refills this same instance, then calls notifyDataSetChanged on the
     * adapter that was given it in initView.
     */
    private ArrayList<AllNamesItem> arrayList = new ArrayList<>();

    private Snackbar snackbar;

    private Context mContext = this;

    /**
     * Holds the latest screenshot: first the raw capture, then the copy with the banner drawn on
     * it.
     */
    private Bitmap bm;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * request.
     */
    private int REQ_EXTER = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_details);
        // The request is asynchronous, so the rest of onCreate runs before the user answers; the
        // share handler later writes to external storage.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_EXTER);
        }
        Log.e("POLL ID LAYOUT", getIntent().getStringExtra("pollId"));
        // Must run before the texts are set and before getPollDetails, because it looks up the
        // text views and creates the adapter that the fetch callback notifies.
        initView();
        txt_created_pollname.setText(getIntent().getStringExtra("pollName"));
        txt_no_of_added_name.setText(getIntent().getStringExtra("totalName"));

        getPollDetails(getIntent().getStringExtra("pollId"));

        img_created_poll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poll id is read again from the intent when the button is clicked; the
                // clicked view anchors the result snackbar.
                deletePoll(getIntent().getStringExtra("pollId"), view);
            }
        });

        img_created_poll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both share-related preference keys are reset to empty strings before a new share
                // starts.
                PrefsUtil.with(mContext).write("share_action", "");
                PrefsUtil.with(mContext).write("action", "");

                String info = "Pleas use my referral code " + PrefsUtil.with(mContext).readString("userRefferal") + " when\n" +
                        "you sign-up";
                // Captured from the decor view, so it holds the toolbar and list as currently
                // drawn, minus the status bar.
                bm = takeScreenShot(PollDetailsCreaterActivity.this);
                // drawTextToBitmap returns a new mutable copy, so bm now refers to the image with
                // the banner.
                bm = drawTextToBitmap(mContext, bm, info);
                // Fixed file name, so each share overwrites the previous screenshot.
                File imgFile = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");

                // The URI is built before the file is written, and both share branches hand out
                // this same file.
                final Uri imgURI = Uri.fromFile(imgFile);

                Log.e("SCREENSOT URL", imgURI.getPath());
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(imgFile);
                    // If opening or writing the file throws, the trace is printed and the dialog
                    // below is still shown with the same URI.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The branches below compare against these exact labels, so changing a label means
                // changing its equals check too.
                final CharSequence[] items = {"Share via Social Media", "Share with Namey Contacts",
                        "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Share via Social Media")) {

                            String share_url = "https://play.google.com/store/apps/details?id="+getPackageName();
                            // The deep link carries the poll id and the current user's id.
                            String pollUrl = "https://app.example/deeplink/poll=" + getIntent().getStringExtra("pollId") + "&userId=" + PrefsUtil.with(mContext).readString("userId");
                            String message = "Hi there, can you help us decide on a name for the baby.  You can share your thoughts by voting on the Namey App directly: "+pollUrl+". \n\n\nIf you don't have the App, please download from the Apple App Store(https://itunes.apple.com/gb/developer/sample-developer/id0000000000?mt=8) or Google Play Store (https://play.google.com/store/apps/developer?id=SampleDeveloper&hl=en)\n\nPlease remember to use my referral code "+PrefsUtil.with(mContext).readString("userRefferal")+" when you register your account.\n";
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            i.setType("image/*");
                            Log.e("URI", "" + imgURI);
                            i.putExtra(Intent.EXTRA_TEXT, message);
                            i.putExtra(Intent.EXTRA_STREAM, imgURI);
                            startActivity(Intent.createChooser(i, "Share"));


                        } else if (items[item].equals("Share with Namey Contacts")) {
                            // The in-app route receives the poll id and the screenshot's file path
                            // rather than the URI.
                            startActivity(new Intent(mContext, InstalledContactsActivity.class).putExtra("pollId", getIntent().getStringExtra("pollId")).putExtra("screenshot_img", imgFile.getPath()));
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQ_EXTER) {

            // If permission is refused, the request is made again straight away while the system
            // may still ask the user; a cancelled request gives no results and is not repeated.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_EXTER);

            }
        }
    }
    /**
     * Returns a mutable copy of bitmap with a filled colour band along the bottom and mText drawn
     * over it in white, one row per newline-separated line, starting 20 px from the left edge.
     */
    public Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap, String mText) {
        Resources resources = mContext.getResources();
        // Density turns the 15 text size into pixels: at density 2.0 the paint size becomes 30.
        float scale = resources.getDisplayMetrics().density;

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.WHITE);
        // text size in pixels
        paint.setTextSize((int) (15 * scale));

        Rect bounds = new Rect();


        // split text
        String[] lines = mText.split("\n");
        // Ends up equal to lines.length.
        int lineCount=0;
        // count text lines
        for (String line : lines)
            lineCount++;

        // Bounds are measured on the whole string in one pass, and their height is then used as
        // the height of a single row.
        paint.getTextBounds(mText, 0, mText.length(), bounds);
        // Baseline of the first line: for a 1920 px tall bitmap, two lines and a 40 px bound
        // height, y starts at 1920 - 80 = 1840.
        int y = (bitmap.getHeight()) -(bounds.height()*lineCount);


        Paint myPaint = new Paint();
        myPaint.setColor(Color.parseColor("#00ADD9"));
        // The band is one row taller than the text block: with those numbers it spans from 1920 -
        // 40 * 3 = 1800 to 1920, across the full width.
        Rect myRect = new Rect(0, bitmap.getHeight() - bounds.height()*(lineCount+1), bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRect(myRect, myPaint);

        // apply each line to canvas
        for (String line : lines) {
            canvas.drawText(line, 20, y, paint);
            // Each later baseline moves down by the font's full ascent-to-descent height, which
            // can differ from bounds.height().
            y += paint.descent() - paint.ascent();
        }

        return bitmap;

    }
    /**
     * Captures the activity's decor view through its drawing cache and returns a new bitmap
     * cropped to begin below the status bar, sized to the default display's width and height.
     */
    public static Bitmap takeScreenShot(Activity activity)
    {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the status bar height in window coordinates; for
        // example, 63 crops the first 63 pixel rows.
        int statusBarHeight = frame.top;

        // crop off the status bar
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        // Runs after createBitmap has produced the cropped bitmap, because b1 belongs to the
        // view's cache.
        view.destroyDrawingCache();
        return b;
    }
    /**
     * Only calls through to the superclass; the names are fetched once in onCreate, not on each
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds parallel key and value lists whose positions must stay aligned: action=deletePoll,
     * the stored userId and this pollId.
     */
    private void deletePoll(String pollId, final View view) {

        ArrayList<String> mKeyList = new ArrayList<>();
        ArrayList<String> mValueList = new ArrayList<>();
        mKeyList.add("action");
        mValueList.add("deletePoll");
        mKeyList.add("userId");
        mValueList.add(PrefsUtil.with(mContext).readString("userId"));
        mKeyList.add("pollId");
        mValueList.add(pollId);


        // On success the server message is shown as a confirm snackbar on the clicked view and the
        // screen is left through onBackPressed; on failure o is cast to the String message.
        new ParseJSON(mContext, WebServiceUrl.baseUrl, mKeyList, mValueList, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                Log.e("INBUILT STATUS", "" + b);
                try {
                    if (b) {
                        CommonPojo commonPojo = (CommonPojo) o;
                        Log.e("STATUS", String.valueOf(commonPojo.isStatus()));
                        Log.e("SUBSCRIBE MESSAGE", commonPojo.getMsg().toString());

                        snackbar = Snackbar.make(view, commonPojo.getMsg(), Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();
                        onBackPressed();
                    } else {
                        snackbar = Snackbar.make(view, (String) o, Snackbar.LENGTH_LONG);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();

                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clearing first keeps a repeated call from appending duplicates to the names already shown.
     */
    private void getPollDetails(String pollId) {
        arrayList.clear();
        Log.e("SIZE OF NAMEEE", "IN SERVICE");
        ArrayList<String> mKeyList = new ArrayList<>();
        ArrayList<String> mValueList = new ArrayList<>();
        mKeyList.add("action");
        mValueList.add("viewPollDetails");
        mKeyList.add("userId");
        mValueList.add(PrefsUtil.with(mContext).readString("userId"));
        mKeyList.add("pollId");
        mValueList.add(pollId);


        Log.e("POLL DETAILS", "" + mValueList);

        new ParseJSON(mContext, WebServiceUrl.baseUrl, mKeyList, mValueList, MyPollDetailsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean b, Object o) {
                // On success every name in data.nestedData.allNames is appended and the adapter
                // notified; on failure o is shown as an error snackbar anchored to the content
                // root, since no clicked view exists here.
                if (b) {
                    Log.e("STATUS", "" + b);

                    MyPollDetailsPojo pollDetailsPojo = (MyPollDetailsPojo) o;
                    Log.e("BABY", "TRUE");
                    Log.e("BABY", "" + pollDetailsPojo.getData().getNestedData().getAllNames().size());
                    arrayList.addAll(pollDetailsPojo.getData().getNestedData().getAllNames());

                    Log.e("SIZE OF NAME", "" + arrayList.size());
                    adapter.notifyDataSetChanged();
                } else {
                    Snackbar snackbar;
                    snackbar = Snackbar.make(findViewById(android.R.id.content), (String) o, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.error(snackbar);
                    snackbar.show();


                }
            }
        });

    }

    private void initView() {
        setupToolbar();



        rvPollNameList = findViewById(R.id.rvPollNameList);
        // Set to false because the item count grows when the fetched names arrive.
        rvPollNameList.setHasFixedSize(false);
        rvPollNameList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is handed the shared list and the poll id from the intent.
        adapter = new MyCreatedPollUserDetailsAdapter(arrayList, mContext, getIntent().getStringExtra("pollId"));
        rvPollNameList.setAdapter(adapter);

        txt_created_pollname = findViewById(R.id.txt_created_pollname);
        txt_no_of_added_name = findViewById(R.id.txt_no_of_added_name);

        img_created_poll_delete = findViewById(R.id.img_created_poll_delete);
        img_created_poll_share = findViewById(R.id.img_created_poll_share);
    }

    /**
     * Blanks the action bar's own title and shows the text in the toolbar's custom TextView
     * instead, with the Up arrow enabled.
     */
    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        txt_toolbar_title = toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setTitle("");
        txt_toolbar_title.setText("Poll Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The Up arrow enabled in setupToolbar behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Super is still called for every item, including after handling home.
        return super.onOptionsItemSelected(item);
    }
}
