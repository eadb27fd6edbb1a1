/*
 * Tests the UI framework's buttons and text components against an emulated phone, started once for
 * the class. Each test drives components with pointer coordinates and then checks either the
 * events a Screen records or internal fields read by name through Phone.field.
 */
package com.am.activity;

import static com.am.mydog.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.CopyOfTextArea;
import com.am.activity.components.NewButton;
import com.am.activity.components.ScrollText;
import com.am.activity.components.TextArea;
import com.am.activity.main.Activity;
import com.am.mydog.Phone;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UI framework's rules: the button registry, NewButton's pointer rules, TextArea and
 * ScrollText.
 */
public class ActivityTest {

	/** An Activity that writes down what its buttons tell it. */
	static class Screen extends Activity {
		/**
		 * Events in the order the buttons report them; its toString gives the "[a, b]" form that
		 * the asserts compare.
		 */
		final Vector<String> events = new Vector<String>();

		Screen() {
			super(240, 320);
		}

		public void buttonIsPressed(int id) {
			events.add("pressed " + id);
		}

		public void buttonIsReleased(int id) {
			events.add("released " + id);
		}

		public void buttonIsDragged(int id, int x, int y) {
			events.add("dragged " + id + " " + x + "," + y);
		}

		/**
		 * Left empty; these tests never call it.
		 */
		public void returnState(int x, int y) {
		}
	}

	@BeforeClass
	public static void startEmulator() throws Exception {
		Phone.start(null);
	}

	/**
	 * Each button is a 50x50 sprite at (x, y), so it answers for x to x+49 and y to y+49.
	 */
	private static NewButton button(Screen screen, int x, int y) {
		NewButton button = NewButton.createButtonWithImage(screen, Image.createImage(50, 50));
		button.setPosition(x, y);
		return button;
	}

	@Test
	public void removeButtonRenumbersTheButtonsAfterIt() {
		Screen screen = new Screen();
		NewButton a = button(screen, 0, 0);
		NewButton b = button(screen, 60, 0);
		NewButton c = button(screen, 120, 0);
		// The ids are 0, 1 and 2 in creation order; removing a moves b to 0 and c to 1. The press
		// at (130, 10) lands on c, which spans x 120 to 169, so it reports id 1.
		assertEquals(2, c.getID());
		assertEquals(3, screen.getSize());
		screen.removeButton(a);
		assertEquals(0, b.getID());
		assertEquals(1, c.getID());
		assertEquals(2, screen.getSize());
		screen.pointerPressed(130, 10);
		screen.pointerReleased(130, 10);
		assertEquals("[pressed 1, released 1]", screen.events.toString());
	}

	@Test
	public void aButtonAnswersOnlyWhenVisibleEnabledAndUnderThePointer() {
		Screen screen = new Screen();
		NewButton button = button(screen, 100, 100);
		// x 99 is one pixel left of the edge at 100, so nothing is recorded.
		screen.pointerPressed(99, 120);
		screen.pointerReleased(99, 120);
		screen.pointerPressed(120, 120);
		screen.pointerDragged(125, 130);
		// (149, 149) is the last pixel inside the button, so the release still counts.
		screen.pointerReleased(149, 149);
		assertEquals("[pressed 0, dragged 0 125,130, released 0]", screen.events.toString());

		screen.events.clear();
		screen.pointerPressed(120, 120);
		// A release outside reports nothing and still clears pressed.
		screen.pointerReleased(160, 120);
		assertEquals("released away from it", "[pressed 0]", screen.events.toString());

		screen.events.clear();
		button.disable();
		screen.pointerPressed(120, 120);
		screen.pointerReleased(120, 120);
		button.setVisible(false);
		button.enable();
		screen.pointerPressed(120, 120);
		screen.pointerReleased(120, 120);
		assertEquals("[]", screen.events.toString());
		button.setVisible(true);
		screen.pointerPressed(120, 120);
		// disable clears pressed, so the later release inside reports nothing.
		button.disable();
		screen.pointerReleased(120, 120);
		assertEquals("disabled while pressed", "[pressed 0]", screen.events.toString());
	}

