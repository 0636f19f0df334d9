/*
 * Gson wrapper for a response whose results array becomes a list of FindPostalAddressPojoItem;
 * results stays null when the key is absent, and toString prints the list.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindPostalAddressPojo{

	@SerializedName("results")
	private List<FindPostalAddressPojoItem> results;

	public void setResults(List<FindPostalAddressPojoItem> results){
		this.results = results;
	}

	public List<FindPostalAddressPojoItem> getResults(){
		return results;
	}

	@Override
 	public String toString(){
		return 
			"FindPostalAddressPojo{" + 
			"results = '" + results + '\'' + 
			"}";
		}
}
