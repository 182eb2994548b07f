/*
 * Processing sketch that shows a loaded SVG visualization behind a pointer ring and an editable
 * notes pane. During the first ten seconds draw() paints a splash panel, and after that it paints
 * the shape through the pan and zoom fields (translateX, translateY, scaleFactor). Keyboard,
 * mouse, wheel, G4P image buttons and drag-and-drop handlers only change shared fields: notes
 * text, text size, pointer diameters, background image and view transform. The next draw() renders
 * those changes. File pickers return through callbacks that Processing finds by method name, and
 * TAB saves the window and the notes to time-stamped files.
 */
import drop.DropEvent;
import drop.SDrop;

import g4p_controls.GEvent;
import g4p_controls.GImageButton;

import java.awt.event.KeyEvent;
import java.io.File;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PShape;
import processing.event.MouseEvent;

// Help:
// F12

// Save image frame sequence: 
// Save frames while holding F11 and open the frames folder.
// Save snapshots and typed notes by pressing TAB and open the snapshots and notes folders. 

public class JEViewer extends PApplet {

	/**
	 * Load states; only the two file-selection callbacks assign state, to stateNormal on success
	 * or stateError on cancel.
	 */
	final int stateWaitForLoad = 0;
	final int stateNormal = 1;
	final int stateError = 2;
	int state = stateWaitForLoad;
	/**
	 * Both paths are set to the chosen file's absolute path by the selection callbacks, and
	 * loadPath is cleared before each picker opens.
	 */
	String loadPath = "";
	String loadedFile = "";

	PGraphics maps;
	PGraphics comments;
	PGraphics help;
	boolean helpWin;

	PFont ifont; // fonts (.ttf)
	PFont rfont;

	/**
	 * Notes shown in the bottom pane; typing, dropped text and loaded TXT files all edit or
	 * replace this one string.
	 */
	String myText = "DELETE or BACKSPACE and type some notes here or press F2 and load some prepared notes.";
	String cursor = "_";
	/**
	 * Toggled every 10 frames in comments(); the cursor character is drawn only while it is false.
	 */
	boolean blink = true;
	PShape network;
	PImage logo;
	PImage jeslogo;
	PImage gradient;
	
	/**
	 * Notes font size; F3 and the TextB button raise it with no limit, while F4 and TextS stop at
	 * 14 because they only decrement from 15 or more.
	 */
	int fs = 18; // text size
	/**
	 * Pointer ellipse width and height, always changed together so the ring stays circular.
	 */
	float xd = 50, yd = 50;
	
	/**
	 * Recomputed on every mouse move or drag by checkButtons() and read by mousePressed() to open
	 * the logo link.
	 */
	boolean overLogo = false;
	boolean fullwindow = false;

	// buttons
	GImageButton btnSVG;
	GImageButton btnTXT;
	GImageButton btnZoomIn;
	GImageButton btnZoomOut;
	GImageButton btnTextB;
	GImageButton btnTextS;
	GImageButton btnHelp;
	GImageButton btnSnapshot;
	GImageButton btnWJEO;
	GImageButton btnCloud;
	GImageButton btnLampUR;
	GImageButton btnLampLR;
	GImageButton btnLampLL;
	GImageButton btnLampUL;
	GImageButton btnLampOFF;
	GImageButton btnReset;
	
	// drop
	SDrop drop; // drag and drop instance
	/**
	 * Stroke colour of the pointer ring drawn over the F9 splash overlay.
	 */
	int r = 66, g = 134, b = 244; // ellipse color

	PImage splash;
	PImage splash1;

	/**
	 * View transform applied to the SVG in maps(); the zoom keys, wheel, drag, HOME and Reset all
	 * edit these three values.
	 */
	float scaleFactor = 1;
	float translateX = 0;
	float translateY = 0;
	/**
	 * Holds frameCount as it was at the end of setup().
	 */
	int fc; // frame counter

