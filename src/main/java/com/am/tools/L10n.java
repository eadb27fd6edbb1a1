package com.am.tools;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

public class L10n
{
  /**
   * Name of the system property that informs about
   * what platform we are running on
   */
  public static final String MICROEDITION_PLATFORM = "microedition.platform";

  /**
   * Hashtable with all the localized texts
   */
  private static Hashtable text = new Hashtable();

  /**
   * For dividing key and value in the text file
   */
  public static final String SEPARATOR = "|";
  private static boolean initialized = false;
  public static final String PATH_TO_TEXT_RESOURCES = "/text/strings.txt";

  /**
   * Initialize localized texts from the default text file
   * @throws IOException if issues opening class resources
   */
  public static void initTextRes() throws IOException {
    new L10n().readFile(PATH_TO_TEXT_RESOURCES);
  }
  /**
  * Initialize localized texts from the default text file, printing any errors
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

  /**
   * Initialize localized texts
   * @throws IOException if issues opening class resources
   * @throws UnsupportedEncodingException On unsupported encodings of input files
   */
  public static void initTextRes(String pathToText) throws UnsupportedEncodingException, IOException {
    new L10n().readFile(pathToText);
  }

  /**
   * Method for getting localized text from Hashtable
   *
   * @param keyStr String identifying the text you want
   * @return txtStr String containing localized text
   */
  public static String get(String keyStr) {
    if (!initialized) {
      silentInitTextRes();
    }
    String txtStr = null;
    Object localized = text.get(keyStr);
    if (localized != null) {
      txtStr = (String) localized;
    } else {
      // Just add a space if text not found
      txtStr = " ";
    }
      return txtStr;
  }

  /**
   * Separate keys for ASHA1.0 and ASHA1.1 are available.
   *
   * @return the id as an integer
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
      id = Integer.parseInt(get("ASHA ID"));
    }
    return id;
  }

  /**
   * A file reading loop for extracting the strings.
   * @param pathToText the path to the string file
   * @throws UnsupportedEncodingException if invalid encoding for the properties file is used. Only UTF-8 is supported
   * @throws IOException if any problems reading the file occurs
   */
  private void readFile(String pathToText) throws UnsupportedEncodingException, IOException {
    Reader reader = new InputStreamReader(getClass().getResourceAsStream(pathToText), "UTF-8");
    String line = null;
    try {
      while ((line = readLine(reader)) != null) {
        // Parse one line to a key-value pair and add these
        // to the hashtable. Does not handle arguments in the text line.
        String[] result = split(line, SEPARATOR);
        if (result.length > 1) {
          text.put(result[0], result[1]);
        }
      }
      initialized = true;
    } catch (IOException e) {
      throw e;
    } finally {
      reader.close();
    }
  }


  /**
   * Read on string/line from file
   * @param reader the reader of the byte stream containing the strings
   * @return one line from the stream separated by newline
   * @throws IOException if the stream reading fails
   */
  private String readLine(Reader reader) throws IOException {
    int readChar = reader.read();
    if (readChar == -1) { // eof
        return null;
    }
    StringBuffer string = new StringBuffer("");
    while (readChar != -1 && readChar != 0x0A) {
      if (readChar != 0x0D) {
        string.append((char) readChar);
      }
      // read next
      readChar = reader.read();
    }
    return string.toString();
  }

  /**
   * Split a string into several substrings
   * @param original the base string to split
   * @param separator the separator string is some string separates the elements to be split
   * @return an array of elements, separated by the separator string
   */
  private String[] split(String original, String separator) {
    Vector nodes = new Vector();

    // Parse nodes into vector
    int index = original.indexOf(separator);
    while (index >= 0) {
      nodes.addElement(new String(original.substring(0, index)));
      original = original.substring(index + separator.length());
      index = original.indexOf(separator);
    }
    // Get the last node
    nodes.addElement(original);

    // Create splitted string array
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

  private static boolean isAsha10() {
    if (getPlatform().indexOf("Nokia501") >= 0) {
      return true;
    }
    return false;
  }

  private static boolean isAshaSDK() {
    if (getPlatform().indexOf("Nokia5") >= 0) {
      return true;
    }
    return false;
  }

  private static boolean isAsha11() {
    return isAshaSDK() & !isAsha10();
  }
}
