// Stand-in for Icy's Viewer (the host program).
package icy.gui.viewer;

import icy.sequence.Sequence;

public class Viewer {

	private final Sequence sequence;

	public Viewer(Sequence sequence) {
		this.sequence = sequence;
	}

	public Sequence getSequence() {
		return sequence;
	}
}
