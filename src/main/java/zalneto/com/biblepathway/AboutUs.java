/*
 * Shows a text page read from the app's assets in the language and font size that the caller
 * passes in. onCreate sets the layout and runs configViews. configViews takes the size and
 * language from intent extras and sizes the text view. The file "<lang>/aboutUs/aboutUs.txt" is
 * then decoded through MiscUtil.StreamToString and placed in the view.
 */
package zalneto.com.biblepathway;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

public class AboutUs extends AppCompatActivity {

    private Context context;
    private TextView fileContent;
    /**
     * Replaced in configViews by the LANG_VALUE extra, which becomes the first folder of the asset
     * path.
     */
    private String currentLang = Constants.EMPTY;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		configViews();
		// Must run after configViews, which sets the context and currentLang that the asset path
		// is built from.
		readAndDisplayFileContentFromAssetsFolder();
    }

	private void configViews() {
		context = this;
        fileContent = findViewById(R.id.txtAboutUs);

		Intent aboutIntent = getIntent();

		// get the fontVal from mainActivity
		Integer fontVal = aboutIntent.getIntExtra(Constants.FONT_SIZE_VALUE, Constants.DEFAULT_FONT_SIZE);
		setTextSizeForDisplay(fontVal);

		// get the langVal from mainActivity
		String langVal = aboutIntent.getStringExtra(Constants.LANG_VALUE);
		setCurrentLang(langVal);
	}

	
    private void setCurrentLang(String currentLang) {

        this.currentLang = currentLang;

    }

	
    private void setTextSizeForDisplay(Integer fontVal) {

        // The size is in raw pixels, the same unit MainActivity saves from getTextSize, so both
        // screens render alike.
        fileContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontVal);

    }

	
	
	private void readAndDisplayFileContentFromAssetsFolder() {

		AssetManager am 			= context.getAssets();
        
        try {
            // With language "TCH" this builds "TCH/aboutUs/aboutUs.txt".
            String filename				= this.currentLang + Constants.SLASH + Constants.ABOUT_US + Constants.SLASH + Constants.ABOUT_US + Constants.TXT;
            
            System.out.println("filename : " + filename);
            
			InputStream is				= am.open(filename, AssetManager.ACCESS_BUFFER);

			String fileContentText		= MiscUtil.StreamToString(is);

			is.close();

			fileContent.setText(fileContentText);
			
		} catch (IOException ex) {
			// On a read failure the trace is printed and the view keeps its layout text.
			ex.printStackTrace();
		}
	}

}
