package unnamed;

public interface Screen
{
	public void show();
	public boolean update();
	public void hide();
	public long getTime();
	public void reset();
	public void paint(Painter g);
	public void keyPressed(int key);
	public void keyReleased(int key);
	public void dispose();
	public boolean isFinished();
}
