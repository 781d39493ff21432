/*
 * Shows recipes as square thumbnail cells, each with a title and a picture read from assets, and
 * opens Excel_RecipeDetailActivity when a cell is tapped. The constructor copies the recipe list
 * and works out the cell size from the screen width. getView fills a cached ViewHolder and wires
 * the tap to that row's recipe ID.
 */
package valbetia.hindiapp.desihindikahani.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import valbetia.hindiapp.desihindikahani.Excel_RecipeDetailActivity;
import valbetia.hindiapp.desihindikahani.R;
import valbetia.hindiapp.desihindikahani.helper.Excel_Recipe;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Excel_RecipeAdapter extends BaseAdapter {
	private LayoutInflater ex_infalter;
	/**
	 * Only ex_width, ex_height, ex_newwidth and ex_newheight are assigned in the code shown here.
	 */
	String ex_id, ex_bucket;
	int ex_width, ex_height, ex_newwidth, ex_newheight;

	ArrayList<Excel_Recipe> ex_data;
	private final Context ex_mContext;

	public Excel_RecipeAdapter(Context c, List<Excel_Recipe> recipeList) {
		ex_data = new ArrayList<Excel_Recipe>();
		ex_mContext = c;
		  ex_infalter = (LayoutInflater) c
		  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The recipes are copied into the adapter's own list, so later changes to recipeList do
		// not reach the adapter.
		ex_data.addAll(recipeList);
		DisplayMetrics displayMetrics = ex_mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// Each cell is half the screen width, less 30 pixels. For example, a 1080-pixel screen
		// gives 540, then 510 by 510 for the thumbnail frame.
		ex_width = screen_width / 2;
		ex_height = screen_width / 2;
		ex_newwidth = ex_width - 30;
		ex_newheight = ex_height - 30;
	}

	public int getCount() {
		return ex_data.size();
	}

	public Object getItem(int position) {
		return ex_data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Removes only from the adapter's own copy, not from the caller's list.
	 */
	void remove(int pos) {
		ex_data.remove(pos);
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		if (view == null) {

			view = ex_infalter.inflate(R.layout.excel_recipe_row ,null);
			// Padding and frame size are set only when a row is first inflated. Recycled rows keep
			// them through the ViewHolder.
			view.setPadding(8, 8, 8, 8);
			holder = new ViewHolder();

			holder.ex_tv = view.findViewById(R.id.title);
			holder.ex_img = view.findViewById(R.id.img);
			holder.ex_ivSpace = view
					.findViewById(R.id.flThumbContainer);
			holder.ex_ivSpace.setLayoutParams(new LinearLayout.LayoutParams(
					ex_newwidth, ex_newheight));

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.ex_tv.setText(ex_data.get(position).getTitle());

		Log.d("posirion", position + "");

		// The picture is chosen by list position, not by recipe ID; position 3 loads
		// "recipe_pic_exl/3.jpg". try-with-resources closes the stream. If the file cannot be
		// opened, only a log line is written and the image view keeps its current drawable.
		try (InputStream ex_in = ex_mContext.getAssets()
					.open("recipe_pic_exl/" + position + ".jpg")) {
			Drawable d1 = Drawable.createFromStream(ex_in, null);
			holder.ex_img.setImageDrawable(d1);
		} catch (IOException ex) {
			Log.e("", "" + ex.getMessage());
		}

		// The listener is replaced on every bind, so it always captures the position of the row
		// being shown now.
		holder.ex_ivSpace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ex_i = new Intent(ex_mContext,
						Excel_RecipeDetailActivity.class);
				// The detail screen receives the recipe's ID under the key "id".
				ex_i.putExtra("id", ex_data.get(position).getID());
				ex_mContext.startActivity(ex_i);
			}
		});

		return view;
	}

	private class ViewHolder {
		private TextView ex_tv;
		private ImageView ex_img;
		private FrameLayout ex_ivSpace;
	}

}
