/*
 * Lists phone contacts and offers each row either an invite SMS or a share SMS. Which button shows
 * depends on the contact's NameyId and on flags in saved preferences. Invite sends a referral
 * message. Share builds a deep link to a saved baby name or to a poll, with the id read from
 * preferences, and opens a messaging app with the number and text filled in. The preference keys
 * action, share_action and isInvite decide both the visible button and which share path a tap
 * takes.
 */
package com.ixlemex.nameyfree.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.GetContactListPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

import java.io.File;
import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.Holder> {


    private Context context;
    private ArrayList<GetContactListPojoItem> arrayList;
    /**
     * Rebuilt on every bind, but its text depends only on the saved referral code, so the invite
     * message is the same whichever row set it last.
     */
    private String msg;

    public ContactListAdapter( ArrayList<GetContactListPojoItem> arrayList,Context context){
        this.arrayList= arrayList;
        this.context= context;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycontact, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.item_name.setText(arrayList.get(position).getName());
        holder.item_number.setText(arrayList.get(position).getNumber());

        // The referral code is read from preferences under "userRefferal" on each bind.
        msg = "Hi there, I’ve been using this exciting new baby naming App that uses artificial intelligence and algorithmic matching to suggest baby names that are unique to your search requirements. " +
                "The app allows you to make a shortlist and share with friends and family to get feedback.\n\n" +
                "Its a fun, collaborative and intelligent way to find the perfect baby name.\n\n" +
                "You can download the App from the: Apple App Store(https://apps.example/developer) or Google Play Store (https://store.example/developer)\n\n\n" +
                "Please remember to use my referral code " + PrefsUtil.with(context).readString("userRefferal") +  " when you register your account. ";

        // NameyId "0" shows Invite. Any other id hides both buttons unless a preference below
        // overrides that.
        if (arrayList.get(position).getNameyId().equalsIgnoreCase("0")) {
            holder.btnContactInvite.setVisibility(View.VISIBLE);
            holder.btnContactShare.setVisibility(View.GONE);
        } else {
            holder.btnContactInvite.setVisibility(View.GONE);
            holder.btnContactShare.setVisibility(View.GONE);
        }

        // Overrides are checked in order and the first match wins. For example, a contact with
        // NameyId "5" and isInvite "yes" shows Invite when no share flag is set, while
        // share_savedname takes priority over isInvite.
        if (PrefsUtil.with(context).readString("action").equals("share_savedname")) {
            holder.btnContactInvite.setVisibility(View.GONE);
            holder.btnContactShare.setVisibility(View.VISIBLE);
        }
        else if(PrefsUtil.with(context).readString("share_action").equals("share_poll")){
            holder.btnContactInvite.setVisibility(View.GONE);
            holder.btnContactShare.setVisibility(View.VISIBLE);
        }
        else if(PrefsUtil.with(context).readString("isInvite").equalsIgnoreCase("yes")){
            holder.btnContactInvite.setVisibility(View.VISIBLE);
            holder.btnContactShare.setVisibility(View.GONE);
        }

        holder.btnContactInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invitemsg(arrayList.get(position).getNumber(), msg);
            }
        });

        holder.btnContactShare.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Uses the same preference checks as the visibility code, so the share path
                // matches the reason the button is shown. If neither check matches, the tap does
                // nothing.
                if (PrefsUtil.with(context).readString("action").equals("share_savedname")) {
                    Log.e("SHARE BTN","FOR SAVE NAME");
                    sharemsg(PrefsUtil.with(context).readString("babyId"), arrayList.get(position).getNumber());
                }else if(PrefsUtil.with(context).readString("share_action").equals("share_poll")){
                    Log.e("SHARE BTN","FOR POLL");
                    sharepollmsg(PrefsUtil.with(context).readString("pollId"),arrayList.get(position).getNumber());
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void sharepollmsg(String pollId, String num) {
        // Refers to screenshot.png at the root of external storage and attaches it as a file Uri.
        File file = new File(Environment.getExternalStorageDirectory() + "/screenshot" + ".png");
        Uri uri = Uri.fromFile(file);
        Log.e("URII",""+uri);
        // The poll deep link carries the poll id and the current user id, both read from
        // preferences.
        String pollLink = "http://share.example/deeplink/poll="+pollId+"&userId="+PrefsUtil.with(context).readString("userId");
        String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        String msg = "Hi there, can you help us decide on a name for the baby.  You can share your thoughts by voting on the Namey App directly: "
                + pollLink +
                ". \n\nIf you don't have the App, please download from Google Play Store via: " + appUrl +
                "\nPlease remember to use my referral code " + PrefsUtil.with(context).readString("userRefferal") + " when you register your account.\n";

        Intent share = new Intent(Intent.ACTION_SEND  );
        share.setType("image/*");
        try{
            // The intent is limited to the com.android.mms package. If no activity there can
            // handle it, the same share goes to a chooser of the apps that can, the text also
            // given as EXTRA_TEXT.
            share.setPackage("com.android.mms");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra("address", num);
            share.putExtra("sms_body", msg);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(share);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            share.setPackage(null);
            share.putExtra(Intent.EXTRA_TEXT, msg);
            context.startActivity(Intent.createChooser(share, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void sharemsg(String babyID, String num) {

        String share_nameLink = "https://share.example/deeplink/babyname/"+babyID;

        String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        String msg = "Hi there, can you help us decide on a name for the baby.  You can share your thoughts by voting on the Namey App directly: "
                + share_nameLink +
                ". \n\nIf you don't have the App, please download from Google Play Store via: " + appUrl +
                "\nPlease remember to use my referral code " + PrefsUtil.with(context).readString("userRefferal") + " when you register your account.\n";

        // Opens a view intent of the mms-sms type carrying only the number and text, with no
        // attachment; where no app takes that type, the text goes to a chooser of the apps that
        // take plain text.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("address", num);
        intent.putExtra("sms_body", msg);
        Log.e("CONTACT DEEP",share_nameLink);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, msg), "Share"));
        }
    }


    /*FOR INVITE*/
    private void invitemsg(String number, String msg) {
        // On KitKat and later, setData replaces the type set just before it, so the intent
        // resolves by its sms: URI. Older versions rely on the mms-sms type alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("address", number);
            sendIntent.putExtra("sms_body", msg);
            sendIntent.setData(Uri.parse("sms:"));
            context.startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("address", number);
            sendIntent.putExtra("sms_body", msg);
            context.startActivity(sendIntent);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    public class Holder extends RecyclerView.ViewHolder {
        private TextView item_name,item_number;
        private Button btnContactInvite,btnContactShare;
        public Holder(View itemView) {
            super(itemView);
            item_name=(TextView) itemView.findViewById(R.id.tct_contact_person);
            item_number=(TextView) itemView.findViewById(R.id.txt_person_contactnumber);
            btnContactInvite = (Button) itemView.findViewById(R.id.btnContactInvite);
            btnContactShare = (Button) itemView.findViewById(R.id.btnContactShare);

        }
    }
}
