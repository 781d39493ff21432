/*
 * Robolectric tests of the recipe detail screen, each reached by tapping a cell in the launcher's
 * grid so the detail activity gets the intent the launcher built. The tests check next and
 * previous stepping through the recipes in grid order, with a No More Data toast at either end,
 * plus sharing and finishing by button or key.
 */
package valbetia.hindiapp.desihindikahani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Excel_RecipeDetailActivityTest {

	/** Taps the recipe cell at the position in the launcher's grid and starts what it asks for. */
	static Excel_RecipeDetailActivity open(int position) {
		Excel_StartActivity start = Excel_StartActivityTest.launch();
		GridView grid = start.findViewById(R.id.gridView1);
		// The tap goes to the cell's flThumbContainer, not the cell view itself.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.flThumbContainer).performClick();
		Intent detail = shadowOf(start).getNextStartedActivity();
		assertEquals(Excel_RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// setup() runs the create, start and resume steps with the captured intent.
		return Robolectric.buildActivity(Excel_RecipeDetailActivity.class, detail).setup().get();
	}

	static String text(Excel_RecipeDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingACellShowsThatRecipe() {
		Excel_RecipeDetailActivity activity = open(2);
		assertEquals("Dal Tadka", text(activity, R.id.title));
		assertTrue(text(activity, R.id.disc).startsWith("Pressure cook one cup of toor dal"));
	}

	@Test
	public void nextAndPrevStepAndStopAtTheEnds() {
		// Position 3 is the fourth of five recipes, so one next reaches the last and a second next
		// must toast and stay put.
		Excel_RecipeDetailActivity activity = open(3);
		activity.findViewById(R.id.next).performClick();
		assertEquals("Kanda Poha", text(activity, R.id.title));
		assertTrue(text(activity, R.id.disc).startsWith("Rinse two cups of thick poha"));
		activity.findViewById(R.id.next).performClick();
		assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
		assertEquals("Kanda Poha", text(activity, R.id.title));
		activity.findViewById(R.id.pre).performClick();
		assertEquals("Aloo Paratha", text(activity, R.id.title));

		activity = open(0);
		// Clears the toast from the first half so the next assert can only see this pre tap's
		// toast.
		ShadowToast.reset();
		activity.findViewById(R.id.pre).performClick();
		assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
		assertEquals("Masala Chai", text(activity, R.id.title));
	}

	@Test
	public void shareOpensTheChooserWithTheRecipe() {
		Excel_RecipeDetailActivity activity = open(1);
		activity.findViewById(R.id.share).performClick();
		Intent send = Excel_StartActivityTest.sharedThrough(activity, "Share Recipe");
		assertEquals("Hindi Recipe", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the title, a space, two newlines, then the body shown on screen.
		assertEquals("Jeera Rice \n\n" + text(activity, R.id.disc), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backButtonAndKeyFinish() {
		Excel_RecipeDetailActivity activity = open(0);
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
		activity = open(0);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
