/*
 * Loads the picture named by the intent's imagepath extra and shows it. Both buttons share one
 * click handler, and the bitmap field is the state they share. The blur button swaps that bitmap
 * for a blurred copy. Any other click writes the current bitmap as a JPEG beside the source file,
 * records it in the database and closes the screen. Repeated blurs compound, because each pass
 * starts from the bitmap the last one left.
 */
package com.CalbeRio.BlurImageBackground;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.CalbeRio.backend.DBHelper;
import com.custom.CustomGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//shows the picture of the extra "imagepath" (a file:// uri), blurs it, and saves it as a new picture beside it
public class EditorActivity extends Activity implements OnClickListener {
	ImageView ivimage;
	Bitmap bitmap;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		path = getIntent().getStringExtra("imagepath");
		bitmap = ImageLoader.getInstance().loadImageSync(path);
		ivimage = findViewById(R.id.ivimage);
		ivimage.setImageBitmap(bitmap);
		findViewById(R.id.btnblur).setOnClickListener(this);
		findViewById(R.id.btnsave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnblur) {
			// scaled down and up again with filtering, the picture is blurred
			Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
			// An 800x600 picture goes through 100x75 and back. The max(1, …) keeps a picture
			// narrower or shorter than 8 pixels at one pixel, because createScaledBitmap rejects a
			// zero size.
			bitmap = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
			ivimage.setImageBitmap(bitmap);
			return;
		}
		CustomGallery item = new CustomGallery();
		item.sdcardPath = new File(path.substring("file://".length())).getParent() + "/blur_" + System.currentTimeMillis() + ".jpg";
		// The stream is closed before the insert, which reads this file's last-modified time for
		// its date.
		try (FileOutputStream out = new FileOutputStream(item.sdcardPath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();
		list.add(item);
		new DBHelper(this).insertimagedetail(list);
		GalleryActivity.fromedit = true;
		finish();
	}
}