	// ===========================================================================
	// 01 - setup
	// ===========================================================================
	public void setup() {

		// The small splash is shown for the first ten seconds, and the large one while F9 is held.
		splash = loadImage("je-splash-sm.png");
		splash1 = loadImage("je-splash.png");
		gradient = loadImage("backgroundblack.png");
		surface.setResizable(true);
		shapeMode(CENTER);
		network = loadShape("start.svg");
		// Centres the shape, which shapeMode(CENTER) draws around its middle; with the 1280x720
		// window this gives 640, 360.
		translateX = width / 2;
		translateY = height / 2;
		noStroke();
		PImage titlebaricon = loadImage("favicon-32x32.png");
		surface.setIcon(titlebaricon);
		surface.setTitle("JEViewer 1.0 and Visual Jonathan Edwards © 2017-2018 Jordan Pike");
		
		// fonts, sizes, and images
		logo = loadImage("jecgslogo.png");
		jeslogo = loadImage("jeslogo.png");
		ifont = createFont("SourceSansPro-Italic.ttf", fs);
		rfont = createFont("SourceSansPro-Regular.ttf", fs);
		maps = createGraphics(width, height); // 2D draw layer
		comments = createGraphics(width, height); // 2D draw layer
		textAlign(LEFT);
		textSize(30);
		fill(0);
		// Places the pointer ring at 75, 75 until the first mouse event supplies a real position.
		mouseX = 75;
		mouseY = 75;

		// buttons
		String [] files = { "SVG-0.png", "SVG-1.png", "SVG-1.png" }; 
		// Buttons sit in one row at y = 10 with x growing by 34 px per button; each uses image 0
		// for idle and image 1 for both rollover and pressed.
		btnSVG = new GImageButton(this, 10, 10, files);
		files = new String[] { "TXT-0.png", "TXT-1.png", "TXT-1.png" }; 
		btnTXT = new GImageButton(this, 44, 10, files);
		files = new String[] { "WJEO-0.png", "WJEO-1.png", "WJEO-1.png" }; 
		btnWJEO = new GImageButton(this, 78, 10, files);
		files = new String[] { "ZoomIn-0.png", "ZoomIn-1.png", "ZoomIn-1.png" }; 
		btnZoomIn = new GImageButton(this, 112, 10, files);
		files = new String[] { "ZoomOut-0.png", "ZoomOut-1.png", "ZoomOut-1.png" }; 
		btnZoomOut = new GImageButton(this, 146, 10, files);
		files = new String[] { "Reset-0.png", "Reset-1.png", "Reset-1.png" }; 
		btnReset = new GImageButton(this, 180, 10, files);
		files = new String[] { "TextB-0.png", "TextB-1.png", "TextB-1.png" }; 
		btnTextB = new GImageButton(this, 214, 10, files);
		files = new String[] { "TextS-0.png", "TextS-1.png", "TextS-1.png" }; 
		btnTextS = new GImageButton(this, 248, 10, files);
		files = new String[] { "LampUR-0.png", "LampUR-1.png", "LampUR-1.png" }; 
		btnLampUR = new GImageButton(this, 282, 10, files);
		files = new String[] { "LampLR-0.png", "LampLR-1.png", "LampLR-1.png" }; 
		btnLampLR = new GImageButton(this, 316, 10, files);
		files = new String[] { "LampLL-0.png", "LampLL-1.png", "LampLL-1.png" }; 
		btnLampLL = new GImageButton(this, 350, 10, files);
		files = new String[] { "LampUL-0.png", "LampUL-1.png", "LampUL-1.png" }; 
		btnLampUL = new GImageButton(this, 384, 10, files);
		files = new String[] { "LampOFF-0.png", "LampOFF-1.png", "LampOFF-1.png" }; 
		btnLampOFF = new GImageButton(this, 418, 10, files);
		files = new String[] { "Help-0.png", "Help-1.png", "Help-1.png" }; 
		btnHelp = new GImageButton(this, 452, 10, files);
		files = new String[] { "Cloud-0.png", "Cloud-1.png", "Cloud-1.png" }; 
		btnCloud = new GImageButton(this, 486, 10, files);

		// SDrop delivers dropped text to dropEvent() below.
		drop = new SDrop(this); //drop instance
		fc = frameCount;

	} // end setup

