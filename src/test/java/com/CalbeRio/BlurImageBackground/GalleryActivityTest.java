/*
 * Robolectric tests that drive GalleryActivity through the Phone helper. Each test writes sample
 * pictures into a fresh temporary folder that start() passes to Phone.start. It then taps views
 * and checks what the grids, calendar, dialogs, database and preferences show. The static
 * galleryList is reset before each test, and once more inside one, so that a start behaves like
 * the first in a new process.
 */
package com.CalbeRio.BlurImageBackground;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalbeRio.backend.DBHelper;
import com.asipreference.AISPreference;
import com.custom.CustomGallery;

import device.Phone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File folder;
	ActivityController<GalleryActivity> controller;
	GalleryActivity activity;

	@Before
	public void newProcess() {
		GalleryActivity.galleryList = null;
	}

	// the media store's pictures, numbered in the order given: samples by name, "broken" for no picture
	File[] pics(String... names) throws IOException {
		// Each call makes a new folder, so a later call with no names leaves an empty one for the
		// next start.
		folder = tmp.newFolder();
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			// The index prefix keeps the given order when files are sorted by name, as the device
			// media store query does, so 0brick.jpg comes before 1astronaut.jpg. From ten files
			// on, 10… would sort before 2….
			files[i] = new File(folder, i + names[i] + ".jpg");
			if (names[i].equals("broken"))
				Files.write(files[i].toPath(), "no picture".getBytes());
			else
				Files.copy(Paths.get("stubs/pictures", names[i] + ".jpg"), files[i].toPath());
		}
		return files;
	}

	void start() {
		controller = Phone.start(folder, true);
		activity = controller.get();
	}

	void tap(int id) {
		activity.findViewById(id).performClick();
		Phone.settle();
	}

	// what gridView1 shows
	List<Object> shown() {
		Adapter adapter = ((GridView) activity.findViewById(R.id.gridView1)).getAdapter();
		List<Object> paths = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++)
			paths.add(adapter.getItem(i));
		return paths;
	}

	String opened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails the test unless the next started activity is the editor, and consumes that intent.
		assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("imagepath");
	}

	static List<Object> paths(File... files) {
		List<Object> paths = new ArrayList<Object>();
		for (File file : files)
			paths.add(file.getPath());
		return paths;
	}

	List<Object> faces() {
		List<Object> paths = new ArrayList<Object>();
		for (CustomGallery item : new DBHelper(activity).getfaceimage())
			paths.add(item.sdcardPath);
		return paths;
	}

	@Test
	public void firstStartReadsTheMediaStoreBehindTheDialogNewestFirst() throws IOException {
		File[] f = pics("brick", "astronaut");
		start();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The grid is newest first, the reverse of the media store order that the database keeps.
		assertEquals(paths(f[1], f[0]), shown());
		assertEquals(paths(f), new ArrayList<Object>(new DBHelper(activity).getallimagedetail()));
	}

	@Test
	public void laterStartRebuildsTheGridFromTheDatabase() throws IOException {
		File[] f = pics("brick", "astronaut");
		start();
		controller.pause().stop().destroy();
		GalleryActivity.galleryList = null;
		// The new folder is empty, so the grid can only come from the rows stored by the first
		// start.
		pics();
		start();
		assertEquals(paths(f[1], f[0]), shown());
	}

	@Test
	public void tappingAPictureOpensTheEditorOrSaysItIsCorrupt() throws IOException {
		File[] f = pics("brick", "broken");
		start();
		GridView grid = activity.findViewById(R.id.gridView1);
		// Newest first, so position 1 is the sample picture and position 0 the broken file.
		grid.performItemClick(null, 1, 1);
		assertEquals("file://" + f[0], opened());
		grid.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.corruptImage), ShadowToast.getTextOfLatestToast());
	}

	void tapDay(int day) {
		GridView days = activity.findViewById(R.id.gridview);
		int p = 0;
		// Skips the leading blank cells to the one whose text is the day.
		while (!("" + day).equals(days.getAdapter().getItem(p)))
			p++;
		// getChildAt counts only the children on screen, hence the offset by the first visible
		// position.
		days.performItemClick(days.getChildAt(p - days.getFirstVisiblePosition()), p, p);
	}

	@Test
	public void calendarMarksDaysShowsTheirPicturesAndStepsAcrossTheYear() throws IOException {
		File[] f = pics("brick", "astronaut", "camera");
		Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
		// today % 28 + 1 lies in 1 to 28, so it exists in every month and differs from today: 28
		// gives 1, and 31 gives 4.
		int today = now.get(Calendar.DAY_OF_MONTH), other = today % 28 + 1, year = now.get(Calendar.YEAR);
		c.set(Calendar.DAY_OF_MONTH, other);
		f[1].setLastModified(c.getTimeInMillis());
		c.set(year + 1, Calendar.JANUARY, 15);
		f[2].setLastModified(c.getTimeInMillis());
		start();
		tap(R.id.ivcalender);
		assertEquals(android.text.format.DateFormat.format("MMMM yyyy", now).toString(), activity.title.getText().toString());
		c.set(year, now.get(Calendar.MONTH), 1);
		// "1" follows one blank per weekday before it, so a month starting on Wednesday puts it at
		// position 4 - 1 = 3.
		assertEquals("1", activity.adapter.getItem(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		assertTrue(activity.items.containsAll(asList("" + today, "" + other)));
		assertEquals(View.VISIBLE, activity.hlgallery.getVisibility());
		// The strip starts out with today's pictures, here only f[0], whose time was left as
		// written.
		assertEquals(paths(f[0]), new ArrayList<Object>(activity.images));
		tapDay(other);
		assertEquals(paths(f[1]), new ArrayList<Object>(activity.images));
		activity.hlgallery.performItemClick(null, 0, 0);
		assertEquals("file://" + f[1], opened());
		// A third day, again in 1 to 28, holds no picture, so the strip hides.
		tapDay(other % 28 + 1);
		assertEquals(View.INVISIBLE, activity.hlgallery.getVisibility());
		// Setting the month by hand before each step checks the turn of the year both ways.
		activity.month.set(year, Calendar.DECEMBER, 1);
		tap(R.id.ivright);
		assertEquals("January " + (year + 1), activity.title.getText().toString());
		assertEquals(asList("15"), activity.items);
		tap(R.id.ivleft);
		assertEquals("December " + year, activity.title.getText().toString());
		// March 31 checks that stepping back lands in February, although February has no 31st.
		activity.month.set(year, Calendar.MARCH, 31);
		tap(R.id.ivleft);
		assertEquals("February " + year, activity.title.getText().toString());
	}

	@Test
	public void dayByDayShowsTheMonthUnderAHeaderPerDayNewestFirst() throws IOException {
		File[] f = pics("brick", "astronaut", "camera");
		Calendar c = Calendar.getInstance();
		String month = "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
		c.set(Calendar.DAY_OF_MONTH, 3);
		f[0].setLastModified(c.getTimeInMillis());
		f[2].setLastModified(c.getTimeInMillis());
		c.set(Calendar.DAY_OF_MONTH, 20);
		f[1].setLastModified(c.getTimeInMillis());
		start();
		tap(R.id.iv30);
		GridView grid = activity.findViewById(R.id.griddatewise);
		List<Object> cells = new ArrayList<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (cell.getVisibility() == View.VISIBLE)
				cells.add(cell instanceof ImageView ? grid.getAdapter().getItem(i) : ((TextView) cell.findViewById(R.id.header)).getText().toString());
		}
		// Days run newest first, each under a day-month-year header, while pictures within a day
		// keep insertion order, so f[0] precedes f[2]. The invisible cells that pad rows are
		// skipped.
		assertEquals(asList("20" + month, f[1].getPath(), "3" + month, f[0].getPath(), f[2].getPath()), cells);
		assertEquals(View.GONE, activity.laynoimagedisplay.getVisibility());
		// The previous month has no pictures, so the empty notice shows.
		tap(R.id.ivleft);
		assertEquals(View.VISIBLE, activity.laynoimagedisplay.getVisibility());
		tap(R.id.ivright);
		assertEquals(View.GONE, activity.laynoimagedisplay.getVisibility());
	}

	@Test
	public void editorBlursAndSavesANewPictureThatTheGalleryShowsFirst() throws IOException {
		File[] f = pics("brick", "astronaut");
		start();
		((GridView) activity.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ImageView image = editor.findViewById(R.id.ivimage);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		editor.findViewById(R.id.btnblur).performClick();
		assertFalse(shown.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
		editor.findViewById(R.id.btnsave).performClick();
		assertTrue(editor.isFinishing());
		// Pausing and resuming the gallery plays its return from the editor. The saved picture
		// must then lead the grid, sit in the sample folder and add a third imagedetail entry.
		controller.pause().resume();
		Phone.settle();
		File saved = new File((String) shown().get(0));
		assertEquals(asList(saved.getPath(), f[1].getPath(), f[0].getPath()), shown());
		assertEquals(folder, saved.getParentFile());
		assertEquals(3, activity.imagedetail.size());
	}

	@Test
	public void refusedStoragePermissionClosesTheActivity() throws IOException {
		pics("brick");
		controller = Phone.start(folder, false);
		assertTrue(controller.get().isFinishing());
		// 24 is the request code the activity is expected to use for the storage permission.
		assertEquals(24, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
	}

	@Test
	public void backLeavesTheScreen() throws IOException {
		pics("brick");
		start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.right_slide_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void faceTabShowsTheStoredFacesWithTheHintUntilItIsTurnedOff() throws IOException {
		File[] f = pics("brick", "astronaut");
		start();
		// Written straight into FaceDetection, so the face tab has a stored face without any scan.
		new DBHelper(activity).insertfaceimage(f[1].getPath());
		tap(R.id.ivuser);
		assertEquals(View.VISIBLE, activity.laydetecthint.getVisibility());
		assertEquals(paths(f[1]), shown());
		tap(R.id.ivgroup);
		// Switching tabs and back makes the face tab read the turned-off hint setting again.
		AISPreference.getInstance(activity).put("showhint", false);
		tap(R.id.ivuser);
		assertEquals(View.GONE, activity.laydetecthint.getVisibility());
	}

	@SuppressWarnings("unchecked")
	<T> T scan() {
		activity.findViewById(R.id.layfacedetect).performClick();
		return (T) ShadowDialog.getLatestDialog();
	}

	void finish(ProgressDialog dialog) {
		Phone.until(() -> !dialog.isShowing());
	}

	@Test
	public void scanStoresAndShowsThePicturesWithAFaceAndHidesTheHintForGood() throws IOException {
		// Two pictures with a face, one without and a broken file, which the scan must step over.
		File[] f = pics("astronaut", "brick", "broken", "astronaut");
		start();
		tap(R.id.ivuser);
		finish(this.<ProgressDialog>scan());
		assertEquals(Boolean.FALSE, AISPreference.getInstance(activity).get("showhint", Boolean.class));
		assertEquals(View.GONE, activity.laydetecthint.getVisibility());
		// Faces are stored newest first, like the grid, and the tab then shows them.
		assertEquals(paths(f[3], f[0]), faces());
		assertEquals(paths(f[3], f[0]), shown());
	}

	void answer(int button) {
		this.<AlertDialog>scan().getButton(button).performClick();
		// Runs the work the button posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rescanAsksFirstAndStartsFromAnEmptyTable() throws IOException {
		File[] f = pics("brick", "astronaut");
		start();
		new DBHelper(activity).insertfaceimage(f[0].getPath());
		tap(R.id.ivuser);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(paths(f[0]), faces());
		answer(DialogInterface.BUTTON_POSITIVE);
		finish((ProgressDialog) ShadowDialog.getLatestDialog());
		// After accepting, the brick row is gone, so the table was emptied before the new scan.
		assertEquals(paths(f[1]), faces());
	}

	@Test
	public void cancelStopsTheScanAfterTheCurrentPictureAndShowsTheFacesFound() throws IOException {
		// Eight pictures give the scan room to be cancelled partway.
		pics("astronaut", "astronaut", "astronaut", "astronaut", "astronaut", "astronaut", "astronaut", "astronaut");
		start();
		tap(R.id.ivuser);
		ProgressDialog dialog = scan();
		// Waits up to ten seconds for the first picture to be counted.
		for (long end = System.currentTimeMillis() + 10000; dialog.getProgress() == 0 && System.currentTimeMillis() < end;)
			shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		finish(dialog);
		// The picture counted before cancelling and the one then in progress are both kept, so at
		// least two. Fewer than eight shows the scan stopped early.
		assertTrue(faces().size() >= 2 && faces().size() < 8);
		assertEquals(faces(), shown());
	}

	@Test
	public void tappingAFaceOpensTheEditorAndTheGalleryTabShowsAllAgain() throws IOException {
		File[] f = pics("brick", "astronaut");
		start();
		new DBHelper(activity).insertfaceimage(f[1].getPath());
		tap(R.id.ivuser);
		((GridView) activity.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		assertEquals("file://" + f[1], opened());
		tap(R.id.ivgroup);
		assertEquals(paths(f[1], f[0]), shown());
		// the threads that hand each list to the grid end once they have
		BooleanSupplier ended = () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(GalleryActivity.class.getName() + "$"));
		// Threads whose class is nested in GalleryActivity have names starting with
		// GalleryActivity$. The check is repeated after Phone.until, so the test fails if any such
		// thread is still alive.
		Phone.until(ended);
		assertTrue(ended.getAsBoolean());
	}
}
