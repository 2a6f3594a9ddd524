// Stand-in for Icy's IcyFrame (the host program).
package icy.gui.frame;

import javax.swing.JFrame;

public class IcyFrame extends JFrame {

	/**
	 * closable, maximizable and iconifiable are ignored here, unlike Icy's IcyFrame.
	 */
	public IcyFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title);
		setResizable(resizable);
	}

	public void close() {
		dispose();
	}
}
