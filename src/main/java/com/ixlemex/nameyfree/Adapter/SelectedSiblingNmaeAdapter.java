/*
 * Lists sibling names, each with a remove icon that opens a confirmation dialog before the name is
 * taken out of the list. The list passed in is edited directly, so the caller sees each removal,
 * and notifyDataSetChanged then rebinds every row.
 */
package com.ixlemex.nameyfree.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.R;

import java.util.ArrayList;

public class SelectedSiblingNmaeAdapter extends RecyclerView.Adapter<SelectedSiblingNmaeAdapter.Holder> {

    private ArrayList<String> siblingname;
    private Context context;
    /**
     * One dialog field serves the whole adapter; each remove tap replaces it.
     */
    private Dialog dialog;

    public SelectedSiblingNmaeAdapter(ArrayList<String> siblingname, Context context) {
        this.siblingname = siblingname;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addsibling, parent, false);
        return new Holder(itemview);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.txt_added_siblingname.setText(siblingname.get(position));

        // The listener captures position at bind time. Rebinding all rows after each removal gives
        // every row its current position again.
        holder.img_remove_addedsibling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is not cancelable, so only Cancel or Remove closes it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_deletewarning);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);

                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                Button btnDialogRemove = (Button) dialog.findViewById(R.id.btnDialogRemove);
                TextView txt_deletewarning = (TextView) dialog.findViewById(R.id.txt_deletewarning);
                txt_deletewarning.setText("Are you sure you want to remove this sibling name from the list?");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnDialogRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value, so ArrayList drops the first entry equal to this name.
                        // With duplicate names, one copy of that text goes, which may not be the
                        // tapped row.
                        siblingname.remove(siblingname.get(position));
                        Log.e("SIB AFTER DLT SIZEEE", siblingname.size() + "");
                        // A full refresh rather than a single-item notice, so the rows below shift
                        // and rebind with their new positions.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return siblingname.size();
    }

    /**
     * Looks up its two views once per inflated row; binding then only sets text and the listener.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ImageView img_remove_addedsibling;
        private TextView txt_added_siblingname;

        public Holder(View itemView) {
            super(itemView);

            img_remove_addedsibling = (ImageView) itemView.findViewById(R.id.img_remove_addedsibling);
            txt_added_siblingname = (TextView) itemView.findViewById(R.id.txt_added_siblingname);

        }
    }
}
