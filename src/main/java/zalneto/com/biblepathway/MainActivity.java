/*
 * Shows one daily text per date, read from assets at "<lang>/<year>/bp_<MMDD>.txt". The screen's
 * state is the selected date in calendar and the language in currentLang; language and font size
 * are also kept in SharedPreferences. Date, language and zoom handlers change that state and then
 * reload. setAlertMsg clamps the date to a fixed window before each load and leaves a message for
 * the toast. The menu opens AboutUs or Funding with the saved size and language, a date picker, a
 * version dialog or an external page. configViews must run before init.
 */
package zalneto.com.biblepathway;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MainActivity extends AppCompatActivity {

	private Context context;

	private TextView fileContent;

	private ScrollView pageScroll;

	// text of menu titles variable
	private Menu menu;
	
	/**
	 * minDate and maxDate are built from the int fields below; Calendar months are zero-based, so
	 * the window runs from 1 January 2017 to 30 September 2021.
	 */
	private Date minDate;
	
	private Date maxDate;
	
	// control the date information
	private Calendar calendar = Calendar.getInstance();

	private SharedPreferences sharedPref = null;

	/**
	 * One builder is reused, so each showVersion call overwrites its message, title and button.
	 */
	private AlertDialog.Builder builder = null;

	private int minYear	 				= 2017;

	private int minMonth 				= 0;

	private int minDay 					= 1;

	private int maxYear					= 2021;

	private int maxMonth 				= 8;

	private int maxDay 					= 30;
	
	private String currentLang 			= Constants.EMPTY;
	
	/**
	 * An empty value means no toast is shown after a load.
	 */
	private String alertMsg				= Constants.EMPTY;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		configViews();
		// configViews must come first, because init reads preferences through sharedPref.
		init();
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Kept so that updateMenuTitles can retitle the items when the language changes later.
		this.menu = menu;
		// set actionbar menu titles
		updateMenuTitles();
		return true;
	}

	public void updateMenuTitles() {

		MenuItem about_us = menu.findItem(R.id.action_aboutUs);
		MenuItem funding = menu.findItem(R.id.action_funding);
		MenuItem date_pick = menu.findItem(R.id.action_date_pick);
		MenuItem version = menu.findItem(R.id.action_version);
		MenuItem facebook = menu.findItem(R.id.action_facebook);


		// Each title takes the TCH or SCH string through getLangText, following currentLang.
		about_us.setTitle(getLangText(getString(R.string.about_us), getString(R.string.about_us_sch)));
		funding.setTitle(getLangText(getString(R.string.funding), getString(R.string.funding_sch)));
		date_pick.setTitle(getLangText(getString(R.string.date_pick), getString(R.string.date_pick_sch)));
		version.setTitle(getLangText(getString(R.string.version), getString(R.string.version_sch)));
		facebook.setTitle(getLangText(getString(R.string.facebook_version), getString(R.string.facebook_version_sch)));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement

		if (id == R.id.action_aboutUs) {

			Intent aboutIntent = new Intent(MainActivity.this, AboutUs.class);

			// Both values come from preferences, so the child screen matches the main one.
			aboutIntent.putExtra(Constants.FONT_SIZE_VALUE, getFontSize());

			aboutIntent.putExtra(Constants.LANG_VALUE, getCurrentLangByShared());

			startActivity(aboutIntent);

			return true;
		} else if (id == R.id.action_funding) {

			Intent fundingIntent = new Intent(MainActivity.this, Funding.class);

			fundingIntent.putExtra(Constants.FONT_SIZE_VALUE, getFontSize());

			fundingIntent.putExtra(Constants.LANG_VALUE, getCurrentLangByShared());

			startActivity(fundingIntent);

			return true;
		} else if (id == R.id.action_date_pick) {

			callDatePicker();

			return true;
		} else if (id == R.id.action_version) {

			showVersion();

			return true;
		} else if (id == R.id.action_facebook) {
			Uri uri = Uri.parse(Constants.FACEBOOK_URL);
			// Hands the URL to whatever app handles ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    private void configViews() {

    	context 		= this;
    	
    	sharedPref 		= this.getSharedPreferences("zalneto.com.biblepathway",Context.MODE_PRIVATE);

		builder 		= new AlertDialog.Builder(this);
    	
    	fileContent 	= findViewById(R.id.txtContent);
    	
    	pageScroll 		= findViewById(R.id.scrollContent);
    	
    	// The saved size is applied before any text is loaded.
    	setTextSizeForDisplay(getFontSize());
	}
    

	/**
	 * Order matters: the bounds must exist before setAlertMsg compares against them, and the
	 * language must be set before the path and titles use it. setAlertMsg may move calendar before
	 * the file is read.
	 */
	private void init() {
		
		setMinDate();
		
		setMaxDate();

		// set the current language
		setCurrentLang(getCurrentLangByShared());
		
		setAlertMsg(getCurrentDate());
		
		readAndDisplayFileContentFromAssetsFolder();

		// set the application name
		setAppNameByDate();
	}

	private void setAppNameByDate() {

		int year 					= calendar.get(Calendar.YEAR);

		// Calendar.MONTH is zero-based, so 1 is added for display.
		int month 					= calendar.get(Calendar.MONTH) + 1;

		int day 					= calendar.get(Calendar.DAY_OF_MONTH);

		String dateText			= formatDate(year, month, day);

		String appName = getLangText(getResources().getString(R.string.app_name),
				getResources().getString(R.string.app_name_sch));

		getSupportActionBar().setTitle(appName + " (" + dateText + ")");

	}

	
	/**
	 * Resets the message, then checks the given date against both bounds. A date before 1 January
	 * 2017 moves calendar to that day with the first-article message. A date on or after 30
	 * September 2021 at midnight moves calendar there with the last-article message. Because min
	 * is before max, at most one branch applies.
	 */
	private void setAlertMsg(Date inputDate) {
		
		alertMsg 		 = Constants.EMPTY;
		
		if (!isAfterMinDate(inputDate)) {
			
			calendar 	= new GregorianCalendar(minYear, minMonth, minDay);
			
			alertMsg 	= getLangText(getString(R.string.first_article), getString(R.string.first_article_sch));
			
		}
		
		if (!isBeforeMaxDate(inputDate)) {
			
			calendar 	= new GregorianCalendar(maxYear, maxMonth, maxDay);
			
			alertMsg 	= getLangText(getString(R.string.last_article), getString(R.string.last_article_sch));
			
		}
		
	}
	
	
	private Date getCurrentDate() {
		
		return calendar.getTime();
		
	}
	
	
	private void setMinDate() {
		
		GregorianCalendar minGc 		= new GregorianCalendar(minYear, minMonth, minDay);
		
		minDate 						= minGc.getTime();
		
	}

	
	private boolean isAfterMinDate(Date inputDate) {
		
		// Inclusive: the min date itself counts as valid.
		return inputDate.compareTo(minDate) >= 0;
		
	}
	
	
	private void setMaxDate() {
		
		GregorianCalendar maxGc 		= new GregorianCalendar(maxYear, maxMonth, maxDay);
		
		maxDate 						= maxGc.getTime();
		
	}
	
	
	private boolean isBeforeMaxDate(Date inputDate) {
		
		// Exclusive: a date equal to maxDate fails and is clamped in setAlertMsg.
		return inputDate.compareTo(maxDate) < 0;
		
	}
	
	
	private void setTextSizeForDisplay(Integer fontVal) {
		
		fileContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontVal);
		
	}
	
	
	private Integer getFontSize() {
		
		// Returns 84 until a zoom has saved a value.
		return sharedPref.getInt(Constants.FONT_SIZE_KEY, Constants.DEFAULT_FONT_SIZE);
	}
	
	
	private void setFontSize(Integer fontVal) {
		
		SharedPreferences.Editor editor = sharedPref.edit();
		
		editor.putInt(Constants.FONT_SIZE_KEY, fontVal);
		
		// commit writes synchronously.
		editor.commit();
	}

	
	private void setCurrentLang(String newLang) {

		// Only an empty string is replaced by DEFAULT_LANG.
		newLang						= Constants.EMPTY.equals(newLang) ? Constants.DEFAULT_LANG : newLang;

		this.currentLang 			= newLang;

		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString(Constants.LANG_KEY, this.currentLang);

		editor.commit();
	}
	
	
	private String getCurrentLangByShared() {
		
		// Falls back to TCH when nothing is stored.
		return sharedPref.getString(Constants.LANG_KEY, Constants.DEFAULT_LANG);
	}
	
	
	/**
	 * Expects a one-based month and adds no padding: (2018, 3, 5) gives "2018", the year suffix,
	 * "3", the month suffix, "5" and the day suffix.
	 */
	private String formatDate(int year, int month, int day) {
		
		String pyear 			= String.valueOf(year);
		
		String pmonth 			= String.valueOf(month);
		
		String pday 			= String.valueOf(day);
		
		return pyear + getString(R.string.year) + pmonth + getString(R.string.month) + pday + getString(R.string.day);
	}
	
	
	/**
	 * Saves the language, retitles the menu, then reloads the same date in the new language.
	 */
	public void tchArticle(View view) {

		setCurrentLang(Constants.TCH);

		updateMenuTitles();

		readAndDisplayFileContentFromAssetsFolder();

	}

	
	public void schArticle(View view) {

		setCurrentLang(Constants.SCH);

		updateMenuTitles();

		readAndDisplayFileContentFromAssetsFolder();

	}
	
	
	public void nextDate(View view) {
		
		// From 30 September 2021 this moves to 1 October; setAlertMsg then clamps it back and sets
		// the last-article message.
		calendar.add(Calendar.DATE, Constants.ADD_DATE);
		
		setAlertMsg(calendar.getTime());
		
		readAndDisplayFileContentFromAssetsFolder();

	}
	
	
	public void prevDate(View view) {
		
		// Steps back only while the date is not before the minimum. From 1 January 2017 this still
		// reaches 31 December 2016, which setAlertMsg clamps back with the first-article message.
		if (isAfterMinDate(calendar.getTime())) {
			
			calendar.add(Calendar.DATE, Constants.SUBTRACT_DATE);
			
		}
		
		setAlertMsg(calendar.getTime());
		
		readAndDisplayFileContentFromAssetsFolder();
		
	}

	
	public void shareArticle(View view) {

		int year 				= calendar.get(Calendar.YEAR);
		
		int month 				= calendar.get(Calendar.MONTH) + 1;
		
		int day 				= calendar.get(Calendar.DAY_OF_MONTH);
		
		String action			= getLangText(getString(R.string.share_article_to), getString(R.string.share_article_to_sch));

		String dateText		= formatDate(year, month, day);
		String appName = getLangText(getResources().getString(R.string.app_name),
				getResources().getString(R.string.app_name_sch));
		// Shares the text shown now, whatever date and language it was loaded for.
		String fileContentStr	= fileContent.getText().toString();

		Intent sendIntent 		= new Intent();
		
		sendIntent.setAction(Intent.ACTION_SEND);
		
		// The shape is "name (date)", two newlines, then the article.
		sendIntent.putExtra(Intent.EXTRA_TEXT, appName + " (" + dateText + ")" + Constants.NEW_LINE + Constants.NEW_LINE + fileContentStr);
		
		sendIntent.setType("text/plain");
		
		startActivity(Intent.createChooser(sendIntent, action));

	}
	
	
	public void zoomIn(View view) {
		
		// The size is computed from the view's current pixel size, saved, then applied.
		Integer fontVal				= getZoomedTextSize(true);
		
		setFontSize(fontVal);
		
		setTextSizeForDisplay(fontVal);
		
	}
	
	
	public void zoomOut(View view) {
		
		Integer fontVal				= getZoomedTextSize(false);
		
		setFontSize(fontVal);
		
		setTextSizeForDisplay(fontVal);
		
	}
	

	private void readAndDisplayFileContentFromAssetsFolder() {

		int year 			= calendar.get(Calendar.YEAR);
		int month 			= calendar.get(Calendar.MONTH) + 1;
		int day 			= calendar.get(Calendar.DAY_OF_MONTH);


        AssetManager am 			= context.getAssets();

		String fyear = Integer.toString(year);
		String fmonth = fillPrefix(month);
		String fday = fillPrefix(day);

        try {
            // For TCH and 5 March 2018 this is "TCH/2018/bp_0305.txt".
            String filename				= this.currentLang + Constants.SLASH + fyear + Constants.SLASH + Constants.HEADER + fmonth + fday + Constants.TXT;

			System.out.println("filename : " + filename);

            InputStream is				= am.open(filename, AssetManager.ACCESS_BUFFER);

			String fileContentText		= MiscUtil.StreamToString(is);

			is.close();

			fileContent.setText(fileContentText);

			// Each new article starts from the top.
			pageScroll.fullScroll(View.FOCUS_UP);

			// The title shows the new date only after a successful read.
			setAppNameByDate();

			// alertMsg is not cleared after being shown, so a language switch after a clamp shows
			// the same toast again.
			if (!Constants.EMPTY.equals(alertMsg)) {
				
				Toast.makeText(getApplicationContext(), alertMsg, Toast.LENGTH_LONG).show();
				
			}
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private String fillPrefix(int item) {

		String result = Integer.toString(item);

		// Pads to two digits: 3 becomes "03", 12 stays "12".
		if (item < 10) result = Constants.ZERO + item;

		return result;

	}

	public void callDatePicker() {


		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH); // already zero-based
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Opens on the current date; picks outside the window are clamped later by setAlertMsg.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {

				// The picker's month is zero-based like GregorianCalendar's; the new calendar is
				// at midnight of the chosen day.
				calendar = new GregorianCalendar(year, month, day);

				setAlertMsg(calendar.getTime());

				readAndDisplayFileContentFromAssetsFolder();

			}
		}, year, month, day);

		datePickerDialog.show();

	}

	private void showVersion() {


		StringBuilder version = new StringBuilder();

		// formatDate takes one-based months, so the stored zero-based month gets 1 added.
		String minDateText				= formatDate(minYear, minMonth + 1, minDay);

		String maxDateText				= formatDate(maxYear, maxMonth + 1, maxDay);

		version.append(getLangText(getString(R.string.version), getString(R.string.version_sch)))
				.append(Constants.SPACE).append(getString(R.string.version_num));

		String version_msg = getLangText(getString(R.string.version_message), getString(R.string.version_message_sch));

		String article_from = getLangText(getString(R.string.article_from), getString(R.string.article_from_sch));

		String article_to = getLangText(getString(R.string.article_to), getString(R.string.article_to_sch));

		builder.setMessage(version_msg
						+ article_from
						+ minDateText + article_to
						+ maxDateText)
				.setTitle(version.toString());

		// The button is set again on each call because the builder is shared.
		builder.setPositiveButton(getLangText(getString(R.string.ok), getString(R.string.ok_sch)), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK button
				dialog.dismiss();

			}
		});

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	
	/**
	 * Steps the pixel size by 12 and keeps it within 48 to 128. From 84, zooming in gives 96 and
	 * zooming out 72. From 120, zooming in gives 128. At 48, zooming out stays 48.
	 */
	private Integer getZoomedTextSize(boolean zoomIn) {
		
		Integer tSize = 0;
		
		Integer deltaSize = 12;
		
		Integer maxTextSize = Constants.MAX_TEXT_SIZE; // define the maximum font size

		Integer minTextSize = Constants.MIN_TEXT_SIZE; // define the minimum font size

		// getTextSize returns pixels as a float; the cast drops any fraction.
		Integer curTextSize = (int) fileContent.getTextSize();
		
		if (zoomIn) { // zoom in
			
			if (curTextSize < maxTextSize) {
				
				tSize = Math.min(curTextSize + deltaSize, maxTextSize);
				
			} else {
				
				tSize = maxTextSize;
				
			}
			
		} else { // zoom out
			
			if (curTextSize > minTextSize) {
				
				tSize = Math.max(curTextSize - deltaSize, minTextSize);
				
			} else {
				
				tSize = minTextSize;
				
			}
			
		}
		
		return tSize;
		
	}

	private String getLangText(String tchVal, String schVal) {

		// Any language other than TCH, including empty, gets the SCH text.
		return Constants.TCH.equals(this.currentLang) ? tchVal : schVal;

	}
	
	
}
