/*
 * Builds a row of TrainCar cells from the train sprite sheet: one leading cell of kind 0 followed
 * by wagonCount cells of kind 1, with a Cursor at the row's origin. updateSelection marks at most
 * one cell, counting from index 1.
 */
package unnamed;

/**
 * Horizontal row of cells, one of which is marked as selected.
 */
public final class SegmentedBar extends Element {
  public TrainCar[] cells;
  public Cursor animation;
  public int selectedIndex;

  public SegmentedBar(final int wagonCount) {
    cells = null;
    animation = null;
    selectedIndex = 1;

    int ix;

    skin = ResourceLoader.getInstance().trainImage;

    // Starts the row at the right screen edge; layout must be called again after posX or posY
    // changes to move the cells.
    posX = GameCanvas.getScreenWidth();
    cells = new TrainCar[wagonCount + 1];
    cells[0] = new TrainCar(0, skin);

    for (ix = 1; ix < cells.length; ix++) {
      cells[ix] = new TrainCar(1, skin);
    }

    animation = new Cursor(skin);

    updateSelection();
    layout();

    // Total width is summed after layout, so a 30-pixel first cell and three 20-pixel wagons give
    // 90.
    width = 0;

    for (ix = 0; ix < cells.length; ix++) {
      width += cells[ix].width;
    }
  }

  public final void layout() {
    int xOffset = posX;

    cells[0].x = xOffset;
    cells[0].y = posY;

    for (int ix = 1; ix < cells.length; ix++) {
      xOffset += cells[ix - 1].width;

      cells[ix].x = xOffset;
      cells[ix].y = posY;
    }

    animation.posX = posX;
    animation.posY = posY;
  }

  public final void updateSelection() {
    for (int ix = 1; ix < cells.length; ix++) {
      cells[ix].selected = (ix == selectedIndex);
    }
  }

  public final int getSelectedOffset() {
    // Assumes every wagon is as wide as cells[1]; with selectedIndex 3 and widths of 30 and 20,
    // this gives 30 + 2 * 20 = 70.
    return ((selectedIndex - 1) * cells[1].width) + (cells[0].width);
  }
}
