/*
 * Shows an Icy sequence through a 2D canvas whose images are binned, with each pixel the mean over
 * a run of consecutive frames, z slices, or both, starting at the requested position. The plugin
 * supplies the canvas. The canvas opens a small frame with two spinners, and each spinner change
 * stores the bin sizes and refreshes the canvas. The refresh goes back through getImage, which
 * reads the bin sizes to choose and run the averaging.
 */
package plugins.nchenouard.timeandzbinningviewer;

import icy.canvas.Canvas2D;
import icy.canvas.IcyCanvas;
import icy.gui.frame.IcyFrame;
import icy.gui.viewer.Viewer;
import icy.image.IcyBufferedImage;
import icy.image.IcyBufferedImageUtil;
import icy.plugin.abstract_.Plugin;
import icy.plugin.interface_.PluginCanvas;
import icy.type.DataType;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeAndZBinningViewer extends Plugin implements PluginCanvas {

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public String getCanvasClassName() {
		// This string is the name Icy gives this canvas type.
		return "Image time and z binning";
	}

	@Override
	public IcyCanvas createCanvas(Viewer viewer) {
		return new Canvas2DSpinnerListener(viewer);
	}
	
	/**
	 * The canvas is both the display and the change listener for its own spinners, so the bin
	 * settings live in its fields.
	 */
	class Canvas2DSpinnerListener extends Canvas2D implements ChangeListener
	{
		/**
		 * Holds 1 until a spinner changes, and 1 means no averaging along time.
		 */
		int frameAverageFactor=1;
		JSpinner frameAvgSpinner;
		int sliceAverageFactor=1;
		JSpinner sliceAvgSpinner;
		
		IcyFrame mainFrame=null;
		
		public Canvas2DSpinnerListener(Viewer viewer) {
			super(viewer);
			
			if (mainFrame == null) {
				// The frame is built here and handed to the plugin at the end of this block.
				mainFrame = new IcyFrame("Time and z binning", true, false, true, true);
				// create panel
				JPanel contentPane = new JPanel();
				Box box=Box.createVerticalBox();
				
				JLabel lab1=new JLabel("Frame bin size");
				lab1.setHorizontalAlignment(SwingConstants.CENTER);
				box.add(lab1);
				// The model keeps bin sizes at 1 or more, so the averaging never divides by zero.
				frameAvgSpinner=new JSpinner(new SpinnerNumberModel(frameAverageFactor, 1, Integer.MAX_VALUE, 1));
				frameAvgSpinner.setAlignmentX(LEFT_ALIGNMENT);
				frameAvgSpinner.addChangeListener(this);
				box.add(frameAvgSpinner);
				
				JLabel lab2=new JLabel("Slice bin size");
				lab2.setHorizontalAlignment(SwingConstants.CENTER);
				box.add(lab2);
				sliceAvgSpinner=new JSpinner(new SpinnerNumberModel(sliceAverageFactor, 1, Integer.MAX_VALUE, 1));
				sliceAvgSpinner.setAlignmentX(LEFT_ALIGNMENT);
				sliceAvgSpinner.addChangeListener(this);
				box.add(sliceAvgSpinner);
				contentPane.add(box);
				mainFrame.setContentPane(contentPane);
				mainFrame.pack();
				TimeAndZBinningViewer.this.addIcyFrame(mainFrame);
			}
			
			mainFrame.setVisible(true);
		}

		private static final long serialVersionUID = -9095507794788387502L;

		@Override
		public IcyBufferedImage getImage(int t, int z, int c) {
			IcyBufferedImage currentImage=super.getImage(t, z, c);
			// Returns the plain image when neither bin size exceeds 1, or when the sequence has a
			// single slice and a single frame.
			if (((frameAverageFactor<=1)&&(sliceAverageFactor<=1)) || ((this.getSequence().getSizeZ() <= 1) && (this.getSequence().getSizeT() <= 1)))
				return currentImage;
			if ((sliceAverageFactor!=1)&&(this.getSequence().getSizeZ() > 1)) {
				if ((frameAverageFactor!=1)&&(this.getSequence().getSizeT() > 1)) {
					// Averages over a time-by-slice block. For example, z=3 with 5 slices and bin
					// size 3 gives last_z=min(4,5)=4, so only 2 slices are used near the end.
					currentImage = IcyBufferedImageUtil.convertToType(currentImage, DataType.DOUBLE, false);
					int last_z=Math.min(this.getSequence().getSizeZ()-1, z+sliceAverageFactor-1);
					int numAverage_z=last_z-z+1;
					int last_t=Math.min(this.getSequence().getSizeT()-1, t+frameAverageFactor-1);
					int numAverage_t=last_t-t+1;
	
					try{
					for (int ch=0;ch<currentImage.getSizeC();ch++) {
						double[] currentImageArray=currentImage.getDataXYAsDouble(ch);
						for (int j=0;j<numAverage_t;j++) {
							for (int k=0;k<numAverage_z;k++) {
								// Skips (0,0) because currentImage already holds the image at (t,
								// z).
								if (j>0||k>0)
								{
									double[] image=IcyBufferedImageUtil.convertToType(super.getImage(t+j, z+k, c), DataType.DOUBLE, false).getDataXYAsDouble(ch);
									for (int x=0;x<currentImageArray.length;x++) {
										currentImageArray[x]+=image[x];
									}
								}
							}
						}
						for (int x=0;x<currentImageArray.length;x++) {
							// Divides by the block count. For example, 2 slices by 3 frames
							// divides the sum by 6.
							currentImageArray[x]/=numAverage_z*numAverage_t;
						}
					}
						// The channel bounds are recomputed because the pixel values changed in
						// place.
						currentImage.updateChannelsBounds();
						return currentImage;
					} catch (Exception exp) {
						return currentImage;
					}
				}
				// Averages over slices only. This branch is reached when frame binning is 1 or
				// there is a single frame.
				currentImage = IcyBufferedImageUtil.convertToType(currentImage, DataType.DOUBLE, false);
				int last_z=Math.min(this.getSequence().getSizeZ()-1, z+sliceAverageFactor-1);
				int numAverage=last_z-z+1;
	
				try{
				for (int ch=0;ch<currentImage.getSizeC();ch++) {
					double[] currentImageArray=currentImage.getDataXYAsDouble(ch);
					for (int j=1;j<numAverage;j++) {
						double[] image=IcyBufferedImageUtil.convertToType(super.getImage(t, z+j, c), DataType.DOUBLE, false).getDataXYAsDouble(ch);
						for (int x=0;x<currentImageArray.length;x++) {
							currentImageArray[x]+=image[x];
						}
					}
					for (int x=0;x<currentImageArray.length;x++) {
						currentImageArray[x]/=numAverage;
					}
				}
					currentImage.updateChannelsBounds();
					return currentImage;
				} catch (Exception exp) {
					return currentImage;
				}
			}
			
			// Averages over frames only. When the slice bin is above 1 but there is one slice,
			// this path can run with a count of 1 and return the image converted to double.
			currentImage = IcyBufferedImageUtil.convertToType(currentImage, DataType.DOUBLE, false);
			// For example, t=8 with 10 frames and bin size 4 gives last_t=min(9,11)=9, so 2 frames
			// are averaged.
			int last_t=Math.min(this.getSequence().getSizeT()-1, t+frameAverageFactor-1);
			int numAverage=last_t-t+1;

			try{
			for (int ch=0;ch<currentImage.getSizeC();ch++) {
				double[] currentImageArray=currentImage.getDataXYAsDouble(ch);
				for (int j=1;j<numAverage;j++) {
					double[] image=IcyBufferedImageUtil.convertToType(super.getImage(t+j, z, c), DataType.DOUBLE, false).getDataXYAsDouble(ch);
					for (int x=0;x<currentImageArray.length;x++) {
						currentImageArray[x]+=image[x];
					}
				}
				for (int x=0;x<currentImageArray.length;x++) {
					currentImageArray[x]/=numAverage;
				}
			}
				currentImage.updateChannelsBounds();
				return currentImage;
			} catch (Exception exp) {
				return currentImage;
			}
		}

		@Override
		public void stateChanged(ChangeEvent event) {
			// Both spinners are read whichever one fired, so the two fields always match the GUI.
			frameAverageFactor=(Integer)frameAvgSpinner.getModel().getValue();
			sliceAverageFactor=(Integer)sliceAvgSpinner.getModel().getValue();
			// The refresh redraws through getImage with the new bin sizes.
			super.refresh();
		}

		
		/**
		 * The listeners are removed before the frame closes, so no further spinner events reach
		 * this canvas.
		 */
		public void shutDown() {
			// remove listeners on spinners
			frameAvgSpinner.removeChangeListener(this);
			sliceAvgSpinner.removeChangeListener(this);
				
			// remove frame
			mainFrame.close();
			mainFrame = null;
			super.shutDown();
		}
	}

}
