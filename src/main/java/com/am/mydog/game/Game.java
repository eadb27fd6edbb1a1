/*
 * Runs the play screen: it builds the dog head, tail and body sprites, lays out eight action
 * buttons and a pause button, and forwards button releases to Dog and Tail. A press disables every
 * action button, starts the matching animation and sound, and restarts the tick timer. updateGame
 * turns elapsed time into half-second ticks that advance both sprites, and it re-enables the
 * buttons once Dog reports it is waiting again. Nothing updates while pause is true, which is its
 * initial value, so startGame or resumeGame must run first, and initResources must run before
 * buttons, layers or music are used.
 */
package com.am.mydog.game;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.tools.AudioManager;
import com.am.tools.ImageHelper;
import com.am.tools.Logger;
import com.am.tools.SystemProperties;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Game extends Activity implements ActivityInterface, ActivityListener {

	public static final int HEIGHT_BANNER 		=	40;

	private static final int EVENT_START_NEW_GAME = 100;
	public static final int EVENT_GAME_OVER = 666;

	public static final Font myFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	public static final Font smalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
	public static final Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
	
	/**
	 * Loaded once when the class is initialised and shared by every Game instance.
	 */
	public static final Image 								BACKGROUND = ImageHelper.loadCached(R.BG2);

	private ActivityListener								listener;
	private NewButton										buttonPause;
	
	private int currentLevel = 0;

	private int pointsInt;
	private String currentPointsStr;
	public int pressesBut = 0;
	// Установите этот флаг чтобы приостановить и возобновить игру. Если установлено
	// в истину, игра будет приостановлена и ни какие события в игре происходить не будут
	public boolean pause = true;

	private NewButton tailButton;
	private NewButton barkButton;
	private NewButton boneButton;
	private NewButton showerButton;
	private NewButton stickButton;
	private NewButton clothesButton;
	private NewButton cryButton;
	private NewButton gelButton;
	
	private Dog dog;	
	private Tail tail;
	private Sprite body;
	
	private AudioManager audioManager;
	
	/**
	 * Width left over in the top and bottom button rows after subtracting the four buttons'
	 * widths; it is set in initResources and split into equal gaps there.
	 */
	int spaceUp = 0;
	int spaceDown = 0;
	
	/**
	 * Seconds accumulated from ActivityCanvas.deltaTime since the last tick; a tick fires once
	 * this passes 0.5, and button presses zero it so that an action gets a full first tick.
	 */
	private float time = 0;
//-------------------------------------------------------------------------------------------------//
	public Game(final ActivityListener listener,	final int width,	final int height) {
	super(width, height);
	Logger.log("Game()");
	this.listener = listener;
	tail = new Tail(ImageHelper.loadImage(R.TAIL_ANIMATION), 90, 115);
	dog = new Dog(ImageHelper.loadImage(R.HEAD_ANIMATION), 198, 175);
	body = new Sprite(ImageHelper.loadCached(R.BODY_PIC));	
	}
	
	
	 public void paint(Graphics graphics, int x, int y) {
	      // Заполняем фон
		 graphics.setColor(0x00000000);
		 // Paints black over the whole activity first, so any area the centred background does not
		 // cover stays black.
		 graphics.fillRect(0, 0, activityWidth, activityHeight);
	   // Рисуем задний план
		 graphics.drawImage(BACKGROUND, activityWidth / 2, activityHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
	   // Базируем класс рисования   	 
		 super.paint(graphics, x, y);
	   //Собаку тоже рисуем
		 dog.print(graphics);
	}
	//-------------------------------------------------------------------------------------------------//
	
	public void showNotify() {
	// Соощение можно usefull для проверки вызова
	Logger.log("ActivityCanvas.showNotify()");

	// Увеличим индент для эстетики лог файла
	Logger.increaseIndent();
	// audioManager is assigned only in initResources, so that method must have run before the
	// screen is shown.
	audioManager.playMusic();
	
	Logger.decreaseIndent();
	}
	
	public void hideNotify() {
	Logger.log("ActivityCanvas.hideNotify()");
	Logger.increaseIndent();
	audioManager.stopMusic();
	
	Logger.decreaseIndent();
	}

	/**
	 * Maps Dog's enableButton onto the buttons: -1 enables all eight, 0 disables all eight, and 1
	 * or any other value leaves them as they are. Because this runs on every update, the buttons
	 * come back as soon as Dog times out to waiting.
	 */
	public void checkEnableButton() {
		switch (dog.getEnableButton())
		{
		case -1:
			tailButton.enable();
			barkButton.enable();
			boneButton.enable();
			showerButton.enable();
			gelButton.enable();
			clothesButton.enable();
			stickButton.enable();
			cryButton.enable();
		break;
		
		case 0:
			tailButton.disable();
			barkButton.disable();
			boneButton.disable();
			showerButton.disable();
			gelButton.disable();
			clothesButton.disable();
			stickButton.disable();
			cryButton.disable();
		break;
			
		case 1:
			//Считается что ничего не делаем
		break;
		}
	}	
//-------------------------------------------------------------------------------------------------//

	/**
	* map methods
	* init resources
	 */
	public void initResources() {
	Logger.log("Game.initResources()");
	// Получаем экземпяр Audiomanager
	audioManager = AudioManager.getInstance();
		
	// Создаем кнопку Паузы
	buttonPause = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.PAUSE_PIC));
	buttonPause.setPosition(2, 2);
	
	// The pause button is shown only on S40 devices; on other devices it is created but hidden.
	if (SystemProperties.isS40()) {
		buttonPause.setVisible(true);
}	else	{
		buttonPause.setVisible(false);
	}
//--------------------- 
	tailButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.TAIL_PIC));
	barkButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.BARK_PIC));
	boneButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.BONE_PIC));
	showerButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.SHOWER_PIC));
	stickButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.STICK_PIC));
	gelButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.GEL_PIC));
	cryButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.CRY_PIC));
	clothesButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage(R.COLLAR_PIC));		
	//Расчет свободного пространства
	this.spaceUp = this.getActivityWidth()-tailButton.getWidth()-barkButton.getWidth()-boneButton.getWidth()-clothesButton.getWidth(); 
	this.spaceDown = this.getActivityWidth()-gelButton.getWidth()-cryButton.getWidth()-stickButton.getWidth()-showerButton.getWidth();
	//Расстановка верхних элементов
	int heightElement = 5;
	// On S40 the top row starts at the pause button's height instead of 5 pixels from the top.
	if (SystemProperties.isS40())
		{
		heightElement = buttonPause.getHeight();
		}
	tailButton.setPosition(this.getActivityWidth()/48, heightElement);
	// Example: a 240-pixel-wide activity with four 50-pixel buttons leaves spaceUp at 40. The gap
	// (spaceUp - spaceUp % 4) / 4 is then 10 and the left margin 240 / 48 is 5, so the top row
	// starts at x 5, 65, 125 and 185.
	barkButton.setPosition(this.getActivityWidth()/48+tailButton.getWidth()+(spaceUp-spaceUp%4)/4, heightElement);
	boneButton.setPosition(this.getActivityWidth()/48+tailButton.getWidth()+barkButton.getWidth()+(spaceUp-spaceUp%4)/4*2, heightElement);
	clothesButton.setPosition(this.getActivityWidth()/48+tailButton.getWidth()+barkButton.getWidth()+boneButton.getWidth()+(spaceUp-spaceUp%4)/4*3, heightElement);
	//Расставновка нижних элементов
	cryButton.setPosition(this.getActivityWidth()/48, this.getActivityHeight()-5-gelButton.getHeight()-HEIGHT_BANNER);
	gelButton.setPosition(this.getActivityWidth()/48+cryButton.getWidth()+(spaceDown-spaceDown%4)/4, this.getActivityHeight()-5-cryButton.getHeight()-HEIGHT_BANNER);
	showerButton.setPosition(this.getActivityWidth()/48+cryButton.getWidth()+gelButton.getWidth()+(spaceDown-spaceDown%4)/4*2, this.getActivityHeight()-5-cryButton.getHeight()-HEIGHT_BANNER);
	stickButton.setPosition(this.getActivityWidth()/48+cryButton.getWidth()+gelButton.getWidth()+showerButton.getWidth()+(spaceDown-spaceDown%4)/4*3, this.getActivityHeight()-5-cryButton.getHeight()-HEIGHT_BANNER);
	
	append(dog.getShowerState());
	// Dog's width here is its 198-pixel frame width, so (198 - 198 % 16) / 16 is 12 and the shower
	// overlay lands at x = width / 8 + 22, on the top edge.
	dog.getShowerState().setPosition(this.getActivityWidth()/8+(dog.getWidth()-dog.getWidth()%16)/16+10,0);
	dog.getShowerState().setVisible(false);
	append(dog);
	// Dog is centred horizontally and raised 50 pixels above the vertical centre; the tail
	// position below reads dog.getX and getY, so this call must come first.
	dog.setPosition(this.getActivityWidth() / 2 - dog.getWidth() / 2, this.getActivityHeight() / 2-dog.getHeight()/2-30-20);
	
	append(dog.getClothesState());
	// The clothes overlay and the body share one position: centred, then moved down by dog height
	// / 4 - 20, which is 23 for the 175-pixel head frame.
	dog.getClothesState().setPosition(this.getActivityWidth() / 2 - this.body.getWidth() / 2, this.getActivityHeight() / 2-this.body.getHeight()/2+dog.getHeight()/4-20);
	dog.getClothesState().setVisible(false);
	
	append(body);
	body.setPosition(this.getActivityWidth() / 2 - this.body.getWidth() / 2, this.getActivityHeight() / 2-this.body.getHeight()/2+dog.getHeight()/4-20);
	
	append(tail);
	// Places the tail 20 pixels to the right of and below the head's centre.
	tail.setPosition(dog.getX()+dog.getWidth()/2+20, dog.getY()+dog.getHeight()/2+20);
	}
