// Stand-in for Icy's IcyBufferedImageUtil (the host program).
package icy.image;

import icy.type.DataType;

public class IcyBufferedImageUtil {

	// holds doubles only: a copy into a new image
	public static IcyBufferedImage convertToType(IcyBufferedImage source, DataType dataType, boolean rescale) {
		// dataType and rescale are ignored here, unlike Icy, which converts the data.
		double[][] data = new double[source.data.length][];
		for (int c = 0; c < data.length; c++)
			data[c] = source.data[c].clone();
		return new IcyBufferedImage(data);
	}
}
