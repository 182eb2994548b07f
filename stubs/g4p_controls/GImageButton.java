// Stands in for G4P's GImageButton (G4P is served by no registry here): an image button drawn after
// the sketch's draw(), showing image 0, image 1 while the pointer is over it and image 2 while
// pressed. A click (press and release on it) calls the sketch's handleButtonEvents.
package g4p_controls;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.MouseEvent;

public class GImageButton {

	PApplet app;
	float x, y;
	PImage[] images = new PImage[3];
	boolean over, pressed;

	public GImageButton(PApplet app, float x, float y, String[] files) {
		this.app = app;
		this.x = x;
		this.y = y;
		for (int i = 0; i < images.length; i++) {
			// Needs exactly three files; G4P also takes one or two.
			images[i] = app.loadImage(files[i]);
		}
		app.registerMethod("draw", this);
		app.registerMethod("mouseEvent", this);
	}

	public void draw() {
		app.image(images[pressed ? 2 : over ? 1 : 0], x, y);
	}

	public void mouseEvent(MouseEvent e) {
		over = e.getX() >= x && e.getX() < x + images[0].width && e.getY() >= y && e.getY() < y + images[0].height;
		if (e.getAction() == MouseEvent.PRESS) {
			pressed = over;
		} else if (e.getAction() == MouseEvent.RELEASE) {
			if (pressed && over) {
				try {
					app.getClass().getMethod("handleButtonEvents", GImageButton.class, GEvent.class)
							.invoke(app, this, GEvent.CLICKED);
				} catch (ReflectiveOperationException ex) {
					ex.printStackTrace();
				}
			}
			pressed = false;
		}
	}
}
