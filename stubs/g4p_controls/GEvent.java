// Stands in for G4P's GEvent (G4P is served by no registry here): just the event the stub fires.
package g4p_controls;

public enum GEvent {
	/**
	 * Only CLICKED; G4P's GEvent has many more.
	 */
	CLICKED
}
