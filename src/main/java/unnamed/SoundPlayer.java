package unnamed;

import java.io.ByteArrayInputStream;

/**
 * Plays the pre-loaded music clip.
 *
 * <p>Maintains a single pre-loaded {@link MediaPlayer} instance.</p>
 */
public final class SoundPlayer {
  /** Singleton instance. */
  private static SoundPlayer instance;
  /** Index of the currently loaded clip. */
  private int currentIndex;
  /** Pre-loaded player instances. */
  private MediaPlayer[] clips;

  /**
   * Returns the shared singleton instance, creating it on first call.
   *
   * @return the singleton
   */
  public static SoundPlayer getInstance() {
    if (instance == null) {
      instance = new SoundPlayer();
    }

    return instance;
  }

  /**
   * Creates the player and pre-loads the MIDI asset 0.mid.
   */
  private SoundPlayer() {
    currentIndex = 0;
    clips = null;

    Runtime.getRuntime().gc();

    try {
      Thread.sleep(60);
    } catch (Exception ex) {
      // Intentionally empty.
    }

    clips = new MediaPlayer[1];

    for (int i = 0; i < clips.length; i++) {
      clips[i] = loadClip("/" + i + ".mid", "audio/midi");
    }
  }

  /**
   * Loads one audio resource into a configured media player.
   *
   * @param resourcePath resource path
   * @param contentType MIME content type
   * @return initialized player, or null on failure
   */
  private static MediaPlayer loadClip(final String resourcePath,
                               final String contentType) {
    MediaPlayer player = null;

    try {
      byte[] bytes;
      ByteArrayInputStream input = null;
      // Open the resource referenced by the clip name:
      if ((bytes = AssetLoader.readBytes(resourcePath)) != null) {
        input = new ByteArrayInputStream(bytes);
      }

      // Get a player for the resource, of the specified
      // media format:
      player = PlayerFactory.createPlayer(input, contentType);

      // Realize the player:
      player.realize();
    } catch (Exception ex) {
      // Ignore.
    }

    // Return the player that was created, or NULL if
    // the player was not successfully created:
    return player;
  }

  /**
   * Plays the clip, looping it.
   *
   * @param cue cue identifier
   */
  public final void play(final int cue) {
    // Don't attempt to play anything if sound output is disabled:
    if (!Session.soundEnabled) {
      return;
    }

    // Stop any previous sound:
    stop();

    // Only one clip is loaded:
    currentIndex = 0;

    try {
      // Set the first clip to loop infinitely,
      // any other clip to play once:
      switch (currentIndex) {
        case 0:
          clips[currentIndex].setLoopCount(-1);
          break;

        default:
          clips[currentIndex].setLoopCount(1);
          break;
      }

      // Start the media associated with the player:
      clips[currentIndex].start();

      stopIfDisabled();

    } catch (Exception ex) {
      // Ignore.
    }
  }

  /**
   * Stops playback when external sound is muted.
   */
  public final void stopIfDisabled() {
    if (!SoundSettings.isExtSoundEnabled()) {
      stop();
    }
  }

  /**
   * Stops currently playing media.
   */
  public final void stop() {
    try {
      clips[currentIndex].stop();
    } catch (Exception ex) {
      // Ignore.
    }
  }
}
