/*
 * Shows a grid of other apps taken from remote lists, leaving out any package already installed on
 * the device. On view creation, if the shared tradding arrays in Excel_UtilsHelper are still null
 * and the device is online, Excel_GetImagebennerIcon fetches package and name lists in the
 * background, filters them into those arrays, then attaches Excel_SimpleAdapter. If the arrays are
 * already set, the adapter is attached at once with no network call. Each cell loads its icon
 * through Universal Image Loader from a URL built from a string resource and the package name.
 * Tapping a cell reports the click and opens the store page. The top icon toggles the activity's
 * drawer through the static fields of Excel_StartActivity.
 */
package valbetia.hindiapp.desihindikahani;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import valbetia.hindiapp.desihindikahani.helper.Excel_UtilsHelper;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesClick;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesConstData;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesStatus;
import valbetia.hindiapp.desihindikahani.services.Excel_OtherServicesURL;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Excel_TraddingFragment extends Fragment {
	GridView ex_othergv;
	ProgressDialog ex_pd;
	/**
	 * This is the library's singleton loader. initImageLoader must run before any getView call
	 * reaches displayImage.
	 */
	ImageLoader ex_imgLoader;
	DisplayImageOptions ex_imgoptions;
	Excel_SimpleAdapter ex_adapter;
	ImageView ex_icon;
	/**
	 * It is set on the UI thread in onPreExecute and then used by Excel_checkPackageExist during
	 * doInBackground.
	 */
	PackageManager ex_packageManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View ex_mCustomView = inflater.inflate(R.layout.excel_fragment_tradding, container,
				false);
		ex_icon=ex_mCustomView.findViewById(R.id.iconmain);
		ex_othergv=ex_mCustomView.findViewById(R.id.traddinggrid);
		// The click flips Excel_StartActivity.ex_flag and opens or closes the drawer to match.
		// Because the drawer callbacks also write the flag, the icon still does the right thing
		// after a swipe.
		ex_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(Excel_StartActivity.ex_flag==0)
					{
						Excel_StartActivity.ex_mDrawerLayout.openDrawer(Gravity.LEFT);
						Excel_StartActivity.ex_flag=1;
					}
					else
					{
						Excel_StartActivity.ex_mDrawerLayout.closeDrawer(Gravity.LEFT);
						Excel_StartActivity.ex_flag=0;
					}
						
					
				}
			});
		
		// Both arrays are null only until the first load in the current start activity, because
		// Excel_StartActivity nulls them in onCreate. Later visits to this screen reuse the stored
		// lists without a progress dialog.
		if(Excel_UtilsHelper.ex_traddingpackArr==null && Excel_UtilsHelper.ex_traddingnamearr==null)
		{
			// When the device is offline, only a toast is shown and the grid gets no adapter.
			if (Excel_OtherServicesStatus.getInstance(getActivity()).isOnline(
					getActivity()))
			{
				try{	
				// The loader is set up before the task starts so that the adapter attached in
				// onPostExecute can display images at once.
				initImageLoader(getActivity());
				new Excel_GetImagebennerIcon().execute();
				}catch(Exception ex)
				{
				}
			}
			else
			{
				Toast.makeText(getActivity(),
						"Please connect to Internet", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// This is the cached path: the lists from an earlier load feed a new adapter directly.
			initImageLoader(getActivity());
			ex_adapter = new Excel_SimpleAdapter();
	    	ex_othergv.setAdapter(ex_adapter);
		}
		return ex_mCustomView; 
	}

	// A load still running when the view goes takes its dialog down with it, before the activity's
	// window is gone.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(ex_pd!=null)
		{
			ex_pd.dismiss();
		}
	}

	/**
	 * onPreExecute shows a blocking dialog and reads resources, doInBackground fetches and filters
	 * the lists, and onPostExecute stores the outcome and attaches the adapter. The result is true
	 * only when at least one listed package is not installed.
	 */
	public class Excel_GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by the user. It goes away in onPostExecute, or in
			// onDestroyView if the view is torn down first.
			ex_pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			ex_pd.setTitle("Loading data");
			ex_pd.setCancelable(false);
			ex_pd.show();
			// These are set on the UI thread before doInBackground starts, which may outlive the
			// activity.
			Excel_OtherServicesConstData.EX_PACKAGE_NAME = getResources().getString(
					R.string.traddingpackagename);
			ex_packageManager=getActivity().getPackageManager();
		}
		@Override
		public Boolean doInBackground(Void... params) {
			
			Excel_OtherServicesURL ourlsearch = new Excel_OtherServicesURL();
			// These are two separate lookups: one returns package names and the other display
			// names. If either returns null, the shared lists stay empty and the task returns
			// false.
			Excel_OtherServicesConstData.ex_apppackagtenamelistbenner=ourlsearch.excel_get_app_packagename_listbanner_icon();
			Excel_OtherServicesConstData.ex_appnamelistbanner=ourlsearch.excel_get_app_packagename_listbanner();
			// The lists are replaced with empty ones before filling. They are non-null from here
			// on, so a later onCreateView takes the cached branch even when nothing was found.
			Excel_UtilsHelper.ex_traddingnamearr=new ArrayList<String>();
			Excel_UtilsHelper.ex_traddingpackArr=new ArrayList<String>();
			if(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner!=null && Excel_OtherServicesConstData.ex_appnamelistbanner!=null)
			{
					// Only packages that are not installed are kept. For example, fetched packages
					// [a, b, c] with b installed leave [a, c].
					for (int i = 0; i < Excel_OtherServicesConstData.ex_apppackagtenamelistbenner.length; i++) {
					
						if (!Excel_checkPackageExist(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner[i])) {
							Excel_UtilsHelper.ex_traddingpackArr.add(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner[i]);
					}
				}
					// getView pairs names with packages by index, so each name is kept or dropped
					// with the package at its index.
					for (int i = 0; i < Excel_OtherServicesConstData.ex_appnamelistbanner.length; i++) {
						
						if (!Excel_checkPackageExist(Excel_OtherServicesConstData.ex_apppackagtenamelistbenner[i])) {
							Excel_UtilsHelper.ex_traddingnamearr.add(Excel_OtherServicesConstData.ex_appnamelistbanner[i]);
						}
					}
				 return Excel_UtilsHelper.ex_traddingpackArr.size()>0?true:false;
			}
			else
			{
				return false;
			}
			
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The shared flag is written whatever the outcome, and before the fragment's
			// attachment is checked.
			Excel_UtilsHelper.ex_traddingpackageisLoad=result;
			// The grid gets its adapter only while the fragment is still attached.
			if(result && getActivity()!=null)
			{
		    	ex_adapter = new Excel_SimpleAdapter();
		    	ex_othergv.setAdapter(ex_adapter);
			}
			ex_pd.dismiss();
		}

	}
	 /**
	  * getPackageInfo throws when the package is not installed, so any exception leaves status
	  * false. The method returns true only when the lookup succeeds.
	  */
	 private boolean Excel_checkPackageExist(String packagename) {
	    	boolean status = false;
	    	try {
	    		ex_packageManager.getPackageInfo(packagename,
	    		PackageManager.GET_META_DATA);
	    		status = true;
	    	} catch (Exception e) {
	    	}
	    	return status;
	    }
	 /**
	  * LIFO order loads the most recently requested images first, which favours cells that have
	  * just scrolled into view. The disk cache names files by an MD5 of the URL, and only one
	  * decoded size per image is kept in memory.
	  */
	 public void initImageLoader(Context context) {
			// This configuration tuning is custom. You can tune every option, you may
			// tune some of them,
			// or you can create default configuration by
			// ImageLoaderConfiguration.createDefault(this);
			// method.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			// Initialize ImageLoader with configuration.
			ex_imgLoader = ImageLoader.getInstance();

			ex_imgLoader.init(config);
		}
		/**
		 * The adapter has no copy of its data. It reads the static lists in Excel_UtilsHelper, so
		 * the same position indexes both the package list and the name list.
		 */
		class Excel_SimpleAdapter extends BaseAdapter {
			int ex_width;
			int ex_height;
			int ex_newwidth;
			int ex_newheight;
			
			private class ViewHolder {
				public ImageView ex_img;
				TextView ex_tvTitle;
				FrameLayout ex_ivSpace;
			}

			/**
			 * Each cell is a square half the screen width, with the frame 30 px smaller. For a
			 * 1080 px wide screen, that gives a 540 px cell, a 510x510 frame and a 255x255 icon.
			 */
			private Excel_SimpleAdapter() {
				// Images use a transparent placeholder while loading and are cached both in memory
				// and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
				ex_imgoptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(android.R.color.transparent)
						.cacheInMemory().cacheOnDisc()
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
				int screen_width = metrics.widthPixels;
				ex_width = screen_width/2;
				ex_height=ex_width;
				ex_newwidth=ex_width -30;
				ex_newheight=ex_height-30;
			}

			@Override
			public int getCount() {
				return Excel_UtilsHelper.ex_traddingpackArr.size();
			}

			@Override
			public Object getItem(int arg0) {
				return Excel_UtilsHelper.ex_traddingpackArr.get(arg0);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@SuppressLint("InflateParams")
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				    
				      ViewHolder holder;
				      LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				      // Sizes and holder lookups are set only when a row is first inflated.
				      // Recycled rows keep them and get their holder back from the tag.
				      if (convertView == null) {
				    	  convertView = mInflater.inflate(R.layout.excel_other_app_row, null);
					      holder = new ViewHolder();
					      convertView.setPadding(8,8,8,8);
				          holder.ex_img=convertView.findViewById(R.id.logo);
				          holder.ex_tvTitle=convertView.findViewById(R.id.title);
				          holder.ex_ivSpace=convertView.findViewById(R.id.flThumbContainer);
				          holder.ex_ivSpace.setLayoutParams(new LinearLayout.LayoutParams(ex_newwidth, ex_newheight));
				          // The icon takes half the frame's width and height and is centred
				          // horizontally inside it.
				          RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ex_newwidth/2, ex_newheight/2);  rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				          holder.ex_img.setLayoutParams(rlp);
				          convertView.setTag(holder);
				      } else {
				          holder = (ViewHolder) convertView.getTag();
				      }
					 // The icon URL is the resource prefix, then the package name, then ".png".
					 String url1=getResources().getString(R.string.addUrl1icon)+Excel_UtilsHelper.ex_traddingpackArr.get(position)+".png";
					 ex_imgLoader.displayImage(url1, holder.ex_img, ex_imgoptions);
					 Log.d("url", url1);
					 holder.ex_tvTitle.setText(""+Excel_UtilsHelper.ex_traddingnamearr.get(position));
					 // A new listener is set on every bind so the captured position matches the
					 // row now shown, not the row the view was first used for.
					 convertView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									try {
										Intent i = new Intent(Intent.ACTION_VIEW);
										// The store intent is started with NEW_TASK, so the store
										// page opens in its own task.
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										i.setData(Uri.parse("market://details?id="
												+ Excel_UtilsHelper.ex_traddingpackArr.get(position)));
										// The click is reported with the target package, this
										// app's package and the label "icon" before the store page
										// is opened.
										Excel_OtherServicesClick other_service_click = new Excel_OtherServicesClick(Excel_UtilsHelper.ex_traddingpackArr.get(position), getActivity()
										.getPackageName(), "icon");
										other_service_click.execute();
										startActivity(i);
									} catch (Exception ex) {
									}
								}
							});
				      return convertView;
				}
		}
}
