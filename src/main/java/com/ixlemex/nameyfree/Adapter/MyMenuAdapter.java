/*
 * Feeds a navigation menu list, turning each NavigationTitleModel into a row with its title, icon
 * and a badge. When the stored login flag is not "true", five account titles are drawn in grey.
 * The badge shows only for a count other than empty or "0".
 */
package com.ixlemex.nameyfree.Adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Model.NavigationTitleModel;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.PrefsUtil;

import java.util.List;

public class MyMenuAdapter extends BaseAdapter {
	private List<NavigationTitleModel> mOptions;

	public MyMenuAdapter(List<NavigationTitleModel> options) {
		mOptions = options;
	}

	@Override
	public int getCount() {
		return mOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return mOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflate the item layout
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// A fresh row is inflated on every call and convertView is never reused, so a grey colour
		// set below cannot carry over to another row.
		View itemView = inflater.inflate(R.layout.item, parent, false);

		// Initialize the items in the view
		TextView itemText = (TextView) itemView.findViewById(R.id.txtItem);
		ImageView nav_img = (ImageView) itemView.findViewById(R.id.nav_img);
		// Set the name on the NavigationModelObject name
		itemText.setText(mOptions.get(position).getTitle());

		// Set the icon on the NavigationModelObject icon
		nav_img.setImageResource(mOptions.get(position).getIcon());
		// Grey out entries that need a logged-in user
		if (!PrefsUtil.with(parent.getContext()).readString("isLogin").equals("true")) {
			Log.e("ISLOGIN", "FALSE");
			// Titles match ignoring case, so "my profile" is greyed too; any stored login value
			// other than exactly "true" counts as logged out.
			if (mOptions.get(position).getTitle().equalsIgnoreCase("My Profile")){
				itemText.setTextColor(Color.GRAY);
			}
			if (mOptions.get(position).getTitle().equalsIgnoreCase("Saved Names")){
				itemText.setTextColor(Color.GRAY);
			}
			if (mOptions.get(position).getTitle().equalsIgnoreCase("My Polls")){
				itemText.setTextColor(Color.GRAY);
			}
			if (mOptions.get(position).getTitle().equalsIgnoreCase("Received Poll Invitations")){
				itemText.setTextColor(Color.GRAY);
			}
			if (mOptions.get(position).getTitle().equalsIgnoreCase("Account Settings")){
				itemText.setTextColor(Color.GRAY);
			}

		}

		TextView badge_counter = itemView.findViewById(R.id.badge_counter);
		// Example: a badge of "3" makes the view visible and shows 3, while "" or "0" sets it to
		// GONE so it takes no space in the row.
		if (!mOptions.get(position).getBadge_counter().equalsIgnoreCase("") && !mOptions.get(position).getBadge_counter().equalsIgnoreCase("0")) {

			badge_counter.setVisibility(View.VISIBLE);
			badge_counter.setText(mOptions.get(position).getBadge_counter());
		} else {
			badge_counter.setVisibility(View.GONE);
		}

		return itemView;
	}
}
