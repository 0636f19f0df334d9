/*
 * Lists the polls the current user created, fetching them from the web service each time the
 * fragment resumes. A floating button opens a dialog where the user enters a poll title. The title
 * is posted with action "createPoll". On success the dialog closes and the list is fetched again.
 * arrayList is the same list instance the adapter holds. Each fetch clears it and refills it in
 * place, then notifies the adapter.
 */
package com.ixlemex.nameyfree.Fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.ixlemex.nameyfree.Adapter.MyCreatedPollAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetMyCreatedPollListPojo;
import com.ixlemex.nameyfree.Model.GetMyCreatedPollListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class DrawerMyCreatedPollFragment extends Fragment {

    private AdRequest adRequest;
    private RecyclerView rvMyCreatedPollList;
    private ImageView fab_create_newpoll;
    /**
     * Holds the open create dialog. Cancel dismisses it and sets it to null; a successful create
     * only dismisses it.
     */
    private Dialog dialog;
    private Snackbar snackbar;
    /**
     * The adapter reads this exact instance, so it is cleared and refilled and never replaced
     * after initView.
     */
    private ArrayList<GetMyCreatedPollListPojoItem> arrayList;
    private MyCreatedPollAdapter createdPollAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer_mycreatedpoll, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("My Created Polls");

        // Creates the list and adapter that getCreatedPoll uses. This must happen before onResume
        // triggers the first fetch.
        initView(rootView);

        fab_create_newpoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNewPoll();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after returning from another screen or
        // after a poll is created.
        getCreatedPoll();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void createNewPoll(){
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_create_poll);
        // A transparent window background lets the layout's own background show around its
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Copies the current window attributes, then overrides only the size, so the dialog fills
        // the screen width and fits its content in height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        Button btnCancel = (Button)dialog.findViewById(R.id.btncancelpoll);
        Button btnCreate = (Button)dialog.findViewById(R.id.btncreatepoll);
        final EditText et_dialog_createpoll = (EditText)dialog.findViewById(R.id.et_dialog_createpoll);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The title is trimmed before sending. The clicked create button is passed on so an
               // error snackbar can attach to the dialog's view.
               createpollservice(v, et_dialog_createpoll.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * Sends the poll title to the service. On success it shows the server's message, closes the
     * dialog and reloads the list. On failure it shows the error and leaves the dialog open.
     */
    private void createpollservice(final View v1, String title) {
        // Parallel lists: the key and the value at the same index form one request parameter.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("action");
        value.add("createPoll");

        key.add("userId");
        // Reads the stored user id from preferences at call time.
        value.add(PrefsUtil.with(getActivity()).readString("userId"));

        key.add("pollNmae");
        value.add(title);

        // ParseJSON sends the parameters to baseUrl and parses the reply into CommonPojo before
        // calling onResult.
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object model) {
                try {
                    if (isSuccess) {
                        CommonPojo pojo = (CommonPojo) model;

                        // The success snackbar attaches to the fragment's view, since the dialog
                        // is about to close.
                        snackbar = Snackbar.make(getView(), pojo.getMsg().toString(), Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();

                        dialog.dismiss();
                        // Reloads so the new poll appears in the list.
                        getCreatedPoll();
                    } else {
                        // The failure snackbar attaches to the dialog's button view, and the
                        // dialog stays open so the user can try again.
                        snackbar = Snackbar.make(v1, (String)model, Snackbar.LENGTH_LONG).setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                }catch (ClassCastException e){
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Clears and notifies before the request, so old rows disappear while it runs. The results are
     * then appended to the empty list.
     */
    private void getCreatedPoll() {
        arrayList.clear();
        createdPollAdapter.notifyDataSetChanged();
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("action");
        // Action "getAllPolls" with the stored user id asks for this user's polls.
        value.add("getAllPolls");

        key.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, GetMyCreatedPollListPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object model) {
               if (isSuccess){
                   GetMyCreatedPollListPojo pojo = (GetMyCreatedPollListPojo) model;
                   // Appends the returned items; the list was emptied just before the request.
                   arrayList.addAll(pojo.getData());
                   Log.e("CREATED POLL SUZE", ""+arrayList.size());
                   createdPollAdapter.notifyDataSetChanged();
               } else {
                   // The list is already empty, so this notify just refreshes the view before the
                   // error is shown.
                   createdPollAdapter.notifyDataSetChanged();
                   // The fragment may have been detached before the response arrived; without an
                   // activity there is no view to show the snackbar on.
                   if (getActivity() == null) return;
                   Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), (String)model, Snackbar.LENGTH_LONG);
                   ColoredSnackBar.error(snackbar);
                   snackbar.show();
               }
            }
        });
    }

    private void initView(View view) {
        arrayList = new ArrayList<>();
        rvMyCreatedPollList = (RecyclerView) view.findViewById(R.id.rvMyCreatedPollList);
        // false tells the RecyclerView that its size may change as rows are added or removed.
        rvMyCreatedPollList.setHasFixedSize(false);
        createdPollAdapter = new MyCreatedPollAdapter(arrayList, getActivity());
        rvMyCreatedPollList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMyCreatedPollList.setAdapter(createdPollAdapter);

        fab_create_newpoll = (ImageView) view.findViewById(R.id.fab_create_newpoll);
    }
}
