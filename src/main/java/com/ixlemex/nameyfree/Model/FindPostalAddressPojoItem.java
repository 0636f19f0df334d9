package com.ixlemex.nameyfree.Model;

/**
 * One result of a postcode lookup. The app reads none of its fields.
 */
public class FindPostalAddressPojoItem{

	@Override
 	public String toString(){
		return 
			"FindPostalAddressPojoItem{" + 
			"}";
		}
}
