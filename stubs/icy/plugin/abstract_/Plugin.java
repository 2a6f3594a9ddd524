// Stand-in for Icy's Plugin (the host program).
package icy.plugin.abstract_;

import icy.gui.frame.IcyFrame;

public abstract class Plugin {

	public void addIcyFrame(IcyFrame frame) {
		// only Icy's own desktop keeps track of the plug-in's frames
	}
}
