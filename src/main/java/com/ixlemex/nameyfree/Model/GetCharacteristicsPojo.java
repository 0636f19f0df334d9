/*
 * Wraps a keyword search reply. Gson maps the JSON keys msg, data and status onto the three
 * private fields, and the getters hand them back unchanged.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Characteristics matching a keyword. Its items carry no serialized names.
 */
public class GetCharacteristicsPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<GetCharacteristicsPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<GetCharacteristicsPojoItem> getData(){
		return data;
	}

	/**
	 * False both on a failed reply and when "status" is missing, because Gson leaves the primitive
	 * default.
	 */
	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GetCharacteristicsPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
