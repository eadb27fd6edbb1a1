/*
 * Plays short MP3 resources on a background thread. playSample and loopSample queue PlayItem
 * entries in the shared playBuffer, and run drains that buffer every 100 ms, creating and starting
 * a Player for each entry in a ring of three slots and closing whichever player last held the
 * slot. Looped items register this object as listener, so playerUpdate rewinds and restarts them
 * at end of media. Background music bypasses the queue: setMusic, playMusic and stopMusic keep one
 * separate player set to repeat without end. The single instance is created and its thread started
 * when the class loads.
 */
package com.am.tools;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class AudioManager extends Thread implements PlayerListener
{
  private static boolean audioEnabled=true;
  private static AudioManager instance;
  /**
   * Shared between caller threads and the playback thread; every access to it below is
   * synchronized on it.
   */
  private static final Vector playBuffer=new Vector();
  static
  {
    // Starting the thread in the static initializer means queued sounds are picked up with no
    // explicit start call from callers.
    instance=new AudioManager();
    instance.start();
  }
  public static AudioManager getInstance()
  {
    return instance;
  }
  private AudioManager()
  {}
  private static final int MAX_PLAYERS=3;
  private PlayItem[] players=new PlayItem[MAX_PLAYERS];
  /**
   * Next slot in players to reuse; it wraps from 2 back to 0, so the fourth sound started replaces
   * the first.
   */
  private int index=0;
  private boolean stopRequested=false;
  private PlayItem music;
  public void stopAll()
  {
    for (int i=0;i<players.length;i++)
      if (players[i]!=null) stop(players[i].getPlayer());
  }
  public void stopPlayer(String key)
  {
    // run reads this flag only for looped items, stopping such an item right after starting it
    // while the flag is set.
    stopRequested=true;
    for (int i=0;i<players.length;i++)
      if (players[i]!=null&&players[i].filename.equals(key)) stop(players[i].getPlayer());
  }
  public void stop(Player player)
  {
    if (player==null) return;
    // Only a started player needs stopping, but close runs in every case so players in other
    // states also release their resources.
    if (player.getState()==Player.STARTED) try
    {
      player.stop();
    }
    catch (Exception e)
    {
    }
    player.close();
  }
  public void playerUpdate(Player player,String event,Object eventData)
  {
    // Rewinding to zero and starting again makes looped samples repeat; non-looped players never
    // get this listener.
    if (event.equals(PlayerListener.END_OF_MEDIA))
      try
      {
        player.setMediaTime(0);
        player.start();
      }
      catch (MediaException me)
      {
        me.printStackTrace();
      }
  }
  public void run()
  {
    while (true)
    {
      if (audioEnabled)
      {
        PlayItem[] queue;
        Enumeration e=null;
        synchronized (playBuffer)
        {
          // Copying and clearing the buffer under the lock keeps the lock short, so players are
          // created without blocking callers that queue sounds.
          queue=new PlayItem[playBuffer.size()];
          e=playBuffer.elements();
          for (int k=0;k<playBuffer.size();k++)
            queue[k]=(PlayItem) e.nextElement();
          playBuffer.removeAllElements();
        }
        for (int i=0;i<queue.length;i++)
        {
          PlayItem playItem=queue[i];
          if (players[index]!=null) stop(players[index].getPlayer());
          players[index]=playItem;
          index++;
          if (index>=MAX_PLAYERS) index=0;
          try
          {
            InputStream stream=AudioManager.class.getResourceAsStream(playItem.getFilename());
            playItem.setPlayer(Manager.createPlayer(stream,"audio/mp3"));
            playItem.getPlayer().start();
            if (playItem.looped)
            {
              playItem.getPlayer().addPlayerListener(this);
              if (stopRequested)
              {
                playItem.getPlayer().stop();
                stopRequested=false;
              }
            }
          }
          catch (java.io.IOException ex)
          {
            ex.printStackTrace();
          }
          catch (javax.microedition.media.MediaException ex)
          {
            ex.printStackTrace();
          }
          catch (RuntimeException rex)
          {
            rex.printStackTrace();
          }
        }
      }
      try
      {
        // New sounds wait up to about 100 ms before they start.
        sleep(100);
      }
      catch (InterruptedException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  public boolean loopSample(String filename)
  {
    stopRequested=false;
    PlayItem playItem=new PlayItem(filename,true);
    synchronized (playBuffer)
    {
      // At most three looped items wait in the buffer; further requests are dropped yet still
      // return true.
      if (playBuffer.size()<MAX_PLAYERS)
        playBuffer.addElement(playItem);
    }
    return true;
  }
  public void playSample(String filename)
  {
    PlayItem playItem=new PlayItem(filename,false);
    synchronized (playBuffer)
    {
      playBuffer.addElement(playItem);
      // Drops the oldest entries until fewer than MAX_PLAYERS remain: adding a third item removes
      // the first, leaving two.
      while (playBuffer.size()>=MAX_PLAYERS)
        playBuffer.removeElementAt(0);
    }
  }
  private class PlayItem
  {
    public String filename;
    public boolean looped;
    public Player player;
    public PlayItem(String filename,boolean looped)
    {
      this.filename=filename;
      this.looped=looped;
    }
    public String getFilename()
    {
      return this.filename;
    }
    public Player getPlayer()
    {
      return this.player;
    }
    public void setPlayer(Player player)
    {
      this.player=player;
    }
  }
  public static void setAudioEnabled(boolean value)
  {
    synchronized (playBuffer)
    {
      // Clearing the buffer discards sounds still waiting; sounds already playing are not stopped
      // here.
      playBuffer.removeAllElements();
    }
    audioEnabled=value;
  }
  public static boolean isAudioEnabled()
  {
    return audioEnabled;
  }
  public void setMusic(String filename)
  {
    // A new player is built only when none exists, so a later call with another filename keeps the
    // current music.
    if (music==null||music.getPlayer()==null)
    {
      music=new PlayItem(filename,true);
      try
      {
        InputStream stream=AudioManager.class.getResourceAsStream(music.getFilename());
        music.setPlayer(Manager.createPlayer(stream,"audio/mp3"));
        // A loop count of -1 makes the player repeat without end.
        music.getPlayer().setLoopCount(-1);
      }
      catch (java.io.IOException e)
      {
        e.printStackTrace();
      }
      catch (javax.microedition.media.MediaException e)
      {
        e.printStackTrace();
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
    }
  }
  public void playMusic()
  {
    setMusic(music.getFilename());
    if (music.getPlayer()!=null) try
    {
      music.getPlayer().start();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
  }
  public void stopMusic()
  {
    if (music.getPlayer()!=null) try
    {
      music.getPlayer().stop();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
  }
}
