/*
 * Unit tests of the Dog and Tail state machines that use no real time: each tick calls updateTime
 * and then update on every sprite. An action lasts five ticks, during which the frames cycle and
 * the pressed button stays recorded, and then both sprites return to waiting. The shower and
 * clothes overlays are checked through handleEvent alone. The emulator is started first so the
 * images load.
 */
package com.am.mydog.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.mydog.Phone;
import com.am.tools.ImageHelper;

import org.junit.BeforeClass;
import org.junit.Test;

public class DogTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		Phone.start(null);
	}

	/**
	 * A dog cut into 198x175 frames from the head animation.
	 */
	private static Dog dog() {
		return new Dog(ImageHelper.loadImage(R.HEAD_ANIMATION), 198, 175);
	}

	/**
	 * Advances the time on both sprites before either updates, the order the tests rely on.
	 */
	private static void tick(Dog dog, Tail tail) {
		dog.updateTime();
		tail.updateTime();
		dog.update();
		tail.update();
	}

	@Test
	public void anActionStepsOneFramePerTickAndReturnsToWaitingOnTheFifth() {
		Dog dog = dog();
		Tail tail = new Tail(ImageHelper.loadImage(R.TAIL_ANIMATION), 90, 115);
		// The pressed button stays recorded while the action runs and is reset to -1 when it ends.
		dog.setEnableButton(0);
		dog.handleEvent(Dog.DOG_PLAY_STICK);
		tail.handleEvent(Tail.DOG_PLAY);
		for (int i = 1; i <= 4; i++) {
			tick(dog, tail);
			assertEquals(Dog.DOG_PLAY_STICK, dog.getCurrentState());
			assertEquals(Tail.DOG_PLAY, tail.getCurrentState());
			// The dog cycles three frames and the tail two, so ticks 1 to 4 give dog frames 1, 2,
			// 0, 1 and tail frames 1, 0, 1, 0.
			assertEquals(i % 3, dog.getFrame());
			assertEquals(i % 2, tail.getFrame());
			assertEquals(0, dog.getEnableButton());
		}
		tick(dog, tail);
		assertEquals(Dog.DOG_WAIT, dog.getCurrentState());
		assertEquals(Tail.DOG_WAIT, tail.getCurrentState());
		assertEquals(-1, dog.getEnableButton());
		assertEquals(0, dog.getFrame());

		// waiting never times out
		for (int i = 0; i < 12; i++) {
			tick(dog, tail);
		}
		assertEquals(Dog.DOG_WAIT, dog.getCurrentState());
		assertEquals(Tail.DOG_WAIT, tail.getCurrentState());
	}

	@Test
	public void aNewActionRestartsTheFiveTicks() {
		Dog dog = dog();
		dog.handleEvent(Dog.DOG_BARK);
		for (int i = 0; i < 3; i++) {
			dog.updateTime();
			dog.update();
		}
		// Three ticks into the bark, the cry starts its own count, so four further ticks, seven in
		// all, still leave the cry running.
		dog.handleEvent(Dog.DOG_CRY);
		for (int i = 0; i < 4; i++) {
			dog.updateTime();
			dog.update();
		}
		assertEquals(Dog.DOG_CRY, dog.getCurrentState());
	}

	@Test
	public void showerShowsItsOverlayWhichTheTimeoutHides() {
		Dog dog = dog();
		dog.handleEvent(Dog.DOG_TAKE_SHOWER);
		assertTrue(dog.getShowerState().isVisible());
		dog.updateTime();
		dog.update();
		// One tick moves the shower overlay to its next frame.
		assertEquals(1, dog.getShowerState().getFrame());
		// Any other action hides the shower overlay.
		dog.handleEvent(Dog.DOG_PENA);
		assertFalse(dog.getShowerState().isVisible());
		dog.handleEvent(Dog.DOG_TAKE_SHOWER);
		for (int i = 0; i < 4; i++) {
			dog.updateTime();
			dog.update();
		}
		// Four ticks keep the shower overlay; the fifth ends the action and hides it.
		assertTrue(dog.getShowerState().isVisible());
		dog.updateTime();
		dog.update();
		assertFalse(dog.getShowerState().isVisible());
	}

	@Test
	public void clothesStepThroughTheOutfitsThenHide() {
		Dog dog = dog();
		// each press steps the overlay's sequence { 0, 0, 1, 2, 3, 4, 5 } by one
		for (int i = 1; i <= 6; i++) {
			dog.handleEvent(Dog.DOG_CLOTHES);
			assertTrue(dog.getClothesState().isVisible());
			assertEquals(i, dog.getClothesState().getFrame());
		}
		// The seventh press runs past the last outfit and hides the overlay; the eighth starts
		// again at frame 1.
		dog.handleEvent(Dog.DOG_CLOTHES);
		assertFalse("after the last outfit", dog.getClothesState().isVisible());
		dog.handleEvent(Dog.DOG_CLOTHES);
		assertTrue("the cycle starts again", dog.getClothesState().isVisible());
		assertEquals(1, dog.getClothesState().getFrame());
	}
}
