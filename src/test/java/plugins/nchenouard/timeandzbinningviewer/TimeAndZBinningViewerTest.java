/*
 * Tests the binning canvas on small two-channel, one-pixel sequences whose values encode frame and
 * slice. Each check compares a shown pixel with the mean over a bin that starts at the requested
 * frame or slice and is cut off at the sequence's end. Other tests cover defaults, refusing a bin
 * under one, refresh on a spinner change, and shutDown.
 */
package plugins.nchenouard.timeandzbinningviewer;

import static org.junit.Assert.*;

import icy.gui.frame.IcyFrame;
import icy.gui.viewer.Viewer;
import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

import org.junit.Test;

import plugins.nchenouard.timeandzbinningviewer.TimeAndZBinningViewer.Canvas2DSpinnerListener;

public class TimeAndZBinningViewerTest {

	// two channels of one pixel; channel c at frame t, slice z holds 1000 c + 100 t + 10 z
	private static Sequence sequence(int frames, int slices) {
		Sequence sequence = new Sequence();
		for (int t = 0; t < frames; t++)
			for (int z = 0; z < slices; z++)
				sequence.setImage(t, z, new IcyBufferedImage(new double[][] { { 100 * t + 10 * z }, { 1000 + 100 * t + 10 * z } }));
		return sequence;
	}

	private static Canvas2DSpinnerListener open(Sequence sequence, int frameBin, int sliceBin) {
		Canvas2DSpinnerListener canvas = (Canvas2DSpinnerListener) new TimeAndZBinningViewer().createCanvas(new Viewer(sequence));
		// Each setValue reaches the canvas through its spinner listener, so both bins are in
		// effect before any image is read.
		canvas.frameAvgSpinner.setValue(frameBin);
		canvas.sliceAvgSpinner.setValue(sliceBin);
		return canvas;
	}

	private static void assertShown(double value, Canvas2DSpinnerListener canvas, int t, int z, int c) {
		// Channel -1 returns the image with all channels, from which channel c's single pixel is
		// taken.
		assertEquals(value, canvas.getImage(t, z, -1).getDataXYAsDouble(c)[0], 1e-9);
	}

	@Test
	public void createCanvasOpensOnTheViewersSequenceWithItsControlFrame() {
		Sequence sequence = sequence(3, 4);
		TimeAndZBinningViewer plugin = new TimeAndZBinningViewer();
		assertEquals("Image time and z binning", plugin.getCanvasClassName());
		Canvas2DSpinnerListener canvas = (Canvas2DSpinnerListener) plugin.createCanvas(new Viewer(sequence));
		assertSame(sequence, canvas.getSequence());
		assertEquals("Time and z binning", canvas.mainFrame.getTitle());
		assertTrue(canvas.mainFrame.isVisible());
		assertEquals(1, canvas.frameAvgSpinner.getValue());
		assertEquals(1, canvas.sliceAvgSpinner.getValue());
	}

	@Test
	public void binsOfOneOrAOneImageSequenceGiveThePlainImage() {
		Sequence sequence = sequence(3, 4);
		// The very same image object must come back, both for bins of one and for bins of three
		// cut to a single frame and slice.
		assertSame(sequence.getImage(2, 1, -1), open(sequence, 1, 1).getImage(2, 1, -1));
		Sequence oneImage = sequence(1, 1);
		assertSame(oneImage.getImage(0, 0, -1), open(oneImage, 3, 3).getImage(0, 0, -1));
	}

	@Test
	public void framesAreAveragedUpToTheSequencesEnd() {
		Canvas2DSpinnerListener canvas = open(sequence(3, 4), 3, 1);
		// Frame 3 does not exist, so only frames 1 and 2 count: (1110 + 1210) / 2 = 1160.
		assertShown(1160, canvas, 1, 1, 1);
	}

	@Test
	public void slicesAreAveragedUpToTheSequencesEnd() {
		Canvas2DSpinnerListener canvas = open(sequence(3, 4), 1, 3);
		// Slices 2 and 3 only: (1120 + 1130) / 2 = 1125.
		assertShown(1125, canvas, 1, 2, 1);
	}

	@Test
	public void framesAndSlicesAreAveragedTogetherLeavingTheSequenceAlone() {
		Canvas2DSpinnerListener canvas = open(sequence(3, 4), 2, 2);
		// Slice 4 is past the end, so frames 1 and 2 at slice 3: (1130 + 1230) / 2 = 1180.
		assertShown(1180, canvas, 1, 3, 1);
		// Channel 0 still holds 100 + 30, so averaging wrote nothing back into the sequence.
		assertEquals(130, canvas.getSequence().getImage(1, 3, 0).getDataXYAsDouble(0)[0], 0);
	}

	@Test
	public void aSpinnerChangeTakesEffectAndRefreshesTheCanvas() {
		Canvas2DSpinnerListener canvas = open(sequence(3, 4), 1, 1);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The refresh prints channel 0 at frame 0, slice 0; a frame bin of two gives (0 + 100) / 2
		// = 50.
		System.setOut(new PrintStream(printed, true));
		canvas.frameAvgSpinner.setValue(2);
		System.setOut(out);
		assertEquals("[50.0]", printed.toString().trim());
	}

	@Test
	public void aBinTypedUnderOneIsRefused() {
		Canvas2DSpinnerListener canvas = open(sequence(3, 4), 1, 1);
		JFormattedTextField field = ((JSpinner.DefaultEditor) canvas.sliceAvgSpinner.getEditor()).getTextField();
		field.setText("0");
		try {
			// Whether or not the commit throws, the slice factor must stay one.
			field.commitEdit();
		} catch (ParseException refused) {
		}
		assertEquals(1, canvas.sliceAverageFactor);
	}

	@Test
	public void shutDownRemovesTheSpinnersListenersAndClosesTheFrame() {
		Canvas2DSpinnerListener canvas = open(sequence(3, 4), 1, 1);
		IcyFrame frame = canvas.mainFrame;
		canvas.shutDown();
		// With the listeners removed, these changes must leave both factors at one.
		canvas.frameAvgSpinner.setValue(2);
		canvas.sliceAvgSpinner.setValue(2);
		assertEquals(1, canvas.frameAverageFactor);
		assertEquals(1, canvas.sliceAverageFactor);
		assertFalse(frame.isDisplayable());
	}
}