//-------------------------------------------------------------------------------------------------//

	
	
	public void refreshResources() {
	}

//-------------------------------------------------------------------------------------------------//


	public void resumeGame() {
	pause = false;
	}

//-------------------------------------------------------------------------------------------------//


	public void pauseGame() {
	pause = true;
	}

//------------------------------------------------------------------------------------------------//


	public void startGame() {
	pause = false;
	handleEvent(EVENT_START_NEW_GAME);
	}
//-------------------------------------------------------------------------------------------------//

	public void updateGame() {
	 if (!pause) {
		 // deltaTime is added only while unpaused, so paused time never counts toward a tick.
		 time += ActivityCanvas.deltaTime;
		 // Both counters step together, so Dog and Tail time out on the same tick; time restarts
		 // at 0 rather than keeping the overshoot.
		 if (0.5 < time)
		 {
			 dog.updateTime();
			 tail.updateTime();
			 time = 0;
		 }
		
		// update runs on every frame but acts only on ticks recorded by updateTime, so frames
		// advance at most once per tick.
		dog.update();
		tail.update();
		checkEnableButton();
	 }
	}

//------------------------------------------------------------------------------------------------//


	public void changeState(int previousScreen) {
	}

//------------------------------------------------------------------------------------------------//


	public void handleEvent(int item) {
	Logger.log("Game.handleEvent( " + item + " )");
	Logger.increaseIndent();
	// Only EVENT_START_NEW_GAME has an effect, which is to zero pointsInt; any other id is only
	// logged.
	switch (item) {
	case Game.EVENT_START_NEW_GAME:
	 pointsInt = 0;
	}

	Logger.decreaseIndent();
	}
	
