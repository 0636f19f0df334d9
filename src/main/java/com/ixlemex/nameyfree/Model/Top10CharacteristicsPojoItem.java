/*
 * Holds one meaning entry as three String fields (meaning, id, topten) that Gson fills from the
 * same-named JSON keys. Missing keys leave nulls, and the accessors do no checking.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class Top10CharacteristicsPojoItem{

	@SerializedName("meaning")
	private String meaning;

	@SerializedName("id")
	private String id;

	@SerializedName("topten")
	private String topten;

	public void setMeaning(String meaning){
		this.meaning = meaning;
	}

	public String getMeaning(){
		return meaning;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTopten(String topten){
		this.topten = topten;
	}

	public String getTopten(){
		return topten;
	}

	@Override
	public String toString() {
		// Produces text such as Top10CharacteristicsPojoItem{meaning = 'x',id = 'y',topten = 'z'},
		// with null fields shown as 'null'.
		return "Top10CharacteristicsPojoItem{" +
				"meaning = '" + meaning + '\'' +
				",id = '" + id + '\'' +
				",topten = '" + topten + '\'' +
				"}";
	}
}
