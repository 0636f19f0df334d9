/*
 * Gson model pairing one setting's type string with its checked flag.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One e-mail notification setting and whether it is on.
 */
public class GetNotificationSettingPojoItem{

	@SerializedName("type")
	private String type;

	/**
	 * A missing checked key leaves the primitive at false, so that setting reads as off.
	 */
	@SerializedName("checked")
	private boolean checked;

	public String getType(){
		return type;
	}

	public boolean isChecked(){
		return checked;
	}

	@Override
 	public String toString(){
		return 
			"GetNotificationSettingPojoItem{" + 
			"type = '" + type + '\'' + 
			",checked = '" + checked + '\'' + 
			"}";
		}
}