	@Test
	public void textAreaWrapsWordsToItsWidthAndScrollsWhenDragged() throws Exception {
		Screen screen = new Screen();
		StringBuffer words = new StringBuffer("first");
		for (int i = 0; i < 80; i++) {
			words.append(" word").append(i);
		}
		TextArea area = TextArea.CreateMultiLineText(screen, words.toString(), 200, 100, 20, 50);
		String[] lines = (String[]) field(area, area.getClass(), "text");
		Font font = Font.getDefaultFont();
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			// Each wrapped line fits the 200-pixel width less a 4-pixel margin.
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 200 - 4);
			joined.append(i > 0 ? " " : "").append(lines[i]);
		}
		// Joining the lines with single spaces gives back the text, so wrapping breaks only at
		// spaces and loses no word.
		assertEquals(words.toString(), joined.toString());
		assertTrue(area.getDraggedIOn());

		// drags only when pressed inside, up by the finger's distance, down no further than the top
		screen.pointerPressed(5, 120);
		// The press at x 5 was outside the area, so the drag leaves currentStartY at its starting
		// 50.
		screen.pointerDragged(5, 60);
		assertEquals(50, ((Integer) field(area, area.getClass(), "currentStartY")).intValue());
		screen.pointerPressed(100, 120);
		// A drag 30 pixels up moves the text from 50 to 20.
		screen.pointerDragged(100, 90);
		assertEquals(20, ((Integer) field(area, area.getClass(), "currentStartY")).intValue());
		// A drag 50 pixels down would put it at 70, past the top at 50, so it stops at 50.
		screen.pointerDragged(100, 140);
		assertEquals(50, ((Integer) field(area, area.getClass(), "currentStartY")).intValue());
		// up no further than where the last line reaches the bottom of the area
		int textHeight = ((Integer) field(area, area.getClass(), "textHeight")).intValue();
		assertTrue(textHeight > 3 * 100);
		// Dragging far up stops at top + height - textHeight, that is 50 + 100 - textHeight.
		screen.pointerDragged(100, 140 - textHeight);
		assertEquals(50 + 100 - textHeight, ((Integer) field(area, area.getClass(), "currentStartY")).intValue());
		screen.pointerReleased(100, 145);

		// lines are drawn as far apart as the text height counts them
		TextArea twoLines = TextArea.CreateMultiLineText(screen, "x x", 12, 100, 0, 0);
		twoLines.setTextColor(0);
		Image image = Image.createImage(240, 320);
		// The 12-pixel width forces "x x" onto two lines; a new mutable image starts white, so
		// rows with non-white pixels are ink.
		twoLines.paint(image.getGraphics());
		int[] rows = new int[2];
		boolean ink = false;
		for (int y = 0, line = 0; y < 100 && line < 2; y++) {
			int[] row = new int[12];
			image.getRGB(row, 0, 12, 0, y, 12, 1);
			boolean dark = false;
			for (int x = 0; x < 12; x++) {
				dark |= (row[x] & 0xffffff) != 0xffffff;
			}
			if (dark && !ink) {
				// Records the first inked row of each line, where ink starts after a blank row.
				rows[line++] = y;
			}
			ink = dark;
		}
		assertEquals(2 * (font.getHeight() + 5), ((Integer) field(twoLines, TextArea.class, "textHeight")).intValue());
		// Lines are drawn one font height plus 5 pixels apart, the same step textHeight counts per
		// line.
		assertEquals(font.getHeight() + 5, rows[1] - rows[0]);

		// a new font wraps and measures the text again
		Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		area.setTextFont(large);
		lines = (String[]) field(area, area.getClass(), "text");
		for (int i = 0; i < lines.length; i++) {
			// With the large font the asserts allow an 8-pixel margin.
			assertTrue(lines[i], large.stringWidth(lines[i]) <= 200 - 8);
		}
		assertEquals(lines.length * (large.getHeight() + 5), ((Integer) field(area, area.getClass(), "textHeight")).intValue());

		TextArea small = TextArea.CreateMultiLineText(screen, "two words", 200, 100, 20, 50);
		// Two words fit in one line, so dragging stays off.
		assertFalse(small.getDraggedIOn());
	}

	@Test
	public void scrollTextBreaksAtSeparatorsAndScrollsWithinItsText() throws Exception {
		Font font = Font.getDefaultFont();
		ScrollText text = new ScrollText(font, 10, 10, 100, 3 * font.getHeight(),
				"alpha beta gamma delta epsilon zeta eta theta iota kappa\nlambda");
		String[] lines = (String[]) field(text, text.getClass(), "lines");
		for (int i = 0; i < lines.length; i++) {
			// Trimmed lines fit the 100-pixel width less 3.
			assertTrue(lines[i], font.stringWidth(lines[i].trim()) <= 100 - 3);
		}
		assertEquals("alpha ", lines[0].substring(0, 6));
		assertEquals("lambda", lines[lines.length - 1]);
		assertTrue(lines[lines.length - 2].endsWith("\n"));
		// The furthest scroll: the whole text height less the three visible lines.
		int max = lines.length * font.getHeight() - 3 * font.getHeight();

		// x 5 is left of the text's x at 10.
		assertFalse("pressed outside", text.pointerPressed(5, 20));
		assertFalse(text.pointerDragged(50, 0));
		assertTrue(text.pointerPressed(50, 40));
		assertTrue(text.pointerDragged(50, 30));
		assertTrue(text.pointerDragged(50, 20));
		assertTrue(text.pointerDragged(50, 10));
		// Three drags end 30 pixels above the press at 40; a fifth of 30 gives 6.
		assertEquals("a fifth of the way from the press", 6, ((Integer) field(text, text.getClass(), "scrollPosition")).intValue());
		for (int i = 0; i < 20; i++) {
			text.pointerPressed(50, 10 + 3 * font.getHeight());
			text.pointerDragged(50, 10);
		}
		// Twenty drags of three lines' height each carry the scroll past the end, and it stops at
		// max.
		assertEquals(max, ((Integer) field(text, text.getClass(), "scrollPosition")).intValue());
		for (int i = 0; i < 20; i++) {
			text.pointerPressed(50, 10);
			text.pointerDragged(50, 10 + 3 * font.getHeight());
		}
		// The same drags downward stop at 0.
		assertEquals(0, ((Integer) field(text, text.getClass(), "scrollPosition")).intValue());
		assertTrue(text.pointerReleased(50, 10));
		// After the release, drags are ignored.
		assertFalse(text.pointerDragged(50, 10));

		text.setText("short");
		assertEquals(0, ((Integer) field(text, text.getClass(), "scrollPosition")).intValue());
	}

	@Test
	public void copyOfTextAreaTakesEmptyTextAndKeepsShortTextAtItsPlace() throws Exception {
		// Empty text must take a press and a drag without failing.
		CopyOfTextArea empty = new CopyOfTextArea("", 100, 100, 0, 0);
		empty.pointerPressed(10, 50);
		empty.pointerDragged(10, 10);

		CopyOfTextArea area = new CopyOfTextArea("short", 100, 100, 0, 20);
		area.pointerPressed(10, 50);
		area.pointerDragged(10, 10);
		// After a 40-pixel drag up, currentY stays at -20 for an area created with 20 as its last
		// argument.
		assertEquals(-20, ((Integer) field(area, CopyOfTextArea.class, "currentY")).intValue());
	}
}
