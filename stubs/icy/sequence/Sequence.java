// Stand-in for Icy's Sequence (the host program).
package icy.sequence;

import icy.image.IcyBufferedImage;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class Sequence {

	private final Map<Point, IcyBufferedImage> images = new HashMap<Point, IcyBufferedImage>();
	private int sizeT;
	private int sizeZ;

	public void setImage(int t, int z, IcyBufferedImage image) {
		images.put(new Point(t, z), image);
		sizeT = Math.max(sizeT, t + 1);
		sizeZ = Math.max(sizeZ, z + 1);
	}

	public int getSizeT() {
		return sizeT;
	}

	public int getSizeZ() {
		return sizeZ;
	}

	// channel c (all channels when c is -1) of the image at frame t, slice z
	public IcyBufferedImage getImage(int t, int z, int c) {
		IcyBufferedImage image = images.get(new Point(t, z));
		return c < 0 ? image : new IcyBufferedImage(new double[][] { image.getDataXYAsDouble(c) });
	}
}