	// ===========================================================================
	// 02 - draw
	// ===========================================================================
	public void draw() {
		background(0);
		// Drawn 5 px past every edge so no border of the black background shows.
		image(gradient, -5, -5, width + 10, height + 10); // overlapping fill background

		// Before ten seconds of run time the splash replaces the map; the pointer and notes pane
		// are still drawn over it.
		if (millis()<10000) {
			// splash screen
			image(splash, width / 2 - 202, height / 2 - 250); 
			stroke(255);
			strokeWeight(.75f);
			line(width / 2 + 190, height / 2 - 100, width / 2 + 420, height / 2 - 100);
			textFont(ifont, 18);
			fill(255);
			text("VISUAL JONATHAN EDWARDS:", width / 2 + 200, height / 2 - 75);
			textFont(ifont, 14);
			fill(255);
			text("A creative non-linear approach\nto America’s theologian", width / 2 + 220, height / 2 - 50);
			line(width / 2 + 203, height / 2 - 14, width / 2 + 433, height / 2 - 14);
		} else {
			// functions
			maps();
		}

		// Called after the map so the pointer ring and notes pane sit on top of it.
		comments();
		help();

		// resize the ellipse w/ mouse buttons
		if (mousePressed && (mouseButton == CENTER)) {
			// middle mouse btn
			xd += 10;
			yd += 10;
		} else if (mousePressed && (mouseButton == RIGHT)) {
			// right mouse btn
			xd -= 10;
			yd -= 10;
		}

		// hold F9 to view splash screen
		if (keyPressed && (keyCode == KeyEvent.VK_F9)) {
			noStroke();
			fill(0, 215);
			rect(0, 0, width, height);
			image(splash1, width / 2 - 269, height / 2 - 281); 
			stroke(255);
			strokeWeight(1);
			line(width / 2 + 255, height / 2 - 80, width / 2 + 580, height / 2 - 80);
			textFont(ifont, 24);
			fill(255);
			text("VISUAL JONATHAN EDWARDS:", width / 2 + 275, height / 2 - 45);
			textFont(ifont, 20);
			fill(255);
			text("A creative non-linear approach\nto America’s theologian", width / 2 + 300, height / 2 - 10);
			line(width / 2 + 270, height / 2 + 40, width / 2 + 595, height / 2 + 40);
			// pointer ellipse
			fill(0,0);
			stroke(r,g,b);
			strokeWeight(4);
			ellipse(mouseX, mouseY, xd, yd);
			fill(255);
			stroke(255);
			ellipse(mouseX, mouseY, 10, 10);
		}

		// hold F11 to capture image sequence frames and save as png
		if (keyPressed && (keyCode == KeyEvent.VK_F11)) {
			textFont(ifont, 14);
			fill(0,127);
			text("Frame #" + frameCount, 6, height-7);
			saveFrame("frames/frame-#####.png");
		} else {
			textFont(ifont, 14);
			fill(0);
			text("Hold F11 to record animation frames @ " + width+ "px x "+ height + "px", 6, height-7);
		}

	} // end draw

	// ===========================================================================
	// JEViewer 1.0 Maps (loaded visualization)
	// ===========================================================================
	public void maps() {      
		// The shape is drawn through the sketch's own transform, not into the maps buffer.
		maps.beginDraw();      

		pushMatrix();
		// Translating before scaling makes translateX, translateY the screen position of the
		// shape's centre, while scaleFactor resizes it around that point.
		translate(translateX, translateY);
		scale(scaleFactor);
		shape(network, 0, 0);
		popMatrix();

		maps.endDraw();
	} // end void maps

