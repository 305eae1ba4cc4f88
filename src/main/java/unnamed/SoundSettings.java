/*
 * Reads the EXTSOUND preference, using and then keeping the last value read as its default.
 */
package unnamed;

public final class SoundSettings
{
	private static boolean	extSound	= true;

	private SoundSettings()
	{
	}
	public static boolean isExtSoundEnabled()
	{
		return (extSound = PrefsStore.getInstance().getBoolean("EXTSOUND",
						extSound));
	}
}
