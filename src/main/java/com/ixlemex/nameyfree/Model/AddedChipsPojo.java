package com.ixlemex.nameyfree.Model;

/**
 * One chosen characteristic shown as a chip. Two chips are equal when name and id are, so a list
 * can remove a chip by a new object built from the same values. Not a JSON model.
 */
public class AddedChipsPojo{

	private String chipsName;

	private String id;

	public AddedChipsPojo(String chipsName, String id) {
		this.chipsName = chipsName;
		this.id = id;
	}

	public String getChipsName(){
		return chipsName;
	}

	public String getId(){
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AddedChipsPojo)) return false;
		AddedChipsPojo other = (AddedChipsPojo) o;
		return (chipsName == null ? other.chipsName == null : chipsName.equals(other.chipsName))
				&& (id == null ? other.id == null : id.equals(other.id));
	}

	@Override
	public int hashCode() {
		return 31 * (chipsName == null ? 0 : chipsName.hashCode()) + (id == null ? 0 : id.hashCode());
	}

	@Override
 	public String toString(){
		return 
			"AddedChipsPojo{" + 
			"chipsName = '" + chipsName + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