	// ===========================================================================
	// JEViewer 1.0 Pointer and Notes Pane
	// ===========================================================================
	public void comments() {            

		comments.beginDraw();
		if (focused) { 
			// pointer ellipse (x2)
			fill(0,0);
			// get() reads the colour already painted at the cursor this frame, so the outer ring
			// takes on the colour of the map underneath it.
			int c = get(mouseX, mouseY);
			stroke(c, 255);
			strokeWeight(5);
			ellipse(mouseX, mouseY, xd+10, yd+10);
			stroke(255);
			strokeWeight(1);
			ellipse(mouseX, mouseY, xd-4, yd-4);
		} else {
			// pointer ellipse (x2)
			fill(0,0);
			int c = get(mouseX, mouseY);
			stroke(c, 64);
			strokeWeight(5);
			ellipse(mouseX, mouseY, xd+10, yd+10);

			stroke(255, 64);
			strokeWeight(1);
			ellipse(mouseX, mouseY, xd-4, yd-4); // white
		}      

		// pointer point
		if (focused) { 
			// window has focus
			fill(255); // point ellipse white
			stroke(255); // outline white
			ellipse(mouseX, mouseY, 10, 10);
		} else {
			// window has no focus
			fill(64); // point ellipse dark gray
			stroke(64); // outline dark gray
			ellipse(mouseX, mouseY, 10, 10);
		}
	
		noStroke();
		fill(255);
		// Pane top is at height / 1.225, about 588 px in a 720 px window. Because it is painted
		// after the pointer, moving the mouse into the pane hides the pointer.
		rect(0, height/1.225f, width, height); // comment/notes rect

		textFont(ifont, fs); 
		fill(0);
		// At Processing's default 60 frames per second, the cursor flips about six times a second.
		if (frameCount % 10 == 0) {  
			// blinking cursor rate for text
			blink = !blink;
		}  
		if (blink == true) {  
			// Text wraps inside a box inset 25 px from the left and right of the pane.
			text(myText, 25, height/1.225f+25, width-50, height); // offset for txt indent 
		} else {  
			text(myText + cursor, 25, height/1.225f+25, width-50, height); // blinking cursor

		}

		textFont(ifont, 18);
		fill(0);
		text("Society.example", width - 106, height / 1.225f + 18);
		image(logo, width - 230, height / 1.225f -20);
		// height - height + 5 always evaluates to 5, so this logo sits at the top right.
		image(jeslogo, width- 210, height - height+5);

		comments.endDraw();
	} // end comments function

	// ===========================================================================
	// JEViewer 1.0 Help Function displays instructions...
	// ===========================================================================
	public void help() {
		// help function toggle
		textFont(ifont, 14);
		fill(0);
		// Drawn every frame at the bottom right, balancing the F11 hint at the bottom left.
		text("Toggle F12 for instructions", width - 155, height-7);
	}

