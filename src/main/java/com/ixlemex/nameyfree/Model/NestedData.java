/*
 * Wraps the "all_names" JSON array as a list of AllNamesItem filled by Gson. The list is null when
 * the key is absent, and toString embeds the list's own string form.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NestedData{

	@SerializedName("all_names")
	private List<AllNamesItem> allNames;

	public void setAllNames(List<AllNamesItem> allNames){
		this.allNames = allNames;
	}

	public List<AllNamesItem> getAllNames(){
		return allNames;
	}

	@Override
	public String toString() {
		return "NestedData{" +
				"all_names = '" + allNames + '\'' +
				"}";
	}
}
