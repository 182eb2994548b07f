// Stands in for sDrop's SDrop (sDrop is served by no registry here): makes the sketch's window an
// AWT drop target and hands the text dropped on it to the sketch's dropEvent(DropEvent).
package drop;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

import processing.core.PApplet;

public class SDrop extends DropTargetAdapter {

	PApplet app;

	public SDrop(PApplet app) {
		this.app = app;
		new DropTarget((Component) app.getSurface().getNative(), this);
	}

	public void drop(DropTargetDropEvent e) {
		try {
			e.acceptDrop(DnDConstants.ACTION_COPY);
			// Only text drops reach the sketch here; sDrop also delivers dropped files.
			String text = (String) e.getTransferable().getTransferData(DataFlavor.stringFlavor);
			app.getClass().getMethod("dropEvent", DropEvent.class).invoke(app, new DropEvent(text));
			e.dropComplete(true);
		} catch (Exception ex) {
			e.dropComplete(false);
			ex.printStackTrace();
		}
	}
}
