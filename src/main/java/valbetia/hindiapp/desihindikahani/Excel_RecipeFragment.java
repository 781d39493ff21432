/*
 * Shows two switchable grids: a recipe grid filled from Excel_DataHelper and an other-apps grid
 * built from package and name lists fetched over the network. The static
 * Excel_StartActivity.ex_topic_flag decides which grid is shown. Both data sets are kept in static
 * Excel_UtilsHelper fields, so later views reuse them instead of loading again.
 * Excel_GetImagebennerIcon does the fetch: onPreExecute shows a dialog and captures the package
 * manager, doInBackground keeps entries whose package check fails, and onPostExecute attaches
 * Excel_SimpleAdapter, which reads the cached lists by position. initImageLoader runs before each
 * adapter is created because getView draws icons through ex_imgLoader.
 */
package valbetia.hindiapp.desihindikahani;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import valbetia.hindiapp.desihindikahani.adapter.Excel_RecipeAdapter;
import valbetia.hindiapp.desihindikahani.helper.Excel_DataHelper;
import valbetia.hindiapp.desihindikahani.helper.Excel_Recipe;
import valbetia.hindiapp.desihindikahani.helper.Excel_UtilsHelper;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesClick;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesConstData;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesStatus;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesURL;

import java.util.ArrayList;
import java.util.List;

public class Excel_RecipeFragment extends Fragment {

	/**
	 * Static, so they refer to the grids of the most recently created view. Each onCreateView
	 * overwrites them.
	 */
	public static GridView ex_gv;
	public static GridView ex_othergv;
	ImageView ex_icon;
	TextView ex_title;
	ImageLoader ex_imgLoader;
	DisplayImageOptions ex_imgoptions;
	Excel_SimpleAdapter ex_adapter;
	RelativeLayout ex_recipelay,ex_otherlay;
	
	List<Excel_Recipe> ex_recipeList = new ArrayList<Excel_Recipe>();
	Excel_Recipe ex_recipe;
	Excel_RecipeAdapter ex_recipeAdapter;
	Excel_DataHelper ex_excelHelper;
	
	ProgressDialog ex_pd;
	PackageManager ex_packageManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ex_mCustomView = inflater.inflate(
				R.layout.excel_fragment_recipe, container, false);

		ex_icon = ex_mCustomView.findViewById(R.id.iconmain);
		ex_gv = ex_mCustomView.findViewById(R.id.gridView1);
		ex_othergv = ex_mCustomView.findViewById(R.id.othrgrid);
		ex_recipelay = ex_mCustomView.findViewById(R.id.recipe);
		ex_otherlay = ex_mCustomView.findViewById(R.id.other);
		ex_title = ex_mCustomView.findViewById(R.id.title);
		
		// ////////////////////FONT////////////////////////
		
		Typeface ex_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gotham-Book.otf");
		ex_title.setTypeface(ex_font);
		
