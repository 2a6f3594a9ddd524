// Stand-in for Icy's IcyCanvas (the host program).
package icy.canvas;

import icy.gui.viewer.Viewer;
import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;

import java.util.Arrays;

import javax.swing.JPanel;

public abstract class IcyCanvas extends JPanel {

	private final Viewer viewer;

	public IcyCanvas(Viewer viewer) {
		this.viewer = viewer;
	}

	public Sequence getSequence() {
		return viewer.getSequence();
	}

	public IcyBufferedImage getImage(int t, int z, int c) {
		return getSequence().getImage(t, z, c);
	}

	// stands in for Icy's renderer: prints the image at t 0, z 0, channel 0
	public void refresh() {
		System.out.println(Arrays.toString(getImage(0, 0, 0).getDataXYAsDouble(0)));
	}

	public void shutDown() {
		// only Icy's own display has anything to release
	}
}
