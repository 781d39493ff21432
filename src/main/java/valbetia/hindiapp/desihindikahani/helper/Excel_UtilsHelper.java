/*
 * Static holders shared across the whole process for package and name lists, their loaded flags
 * and a final recipe list. All start as null or false until something assigns them.
 */
package valbetia.hindiapp.desihindikahani.helper;

import java.util.ArrayList;
import java.util.List;

public class Excel_UtilsHelper {

	public static ArrayList<String> ex_packArr = null;
	public static boolean ex_packageisLoad = false;
	public static ArrayList<String> ex_namearr = null;
	public static ArrayList<String> ex_traddingpackArr = null;
	public static boolean ex_traddingpackageisLoad = false;
	public static ArrayList<String> ex_traddingnamearr = null;
	public static List<Excel_Recipe> ex_final_recipeList = null;
}
