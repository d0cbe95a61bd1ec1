// The start: GalleryActivity run as a phone's launcher would, over the pictures of the folder in
// the "folder" property, then the views named in "taps" tapped in turn; a screenshot after each step.
package device;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity activity = Phone.start(new File(System.getProperty("folder", "stubs/pictures")).getAbsoluteFile(), true).get();
		System.out.println(Phone.shot(activity, "start"));
		for (String id : System.getProperty("taps", "").split(" "))
			if (!id.isEmpty()) {
				activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
				Phone.untilNoDialog();
				System.out.println(Phone.shot(activity, id));
			}
	}
}