	// ===========================================================================
	// JEViewer 1.0  Keyboard Events
	// ===========================================================================
	public void keyPressed() {

		// UP/DOWN arrows - zoom
		if (key == CODED) {
			// up and down arrow keys control zoom
			if (keyCode == UP) {
				// Keys zoom in steps of 0.05 around the shape's centre, while the wheel zooms
				// around the cursor.
				scaleFactor += 0.05f;
			} else if (keyCode == DOWN) {
				scaleFactor -= 0.05f;
			}
		}

		// HOME to reset
		if (keyCode == KeyEvent.VK_HOME) {
			// Unlike the Reset button, HOME also restores the black background.
			shapeMode(CENTER);
			scaleFactor = 1;
			translateX = width / 2;
			translateY = height / 2;
			gradient = loadImage("backgroundblack.png");
		}

		// BACKSPACE deletes the last character, DELETE clears the notes
		if (keyCode == BACKSPACE) {
			if (myText.length() > 0) {
				myText = myText.substring(0, myText.length()-1);
			}
		} else if (keyCode == KeyEvent.VK_DELETE) {
			myText = "";
		}
		// append the key unless it is a coded key: a modifier, arrow, navigation or function key
		else if (key != CODED) {
			// Any non-coded key is appended, including ENTER, TAB and ESC characters.
			myText += key;
		}

		// TAB to capture image canvas and save text file
		if (key == '\t'){

			// date and time for save file names
			int day = day();
			int mon = month();
			int yr = year();

			int sec = second();
			int min = minute();
			int hr = hour();

			// Name parts come from the system clock without zero padding, and presses within the
			// same second get the same name.
			saveFrame("snapshots/snapshot-" + mon + "."+ day + "." + yr + "-" + hr + "h" + min + "m" + sec + "s" + ".png");

			// split text into list items for outputing text files
			// Each '~' in the notes starts a new line in the saved text file. Text without '~' is
			// saved as a single line.
			String list[] = split(myText, '~');
			// saveStrings writes each array element as one line.
			saveStrings("notes/note-" + mon + "." +day + "." +yr + "-" + hr + "h" + min + "m" + sec + "s" + ".txt", list);

		} // end tab keys

		// RIGHT and LEFT ARROWS to size ellipse
		if (keyPressed && (keyCode == RIGHT)) { 
			xd += 2;
			yd += 2;
		}  
		if (keyPressed && (keyCode == LEFT)) { 
			// Shrinking stops when the diameter falls below 30, so the smallest size reached with
			// the arrow keys is 28.
			if (xd >= 30 && yd >= 30) {
				xd -= 2;
				yd -= 2;
			}
		}

		// F5, F6, F7 and F8 set background gradients 
		if (keyPressed && (keyCode == KeyEvent.VK_F5)) { 
			gradient = loadImage("backgroundgradient1.png");
		} else if (keyPressed && (keyCode == KeyEvent.VK_F6)) {
			gradient = loadImage("backgroundgradient2.png");
		} else if (keyPressed && (keyCode == KeyEvent.VK_F7)) {
			gradient = loadImage("backgroundgradient3.png");
		} else if (keyPressed && (keyCode == KeyEvent.VK_F8)) {
			gradient = loadImage("backgroundgradient4.png");
		}

		// Increase save text size
		if (keyPressed && (keyCode == KeyEvent.VK_F3)) { 
			fs++;
		}

		// Decrease save text size
		if (keyPressed && (keyCode == KeyEvent.VK_F4)) {
			if (fs >= 15) {
				fs--;
			}
		}

		// F1 loads svg, F2 loads txt
		if (keyPressed && (keyCode == KeyEvent.VK_F2)) {
			loadTXT();
		}
		if (keyPressed && (keyCode == KeyEvent.VK_F1)) {
			loadSVG();
		}
		
		// Show Help
		if (keyCode == KeyEvent.VK_F12) {
			// F12 switches the panel on and off: the first press draws it and the next press hides
			// it.
			helpWin = !helpWin;
			if (helpWin) {
				// call Help File
				noLoop();
				stroke(255);
				fill(255);
				rect(25, 47, 428, 530);
				textFont(ifont, 14);
				fill(0);
				text(
						"WELCOME TO JEVIEWER 1.0\n"
								+ "You may begin by loading a visualization and prepared notes or typing\n"
								+ "notes in the notes pane. BACKSPACE, DELETE and text size are the\n"
								+ "only editing options (no copy, paste, move text cursor, etc). You may also\n"
								+ "drag and drop quotes from the WORKS OF JONATHAN EDWARDS ONLINE\n"
								+ "(WJEO) at http://edwards.yale.edu/\n\n"

								+ "Functions and Keyboard Shortcuts:\n"

								+ "1. Press F1 to load visualizations.\n"
								+ "2. Press F2 to load prepared note files.\n"
								+ "3. Zoom/drag image with UP/DOWN arrow keys and mouse/wheel.\n"
								+ "4. Resize pointer ellipse with RIGHT/LEFT arrow keys or with middle and\n"
								+ "right mouse buttons.\n"
								+ "5. Activate lamp direction by pressing F5, F6, F7 and F8.\n"
								+ "6. Press HOME to reset image position and background.\n"
								+ "7. BACKSPACE or DELETE and type notes or F2 to load prepared notes.\n"
								+ "8. You may also drag and drop text from WJEO.\n"
								+ "9. Increase or Decrease text size with F3 and F4.\n"
								+ "10. Hide pointer by moving mouse into notes pane.\n"
								+ "11. Press TAB to capture snapshots and notes in application folder.\n"
								+ "12. Press and hold F9 for splash screen.\n"
								+ "13. Press and hold F11 to record animation frames to application folder.\n"
								+ "14. Toggle F12 for this menu.", 
								30, 51, 475, 600);
			} else {
				loop();		
			}
		}

	} // end keyPressed

