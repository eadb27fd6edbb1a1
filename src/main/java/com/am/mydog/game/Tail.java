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
	frameSequence[DOG_WAIT] = new int[] { 0, 1, 2 }; // Ожидание
	frameSequence[DOG_TAIL] = new int[] { 5, 6 }; // Лает
	frameSequence[DOG_BARK] = new int[] { 7, 8 }; // Воет
	frameSequence[DOG_PLAY] = new int[] { 3, 4 }; // Ест кость, играет
	frameSequence[DOG_CLOTHES] = new int[] { 9, 10 }; // Примеривает
	frameSequence[DOG_CRY] = new int[] { 11, 12 }; // Плачет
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
	if (item == Tail.DOG_BARK) // Воет
		{
		currentState = Tail.DOG_BARK;
		this.setFrameSequence(frameSequence[currentState]);
		}
	if (item == Tail.DOG_TAIL) // Лает
		{
		currentState = Tail.DOG_TAIL;
		this.setFrameSequence(frameSequence[currentState]);
		}
	if (item == Tail.DOG_WAIT) // Ожидание
		{
		currentState = Tail.DOG_WAIT;
		this.setFrameSequence(frameSequence[currentState]);
		}	
	if (item == Tail.DOG_PLAY) // Жует, играет
		{
		currentState = Tail.DOG_PLAY;
		this.setFrameSequence(frameSequence[currentState]);
		}	
	if (item == Tail.DOG_CRY) // Плачет
	{
	currentState = Tail.DOG_CRY;
	this.setFrameSequence(frameSequence[currentState]);
	}	
	if (item == Tail.DOG_CLOTHES) // Обновка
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
