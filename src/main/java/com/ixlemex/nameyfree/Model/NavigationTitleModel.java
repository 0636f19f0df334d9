package com.ixlemex.nameyfree.Model;

/**
 * One drawer menu entry: its icon, its title and the badge count shown beside it ("0" for none).
 * Not a JSON model.
 */
public class NavigationTitleModel{

	private int icon;

	private String title;

	private String badge_counter;

	public NavigationTitleModel(int icon, String title, String badge_counter) {
		this.icon = icon;
		this.title = title;
		this.badge_counter = badge_counter;
	}

	public int getIcon(){
		return icon;
	}

	public String getTitle(){
		return title;
	}

	public String getBadge_counter(){
		return badge_counter;
	}

	@Override
 	public String toString(){
		return 
			"NavigationTitleModel{" + 
			"icon = '" + icon + '\'' + 
			",title = '" + title + '\'' + 
			",badge_counter = '" + badge_counter + '\'' + 
			"}";
		}
}
