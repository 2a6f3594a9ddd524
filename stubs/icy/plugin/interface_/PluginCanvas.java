// Stand-in for Icy's PluginCanvas (the host program).
package icy.plugin.interface_;

import icy.canvas.IcyCanvas;
import icy.gui.viewer.Viewer;

public interface PluginCanvas {

	String getCanvasClassName();

	IcyCanvas createCanvas(Viewer viewer);
}
