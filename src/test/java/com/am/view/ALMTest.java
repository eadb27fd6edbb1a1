/*
 * Checks where ALM places 30x20 sprites on a 240x320 area, both through edge and corner anchors
 * and through grid cells. The expected edge positions imply a 2-pixel margin and a 2-pixel gap
 * between neighbouring layers.
 */
package com.am.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.am.mydog.Phone;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ALM's layout on the 240x320 display that the canvas gives it.
 */
public class ALMTest {

	/**
	 * Gives ALM empty button and state callbacks, so the test exercises only the layout code.
	 */
	static class Layout extends ALM {
		Layout() {
			super(240, 320);
		}

		public void buttonIsPressed(int id) {
		}

		public void buttonIsReleased(int id) {
		}

		public void buttonIsDragged(int id, int x, int y) {
		}

		public void returnState(int x, int y) {
		}
	}

	@BeforeClass
	public static void startEmulator() throws Exception {
		Phone.start(null);
	}

	private static Layer layer() {
		// Every expected coordinate below is worked out from this 30x20 size.
		return new Sprite(Image.createImage(30, 20));
	}

	private static void assertAt(int x, int y, Layer layer) {
		assertEquals("x", x, layer.getX());
		assertEquals("y", y, layer.getY());
	}

	@Test
	public void anchorsLineLayersUpAlongAnEdgeOrStackThemFromACorner() {
		Layout layout = new Layout();
		Layer[] l = new Layer[8];
		for (int i = 0; i < l.length; i++) {
			l[i] = layer();
		}
		layout.append(l[0], ALM.ANCHOR_TOP_LEFT);
		layout.append(l[1], ALM.ANCHOR_TOP_LEFT);
		layout.append(l[2], ALM.ANCHOR_TOP_RIGHT);
		layout.append(l[3], ALM.ANCHOR_TOP_RIGHT);
		layout.append(l[4], ALM.ANCHOR_BOTTOM_LEFT);
		layout.append(l[5], ALM.ANCHOR_BOTTOM_RIGHT);
		layout.append(l[6], ALM.ORIENTATION_VERTICAL + ALM.ANCHOR_BOTTOM_RIGHT);
		layout.append(l[7], ALM.ORIENTATION_VERTICAL + ALM.ANCHOR_BOTTOM_RIGHT);
		// Top-left layers sit at 2 and then 2+30+2=34, and top-right ones at 240-30-2=208 and then
		// 176. The bottom edge is 320-20-2=298, and the vertical bottom-right stack rises from 298
		// to 298-20-2=276.
		assertAt(2, 2, l[0]);
		assertAt(34, 2, l[1]);
		assertAt(208, 2, l[2]);
		assertAt(176, 2, l[3]);
		assertAt(2, 298, l[4]);
		assertAt(208, 298, l[5]);
		assertAt(208, 298, l[6]);
		assertAt(208, 276, l[7]);
		assertEquals(8, layout.getSize());
		try {
			layout.append(layer(), ALM.ANCHOR_CENTER_OF_AREA);
			fail("the centre needs an area");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void theGridCentresLayersInTheFreeCellsInsideItsIndents() {
		Layout layout = new Layout();
		layout.initGrid(2, 2);
		Layer a = layer();
		Layer b = layer();
		Layer c = layer();
		layout.addToGrid(a, 0);
		layout.addToGrid(b, 0);
		layout.insertToGrid(c, 1, 1, 0);
		// A 2x2 grid gives 120x160 cells, so a centred layer lands at 60-15=45, 80-10=70, and one
		// column right it lands at 165.
		assertAt(45, 70, a);
		assertAt(165, 70, b);
		assertAt(165, 230, c);
		assertEquals(3, layout.getSize());

		layout.initGrid(3, 1, 10, 10, 30, 30);
		Layer d = layer();
		layout.addToGrid(d, 0);
		// With 30 indented at the sides and 10 at the top and bottom, the cells are 60x300, so d
		// lands at 30+15, 10+140.
		assertAt(30 + 15, 10 + 140, d);
	}
}
