// Stand-in for Icy's Canvas2D (the host program).
package icy.canvas;

import icy.gui.viewer.Viewer;

public class Canvas2D extends IcyCanvas {

	public Canvas2D(Viewer viewer) {
		super(viewer);
	}
}
