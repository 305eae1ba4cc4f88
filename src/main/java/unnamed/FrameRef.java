package unnamed;

final class FrameRef {
    public int frame;
    public int offsetX = 0;
    public int offsetY = 0;

    FrameRef(SpriteSheet sheet) {
    }
}
