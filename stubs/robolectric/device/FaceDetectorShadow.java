// Stand-in for the phone's native face detector, which Robolectric lacks: a shadow of
// android.media.FaceDetector.findFaces that hands the bitmap's grey pixels to OpenCV's
// frontal-face cascade and returns how many faces it found, at most faces.length.
package device;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.objdetect.CascadeClassifier;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FaceDetector.class)
public class FaceDetectorShadow {
	static {
		System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
	}
	private static final CascadeClassifier CASCADE = new CascadeClassifier("/usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml");

	@Implementation
	protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] grey = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++)
			grey[i] = (byte) ((299 * (pixels[i] >> 16 & 255) + 587 * (pixels[i] >> 8 & 255) + 114 * (pixels[i] & 255)) / 1000);
		Mat image = new Mat(height, width, CvType.CV_8UC1);
		image.put(0, 0, grey);
		MatOfRect found = new MatOfRect();
		CASCADE.detectMultiScale(image, found);
		return Math.min(found.toArray().length, faces.length);
	}
}
