/*
 * Animates the dog's head as a state machine in which each state selects one of nine frame
 * sequences, and any state other than waiting falls back to waiting on its own. handleEvent
 * switches the state, resets the timeout counter and toggles the shower and clothes overlay
 * sprites that Dog owns. The caller invokes updateTime once per coarse tick and update on every
 * frame, so frames advance one per tick and a non-waiting state reverts after five ticks.
 * enableButton is shared with the caller: the caller writes it, and it is reset to -1 here when an
 * action times out.
 */
package com.am.mydog.game;

import com.am.tools.ImageHelper;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Dog extends Sprite {

	public static final int	DOG_WAIT			= 0;
	public static final int	DOG_TAIL			= 1;
	public static final int	DOG_BARK			= 2;
	public static final int	DOG_PLAY_BONE		= 3;	
	public static final int	DOG_CLOTHES			= 4;
	public static final int	DOG_CRY				= 5;
	public static final int	DOG_PENA			= 6;
	public static final int	DOG_TAKE_SHOWER		= 7;
	public static final int	DOG_PLAY_STICK		= 8;

	/**
	 * Each state constant is also the row index into frameSequence, so the rows below must stay in
	 * the same order as the constants.
	 */
	private int currentState					= DOG_WAIT;
	private int frameSequence[][];
	private int clothesSequence[];
	private int time;
	/**
	 * time counts ticks since the last frame step; timeToChanges counts ticks spent outside
	 * DOG_WAIT and drives the automatic return to waiting.
	 */
	private int timeToChanges;		
	/**
	 * The caller reads this as a button mode; it is reset to -1 here on timeout and set by the
	 * caller otherwise.
	 */
	private int enableButton;
	
	private Sprite showerState;
	private Sprite clothesState;
	
		
	public Dog(Image image, int width,	int height) {
	super(image, width, height);
	frameSequence = new int[9][];
	frameSequence[DOG_WAIT] = new int[] { 4, 0, 4, 0, 4, 1, 2, 1 }; // Ожидание
	frameSequence[DOG_TAIL] = new int[] { 6, 7 }; // Тявкает
	frameSequence[DOG_BARK] = new int[] { 8, 9 }; // Воет
	frameSequence[DOG_PLAY_BONE] = new int[] { 10, 11 }; // Ест кость
	frameSequence[DOG_CLOTHES] = new int[] { 12, 13 }; // Clothes
	frameSequence[DOG_CRY] = new int[] { 14, 15 }; // Cry
	frameSequence[DOG_PENA] = new int[] { 16 }; // Bath
	frameSequence[DOG_TAKE_SHOWER] = new int[] { 16 }; // Shower
	frameSequence[DOG_PLAY_STICK] = new int[] { 17, 18, 19 }; // Play
	// Indexes 0 and 1 both show overlay frame 0. The first clothes press steps from index 0 to 1
	// and still shows frame 0, and the sixth press reaches frame 5 at the last index.
	clothesSequence = new int[] { 0, 0, 1, 2, 3, 4, 5 };
	time = 0;
	timeToChanges = 0;
	enableButton = -1;
	setFrameSequence(frameSequence[currentState]);
		
	showerState = new Sprite(ImageHelper.loadImage(R.SHOWER_ANIMATION), 130, 228);
	clothesState = new Sprite(ImageHelper.loadImage(R.CLOTHES_ANIMATION), 141, 161);
	clothesState.setFrameSequence(clothesSequence);
	}
		
		
	/**
	 * Draws only the foam picture, offset 45 and 20 pixels from the sprite's corner, and only in
	 * DOG_PENA; the head sprite itself is not drawn here.
	 */
	public void print(Graphics graphics) {
		
		if (Dog.DOG_PENA == currentState)
			{
			graphics.drawImage(ImageHelper.loadCached(R.PENA_PIC),
					getX() + 30 + 15,
					getY() + 10 + 10,
					Graphics.TOP | Graphics.LEFT);
			}
		
	}
		
	public void update()
	{
	// This check runs before the frame step, so on the timeout tick time is zeroed and no frame
	// advances in that call. The equality test works because updateTime adds one to the counter
	// and update runs after each increment.
	if (5 == timeToChanges)
		{
	handleEvent(Dog.DOG_WAIT);//Событие - собак ожидает
	showerState.setVisible(false);
	timeToChanges = 0;
	time = 0;		
	enableButton = -1;
		}
			
	if (1 == time)
		{ 
		if (Dog.DOG_TAKE_SHOWER == currentState)
			showerState.nextFrame();
		
		nextFrame();
		time = 0;
		}
	}
		
	public void handleEvent(int item)
	{
	if (item == Dog.DOG_BARK) // Воет
		{
		currentState = Dog.DOG_BARK;
		this.setFrameSequence(frameSequence[currentState]);
		showerState.setVisible(false);
		timeToChanges=0;
		}
		
	if (item == Dog.DOG_TAIL) // Тявкание
		{
		currentState = Dog.DOG_TAIL;
		this.setFrameSequence(frameSequence[currentState]);
		showerState.setVisible(false);
		timeToChanges=0;
		}
		
	if (item == Dog.DOG_WAIT) // Ждет
		{
		currentState = Dog.DOG_WAIT;
		this.setFrameSequence(frameSequence[currentState]);
		showerState.setVisible(false);
		timeToChanges=0;
		}
	if (item == Dog.DOG_PLAY_STICK) // Stick
	{
	currentState = Dog.DOG_PLAY_STICK;
	this.setFrameSequence(frameSequence[currentState]);
	showerState.setVisible(false);
	timeToChanges=0;
	}
	if (item == Dog.DOG_TAKE_SHOWER) // Shower, очесать
	{
	currentState = Dog.DOG_TAKE_SHOWER;
	this.setFrameSequence(frameSequence[currentState]);
	showerState.setVisible(true);
	timeToChanges=0;
	}		
	if (item == Dog.DOG_PLAY_BONE) // Ест
		{
		currentState = Dog.DOG_PLAY_BONE; 
		this.setFrameSequence(frameSequence[currentState]);
		showerState.setVisible(false);
		timeToChanges=0;
		}
	if (item == Dog.DOG_CRY) // Прыг и варг
	{
	currentState = Dog.DOG_CRY;
	this.setFrameSequence(frameSequence[currentState]);
	showerState.setVisible(false);
	timeToChanges=0;
	}	
	if (item == Dog.DOG_CLOTHES) // Одевание обновки
	{
	currentState = Dog.DOG_CLOTHES;
	//Проверка на номер фрейма
	if ((clothesState.getFrame() == clothesSequence.length-1))
		{
		//Очистить фреэйм на ничего
		clothesState.setVisible(false);
		clothesState.setFrame(0);
		}
	else
		{
		clothesState.setVisible(true);
		clothesState.nextFrame();	
		}
	this.setFrameSequence(frameSequence[currentState]);
	showerState.setVisible(false);
	timeToChanges=0;
	}
	if (item == Dog.DOG_PENA) // Мыло
	{
	currentState = Dog.DOG_PENA;
	this.setFrameSequence(frameSequence[currentState]);
	showerState.setVisible(false);
	timeToChanges=0;
	}		
		
	}
		
	public void updateTime()
	{
	time++;
	if (currentState != Dog.DOG_WAIT) timeToChanges++;
	}
		
	public Sprite getShowerState() {
		return showerState;
	}

	public Sprite getClothesState() {
		return clothesState;
	}

	public int getCurrentState() {
		return currentState;
	}			

	public int getEnableButton() {
		return enableButton;
	}

	public void setEnableButton(int enableButton) {
		this.enableButton = enableButton;
	}
}