	// ===========================================================================
	// JEViewer 1.0 - mouseDragged
	// ===========================================================================
	public void mouseDragged(MouseEvent e) {
		// Dragging pans by the mouse movement since the previous frame, so a 12 px drag right
		// moves the shape 12 px right at any zoom.
		checkButtons();
		translateX += (mouseX - pmouseX);
		translateY += (mouseY - pmouseY);
	}

	// ===========================================================================
	// JEViewer 1.0 - mouse moved
	// ===========================================================================	
	public void mouseMoved() {
		checkButtons();
	}

	// ===========================================================================
	// JEViewer 1.0 - mouseWheel
	// ===========================================================================	
	public void mouseWheel(MouseEvent e) {
		// Zooms about the cursor by moving the origin to the mouse, scaling, and moving back.
		// Example: translateX 640, mouseX 740, wheel up: 640 - 740 = -100, times 1.05 = -105, plus
		// 740 = 635. The content point 100 px right of the centre is now 105 px right of 635,
		// still under the cursor.
		translateX -= mouseX;
		translateY -= mouseY;
		// 0.952381 is about 1 / 1.05, so one step down undoes one step up; a zero count leaves the
		// view unchanged.
		float delta = (e.getCount() > 0) ? 1.05f : (e.getCount() < 0) ? 0.952381f : 1;
		scaleFactor *= delta;
		translateX *= delta;
		translateY *= delta;
		translateX += mouseX;
		translateY += mouseY;
	}

	// ===========================================================================
	// JEViewer 1.0 - check button rollover states
	// ===========================================================================	
	public void checkButtons() {
		// for logo link
		if (mouseX > (width - 165) && mouseX < width && mouseY > (height/1.225f) - 20 && mouseY < (height/1.225f) + 24) {
			overLogo = true;
		} else {
			overLogo = false;
		}
	}
	
	// ===========================================================================
	// JEViewer 1.0 - pressed
	// ===========================================================================	
	public void mousePressed() {
		// for logo link
		if (overLogo) {
			// Opens the society site in the system browser.
			link("http://www.society.example");
		}
	}

	// ===========================================================================
	// JEViewer 1.0 - screencast video link
	// ===========================================================================	
	public void screencast() {
		// Opened by the Help button.
		link("http://www.society.example/quick-start/");
	}

	// ===========================================================================
	// JEViewer 1.0 - WJEO link
	// ===========================================================================	
	public void wjeo() {
		// Opened by the WJEO button.
		link("http://edwards.yale.edu/research/browse");
	}

	// ===========================================================================
	// JEViewer 1.0 - Cloud
	// ===========================================================================	
	public void cloud() {
		// Opened by the Cloud button.
		link("http://www.society.example/visualization-library/");
	}

	// ===========================================================================
	// JEViewer 1.0 - load SVG
	// ===========================================================================	
	public void loadSVG() {
		loadPath = "";
		// Gives the picker a starting location of the sketch folder with an SVG pattern.
		File start1 = new File(sketchPath("") + "/*.svg");
		// Processing calls the method named by the second argument after the dialog closes, so
		// renaming SVGSelectedForLoad breaks loading without a compile error.
		selectInput("Select a file to load:", "SVGSelectedForLoad", start1);
	}

