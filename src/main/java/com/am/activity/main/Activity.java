package com.am.activity.main;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ButtonInterface;
import com.am.activity.interfaces.OnButtonListener;

import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public abstract class Activity extends LayerManager implements OnButtonListener{
     abstract public void buttonIsPressed(int buttonID);
     
     abstract public void buttonIsReleased(int buttonID);

     abstract public void buttonIsDragged(int buttonID, int dx, int dy);
     
     public abstract void returnState(int state, int nextState);
     public Vector buttons = new Vector();
     public int activityWidth;
     public int activityHeight;
     
    public Activity(int w, int h) {
     this.activityWidth = w;
     this.activityHeight = h;

    }

    /**
     * @param observer a registered component
     * @return the index of the component in the list, or -1
     */
    public final int getID(ButtonInterface observer) {
		return buttons.indexOf(observer);
    }
    
    /**
     * 
     * @return the button stored at the given index
     */
    public NewButton getButtonFromID(int ID){
		return (NewButton)buttons.elementAt(ID);
    }
    
    /**
     *
     * @param obs the button to register and show on the layer
     */
    public void addButton(ButtonInterface obs) {
    	buttons.addElement(obs);
    	Sprite sp=(Sprite)obs;
    	if(sp !=null)
    		append(sp);
    }

    public void addTextField(ButtonInterface observer)
    {
	buttons.addElement(observer);
    }

    public void removeTextField(ButtonInterface observer)
    {
	int i = buttons.indexOf(observer);
	if (i >= 0)
	{
	    buttons.removeElementAt(i);
	}
    }
    /**
     *
     * @param obs the button to unregister and remove from the layer
     */
    public void removeButton(ButtonInterface obs) {
    	int i = buttons.indexOf(obs);
    	if (i >= 0) {
    		buttons.removeElementAt(i);
			}
    	Sprite sp=(Sprite)obs;
    	if(sp !=null)
    		remove(sp);
    	
		for (int j=0; j<buttons.size(); j++) {
			if (!(buttons.elementAt(j) instanceof NewButton))
				continue;
			NewButton button=(NewButton)buttons.elementAt(j);
			button.buttonID = getID(button);
		}
		
    }

    /**
     * Forwards a pointer press to every registered component.
     *
     * @param dx position x of pointer
     * @param dy position y of pointer
     */
    public final void notifyPointerPressed(int dx,int dy) {
		if (!buttons.isEmpty()) {
	    	for (int i = 0; i < buttons.size(); i++) {
				ButtonInterface observer=(ButtonInterface)buttons.elementAt(i);
				observer.pointerPressed(dx, dy);
	    	}
		}
    }

    /**
     * Forwards a pointer release to every registered component.
     */
    public final void notifyPointerReleased(int dx,int dy) {
		if (!buttons.isEmpty()) {
	    	for (int i = 0; i < buttons.size(); i++) {
				ButtonInterface observer=(ButtonInterface)buttons.elementAt(i);
				observer.pointerReleased(dx, dy);
	    	}
		}
    }
    
    /**
    * Forwards a pointer drag to every registered component.
    */
   public final void notifyPointerDragged(int dx,int dy) {
		if (!buttons.isEmpty()) {
	    	for (int i = 0; i < buttons.size(); i++) {
				ButtonInterface observer=(ButtonInterface)buttons.elementAt(i);
				observer.pointerDragged(dx, dy);
	    	}
		}
   }
   
   public boolean pointerPressed(int dx,int dy){
	   notifyPointerPressed(dx, dy);
	   return false;
   }
   public boolean pointerReleased(int dx,int dy){
	   notifyPointerReleased(dx, dy);
	   return false;
   }
   public boolean pointerDragged(int dx,int dy){
	   notifyPointerDragged(dx, dy);
	   return false;
   }
   
   public int getActivityWidth()
   {
       return activityWidth;
   }
   
   public int getActivityHeight()
   {
       return activityHeight;
   }
}
