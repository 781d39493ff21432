/*
 * Holds a drawer entry's title and icon resource id.
 */
package valbetia.hindiapp.desihindikahani.helper;

public class Excel_NavItem 
{
	public String ex_mTitle;
	public int ex_mIcon;
	
	public Excel_NavItem(String title, int icon) {
		ex_mTitle = title;
		ex_mIcon = icon;
	}

}
