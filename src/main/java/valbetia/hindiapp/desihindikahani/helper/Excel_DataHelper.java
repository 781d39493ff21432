/*
 * Reads recipes from the asset workbook "recipe.xls" using Apache POI's HSSF classes, always from
 * the first sheet. For each row, the row index becomes the ID, the second cell the title and the
 * third the description; the first cell is only logged. The constructor stores the Context in a
 * static field, so one instance must be built before either method runs, and the last one built
 * decides the Context for all of them.
 */
package valbetia.hindiapp.desihindikahani.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;

public class Excel_DataHelper {

	@SuppressWarnings("unused")
	static Context ex_ctx;
	List<String> list;
	String[] Count = null;

	public Excel_DataHelper(Context context) {
		ex_ctx = context;
	}

	/**
	 * Returns a one-element list for the 0-based sheet row. Row 5 gives ID 5, with the title and
	 * description from that row's second and third cells. Any failure returns null instead of a
	 * list, including a missing asset, a missing row or a missing cell.
	 */
	public List<Excel_Recipe> ex_getRecipe(int row) {
		List<Excel_Recipe> ex_List = new ArrayList<>();
		try {

			InputStream ex_myInput;
			AssetManager ex_assetManager = ex_ctx.getAssets();
			ex_myInput = ex_assetManager.open("recipe.xls");

			POIFSFileSystem ex_myFileSystem = new POIFSFileSystem(ex_myInput);
			HSSFWorkbook myWorkBook = new HSSFWorkbook(ex_myFileSystem);
			HSSFSheet mySheet = myWorkBook.getSheetAt(0);
			Excel_Recipe ex_recipe = new Excel_Recipe();
			ex_recipe.setID(row);
			ex_recipe.setTitle(mySheet.getRow(row).getCell(1).toString());
			ex_recipe.setDiscription(mySheet.getRow(row).getCell(2).toString());
			ex_List.add(ex_recipe);

			Log.e("FileUtils", "Cell Value: "
					+ mySheet.getRow(row).getCell(0).toString()); // print
			Log.e("FileUtils", "Cell Value: "
					+ mySheet.getRow(row).getCell(1).toString()); // print
			Log.e("FileUtils", "Cell Value: "
					+ mySheet.getRow(row).getCell(2).toString());
		} catch (Exception e) {
			e.printStackTrace();
			ex_List = null;
		}
		return ex_List;
	}

	/**
	 * Walks every physical row that has been written in the sheet. If a row throws, for example
	 * because it has no third cell, the loop stops and the recipes built so far are returned. A
	 * failure before the loop returns an empty list, never null.
	 */
	public List<Excel_Recipe> ex_getAllRecipe() {

		List<Excel_Recipe> ex_recipeList = new ArrayList<Excel_Recipe>();
		try {

			InputStream ex_myInput;
			AssetManager assetManager = ex_ctx.getAssets();
			ex_myInput = assetManager.open("recipe.xls");

			// Create a POI File System object
			POIFSFileSystem myFileSystem = new POIFSFileSystem(ex_myInput);

			// Create a workbook using the File System
			HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);

			// Get the first sheet from workbook
			HSSFSheet mySheet = myWorkBook.getSheetAt(0);

			/** We now need something to iterate through the cells. **/
			Iterator<Row> rowIter = mySheet.rowIterator();

			myWorkBook.getAllPictures();

			while (rowIter.hasNext()) {
				HSSFRow myRow = (HSSFRow) rowIter.next();

				Log.e("FileUtils", "Row Value: " + myRow.getRowNum());
				Excel_Recipe ex_recipe = new Excel_Recipe();
				ex_recipe.setID(myRow.getRowNum());
				ex_recipe.setTitle(myRow.getCell(1).toString());
				ex_recipe.setDiscription(myRow.getCell(2).toString());
				ex_recipeList.add(ex_recipe);

				Log.e("FileUtils","Cell Value: " + myRow.getCell(0).toString()); // print id
				Log.e("FileUtils", "Cell Value: " + myRow.getCell(1).toString());// print title
				Log.e("FileUtils", "Cell Value: " + myRow.getCell(2).toString());// Discription

				// Recipes read from the sheet never carry image bytes.
				ex_recipe.setBlob(null);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return ex_recipeList;
	}
}
