/*
 * Thin wrapper over an MMAPI Player that rethrows each MediaException as a GameException with the
 * same message. Because the methods declare no checked exceptions, GameException is unchecked.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MediaPlayer
{

  private Player player;

  public MediaPlayer(Player player)
  {
    this.player = player;
  }

  /**
   * Leaves player null, so every method then throws NullPointerException; use the Player
   * constructor for playback.
   */
  public MediaPlayer()
  {
  }
  
  public void realize()
  {
    try
    {
      player.realize();
    }
    catch (MediaException me)
    {
      throw new GameException(me.getMessage());
    }
  }

  public void prefetch()
  {
    try
    {
      player.prefetch();
    }
    catch (MediaException me)
    {
      throw new GameException(me.getMessage());
    }
  }

  public void start()
  {
    try
    {
      player.start();
    }
    catch (MediaException me)
    {
      throw new GameException(me.getMessage());
    }
  }

  public void stop()
  {
    try
    {
      player.stop();
    }
    catch (MediaException me)
    {
      throw new GameException(me.getMessage());
    }
  }

  /**
   * MMAPI rejects a loop-count change on a started player with IllegalStateException, so call this
   * before start().
   */
  public void setLoopCount(final int value)
  {
    player.setLoopCount(value);
  }
}
