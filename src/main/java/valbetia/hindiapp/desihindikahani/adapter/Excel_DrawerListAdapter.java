/*
 * Feeds the navigation drawer list: each Excel_NavItem is drawn as a row showing its title in a
 * Roboto font and its icon. A divider line is shown under the second row only. Rows are reused
 * through convertView when the list recycles them.
 */
package valbetia.hindiapp.desihindikahani.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valbetia.hindiapp.desihindikahani.R;
import valbetia.hindiapp.desihindikahani.helper.Excel_NavItem;

import java.util.ArrayList;

public class Excel_DrawerListAdapter extends BaseAdapter 
{

	/**
	 * Both fields are set once in the constructor; the list is kept by reference, so changes the
	 * caller makes to it show up here.
	 */
	Context ex_mContext;
	ArrayList<Excel_NavItem> ex_mNavItems;
	
	public Excel_DrawerListAdapter(Context context, ArrayList<Excel_NavItem> navItems) {
		this.ex_mContext = context;
		this.ex_mNavItems = navItems;
	}

	@Override
	public int getCount() {
		return ex_mNavItems.size();
	}

	@Override
	public Object getItem(int position) {
		return ex_mNavItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// view allocation & recycle  
		View view;
		// A null convertView means there is no recycled row, so a new one is inflated; otherwise
		// the old row is refilled in place.
		if(convertView == null) 
		{
			LayoutInflater inflater = (LayoutInflater) ex_mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.excel_drawer_item, null);
		} 
		else 
		{
			view = convertView;
		}
		TextView ex_titleView = view.findViewById(R.id.title);
		ImageView ex_img = view.findViewById(R.id.img);
		RelativeLayout ex_line =view.findViewById(R.id.line);
		// The typeface is loaded from assets again on each getView call.
		Typeface ex_font = Typeface.createFromAsset(ex_mContext.getAssets(), "fonts/Roboto R.ttf");
		ex_titleView.setText(ex_mNavItems.get(position).ex_mTitle);
		ex_titleView.setTypeface(ex_font);
	
		// The divider appears only at position 1. The explicit GONE branch matters because a
		// recycled row that was once position 1 would otherwise keep its visible line.
		if(position==1)
		{
			ex_line.setVisibility(View.VISIBLE);
		}else{
			
			ex_line.setVisibility(View.GONE);
		}
	
		ex_img.setImageResource(ex_mNavItems.get(position).ex_mIcon);
		
		
		return view;
	}

}