	/**
	 * Receives null when the dialog is cancelled; otherwise replaces the displayed shape and keeps
	 * the current pan and zoom.
	 */
	public void SVGSelectedForLoad(File selection) {
		if (selection == null) {
			println("Window was closed or the user hit cancel.");
			state = stateError;
		} else {
			loadPath = selection.getAbsolutePath();
			loadedFile = selection.getAbsolutePath();
			network = loadShape(selection.getAbsolutePath());
			state = stateNormal;
		}
	} // end SVG

	// =========================================================================
	// JEViewer 1.0 - load TXT
	// ===========================================================================		
	public void loadTXT() {
		loadPath = "";
		File start1 = new File(sketchPath("") + "/*.txt");
		// Same pattern as loadSVG; the callback is looked up by the name TXTSelectedForLoad.
		selectInput("Select a file to load:", "TXTSelectedForLoad", start1);
	}
	public void TXTSelectedForLoad(File selection) {
		if (selection == null) {
			println("Window was closed or the user hit cancel.");
			state = stateError;
		} else {
			loadPath = selection.getAbsolutePath();
			loadedFile = selection.getAbsolutePath();
			String[] paragraphs = loadStrings(selection.getAbsolutePath());
			// Lines of the file are joined with newlines and replace the notes rather than being
			// appended.
			myText = join(paragraphs, '\n');
			state = stateNormal;
		}
	} // end TXT


	// ===========================================================================
	// JEViewer 1.0 - handle button events w/ actions
	// ===========================================================================
	public void handleButtonEvents(GImageButton button, GEvent event) { 
		// G4P calls this by name for every event of each image button; the event type is ignored,
		// so each event the library reports runs the action.
		if (button == btnSVG) { 
			loadSVG();
		} else if (button == btnTXT) { 
			loadTXT();
		} else if (button == btnLampUR) {
			gradient = loadImage("backgroundgradient1.png");
		} else if (button == btnLampLR) {
			gradient = loadImage("backgroundgradient2.png");
		} else if (button == btnLampLL) {
			gradient = loadImage("backgroundgradient3.png");
		} else if (button == btnLampUL) {
			gradient = loadImage("backgroundgradient4.png");
		} else if (button == btnLampOFF) {
			gradient = loadImage("backgroundblack.png");
		} else if (button == btnReset) {
			// Recentres and restores scale only; the chosen background stays.
			shapeMode(CENTER);
			scaleFactor = 1;
			translateX = width / 2;
			translateY = height / 2;
		} else if (button == btnHelp) {
			screencast();
		} else if (button == btnWJEO) {
			wjeo();
		} else if (button == btnCloud) {
			cloud();
		} else if (button == btnZoomIn) {
			// Buttons zoom in steps of 0.1, twice the arrow-key step.
			scaleFactor += 0.1f;
		} else if (button == btnZoomOut) {
			scaleFactor -= 0.1f;
		} else if (button == btnTextB) {
			fs++;
		} else if (button == btnTextS) {
			// Same lower limit of 14 as the F4 key.
			if (fs >= 15) {
				fs--;
			}
		} 
	} // end button

	// ===========================================================================
	// DROP IT
	// ========================================================================
	public void dropEvent(DropEvent theDropEvent) {
		// Dropped text is appended to the end of the notes, after whatever is already typed.
		myText += theDropEvent.text();
	}

	// ===========================================================================
	// OTHER FUNCTIONS
	// ===========================================================================	


	public void settings() {
		// In Processing 3 size() must be called in settings() when the sketch runs outside the
		// editor.
		size(1280, 720);
		smooth();
	} // end settings

	public static void main(String[] passedArgs) {
		// The name passed to PApplet.main must match this class name so Processing can create the
		// sketch; any command-line arguments follow it.
		String[] appletArgs = new String[] { "JEViewer" };
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	} // end main

} // end class
