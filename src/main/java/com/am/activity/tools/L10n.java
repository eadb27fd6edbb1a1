package com.am.activity.tools;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class read file strings.txt from folder /text/ and fill localised text
 * in insert variables. If something wrong it give default value " " and
 * navigate to the errors log. Main method of this class it get. It got key
 * and return localisate string from insert file.
 */
public class L10n {

    /**
     * name of key in System.properties which if present point exactly name of
     * phone or platfrom
     */
    public static final String MICROEDITION_PLATFORM = "microedition.platform";

    /** save what will be in each row */
    private static Hashtable text = new Hashtable();

    /** a separator between row value */
    public static final String SEPARATOR = "|";

    /** if initTextRes was call */
    private static boolean initialized = false;

    /** link on file with strings */
    public static final String PATH_TO_TEXT_RESOURCES = "/text/strings.txt";

    public static void initTextRes() throws IOException {
	new L10n().readFile(PATH_TO_TEXT_RESOURCES);
    }

    /**
     * read and save data from the default file, errors are only printed
     */
    private static void silentInitTextRes() {

	try {
	    initTextRes();
	} catch (UnsupportedEncodingException e) {
	    System.err.println("Wrong encoding in " + PATH_TO_TEXT_RESOURCES);
	    e.printStackTrace();
	} catch (IOException e) {
	    System.err.println("Error reading file " + PATH_TO_TEXT_RESOURCES);
	    e.printStackTrace();
	}
    }

    public static void initTextRes(String nameOfFile)
	    throws UnsupportedEncodingException, IOException {
	new L10n().readFile(nameOfFile);
    }

    /**
     * return text whith the key for the current file</br> key the key for
     * search in the current file return localized string or default value
     */
    public static String get(String key) {
	if (!initialized) {
	    silentInitTextRes();
	}
	Object value = text.get(key);
	return value != null ? (String) value : " ";
    }

    /**
     * return id from the text resources depend from device platform
     * @return id
     */
	public static int getID() {
		if (!initialized) {
			silentInitTextRes();
		}
		int id;
		if (isAsha10()) {
			id = Integer.parseInt(get("ASHA1.0 ID"));
		} else if (isAsha11()) {
			id = Integer.parseInt(get("ASHA1.1 ID"));
		} else {
			id = Integer.parseInt(get("S40 ID"));
		}

		return id;
	}

    /**
     * read file step by step throws UnsupportedEncodingException throws
     * IOException
     */
    private void readFile(String nameOfFile)
	    throws UnsupportedEncodingException, IOException {
	Reader r = new InputStreamReader(getClass().getResourceAsStream(
		nameOfFile), "UTF-8");
	String line = null;
	try {
	    while ((line = readLine(r)) != null) {
		String[] result = split(line, SEPARATOR);
		if (result.length > 1) {
		    text.put(result[0], result[1]);
		}
	    }
	} catch (IOException ex) {
	    throw ex;
	} finally {
	    r.close();
	}
    }

    /**
     * it read one row from current reader throws IOExeption what else happened
     * with read method
     */
    private String readLine(Reader r) throws IOException {
	char ch;
	int readChar = r.read();
	// end of stream
	if (readChar == -1) {
	    return null;
	}
	StringBuffer string = new StringBuffer("");
	while ((readChar != -1) && (readChar != '\n')) {
	    ch = (char) readChar;
	    if (ch != '\r') {
		string.append(ch);
	    }
	    readChar = r.read();
	}
	return string.toString();
    }

    /**
     * split the string into parts around each separator
     */
    private String[] split(String original, String separator) {

	// Vector of nodes and separators
	Vector nodes = new Vector();

	// index of the start of the next node
	int index = original.indexOf(separator);

	while (index >= 0) {
	    String node = new String(original.substring(0, index));
	    nodes.addElement(node);
	    original = original.substring(index + separator.length());
	    index = original.indexOf(separator);
	}

	// Get the last node
	nodes.addElement(original);

	// Create split string array
	String[] result = new String[nodes.size()];
	if (nodes.size() > 0) {
	    for (int loop = 0; loop < nodes.size(); loop++) {
		result[loop] = (String) nodes.elementAt(loop);
	    }

	}
	return result;
    }

    private static String getPlatform() {
	return System.getProperty(MICROEDITION_PLATFORM);
    }

    /**
     * is it Asha1.0
     */
    private static boolean isAsha10() {
	if (getPlatform().indexOf("Nokia501") >= 0) {
	    return true;
	}
	return false;
    }

    /**
     * is it Asha
     */
    private static boolean isAshaSDK() {
	if (getPlatform().indexOf("Nokia5") >= 0) {
	    return true;
	}
	return false;
    }

    /**
     * is it Asha 1.1
     */
    private static boolean isAsha11() {
	return (isAshaSDK() & !isAsha10());
    }
}
