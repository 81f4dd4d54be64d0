/*
 * Holds shared constants: asset path pieces, preference keys, intent extra names, language codes,
 * and pixel bounds and steps used by the activities.
 */
package zalneto.com.biblepathway;

public class Constants {
	
	public final static String SPACE					= " ";
	
	public final static String SLASH					= "/";
	
	/**
	 * Prefix of each daily file name, as in "bp_0305.txt" for 5 March.
	 */
	public final static String HEADER					= "bp_";
	
	public final static String TXT						= ".txt";
	
	public final static String NEW_LINE					= "\n";
	
	public final static String ABOUT_US					= "aboutUs";
	
	public final static String ABOUT_US_TXT				= "aboutUs.txt";
	
	public final static String FUNDING					= "funding";
	
	public final static String FUNDING_TXT				= "funding.txt";
	
	public final static String FACEBOOK_URL				= "https://social.example/page-1";

	/**
	 * These two are SharedPreferences keys, while FONT_SIZE_VALUE and LANG_VALUE below name intent
	 * extras.
	 */
	public final static String FONT_SIZE_KEY 			= "zalneto.com.biblepathway.fontSizeKey";

	public final static String LANG_KEY 				= "zalneto.com.biblepathway.langKey";

	public final static String TCH 						= "TCH";

	public final static String SCH 						= "SCH";

	public final static String DEFAULT_LANG 			= TCH;

	/**
	 * MAX_TEXT_SIZE and MIN_TEXT_SIZE are pixel limits for zooming; DEFAULT_FONT_SIZE (84) lies
	 * between them.
	 */
	public static final int MAX_TEXT_SIZE				= 128;

	public static final int MIN_TEXT_SIZE				= 48;

	public static final String EMPTY					= "";

	public static final String ZERO						= "0";

	public static final int DEFAULT_FONT_SIZE			= 84;

	public static final String FONT_SIZE_VALUE			= "fontSizeValue";

	public static final String LANG_VALUE				= "langValue";

	/**
	 * ADD_DATE and SUBTRACT_DATE are day steps passed to Calendar.add.
	 */
	public static final int ADD_DATE					= 1;

	public static final int SUBTRACT_DATE				= -1;

	
}
