/*
 * Reads an entire stream into a String by decoding UTF-8 in 1024-char chunks. A null stream gives
 * an empty string. The stream is not closed here, so callers close it.
 */
package zalneto.com.biblepathway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class MiscUtil {
	
	
	public static String StreamToString(InputStream is) throws IOException {
		
		if (is == null) return "";
		
		Writer writer 						= new StringWriter();
		
		char[] buffer 						= new char[1024];
		
		Reader reader						= new BufferedReader(new InputStreamReader(is, "UTF-8"));
		
		int n 								= 0;
		
		// read returns -1 at end of stream, and each chunk of n chars is appended.
		while ((n = reader.read(buffer)) != -1) {
			
			writer.write(buffer, 0, n);
			
		}
			
		return writer.toString();
	}
}
