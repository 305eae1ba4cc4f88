package unnamed;

final class Bounds {

    public int left;
    public int top;
    public int width;
    public int height;

    Bounds(Sprite3 sprite) {
        this.left = 0;
        this.top = 0;
        this.width = 0;
        this.height = 0;
    }
}
