/*
 * Plain mutable record of a key, a value and start and length integers.
 */
package unnamed;

final class Option
{
	public String key;
	public String value;
	public int start;
	public int length;
}