		  // ex_flag serves as the record of drawer state: 0 opens the drawer and sets 1, anything
		  // else closes it and sets 0.
		  ex_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(Excel_StartActivity.ex_flag==0){
						Excel_StartActivity.ex_mDrawerLayout.openDrawer(Gravity.LEFT);
						Excel_StartActivity.ex_flag = 1;
					}else{
						Excel_StartActivity.ex_mDrawerLayout.closeDrawer(Gravity.LEFT);
						Excel_StartActivity.ex_flag = 0;
					}
				}
			});
			
		  // The tab shown first follows the static flag, so a recreated view reopens on the last
		  // tab the user picked.
		  if(Excel_StartActivity.ex_topic_flag == true){
				ex_recipelay.setBackgroundResource(R.drawable.ex_topic_presed);
				ex_otherlay.setBackgroundResource(R.drawable.ex_othertopic_unpresed);
				ex_gv.setVisibility(View.VISIBLE);
				ex_othergv.setVisibility(View.GONE);
				
				// Recipes are read from the helper only while the static cache is null. After
				// that, every view builds its adapter over the cached list.
				if(Excel_UtilsHelper.ex_final_recipeList == null){
					ex_excelHelper = new Excel_DataHelper(getActivity().getApplicationContext());
					ex_recipe = new Excel_Recipe();
					ex_recipeList = ex_excelHelper.ex_getAllRecipe();
					Excel_UtilsHelper.ex_final_recipeList = ex_recipeList;
					ex_recipeAdapter = new Excel_RecipeAdapter(getActivity(), Excel_UtilsHelper.ex_final_recipeList);
					ex_gv.setAdapter(ex_recipeAdapter);
				}
				else{
					ex_recipeAdapter = new Excel_RecipeAdapter(getActivity(), Excel_UtilsHelper.ex_final_recipeList);
					ex_gv.setAdapter(ex_recipeAdapter);
				}
			}else{
				ex_recipelay.setBackgroundResource(R.drawable.ex_topic_unpresed);
				ex_otherlay.setBackgroundResource(R.drawable.ex_othertopic_presed);
				ex_gv.setVisibility(View.GONE);
				ex_othergv.setVisibility(View.VISIBLE);
				// A fetch starts only while both lists are null. The background task replaces both
				// with new lists on every run, so later views take the else branch, even when the
				// lists ended up empty.
				if(Excel_UtilsHelper.ex_packArr == null && Excel_UtilsHelper.ex_namearr == null )
				{
					if(Excel_OtherServicesStatus.getInstance(getActivity()).isOnline(getActivity()))
					{
					// When offline, only a toast is shown and the other grid stays without an
					// adapter.
					try{
						
						initImageLoader(getActivity());
						new Excel_GetImagebennerIcon().execute();
						}catch(Exception e){}
					}else{
						Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					initImageLoader(getActivity());
					ex_adapter = new Excel_SimpleAdapter();
					ex_othergv.setAdapter(ex_adapter);
				}
			}
		
		  // Switching back to recipes rebuilds the adapter over the cached list without querying
		  // the helper again.
		  ex_recipelay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Excel_StartActivity.ex_topic_flag = true;	
					ex_recipelay.setBackgroundResource(R.drawable.ex_topic_presed);
					ex_otherlay.setBackgroundResource(R.drawable.ex_othertopic_unpresed);
					ex_gv.setVisibility(View.VISIBLE);
					ex_othergv.setVisibility(View.GONE);
					ex_recipeAdapter = new Excel_RecipeAdapter(getActivity(), Excel_UtilsHelper.ex_final_recipeList);
					ex_gv.setAdapter(ex_recipeAdapter);
				}
			});
		  // Same branching as the initial setup of the other tab: fetch when nothing is cached and
		  // the device is online, otherwise bind the cached lists.
		  ex_otherlay.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Excel_StartActivity.ex_topic_flag = false;
							ex_recipelay.setBackgroundResource(R.drawable.ex_topic_unpresed);
							ex_otherlay.setBackgroundResource(R.drawable.ex_othertopic_presed);
							ex_gv.setVisibility(View.GONE);
							ex_othergv.setVisibility(View.VISIBLE);
							if(Excel_UtilsHelper.ex_packArr == null && Excel_UtilsHelper.ex_namearr == null )
							{
								if(Excel_OtherServicesStatus.getInstance(getActivity()).isOnline(getActivity()))
								{
								try{
									
									initImageLoader(getActivity());
									new Excel_GetImagebennerIcon().execute();
									}catch(Exception e){}
								}else{
									Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
								}
							}
							else{
								initImageLoader(getActivity());
								ex_adapter = new Excel_SimpleAdapter();
								ex_othergv.setAdapter(ex_adapter);
							}
						}
					});
		return ex_mCustomView;
	}
	
	// A load still running when the view goes takes its dialog down with it, before the activity's
	// window is gone.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(ex_pd != null){
			ex_pd.dismiss();
		}
	}
	
	/**
	 * Returns true when getPackageInfo succeeds for the name, and false on any exception. It
	 * depends on ex_packageManager, which is set in onPreExecute, so it is meaningful only after
	 * that has run.
	 */
	private boolean Excel_checkPackageExist(String packagename)
	{
	    boolean flag = false;
	    try {
	    	ex_packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
	    	flag = true;
	     } catch (Exception e) {}
	    return flag;
	}
	
	/**
	 * Lower-priority loader threads, LIFO queueing so the most recently requested icons load
	 * first, and MD5-named disc cache files. ImageLoader is a singleton that this method
	 * initialises on each call.
	 */
	public void initImageLoader(Context context) {
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
	            context).threadPriority(Thread.NORM_PRIORITY - 2)
	            .denyCacheImageMultipleSizesInMemory()
	            .discCacheFileNameGenerator(new Md5FileNameGenerator())
	            .tasksProcessingOrder(QueueProcessingType.LIFO).build();
	    ex_imgLoader = ImageLoader.getInstance();
	    ex_imgLoader.init(config);

	}
	
	public class Excel_GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

		
		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user waits for the fetch. It is dismissed in onPostExecute,
			// or in onDestroyView if the view goes first.
			ex_pd = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			ex_pd.setTitle("Loading data");
			ex_pd.setCancelable(false);
			ex_pd.show();
			// Set on the UI thread before the background fetch starts, which may outlive the activity.
			Excel_OtherServicesConstData.EX_PACKAGE_NAME = getResources().getString(R.string.otherpackagename);
			ex_packageManager = getActivity().getPackageManager();
		}

		@Override
		public Boolean doInBackground(Void... arg0) {
			
			Excel_OtherServicesURL ex_ourlsearch = new Excel_OtherServicesURL();
			// Two arrays fetched from the service: package names and display names.
			Excel_OtherServicesConstData.ex_apppackagtenamelistbenner = ex_ourlsearch.excel_get_app_packagename_listbanner_icon();
			Excel_OtherServicesConstData.ex_appnamelistbanner = ex_ourlsearch.excel_get_app_packagename_listbanner();
			
			// Fresh empty lists on every run. This makes both fields non-null from here on, which
			// stops further fetches in onCreateView.
			Excel_UtilsHelper.ex_namearr = new ArrayList<String>();
			Excel_UtilsHelper.ex_packArr = new ArrayList<String>();
			
			if(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner!=null && Excel_OtherServicesConstData.ex_appnamelistbanner!=null)
			{
				// Keeps the packages for which the check fails. For example, for packages [a, b,
				// c] with b found, ex_packArr becomes [a, c].
				for(int i = 0; i< Excel_OtherServicesConstData.ex_apppackagtenamelistbenner.length;i++){
					if(!Excel_checkPackageExist(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner[i])){
						Excel_UtilsHelper.ex_packArr.add(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner[i]);
					}
				}
				
				// The adapter reads ex_namearr at the same position as ex_packArr, so each name
				// is kept or dropped with the package at its index.
				for(int j =0;j< Excel_OtherServicesConstData.ex_appnamelistbanner.length;j++){
					if(!Excel_checkPackageExist(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner[j])){
						Excel_UtilsHelper.ex_namearr.add(Excel_OtherServicesConstData.ex_appnamelistbanner[j]);
					}
				}
				// True only when at least one package remains. Null arrays from the service also
				// give false.
				if(Excel_UtilsHelper.ex_packArr.size()>0)
				{
					return true;
				}else{
				return false;
				}
			}else{
				return false;
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			
			// The adapter is attached only on success, and only while the fragment is still attached.
			// Otherwise the grid keeps whatever it had.
			Excel_UtilsHelper.ex_packageisLoad = result;
			
			// The result is also stored in Excel_UtilsHelper.ex_packageisLoad for other readers.
			if(result && getActivity() != null)
			{
				ex_adapter = new Excel_SimpleAdapter();
				ex_othergv.setAdapter(ex_adapter);
			}
			ex_pd.dismiss();
		}
	}
	
	class Excel_SimpleAdapter extends BaseAdapter { 
		/**
		 * Cell sizes are derived once per adapter from the screen width.
		 */
		int ex_width, ex_height ,ex_newwidth,ex_newheight;

		private class ViewHolder {
			ImageView ex_img;
			FrameLayout ex_ivSpace;
			TextView ex_tvTitle;
		}

		private Excel_SimpleAdapter() {
			super();
			ex_imgoptions = new DisplayImageOptions.Builder()
			
			.showImageOnLoading(android.R.color.transparent)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
			DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
			int screen_width = displayMetrics.widthPixels;
			// For example, a width of 1080 px gives a 540 px cell, a 510x510 thumbnail frame and a
			// 255x255 icon.
			ex_width = screen_width / 2;
			ex_height = ex_width;

			ex_newwidth = ex_width - 30;
			ex_newheight = ex_height - 30;
		}
		@Override
		public int getCount() { 
			// The count comes from the package list alone. getView reads ex_namearr at the same
			// position.
			return Excel_UtilsHelper.ex_packArr.size();
		} 
		@Override
		public Object getItem(int arg0) {
			return Excel_UtilsHelper.ex_packArr.get(arg0);
		} 
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) { 

			LayoutInflater mInflater = (LayoutInflater) getActivity()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			// The holder and all sizing are set up only when a row is inflated. Recycled rows keep
			// their layout and only get new content below.
			if (convertView == null) {
			convertView = mInflater.inflate(R.layout.excel_other_app_row, null);
			holder = new ViewHolder();
			
			convertView.setPadding(8, 8, 8, 8);
			holder.ex_img = convertView.findViewById(R.id.logo);
			holder.ex_tvTitle = convertView.findViewById(R.id.title);
			holder.ex_ivSpace = convertView
			.findViewById(R.id.flThumbContainer);
			holder.ex_ivSpace.setLayoutParams(new LinearLayout.LayoutParams(
			ex_newwidth, ex_newheight));
			
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					ex_newwidth / 2, ex_newheight / 2);
			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.ex_img.setLayoutParams(rlp);
			
			convertView.setTag(holder);
			} else {
			holder = (ViewHolder) convertView.getTag();
			}

			// Icon URL is the addUrl1icon string resource, then the package name, then ".png".
			String url1 = getResources().getString(
					R.string.addUrl1icon)
					+ Excel_UtilsHelper.ex_packArr.get(position) + ".png";
					ex_imgLoader.displayImage(url1,holder.ex_img, ex_imgoptions);
					Log.d("url", url1);
			holder.ex_tvTitle.setText(""+Excel_UtilsHelper.ex_namearr.get(position));
		


				// The listener is replaced on every bind, so a recycled row acts on its current
				// position rather than the one it was first inflated for.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id="
									+ Excel_UtilsHelper.ex_packArr.get(position)));

							// Excel_OtherServicesClick is started with the clicked package, this
							// app's package name and "icon" before the market details view opens.
							// Any exception is swallowed, so a failed launch does nothing visible.
							new Excel_OtherServicesClick(Excel_UtilsHelper.ex_packArr
									.get(position), getActivity().getPackageName(),
									"icon").execute();
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
			

			return convertView;

			} 


	}
}
