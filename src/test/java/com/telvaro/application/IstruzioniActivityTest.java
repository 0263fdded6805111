/*
 * Robolectric tests check three things: MainActivity's about menu starts IstruzioniActivity, its
 * pager holds seven FragmentIstruzioni pages with images phone01 to phone07 under a title strip,
 * and the page shown still has the right image after the activity is recreated.
 */
package com.telvaro.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IstruzioniActivityTest {

	/**
	 * Reads the resource id that the page's ImageView drawable was created from, through
	 * Robolectric's shadow. The fragment's view must already exist, so the page has to be attached
	 * before this is called.
	 */
	private int imageOf(Fragment page) {
		ImageView img = (ImageView) page.getView().findViewById(R.id.imageViewIstruzioni);
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void menuAboutOpensInstructions() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.menu_about);
		assertEquals(new ComponentName(main, IstruzioniActivity.class),
				shadowOf(main).getNextStartedActivity().getComponent());
	}

	@Test
	public void instructionsPageThroughSevenImages() {
		IstruzioniActivity activity = Robolectric.setupActivity(IstruzioniActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerIstruzioni);
		assertEquals(7, pager.getAdapter().getCount());
		// instantiateItem hands back the fragment the adapter created or already holds for that
		// position, so it reaches the same page the pager shows.
		Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals(FragmentIstruzioni.class, first.getClass());
		assertEquals(R.drawable.phone01, imageOf(first));

		// Passing false jumps straight to position 6 without scrolling. Idling the main looper
		// then runs the pending fragment work, so page 6 has a view to inspect.
		pager.setCurrentItem(6, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.phone07, imageOf((Fragment) pager.getAdapter().instantiateItem(pager, 6)));
		// The title strip is expected to be the pager's first child. Its three text views are
		// previous, current and next, so index 1 is the title of the current page.
		PagerTitleStrip strip = (PagerTitleStrip) pager.getChildAt(0);
		assertEquals("Page 6", ((TextView) strip.getChildAt(1)).getText().toString());
	}

	@Test
	public void instructionsSurviveRecreation() {
		ActivityController<IstruzioniActivity> controller =
				Robolectric.buildActivity(IstruzioniActivity.class).setup();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPagerIstruzioni);
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();

		// Positions are zero-based, so page 3 is the fourth image, phone04, both before and after
		// recreate rebuilds the activity.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		pager = (ViewPager) controller.get().findViewById(R.id.viewPagerIstruzioni);
		assertEquals(R.drawable.phone04, imageOf((Fragment) pager.getAdapter().instantiateItem(pager, 3)));
	}
}
