/*
 * Contract for a screen: lifecycle calls, per-frame update, animate and paint, key events and item
 * sliding.
 */
package unnamed;

public interface Screen
{
	public void show();
	public boolean animate();
	public void hide();
	public long getFrameDelay();
	public void update();
	public void paint(Painter g);
	public void keyPressed(int key);
	public void keyReleased(int key);
	public void dispose();
	public boolean slideItems();
}
