/*
 * Launches the sketch in a window with PApplet.runSketch and registers post so that, after each
 * frame is drawn, a copy of the whole frame lands in shot. Tests feed it synthetic AWT mouse
 * events through dispatchEvent and then wait three frames, so the sketch has handled the event and
 * shot shows the result. The pixel helpers read fixed spots in shot: the 31-pixel toolbar strip at
 * the top and the canvas below it. Each test gets a fresh sketch, and both the sketch and its
 * window are disposed afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import processing.core.PApplet;
import processing.core.PImage;

// Runs the sketch in its own window and drives it with AWT mouse events; needs a display.
public class sketch_060428aTest {

  sketch_060428a s;
  /**
   * Written by the sketch's animation thread in post and read by the test thread, hence volatile.
   */
  volatile PImage shot;

  // Pixels are read from a copy taken after each frame, never from a frame half drawn.
  public void post() {
    shot = s.get();
  }

  @Before
  public void start() {
    s = new sketch_060428a();
    // Registered before runSketch so the very first frames already fill shot; without it shot
    // stays null and every pixel helper fails.
    s.registerMethod("post", this);
    PApplet.runSketch(new String[] { "sketch_060428a" }, s);
    frames(3);
  }

  @After
  public void stop() {
    s.dispose();
    s.frame.dispose();
  }

  void frames(int n) {
    // Polls every 2 ms until the frame counter has moved on by n, e.g. frameCount 10 and n 3
    // returns once 13 is reached; there is no timeout.
    int end = s.frameCount + n;
    while (s.frameCount < end) {
      s.delay(2);
    }
  }

  void mouse(int id, int x, int y) {
    // Moves carry no button mask, while presses, drags and releases report button 1 held.
    int mods = id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
    s.dispatchEvent(new MouseEvent(s, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1));
    frames(3);
  }

  void press(int x, int y) { mouse(MouseEvent.MOUSE_PRESSED, x, y); }
  void drag(int x, int y) { mouse(MouseEvent.MOUSE_DRAGGED, x, y); }
  void release(int x, int y) { mouse(MouseEvent.MOUSE_RELEASED, x, y); }
  void move(int x, int y) { mouse(MouseEvent.MOUSE_MOVED, x, y); }

  void click(int x, int y) {
    press(x, y);
    release(x, y);
    // Parks the pointer on the canvas so the hover highlight of the clicked cell does not colour
    // later pixel reads.
    move(300, 300);
  }

  void paint(int x, int y) {
    press(x, y);
    // A 10-pixel drag between press and release is enough for the sketch to paint something.
    drag(x + 10, y);
    release(x + 10, y);
  }

  // Non-white pixels in the box, canvas or toolbar alike.
  int painted(int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int y = y0; y < y1; y++) {
      for (int x = x0; x < x1; x++) {
        // Only exact opaque white counts as empty; any other ARGB value, even near-white, counts
        // as painted.
        if (shot.get(x, y) != 0xFFFFFFFF) n++;
      }
    }
    return n;
  }

  /**
   * Rows 0 to 30 are the toolbar, so the canvas is rows 31 to 499 across the full width.
   */
  int canvas() { return painted(0, 31, 643, 500); }

  float darkest(int x0, int y0, int x1, int y1) {
    // Starts at the top of the brightness range, so an empty box returns 255.
    float min = 255;
    for (int y = y0; y < y1; y++) {
      for (int x = x0; x < x1; x++) {
        min = Math.min(min, s.brightness(shot.get(x, y)));
      }
    }
    return min;
  }

  boolean redCross() {
    for (int x = 570; x < 643; x++) {
      int c = shot.get(x, 14);
      // Looks along row 14 of the delete field for any pixel whose red exceeds its green by more
      // than 30.
      if (s.red(c) > s.green(c) + 30) return true;
    }
    return false;
  }

  boolean squareOutlined() { return darkest(23, 3, 28, 27) < 150; }
  boolean triangleOutlined() { return darkest(93, 20, 123, 28) < 150; }
  float blackBar() { return s.brightness(shot.get(533, 15)); }
  float redBarGreen() { return s.green(shot.get(320, 15)); }

  @Test
  public void startShowsToolbarAndWhiteCanvas() {
    assertEquals("sketch_060428a", s.frame.getTitle());
    assertEquals(643, s.width);
    assertEquals(500, s.height);
    assertEquals(0, canvas());
    assertEquals(230, s.brightness(shot.get(5, 5)), 1);
    assertTrue(squareOutlined());
    assertFalse(triangleOutlined());
    assertTrue(blackBar() < 100);
    assertTrue(redBarGreen() > 100);
    assertTrue(darkest(570, 1, 642, 29) < 220);
  }

  @Test
  public void pressOnShapeCellSelectsItAndPaintingUsesIt() {
    press(106, 15);
    // While the button is still down, the pressed cell reads brightness 200.
    assertEquals(200, s.brightness(shot.get(108, 19)), 1);
    release(106, 15);
    move(300, 300);
    assertTrue(triangleOutlined());
    assertFalse(squareOutlined());
    paint(300, 300);
    assertEquals(2, s.form);
    assertTrue(canvas() > 0);
  }

  @Test
  public void pressOnColourCellSelectsItAndPaintsTranslucent() {
    click(320, 15);
    assertTrue(redBarGreen() < 80);
    assertTrue(blackBar() > 100);
    press(300, 300);
    for (int i = 0; i < 5; i++) {
      drag(300, 300);
    }
    release(300, 300);
    int red = 0;
    for (int y = 240; y < 360; y++) {
      for (int x = 240; x < 360; x++) {
        int c = shot.get(x, y);
        // Background pixels are skipped; every other pixel must be a red tint with equal green and
        // blue.
        if (s.green(c) > 250) continue;
        // translucent: no pixel reaches the full red after a few layers
        assertTrue(s.red(c) > s.green(c) && s.green(c) > 2 && s.green(c) == s.blue(c));
        red++;
      }
    }
    assertTrue(red > 0);
  }

  @Test
  public void draggingScattersShapesNearThePointer() {
    press(300, 300);
    drag(320, 300);
    drag(340, 300);
    release(340, 300);
    int near = painted(240, 240, 400, 360);
    assertTrue(near > 0);
    assertEquals(near, canvas());
  }

  @Test
  public void aPressKeepsToTheAreaItBeganIn() {
    // The first press begins in the triangle cell and selects it, and dragging into the canvas
    // paints nothing. The second press begins on the canvas, and passing over toolbar cells leaves
    // both shape and colour unchanged.
    press(106, 15);
    drag(106, 100);
    drag(106, 200);
    release(106, 200);
    assertEquals(0, canvas());

    press(300, 300);
    drag(300, 100);
    drag(320, 15);
    drag(30, 15);
    release(30, 15);
    move(300, 300);
    assertEquals(2, s.form);
    assertTrue(blackBar() < 100);
    assertTrue(redBarGreen() > 100);
  }

  @Test
  public void twoPressesOnDeleteFieldClearTheCanvas() {
    paint(300, 300);
    click(600, 15);
    assertTrue(canvas() > 0);
    boolean shown = false, hidden = false;
    // After the first delete press the red cross must blink, so across 45 frames it has to be seen
    // both present and absent.
    for (int i = 0; i < 45; i++) {
      frames(1);
      if (redCross()) shown = true; else hidden = true;
    }
    assertTrue(shown && hidden);
    click(600, 15);
    assertEquals(0, canvas());
    assertTrue(squareOutlined());
    assertEquals(200, s.brightness(shot.get(300, 30)), 1);
  }

  @Test
  public void deleteNeedsTwoSeparatePressesWithNoPaintingBetween() {
    paint(300, 300);
    // A press held for 10 frames still counts as a single press. Painting between two clicks also
    // leaves the canvas intact.
    press(600, 15);
    frames(10);
    release(600, 15);
    assertTrue(canvas() > 0);

    paint(300, 300);
    click(600, 15);
    assertTrue(canvas() > 0);
  }

  @Test
  public void hoverSetsCursorAndHighlightsCell() {
    move(106, 15);
    assertEquals(Cursor.HAND_CURSOR, s.getCursor().getType());
    assertTrue(triangleOutlined());
    move(300, 300);
    assertEquals(Cursor.CROSSHAIR_CURSOR, s.getCursor().getType());
    assertFalse(triangleOutlined());
    assertFalse(redCross());
    move(600, 15);
    assertTrue(redCross());
  }

  @Test
  public void everyFramePrintsTheStateLine() {
    PrintStream out = System.out;
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    System.setOut(new PrintStream(trace, true));
    int first = s.frameCount;
    press(600, 15);
    int last = s.frameCount;
    System.setOut(out);
    String[] lines = trace.toString().trim().split("\n");
    // Frames that straddle the switch of System.out may lose a line, hence the minus one.
    assertTrue(lines.length >= last - first - 1);
    for (String line : lines) {
      assertTrue(line, line.matches("[01] [0-2] [0-2] [0-2]"));
    }
    assertTrue(trace.toString().contains("1 2 2 0"));
  }
}
