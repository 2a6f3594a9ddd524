// Stand-in for Icy's IcyBufferedImage (the host program).
package icy.image;

public class IcyBufferedImage {

	private final int width;
	private final int height;
	final double[][] data;

	public IcyBufferedImage(int width, int height, double[][] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public double[] getDataXYAsDouble(int c) {
		return data[c];
	}

	public void updateChannelsBounds() {
		// only Icy's own display uses the channels' bounds
	}
}
