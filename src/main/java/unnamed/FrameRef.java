package unnamed;

final class FrameRef {
    public int slotIndex;
    public int slotX = 0;
    public int slotY = 0;

    FrameRef(Sprite3 sprite3) {
    }
}
