// Stands in for sDrop's DropEvent (sDrop is served by no registry here): the text of one drop.
package drop;

/**
 * Text only; sDrop's DropEvent also carries files and images.
 */
public class DropEvent {

	String text;

	public DropEvent(String text) {
		this.text = text;
	}

	public String text() {
		return text;
	}
}
