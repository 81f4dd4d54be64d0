/*
 * Drives MainActivity under Robolectric, always starting it through StartApp.launch, and checks
 * its article text, action-bar title, toasts, menus and started intents. The helpers below read
 * the screen or simulate taps, menu choices and date picks. Several tests launch a second activity
 * to prove that the chosen script or text size is stored and read back on the next start. Toast
 * counts include the one shown at start, so counts are compared against that baseline.
 */
package zalneto.com.biblepathway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Expected text of the last article in Traditional script, compared exactly, trailing newline
	 * included.
	 */
	private static final String TCH_0930 = "同行到底\n\n耶和華是我的牧者，我必不致缺乏。感謝你一路同行讀經。\n";

	/**
	 * Reads the article body currently shown in txtContent.
	 */
	private static String text(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.txtContent)).getText().toString();
	}

	private static String title(MainActivity activity) {
		return activity.getSupportActionBar().getTitle().toString();
	}

	private static void click(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
	}

	/**
	 * The month is zero-based as DatePickerDialog.updateDate takes it, so (2017, 0, 2) means 2
	 * January 2017. Idling the main looper runs the work posted by the OK click before the caller
	 * asserts.
	 */
	private static void pickDate(MainActivity activity, int year, int month, int day) {
		shadowOf(activity).clickMenuItem(R.id.action_date_pick);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * MainActivity only records a start request; the target screen is then built from that
	 * recorded intent, so whatever the intent carries reaches it.
	 */
	private static <T extends Activity> T startFromMenu(MainActivity activity, int item, Class<T> screen) {
		shadowOf(activity).clickMenuItem(item);
		return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void startsOnLastArticleWhenTodayIsPastTheRange() throws Exception {
		MainActivity activity = StartApp.launch();
		// Start date lies after 30 September 2021, the last article, so that article is shown
		// together with the last-article toast.
		assertEquals(TCH_0930, text(activity));
		assertEquals("每日讀經 (2021年9月30日)", title(activity));
		assertEquals("這是最後一篇文章", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prevAndNextStepADayAndStopAtTheLastArticle() throws Exception {
		MainActivity activity = StartApp.launch();
		click(activity, R.id.btnPrev);
		assertTrue(text(activity).startsWith("安靜等候"));
		assertEquals("每日讀經 (2021年9月29日)", title(activity));
		// Only the start toast exists, so stepping back to 29 September shows none.
		assertEquals(1, ShadowToast.shownToastCount());
		click(activity, R.id.btnNext);
		click(activity, R.id.btnNext);
		assertEquals(TCH_0930, text(activity));
		assertEquals("每日讀經 (2021年9月30日)", title(activity));
		// Both Next taps toast: once on arriving at the last article and once when pressing again
		// while already on it.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("這是最後一篇文章", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void datePickerShowsChosenDayAndPullsEarlierDaysToTheFirst() throws Exception {
		MainActivity activity = StartApp.launch();
		pickDate(activity, 2017, 0, 2);
		assertTrue(text(activity).startsWith("每日的糧"));
		assertEquals("每日讀經 (2017年1月2日)", title(activity));
		// 31 December 2016 precedes the first article, so 1 January 2017 is shown with the
		// first-article toast; Prev then stays on 1 January and Next reaches 2 January.
		pickDate(activity, 2016, 11, 31);
		assertTrue(text(activity).startsWith("新年的第一天"));
		assertEquals("這是第一篇文章", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.btnPrev);
		assertEquals("每日讀經 (2017年1月1日)", title(activity));
		click(activity, R.id.btnNext);
		assertEquals("每日讀經 (2017年1月2日)", title(activity));
	}

	@Test
	public void dayWithoutArticleKeepsShownArticleAndTitle() throws Exception {
		MainActivity activity = StartApp.launch();
		int toasts = ShadowToast.shownToastCount();
		// 5 May 2019 has no article: text, title and toast count all stay as they were.
		pickDate(activity, 2019, 4, 5);
		assertEquals(TCH_0930, text(activity));
		assertEquals("每日讀經 (2021年9月30日)", title(activity));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void simplifiedSwitchesArticleTitleAndMenuAndIsKeptForNextStart() throws Exception {
		MainActivity activity = StartApp.launch();
		click(activity, R.id.btnSch);
		assertTrue(text(activity).startsWith("同行到底\n\n耶和华"));
		assertEquals("每日读经 (2021年9月30日)", title(activity));
		Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
		assertEquals("关于我们", bar.getMenu().findItem(R.id.action_aboutUs).getTitle().toString());
		// A fresh launch reads the stored choice, so its title is already in Simplified script.
		assertEquals("每日读经 (2021年9月30日)", title(StartApp.launch()));
		click(activity, R.id.btnTch);
		assertEquals(TCH_0930, text(activity));
		// The menu titles change in place on the same toolbar rather than needing a new activity.
		assertEquals("關於我們", bar.getMenu().findItem(R.id.action_aboutUs).getTitle().toString());
	}

	@Test
	public void zoomStepsTwelvePixelsWithin48And128AndIsKept() throws Exception {
		MainActivity activity = StartApp.launch();
		TextView content = activity.findViewById(R.id.txtContent);
		// Default is 84 px; each tap adds or subtracts 12 and the result is clamped, e.g. 120 + 12
		// = 132 becomes 128 and 56 − 12 = 44 becomes 48, and a further tap at a limit leaves it
		// there.
		assertEquals(84f, content.getTextSize(), 0);
		for (float size : new float[] {96, 108, 120, 128, 128}) {
			click(activity, R.id.btnZoomIn);
			assertEquals(size, content.getTextSize(), 0);
		}
		for (float size : new float[] {116, 104, 92, 80, 68, 56, 48, 48}) {
			click(activity, R.id.btnZoomOut);
			assertEquals(size, content.getTextSize(), 0);
		}
		// The last size reached is stored, so a new launch starts at 48.
		TextView next = StartApp.launch().findViewById(R.id.txtContent);
		assertEquals(48f, next.getTextSize(), 0);
	}

	@Test
	public void shareOffersTitleLineAndArticle() throws Exception {
		MainActivity activity = StartApp.launch();
		click(activity, R.id.btnShare);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Shared text is the title line, a blank line, then the article.
		assertEquals("每日讀經 (2021年9月30日)\n\n" + TCH_0930, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutUsShowsTextOfChosenLanguageAtSavedSize() throws Exception {
		MainActivity activity = StartApp.launch();
		click(activity, R.id.btnSch);
		click(activity, R.id.btnZoomIn);
		TextView view = startFromMenu(activity, R.id.action_aboutUs, AboutUs.class).findViewById(R.id.txtAboutUs);
		assertTrue(view.getText().toString().startsWith("关于我们"));
		// One zoom step, 84 to 96, carries over to the About screen along with the Simplified
		// choice.
		assertEquals(96f, view.getTextSize(), 0);
	}

	@Test
	public void fundingShowsTextOfSavedLanguageAndSize() throws Exception {
		MainActivity activity = StartApp.launch();
		TextView view = startFromMenu(activity, R.id.action_funding, Funding.class).findViewById(R.id.txtFunding);
		assertTrue(view.getText().toString().startsWith("奉獻支持"));
		// Nothing was changed, so the defaults apply: Traditional script at 84 px.
		assertEquals(84f, view.getTextSize(), 0);
	}

	@Test
	public void versionDialogGivesTheArticleRangeAndClosesOnOk() throws Exception {
		MainActivity activity = StartApp.launch();
		shadowOf(activity).clickMenuItem(R.id.action_version);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message spans the first and last article dates, the same bounds the date tests run
		// into.
		assertEquals("版本 1.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
		assertEquals("本版本收錄的文章：由2017年1月1日至2021年9月30日",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK must dismiss the dialog once posted work has run.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void facebookOpensThePage() throws Exception {
		MainActivity activity = StartApp.launch();
		shadowOf(activity).clickMenuItem(R.id.action_facebook);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the action and the address are checked; no app is actually opened.
		assertEquals(Constants.FACEBOOK_URL, intent.getDataString());
	}
}
