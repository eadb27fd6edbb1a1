/*
 * Animates the dog's tail with the same tick scheme as the head. handleEvent picks one of six
 * frame sequences, updateTime counts ticks, and update steps one frame per tick and returns to
 * DOG_WAIT after five ticks in any other state. Unknown event ids change nothing.
 */
package com.am.mydog.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Tail extends Sprite {

	public static final int	DOG_WAIT	= 0;
	public static final int	DOG_TAIL	= 1;
	public static final int	DOG_BARK	= 2;
	public static final int	DOG_PLAY	= 3;	
	public static final int	DOG_CLOTHES	= 4;
	public static final int	DOG_CRY		= 5;

	/**
	 * The state constants double as row indexes into frameSequence.
	 */
	private int currentState			= DOG_WAIT;
	private int frameSequence[][];
	private int time;
	private int timeToChanges;		
	
		
	public Tail(Image image, int width,	int height) {
	super(image, width, height);
	frameSequence = new int[6][];
	frameSequence[0] = new int[] { 0, 1, 2 }; // Ожидание
	frameSequence[1] = new int[] { 5, 6 }; // Лает
	frameSequence[2] = new int[] { 7, 8 }; // Воет
	frameSequence[3] = new int[] { 3, 4 }; // Ест кость, играет
	frameSequence[4] = new int[] { 9, 10 }; // Примеривает
	frameSequence[5] = new int[] { 11, 12 }; // Плачет
	time = 0;
	timeToChanges = 0;
	setFrameSequence(frameSequence[currentState]);
	}
		
	public void update()
	{
	// This runs before the frame step, so the tick that times out zeroes time and skips advancing
	// a frame.
	if (5 == timeToChanges)
		{
	handleEvent(Tail.DOG_WAIT);
	timeToChanges = 0;
	time = 0;
		}
	
	if (1 == time)
		{
		this.nextFrame();
		time = 0;
		}
	}
		
	public void handleEvent(int item)
	{
	if (item == 2) // Воет
		{
		currentState = Tail.DOG_BARK;
		this.setFrameSequence(frameSequence[currentState]);
		}
	if (item == 1) // Лает
		{
		currentState = Tail.DOG_TAIL;
		this.setFrameSequence(frameSequence[currentState]);
		}
	if (item == 0) // Ожидание
		{
		currentState = Tail.DOG_WAIT;
		this.setFrameSequence(frameSequence[currentState]);
		}	
	if (item == 3) // Жует, играет
		{
		currentState = Tail.DOG_PLAY;
		this.setFrameSequence(frameSequence[currentState]);
		}	
	if (item == 5) // Плачет
	{
	currentState = Tail.DOG_CRY;
	this.setFrameSequence(frameSequence[currentState]);
	}	
	if (item == 4) // Обновка
	{
	currentState = Tail.DOG_CLOTHES;
	this.setFrameSequence(frameSequence[currentState]);
	}		
	}
			
	public void updateTime()
	{
	time++;
	// Waiting never counts, so DOG_WAIT is the only state without a timeout.
	if (currentState != Tail.DOG_WAIT) timeToChanges++;
	}
		
		
	public int getCurrentState() {
	return currentState;
	}

}
