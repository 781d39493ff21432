package valbetia.hindiapp.desihindikahani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Excel_StartActivityTest {

	static final String[] TITLES = {"Masala Chai", "Jeera Rice", "Dal Tadka", "Aloo Paratha", "Kanda Poha"};

	@Before
	public void home() {
		Excel_StartActivity.ex_topic_flag = true;
		Excel_StartActivity.ex_flag = 0;
	}

	static Excel_StartActivity launch() {
		Excel_StartActivity activity = Robolectric.buildActivity(Excel_StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launcherShowsEveryRecipeAndTheDrawerItems() {
		Excel_StartActivity activity = launch();
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.othrgrid).getVisibility());
		assertEquals(TITLES.length, grid.getAdapter().getCount());
		for (int i = 0; i < TITLES.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(TITLES[i], ((TextView) cell.findViewById(R.id.title)).getText().toString());
			assertNotNull(((ImageView) cell.findViewById(R.id.img)).getDrawable());
		}
		ListView drawer = (ListView) activity.findViewById(R.id.navList);
		assertEquals(5, drawer.getAdapter().getCount());
		View share = drawer.getAdapter().getView(4, null, drawer);
		assertEquals("Share This App", ((TextView) share.findViewById(R.id.title)).getText().toString());
	}
}
