/*
 * Shows one recipe at a time, looked up by integer id through Excel_DataHelper, and lets the user
 * step to the previous or next id, share the shown text, or leave. The start id comes from the
 * launching intent's "id" extra and is 1 when the extra is absent. ex_id is the state the handlers
 * share: prev and next query a candidate id and copy it into ex_id only when the lookup returns a
 * non-null list. An interstitial ad is requested in onCreate and shown after sharing or on back,
 * but only if it has finished loading by then.
 */
package valbetia.hindiapp.desihindikahani;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import valbetia.hindiapp.desihindikahani.adapter.Excel_RecipeAdapter;
import valbetia.hindiapp.desihindikahani.helper.Excel_DataHelper;
import valbetia.hindiapp.desihindikahani.helper.Excel_Recipe;

import java.util.ArrayList;
import java.util.List;

public class Excel_RecipeDetailActivity extends Activity{


		ImageView ex_pre;
		ImageView ex_next;
		ImageView ex_back ,ex_share;
		TextView ex_titl;
		TextView ex_title;
		TextView ex_discription;
		
		List<Excel_Recipe> ex_recipeList = new ArrayList<Excel_Recipe>();
		Excel_RecipeAdapter ex_recipeAdapter;
		
		/**
		 * Id of the recipe now on screen. It changes only after a lookup for the new id has
		 * succeeded.
		 */
		int ex_id;
		Excel_DataHelper ex_excelHelper;
		ScrollView ex_mScrollView;
		
		InterstitialAd entryInterstitialAd;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.excel_activity_recipe_detail);
		
			// The interstitial is requested once per activity instance. The share and back
			// handlers show it only when isLoaded reports true.
			entryInterstitialAd = new InterstitialAd(this);
			entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
			AdRequest adRequest = new AdRequest.Builder().build();
			entryInterstitialAd.loadAd(adRequest);


			AdView banAdView = findViewById(R.id.adView);
			AdRequest adRequest1 = new AdRequest.Builder().build();
			banAdView.loadAd(adRequest1);

			
			ex_title = findViewById(R.id.title);
	        ex_discription = findViewById(R.id.disc);
	        ex_pre = findViewById(R.id.pre);
	        ex_next = findViewById(R.id.next);
	        ex_share = findViewById(R.id.share);
	        ex_back = findViewById(R.id.back);
	        ex_titl = findViewById(R.id.titl);
	        ex_mScrollView = findViewById(R.id.sc_disc);
	        
	     // ////////////////////FONT////////////////////////
			
			Typeface ex_font = Typeface.createFromAsset(getAssets(), "fonts/Gotham-Book.otf");
			ex_titl.setTypeface(ex_font);
	      //////////////////FONT///////////////////////
	        
	        
	        ex_id = getIntent().getIntExtra("id", 1);
	        
	        ex_excelHelper = new Excel_DataHelper(getApplicationContext());
	        // Only the first element of the returned list is displayed.
	        ex_recipeList = ex_excelHelper.ex_getRecipe(ex_id);
	        ex_title.setText(ex_recipeList.get(0).getTitle());
	        ex_discription.setText(ex_recipeList.get(0).getDiscription());
	        
	        ex_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
	        ex_pre.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					    // For example, with ex_id at 5 this queries 4. On a null result ex_id
					    // stays 5 and a toast is shown instead.
					    int preid = ex_id-1;
						
						ex_recipeList = ex_excelHelper.ex_getRecipe(preid);
						if(ex_recipeList != null)
						{
							ex_id = preid;
							ex_title.setText(ex_recipeList.get(0).getTitle());
							ex_discription.setText(ex_recipeList.get(0).getDiscription());
				             // Scrolls to the top so that the newly loaded description starts from
				             // its beginning.
				             ex_mScrollView.fullScroll(View.FOCUS_UP);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "No More Data", Toast.LENGTH_SHORT).show();
						}
				}
			});
	        ex_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Mirror of the previous-button handler: with ex_id at 5 it queries 6 and
					// commits it only on a non-null result.
					int nextid = ex_id+1;
					
					ex_recipeList = ex_excelHelper.ex_getRecipe(nextid);
					if(ex_recipeList != null)
					{
						ex_id = nextid;
						ex_title.setText(ex_recipeList.get(0).getTitle());
						ex_discription.setText(ex_recipeList.get(0).getDiscription());
					     ex_mScrollView.fullScroll(View.FOCUS_UP);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "No More Data", Toast.LENGTH_SHORT).show();
					}
			
				}
			});
	        ex_share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
     				sharingIntent.setType("text/plain");
     				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hindi Recipe");
     				// Shares the text currently shown, not a fresh lookup, with the title and
     				// description separated by a blank line.
     				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,ex_title.getText().toString()+" \n\n"+ex_discription.getText().toString());
    				startActivity(Intent.createChooser(sharingIntent,"Share Recipe"));
    				
    				if(entryInterstitialAd.isLoaded()){
	    				entryInterstitialAd.show();
	    			}
				}
			});
	        
	        
		}
		
		@Override
		public void onBackPressed() {
			// The activity is finished first. The ad is shown afterwards only if loaded, so an
			// unloaded ad just means a plain back.
			finish();
			if(entryInterstitialAd.isLoaded()){
				entryInterstitialAd.show();
			}
		}
}
