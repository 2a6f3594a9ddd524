// Example that plays Icy's part for the plug-in (not Icy, and not in the plug-in's jar).
package example;

import icy.canvas.IcyCanvas;
import icy.gui.viewer.Viewer;
import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;
import plugins.nchenouard.timeandzbinningviewer.TimeAndZBinningViewer;

public class TimeAndZBinningExample {

	// usage: <frames> <slices>; pixel x of frame t, slice z holds 100 t + 10 z + x
	public static void main(String[] args) throws Exception {
		int frames = Integer.parseInt(args[0]), slices = Integer.parseInt(args[1]);
		Sequence sequence = new Sequence();
		for (int t = 0; t < frames; t++)
			for (int z = 0, v = 100 * t; z < slices; z++, v += 10)
				sequence.setImage(t, z, new IcyBufferedImage(new double[][] { { v, v + 1, v + 2 } }));
		TimeAndZBinningViewer plugin = new TimeAndZBinningViewer();
		System.out.println(plugin.getCanvasClassName());
		IcyCanvas canvas = plugin.createCanvas(new Viewer(sequence));
		canvas.refresh();
		System.in.read(); // Enter or end of input closes the viewer
		canvas.shutDown();
	}
}
