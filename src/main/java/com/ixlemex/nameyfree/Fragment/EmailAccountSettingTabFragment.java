/*
 * Lets the user view and change four email notification settings. Each setting is drawn as a pair
 * of images, one meaning on and one off, and the handlers keep one image of each pair visible; the
 * string fields TYPE2 to TYPE5 mirror that state as "1" for on and "0" for off. On creation a
 * banner ad is loaded and the current settings are fetched asynchronously, and the callback sets
 * both the images and the fields. Taps only flip a pair and its field locally; the save button
 * sends all four fields with the userId and shows the server's reply in a coloured snackbar.
 */
package com.ixlemex.nameyfree.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.CommonPojo;
import com.ixlemex.nameyfree.Model.GetNotificationSettingPojo;
import com.ixlemex.nameyfree.Model.GetNotificationSettingPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ColoredSnackBar;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

public class EmailAccountSettingTabFragment extends Fragment {
    /**
     * Each on/off pair acts as one toggle: tapping the visible image hides it and shows its
     * partner, so the partner is the next thing the user can tap.
     */
    private ImageView ic_upgrade_switch_on, ic_upgrade_switch_off,
            ic_pollinvitation_switch_on, ic_pollinvitation_switch_off,
            ic_sharepolllike_switch_on, ic_sharepolllike_switch_off,
            ic_adminresponse_switch_on, ic_adminresponse_switch_off;
    private Button btnEmailNotificationSave;
    private AdView banner_emailnotification;
    private AdRequest adRequest;
    /**
     * Sent as type2 to type5 on save. Each stays null until the fetch callback or a tap on its
     * pair assigns it.
     */
    private String TYPE2,TYPE3,TYPE4,TYPE5;
    private Snackbar snackbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_accountsetting_tab, container, false);
        initView(view);
        adRequest = new AdRequest.Builder().build();
        // Loads the banner with the request built on the line above; the ad view comes from
        // initView, so that call has to come first.
        banner_emailnotification.loadAd(adRequest);
        // Runs asynchronously; until its callback fires, the toggles show whatever visibility the
        // layout declares and the TYPE fields are still unset.
        getNotificationSettings();
        ic_upgrade_switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the shown on image turns the setting off locally: the off image replaces
                // it and TYPE2 becomes "0". Nothing reaches the server until save is pressed.
                ic_upgrade_switch_on.setVisibility(View.GONE);
                ic_upgrade_switch_off.setVisibility(View.VISIBLE);
                TYPE2 = "0";

            }
        });

        ic_upgrade_switch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_upgrade_switch_off.setVisibility(View.GONE);
                // Reverse of the handler above: off image hidden, on image shown, TYPE2 set to
                // "1".
                ic_upgrade_switch_on.setVisibility(View.VISIBLE);
                TYPE2 = "1";
            }
        });

        ic_pollinvitation_switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the second setting, stored in TYPE3.
                ic_pollinvitation_switch_on.setVisibility(View.GONE);
                ic_pollinvitation_switch_off.setVisibility(View.VISIBLE);
                TYPE3 = "0";
            }
        });

        ic_pollinvitation_switch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_pollinvitation_switch_off.setVisibility(View.GONE);
                ic_pollinvitation_switch_on.setVisibility(View.VISIBLE);
                TYPE3 = "1";
            }
        });

        ic_sharepolllike_switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the third setting, stored in TYPE4.
                ic_sharepolllike_switch_on.setVisibility(View.GONE);
                ic_sharepolllike_switch_off.setVisibility(View.VISIBLE);
                TYPE4 = "0";
            }
        });

        ic_sharepolllike_switch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two visibility calls come in the opposite order from the other handlers,
                // with the same result: on shown, off hidden.
                ic_sharepolllike_switch_on.setVisibility(View.VISIBLE);
                ic_sharepolllike_switch_off.setVisibility(View.GONE);
                TYPE4 = "1";
            }
        });

        ic_adminresponse_switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the fourth setting, stored in TYPE5.
                ic_adminresponse_switch_on.setVisibility(View.GONE);
                ic_adminresponse_switch_off.setVisibility(View.VISIBLE);
                TYPE5 = "0";
            }
        });

        ic_adminresponse_switch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_adminresponse_switch_on.setVisibility(View.VISIBLE);
                ic_adminresponse_switch_off.setVisibility(View.GONE);
                TYPE5 = "1";
            }
        });

        btnEmailNotificationSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked button is passed on as the anchor view for the result snackbar.
                changeNotificationSettings(view);
            }
        });
        return view;
    }

    /**
     * Posts action change_noti_settings with the stored userId and the four toggle fields. key and
     * value are parallel lists, so type2 through type5 line up with TYPE2 through TYPE5 only
     * because each key add is followed by its value add. Fields that are still null are added as
     * null. A success result is cast to CommonPojo and its message shown with the confirm style; a
     * failure result is expected to be the error text and is shown with the error style.
     */
    private void changeNotificationSettings(final View v) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("change_noti_settings");
        key.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));
        key.add("type2");
        value.add(TYPE2);
        key.add("type3");
        value.add(TYPE3);
        key.add("type4");
        value.add(TYPE4);
        key.add("type5");
        value.add(TYPE5);
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                try {
                    if (isSuccess) {
                        CommonPojo commonPojo = (CommonPojo) result;
                        snackbar = Snackbar.make(v, commonPojo.getMsg().toString(), Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.confirm(snackbar);
                        snackbar.show();

                    } else {
                        // If the failure result is not a String, the cast throws, the catch prints
                        // it, and the user sees no snackbar.
                        snackbar = Snackbar.make(v, (String) result, Snackbar.LENGTH_LONG)
                                .setAction("ACTION", null);
                        ColoredSnackBar.error(snackbar);
                        snackbar.show();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the saved settings with action get_noti_settings and the userId. The response list
     * is read by position: index 0 must be account_upgrade, 1 poll_invitation, 2 poll_name_liked
     * and 3 admin_response, each compared ignoring case. When an item's type does not match, that
     * pair and its field are left as they were. Only ClassCastException is caught, so a list with
     * fewer than four items makes get throw IndexOutOfBoundsException out of the callback.
     */
    private void getNotificationSettings() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("action");
        value.add("get_noti_settings");
        key.add("userId");
        value.add(PrefsUtil.with(getActivity()).readString("userId"));
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, key, value, GetNotificationSettingPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    try {
                        GetNotificationSettingPojo pojo = (GetNotificationSettingPojo) result;
                        // Example: item 0 with type "Account_Upgrade" and checked true shows the
                        // on image, hides the off image and sets TYPE2 to "1"; with checked false
                        // the off image shows instead and TYPE2 is "0".
                        if (pojo.getData().get(0).getType().equalsIgnoreCase("account_upgrade")) {
                            // Logs the matched type at error level; the other three items are not
                            // logged.
                            Log.e("Type2",pojo.getData().get(0).getType());
                            if (pojo.getData().get(0).isChecked()) {
                                ic_upgrade_switch_on.setVisibility(View.VISIBLE);
                                ic_upgrade_switch_off.setVisibility(View.GONE);
                                TYPE2 = "1";
                            } else {
                                ic_upgrade_switch_on.setVisibility(View.GONE);
                                ic_upgrade_switch_off.setVisibility(View.VISIBLE);
                                TYPE2 = "0";
                            }
                        }
                        if (pojo.getData().get(1).getType().equalsIgnoreCase("poll_invitation")) {
                            if (pojo.getData().get(1).isChecked()) {
                                ic_pollinvitation_switch_on.setVisibility(View.VISIBLE);
                                ic_pollinvitation_switch_off.setVisibility(View.GONE);
                                TYPE3 = "1";
                            } else {
                                ic_pollinvitation_switch_on.setVisibility(View.GONE);
                                ic_pollinvitation_switch_off.setVisibility(View.VISIBLE);
                                TYPE3 = "0";
                            }
                        }
                        if (pojo.getData().get(2).getType().equalsIgnoreCase("poll_name_liked")) {
                            if (pojo.getData().get(2).isChecked()) {
                                ic_sharepolllike_switch_on.setVisibility(View.VISIBLE);
                                ic_sharepolllike_switch_off.setVisibility(View.GONE);
                                TYPE4 = "1";
                            } else {
                                ic_sharepolllike_switch_on.setVisibility(View.GONE);
                                ic_sharepolllike_switch_off.setVisibility(View.VISIBLE);
                                TYPE4 = "0";
                            }
                        }
                        if (pojo.getData().get(3).getType().equalsIgnoreCase("admin_response")) {
                            if (pojo.getData().get(3).isChecked()) {
                                ic_adminresponse_switch_on.setVisibility(View.VISIBLE);
                                ic_adminresponse_switch_off.setVisibility(View.GONE);
                                TYPE5 = "1";
                            } else {
                                ic_adminresponse_switch_on.setVisibility(View.GONE);
                                ic_adminresponse_switch_off.setVisibility(View.VISIBLE);
                                TYPE5 = "0";
                            }
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds the banner, the save button and the eight toggle images; onCreateView calls this
     * before loading the ad or setting any listener, since these view fields are null until then.
     */
    private void initView(View view) {
        banner_emailnotification = (AdView) view.findViewById(R.id.banner_emailnotification);
        btnEmailNotificationSave = (Button) view.findViewById(R.id.btnEmailNotificationSave);
        ic_upgrade_switch_on = (ImageView) view.findViewById(R.id.ic_upgrade_switch_on);
        ic_upgrade_switch_off = (ImageView) view.findViewById(R.id.ic_upgrade_switch_off);
        ic_pollinvitation_switch_on = (ImageView) view.findViewById(R.id.ic_pollinvitation_switch_on);
        ic_pollinvitation_switch_off = (ImageView) view.findViewById(R.id.ic_pollinvitation_switch_off);
        ic_sharepolllike_switch_on = (ImageView) view.findViewById(R.id.ic_sharepolllike_switch_on);
        ic_sharepolllike_switch_off = (ImageView) view.findViewById(R.id.ic_sharepolllike_switch_off);
        ic_adminresponse_switch_on = (ImageView) view.findViewById(R.id.ic_adminresponse_switch_on);
        ic_adminresponse_switch_off = (ImageView) view.findViewById(R.id.ic_adminresponse_switch_off);
    }
}
