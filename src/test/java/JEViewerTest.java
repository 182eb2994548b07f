/*
 * Runs JEViewer in a live window and checks it from the outside by posting Processing key and
 * mouse events into it, then reading screen pixels and the sketch's public fields. A subclass
 * records link and file-chooser requests instead of passing them to the host. start() launches one
 * sketch in a temporary sketch folder that every test shares. The helpers wait on frameCount, so
 * each posted event has been handled before a test asserts on it. Tests share the app's state, so
 * most of them reset the view with HOME or set fields first.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import drop.DropEvent;
import processing.core.PApplet;
import processing.event.MouseEvent;

// Runs the real program in a window (under Xvfb on a machine with no display) and drives it with
// the events its window posts. The start test runs first: it waits out the 10 s splash.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JEViewerTest {

	// The browser and the file chooser are the host's: this viewer records what is asked of them.
	static class Viewer extends JEViewer {
		/**
		 * A thread-safe list because the sketch's thread adds to it while the test thread clears
		 * and reads it.
		 */
		List<String> asked = new CopyOnWriteArrayList<>();

		public void link(String url) {
			asked.add(url);
		}

		/**
		 * Only the callback name is kept; the tests then call that callback themselves with a file
		 * or null.
		 */
		public void selectInput(String prompt, String callback, File file) {
			asked.add(callback);
		}
	}

	static Viewer app = new Viewer();
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		// A fresh temporary folder serves as the sketch path, so the snapshots, notes and frames
		// the app saves land here and hold only this run's files.
		dir = Files.createTempDirectory("jeviewer").toFile();
		// runSketch returns at once; waiting for frame 3 ensures setup has finished and drawing
		// has begun.
		PApplet.runSketch(new String[] { "--sketch-path=" + dir, "JEViewer" }, app);
		waitFor(() -> app.frameCount > 2);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms. After 20 s the assertion fails the test, which leaves room for the 10
		// s splash.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
		}
	}

	// Two frames later every event posted before is handled.
	static void settle() throws InterruptedException {
		// The count is copied to a local so the lambda compares against a fixed frame, not the
		// moving one.
		int frame = app.frameCount;
		waitFor(() -> app.frameCount > frame + 1);
	}

	static void key(int action, int key, int code) {
		// Posted events are queued and handled on the sketch's thread. There is no native event,
		// the modifiers are 0 and auto-repeat is off.
		app.postEvent(new processing.event.KeyEvent(null, 0, action, 0, (char) key, code, false));
	}

	static void hold(int code) {
		// Posts only PRESS, so the key stays down across frames until release() is called.
		key(processing.event.KeyEvent.PRESS, PApplet.CODED, code);
	}

	static void release(int code) {
		key(processing.event.KeyEvent.RELEASE, PApplet.CODED, code);
	}

	static void press(int key, int code) throws InterruptedException {
		key(processing.event.KeyEvent.PRESS, key, code);
		key(processing.event.KeyEvent.RELEASE, key, code);
		settle();
	}

	/**
	 * CODED as the key marks code as a key code, as for arrows and function keys.
	 */
	static void press(int code) throws InterruptedException {
		press(PApplet.CODED, code);
	}

	static void mouse(int action, int x, int y, int button) {
		// For WHEEL the last argument is the wheel count, so every wheel event here is one step.
		app.postEvent(new MouseEvent(null, 0, action, 0, x, y, button, 1));
	}

	static void click(int x, int y) throws InterruptedException {
		// MOVE comes first so the sketch's pointer position is at the target before the press.
		mouse(MouseEvent.MOVE, x, y, 0);
		mouse(MouseEvent.PRESS, x, y, PApplet.LEFT);
		mouse(MouseEvent.RELEASE, x, y, PApplet.LEFT);
		settle();
	}

	// The buttons' row, in JEViewer's order, 34 px apart from x = 10.
	static void button(int index) throws InterruptedException {
		// Aims 16 px into the button at y 26. For example, index 3 gives x = 10 + 102 + 16 = 128,
		// and index 0 gives 26, the pixel the start test checks.
		click(10 + 34 * index + 16, 26);
	}

	// The key and the button open the file chooser, which hands its file to the callback.
	static void opensChooserFor(String callback, int code, int index) throws InterruptedException {
		// Clearing isolates this call: the key and the button should each add the callback once.
		app.asked.clear();
		press(code);
		button(index);
		assertEquals(List.of(callback, callback), app.asked);
	}

	static int pixel(int x, int y) {
		// get returns ARGB; the mask drops alpha so results compare with 0xRRGGBB constants.
		return app.get(x, y) & 0xffffff;
	}

	static int background() {
		// Reads the gradient image rather than the screen, so the map drawn on top cannot hide the
		// lamp colour.
		return app.gradient.get(1, 1) & 0xffffff;
	}

	@Test
	@Order(1)
	void startShowsSplashThenMapNotesLogosAndButtons() throws Exception {
		// With the default renderer the surface's native object is an AWT component whose window
		// is the Frame.
		Frame frame = (Frame) SwingUtilities.getWindowAncestor((Component) app.getSurface().getNative());
		assertTrue(frame.getTitle().startsWith("JEViewer 1.0"));
		assertTrue(frame.isResizable());
		assertFalse(frame.getIconImages().isEmpty());
		waitFor(() -> pixel(640, 360) == 0x3c3c50); // splash
		waitFor(() -> pixel(640, 360) == 0xffffff); // start.svg's centre node, after 10 s
		assertTrue(app.myText.startsWith("DELETE or BACKSPACE"));
		waitFor(() -> pixel(1000, 690) == 0xffffff && pixel(1100, 590) == 0xc8c8c8 && pixel(1150, 20) == 0x808080
				&& pixel(26, 26) == 0x5a5a5a);
	}

	@Test
	void loadVisualizationByF1OrButton() throws Exception {
		opensChooserFor("SVGSelectedForLoad", KeyEvent.VK_F1, 0);
		File svg = new File(dir, "red.svg");
		PApplet.saveStrings(svg, new String[] {
				"<svg xmlns='http://www.w3.org/2000/svg' width='100' height='100'><rect width='100' height='100' fill='#ff0000'/></svg>" });
		// HOME resets the view so the loaded image's centre sits at 640,360.
		press(KeyEvent.VK_HOME);
		app.SVGSelectedForLoad(svg);
		assertEquals(app.stateNormal, app.state);
		waitFor(() -> pixel(640, 360) == 0xff0000);
		// A null file, as from a cancelled chooser, must set the error state and keep the previous
		// map.
		Object map = app.network;
		app.SVGSelectedForLoad(null);
		assertEquals(app.stateError, app.state);
		assertEquals(map, app.network);
	}

	@Test
	void loadNotesByF2OrButton() throws Exception {
		opensChooserFor("TXTSelectedForLoad", KeyEvent.VK_F2, 1);
		File txt = new File(dir, "notes.txt");
		PApplet.saveStrings(txt, new String[] { "first", "second" });
		app.TXTSelectedForLoad(txt);
		assertEquals("first\nsecond", app.myText);
		app.TXTSelectedForLoad(null);
		assertEquals(app.stateError, app.state);
		assertEquals("first\nsecond", app.myText);
	}

	@Test
	void typeNotes() throws Exception {
		press(KeyEvent.VK_DELETE);
		assertEquals("", app.myText);
		press('h', 72);
		press('i', 73);
		assertEquals("hi", app.myText);
		press('\b', PApplet.BACKSPACE);
		assertEquals("h", app.myText);
	}

	@Test
	void backspaceOnEmptyNotesAndModifierOrFunctionKeysAddNothing() throws Exception {
		// Set directly so the backspace acts on notes that are already empty.
		app.myText = "";
		press('\b', PApplet.BACKSPACE);
		press(PApplet.SHIFT);
		press(KeyEvent.VK_PAGE_UP);
		press(KeyEvent.VK_F9);
		press(KeyEvent.VK_F10);
		assertEquals("", app.myText);
	}

	@Test
	void dropTextAppendsToNotes() {
		app.myText = "notes";
		// Calls dropEvent directly with the same kind of object SDrop builds from a real drop.
		app.dropEvent(new DropEvent(" dropped"));
		assertEquals("notes dropped", app.myText);
	}

	@Test
	void zoomByArrowsWheelAndButtons() throws Exception {
		press(KeyEvent.VK_HOME);
		press(PApplet.UP);
		assertEquals(1.05f, app.scaleFactor, 1e-4);
		press(PApplet.DOWN);
		button(3);
		assertEquals(1.1f, app.scaleFactor, 1e-4);
		button(4);
		assertEquals(1f, app.scaleFactor, 1e-4);
		mouse(MouseEvent.MOVE, 100, 100, 0);
		mouse(MouseEvent.WHEEL, 100, 100, 0);
		settle();
		assertEquals(1.05f, app.scaleFactor, 1e-4);
		// 667 is 640 plus 27, which is 0.05 of the 540 px between the pointer at x 100 and the
		// home x of 640.
		assertEquals(667f, app.translateX, 1e-2);
	}

	@Test
	void dragPansTheMap() throws Exception {
		press(KeyEvent.VK_HOME);
		mouse(MouseEvent.MOVE, 600, 300, 0);
		mouse(MouseEvent.PRESS, 600, 300, PApplet.LEFT);
		mouse(MouseEvent.DRAG, 650, 320, PApplet.LEFT);
		mouse(MouseEvent.RELEASE, 650, 320, PApplet.LEFT);
		settle();
		// A drag of 50,20 from the home offset 640,360 gives 690,380.
		assertEquals(690f, app.translateX);
		assertEquals(380f, app.translateY);
	}

	@Test
	void resetButtonKeepsBackgroundAndHomeResetsIt() throws Exception {
		// F5 sets a lamp colour so the test can show that button 5 keeps it while HOME clears it.
		press(KeyEvent.VK_F5);
		press(PApplet.UP);
		app.translateX = 10;
		button(5);
		assertEquals(1f, app.scaleFactor);
		assertEquals(640f, app.translateX);
		assertEquals(0x1e3250, background());
		press(PApplet.UP);
		press(KeyEvent.VK_HOME);
		assertEquals(1f, app.scaleFactor);
		assertEquals(0, background());
	}

	@Test
	void pointerRingResizesTakesTheColourUnderItAndDims() throws Exception {
		press(KeyEvent.VK_HOME);
		app.network = app.loadShape("start.svg");
		// Ring size 48; one RIGHT press should grow it by 2 to 50.
		app.xd = app.yd = 48;
		press(PApplet.RIGHT);
		assertEquals(50f, app.xd);
		app.focused = true;
		mouse(MouseEvent.MOVE, 640, 360, 0);
		waitFor(() -> pixel(670, 360) == 0xffffff); // outer ring, over black, white as the node
		// Holding the centre button grows the ring over frames; holding the right button shrinks
		// it.
		mouse(MouseEvent.PRESS, 640, 360, PApplet.CENTER);
		waitFor(() -> app.xd >= 80);
		mouse(MouseEvent.RELEASE, 640, 360, PApplet.CENTER);
		mouse(MouseEvent.PRESS, 640, 360, PApplet.RIGHT);
		waitFor(() -> app.xd <= 40);
		mouse(MouseEvent.RELEASE, 640, 360, PApplet.RIGHT);
		app.focused = false;
		waitFor(() -> pixel(640, 360) == 0x404040);
	}

	@Test
	void lampsByKeysAndButtons() throws Exception {
		// F5 to F8 and buttons 8 to 11 set the same four shades in order; button 12 clears the
		// lamp to 0.
		int[] shades = { 0x1e3250, 0x1e5032, 0x501e1e, 0x50461e };
		for (int i = 0; i < 4; i++) {
			press(KeyEvent.VK_F5 + i);
			assertEquals(shades[i], background());
			button(12);
			assertEquals(0, background());
			button(8 + i);
			assertEquals(shades[i], background());
		}
	}

	@Test
	void textSizeByKeysAndButtons() throws Exception {
		// F3 and button 6 each add 1 (18 to 20); F4 and button 7 each take 1 back.
		app.fs = 18;
		press(KeyEvent.VK_F3);
		button(6);
		assertEquals(20, app.fs);
		press(KeyEvent.VK_F4);
		button(7);
		assertEquals(18, app.fs);
	}

	@Test
	void ringAndTextSizeFloors() throws Exception {
		// From 31, two LEFT presses leave 29, so the second step is refused. From 15, three
		// decreases leave 14.
		app.xd = app.yd = 31;
		press(PApplet.LEFT);
		press(PApplet.LEFT);
		assertEquals(29f, app.xd);
		app.fs = 15;
		press(KeyEvent.VK_F4);
		press(KeyEvent.VK_F4);
		button(7);
		assertEquals(14, app.fs);
	}

	@Test
	void tabSavesSnapshotAndNoteWithTildeLines() throws Exception {
		app.myText = "one~two";
		press('\t', 9);
		// Matches a stamp such as -d.m.yyyy-HhMmSs. between the prefix and the extension.
		String stamp = "-\\d+\\.\\d+\\.\\d{4}-\\d+h\\d+m\\d+s\\.";
		assertTrue(new File(dir, "snapshots").list()[0].matches("snapshot" + stamp + "png"));
		File note = new File(dir, "notes").listFiles()[0];
		assertTrue(note.getName().matches("note" + stamp + "txt"));
		String[] lines = PApplet.loadStrings(note);
		assertEquals("one", lines[0]);
		// Checked with startsWith because the line may carry more after "two".
		assertTrue(lines[1].startsWith("two"));
	}

	@Test
	void holdingF11RecordsFrames() throws Exception {
		hold(KeyEvent.VK_F11);
		File frames = new File(dir, "frames");
		waitFor(() -> frames.list() != null && frames.list().length >= 2);
		release(KeyEvent.VK_F11);
		assertTrue(frames.list()[0].matches("frame-\\d{5}\\.png"));
	}

	@Test
	void holdingF9ShowsTheSplash() throws Exception {
		hold(KeyEvent.VK_F9);
		waitFor(() -> pixel(440, 160) == 0x50503c);
		release(KeyEvent.VK_F9);
		waitFor(() -> pixel(440, 160) != 0x50503c);
	}

	@Test
	void f12TogglesHelpAndPausesDrawing() throws Exception {
		// Hold and release are posted without settle(); the waits below cover the handling.
		hold(KeyEvent.VK_F12);
		release(KeyEvent.VK_F12);
		waitFor(() -> !app.isLooping());
		waitFor(() -> pixel(200, 300) == 0xffffff);
		press(KeyEvent.VK_F12);
		assertTrue(app.isLooping());
	}

	@Test
	void linksOfTheButtonsAndTheLogo() throws Exception {
		app.asked.clear();
		// Buttons 13, 2 and 14, then the logo, each request one link, in the order listed.
		button(13);
		button(2);
		button(14);
		click(1200, 590); // the logo
		assertEquals(List.of("http://www.society.example/quick-start/", "http://edwards.yale.edu/research/browse",
				"http://www.society.example/visualization-library/", "http://www.society.example"), app.asked);
	}
}