//-------------------------------------------------------------------------------------------------//


	public void buttonIsDragged(int uniqueID, int x, int y) {
	}

//-------------------------------------------------------------------------------------------------//


	public void buttonIsPressed(int uniqueID) {
	Logger.log("Game.buttonIsPressed( " + uniqueID + " )");
	Logger.increaseIndent();
	Logger.decreaseIndent();
	}

//------------------------------------------------------------------------------------------------//


	public void buttonIsReleased(int uniqueID) {
	Logger.log("Game.buttonIsReleased( " + uniqueID + " )");
	Logger.increaseIndent();
     // Определяем какая кнопка была нажата
	if (uniqueID == buttonPause.getID()) {
	// Нажата кнопка паузы
	listener.handleEvent(ActivityCanvas.EVENT_PAUSE);
	}
     
	// Определяем какая кнопка была нажата
	if (uniqueID == tailButton.getID()) {
		// Every action button follows the same order: disable all buttons through enableButton 0,
		// switch Dog and Tail, restart the tick timer, set shower visibility and play the sample.
		// Dog later sets enableButton back to -1, which releases the buttons.
		dog.setEnableButton(0);
		checkEnableButton();
		dog.handleEvent(Dog.DOG_TAIL);
		tail.handleEvent(Tail.DOG_TAIL);
		time=0;
		dog.getShowerState().setVisible(false);
		audioManager.playSample("/audio/mp3/tail.mp3");
	}		
	
	// Определяем какая кнопка была нажата
	if (uniqueID == barkButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_BARK);
			tail.handleEvent(Tail.DOG_BARK);
			time=0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/bark.mp3");
		}		
	// Определяем какая кнопка была нажата
	if (uniqueID == boneButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_PLAY_BONE);
			// Bone and stick both use the tail's shared play animation.
			tail.handleEvent(Tail.DOG_PLAY);
			time=0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/eat.mp3");
	}
	// Определяем какая кнопка была нажата
	if (uniqueID == showerButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_TAKE_SHOWER);
			// Shower and gel set the tail to DOG_WAIT, which Tail never counts toward a timeout,
			// so the tail keeps its idle animation while the head acts.
			tail.handleEvent(Tail.DOG_WAIT);
			time=0;
			dog.getShowerState().setVisible(true);
			audioManager.playSample("/audio/mp3/shower.mp3");
	}
	
	// Определяем какая кнопка была нажата
	if (uniqueID == stickButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_PLAY_STICK);
			tail.handleEvent(Tail.DOG_PLAY);
			time=0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/stick.mp3");
	}
	
	// Определяем какая кнопка была нажата
	if (uniqueID == gelButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_PENA);
			tail.handleEvent(Tail.DOG_WAIT);
			time=0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/shampoo.mp3");
	}
	// Определяем какая кнопка была нажата
	if (uniqueID == cryButton.getID()) {
	    	dog.setEnableButton(0);
	    	checkEnableButton();
	    	dog.handleEvent(Dog.DOG_CRY);
	    	tail.handleEvent(Tail.DOG_CRY);
	    	time=0;
	    	dog.getShowerState().setVisible(false);
	    	audioManager.playSample("/audio/mp3/cry.mp3");
	}
	
	// Определяем какая кнопка была нажата
	if (uniqueID == clothesButton.getID()) {
	    	dog.setEnableButton(0);
	    	checkEnableButton();
	    	dog.handleEvent(Dog.DOG_CLOTHES);
	    	tail.handleEvent(Tail.DOG_CLOTHES);
	    	time=0;
	    	dog.getShowerState().setVisible(false);
	    	audioManager.playSample("/audio/mp3/joy.mp3");
	}
	Logger.decreaseIndent();
	}
	
	public void returnState(int previousScreen, int result) {
	}
}
