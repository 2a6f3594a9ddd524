// Stand-in for Icy's IcyBufferedImage (the host program).
package icy.image;

public class IcyBufferedImage {

	final double[][] data;

	public IcyBufferedImage(double[][] data) {
		this.data = data;
	}

	public int getSizeC() {
		return data.length;
	}

	public double[] getDataXYAsDouble(int c) {
		return data[c];
	}

	public void updateChannelsBounds() {
		// only Icy's own display uses the channels' bounds
	}
}
