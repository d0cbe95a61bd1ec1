/*
 * Shows the device's photos in several switchable layouts: a grid of all photos, a month calendar
 * whose days open a horizontal strip of that day's photos, a date-wise grid grouped under day
 * headers, and a grid of photos in which faces were found. On first run the getimages task reads
 * image paths from the MediaStore into DBHelper; later runs rebuild the list from the database.
 * calendarUpdater queries the database for the month held in month and refreshes both the calendar
 * marks and the sectioned grid, so a change to month is followed by posting it. Tapping a photo
 * that decodes opens EditorActivity with its file path.
 */
package com.CalbeRio.BlurImageBackground;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalbeRio.adapter.CalendarAdapter;
import com.CalbeRio.adapter.CalendarAdapter.getdate;
import com.CalbeRio.adapter.GalleryAdapter;
import com.CalbeRio.adapter.ImageAdapter;
import com.CalbeRio.adapter.ImageAdapterGrid;
import com.CalbeRio.backend.DBHelper;
import com.CalbeRio.backend.User;
import com.ais.application.AdApplication;
import com.aispermission.PermissionUtils;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.ArthisoftActivity;
import com.asipreference.AISPreference;
import com.custom.CustomGallery;
import com.custom.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class GalleryActivity extends ArthisoftActivity implements OnClickListener{
	/**
	 * Static, so the list outlives this activity instance, and onCreate reuses it when it is
	 * non-empty. mItemSingleClickListener indexes it by grid position, so its order must match
	 * what init handed to the grid.
	 */
	public static ArrayList<CustomGallery> galleryList;
	/**
	 * Count of database image rows taken before EditorActivity can be opened; onResume compares
	 * the current count with it to decide whether galleryList must be rebuilt.
	 */
	public static int dbsize=0;
	GalleryAdapter adaptergrid;
	public CalendarAdapter adapter;//for date wise
	public Handler handler;Handler handlergallery;//for date wise
	GridView gridGallery;//for gallery
	HorizontalListView hlgallery;
	/**
	 * facedetect selects which list a gallery-grid tap indexes; dateclickfirst lets only the first
	 * date callback from the calendar adapter select a day automatically.
	 */
	boolean clicked=true,facedetect=false,calenderupdate=false,dateclickfirst=true;
	/**
	 * vselected holds the currently highlighted menu icon; onClick clears its background before
	 * highlighting the tapped one.
	 */
	ImageView ivcalender,ivgroup,iv30,ivuser,ivleft,ivright,vselected;
	Drawable transparentDrawable;
	ImageAdapter imgadp=null;
	public String dateview;
	RelativeLayout laydatewise,laygallery,laydetecthint;LinearLayout layfacedetect;LinearLayout laynoimagedisplay;//for date wise
	LinearLayout laycalender;
	AdApplication app;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private GridView grid;
	private ImageAdapterGrid mAdapter;
	ArrayList<User> imagedetail;
	/**
	 * Paths for the calendar day picked last; the strip's click listener looks positions up in
	 * this list, so it must hold the same paths, in the same order, as the strip shows.
	 */
	ArrayList<String> images;
	/**
	 * Checked and reset in onResume; when true, the photo list and calendar are refreshed on
	 * return.
	 */
	public static boolean fromedit=false;
	/**
	 * Holds the displayed month; Calendar.MONTH is zero-based, so every database query passes
	 * MONTH+1 (March is 2 and is queried as 3).
	 */
	public Calendar month;//for date wise
	DBHelper db;//for date wise
	public ArrayList<String> items;//for date wise
	TextView tvheader;//date wise
	TextView title;//date wise
	/**
	 * mHeaderPositions and mHeaderNames are parallel lists filled by calendarUpdater and turned
	 * into sections by getGrid; each position is the index in datewiseimages where one day's
	 * photos begin.
	 */
	private ArrayList<Integer> mHeaderPositions = new ArrayList<Integer>();
	private ArrayList<String> mHeaderNames = new ArrayList<String>();
	private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<SimpleSectionedGridAdapter.Section>();
	ArrayList<String> datewiseimages = new ArrayList<String>();
	public int dateposition;
	private FaceDetector.Face[] myFace;
	private FaceDetector myFaceDetect;
	private AdView mAdView;
AISPreference aispref;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		  AdRequest adRequest = new AdRequest.Builder()
          .build();
		  mAdView = findViewById(R.id.adView);
		mAdView.loadAd(adRequest);		
		mAdView.setAdListener(new AdListener() {             	  
		    @Override
		    public void onAdLoaded() {
		    	Log.d("admobtest", "Ads Load");            
		    }
		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    	Log.d("admobtest", "Failed To Load");
		    }
		    @Override
		    public void onAdOpened() {		    	
		    	Log.d("admobtest", "Opened");
		    }
		    @Override
		    public void onAdLeftApplication() {		    	
		    	Log.d("admobtest", "LeftApplication");
		    }
		    @Override
		    public void onAdClosed() {		    	
		    	Log.d("admobtest", "Closed");
		    }
		});
		
		app = (AdApplication) getApplication();
		// finish alone does not end onCreate, so the return keeps the rest from touching the
		// database and media store when the permission check fails.
		if(!PermissionUtils.checkPermission(24,this)){
			finish();
			return;
		}
		
		aispref=AISPreference.getInstance(this);
		month = Calendar.getInstance();//for date wise
		imageLoader = ImageLoader.getInstance();//for gallery
		// Must run before init or any loadImageSync call, since all of them use this loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Called directly so month starts at today's date; month must already exist at this point.
		onNewIntent(getIntent());//for date wise
		// size[0] is passed to GalleryAdapter in init, so this has to be set before any init call.
		size=new AISCommon(this).getScreenSizeInPixels();//for gallery
		items=new ArrayList<String>();//for date wise
		images=new ArrayList<String>();
		imagedetail=new ArrayList<User>();
		
		// RGB_565 is the only bitmap config android.media.FaceDetector accepts, which is why
		// detectface decodes with these options.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		
		db = new DBHelper(GalleryActivity.this);
		adapter = new CalendarAdapter(GalleryActivity.this, month);//for date wise
		hlgallery=findViewById(R.id.hlgallery);//for date wise
		transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
		ivcalender=findViewById(R.id.ivcalender);
		ivgroup=findViewById(R.id.ivgroup);//for date wise
		iv30=findViewById(R.id.iv30);
		ivuser=findViewById(R.id.ivuser);
		laynoimagedisplay=findViewById(R.id.laynoimagedisplay);
		laycalender=findViewById(R.id.laycalender);
		laygallery=findViewById(R.id.laygallery);
		laydetecthint=findViewById(R.id.laydetecthint);//for detect
		layfacedetect=findViewById(R.id.layfacedetect);//for detect
		laydatewise=findViewById(R.id.laydatewise);//for date wise
		tvheader=findViewById(R.id.tvheader);
		
		//This is Menu Design where we show options for gallery,calender,30 images and user(face)
		ivgroup.setOnClickListener(this);
		ivcalender.setOnClickListener(this);
		iv30.setOnClickListener(this);
		ivuser.setOnClickListener(this);
		layfacedetect.setOnClickListener(this);
		
		grid=findViewById(R.id.griddatewise);//date wise
		GridView gridview = findViewById(R.id.gridview);//date wise
		gridview.setAdapter(adapter);
		// -1 means no day cell is selected; refreshCalendar resets to it as well.
		adapter.setposition(-1);
		handler = new Handler();
		// ivgroup starts as the selected tab, so tapping it first does nothing until another tab
		// has been chosen.
		vselected=ivgroup;
		
		title = findViewById(R.id.tvmonth);
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
		
		ivleft=findViewById(R.id.ivleft);
		
		Typeface tf=Typeface.createFromAsset(GalleryActivity.this.getAssets(), "font.otf");
		tvheader.setTypeface(tf);
		title.setTypeface(tf);
		TextView tsv=findViewById(R.id.tvsun);
		tsv.setTypeface(tf);
		TextView tmv=findViewById(R.id.tvmon);
		tmv.setTypeface(tf);
		TextView ttv=findViewById(R.id.tvtue);
		ttv.setTypeface(tf);
		TextView twv=findViewById(R.id.tvwed);
		twv.setTypeface(tf);
		TextView tthv=findViewById(R.id.tvthur);
		tthv.setTypeface(tf);
		TextView tfriv=findViewById(R.id.tvfri);
		tfriv.setTypeface(tf);
		TextView tsath=findViewById(R.id.tvsat);
		tsath.setTypeface(tf);
		
		ivleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			// From the minimum month the calendar jumps to the maximum month of the previous year,
			// on day 1; otherwise one month is subtracted. January of year Y becomes December of
			// Y-1.
			if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH) )
		        {
					month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
		        } else 
		        {
		        	month.add(Calendar.MONTH, -1);
		        }
			// The strip is hidden because its day belonged to the old month; refreshCalendar posts
			// calendarUpdater, which reloads imagedetail again for the new month.
			imagedetail.clear();
			imagedetail=db.getimagedetail(month.get(Calendar.MONTH)+1,month.get(Calendar.YEAR));	
			hlgallery.setVisibility(View.INVISIBLE);
			refreshCalendar();
			}
		});
		
		ivright=findViewById(R.id.ivright);
		ivright.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			// Mirror of the left arrow: from the maximum month the calendar moves to the minimum
			// month of the next year, on day 1, so December of Y becomes January of Y+1.
			if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH) )
		        {
					month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
		        } else 
		        {
		        	month.add(Calendar.MONTH, 1);
		        }
			imagedetail.clear();
			imagedetail=db.getimagedetail(month.get(Calendar.MONTH)+1,month.get(Calendar.YEAR));	
			hlgallery.setVisibility(View.INVISIBLE);
			refreshCalendar();
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell is marked, then the day is read from its text and compared with
				// getday() as a string, so a cell showing "7" collects every row whose day is 7;
				// no match hides the strip.
				adapter.setposition(position);
				adapter.notifyDataSetChanged();
				TextView date=view.findViewById(R.id.date);
				
				String day=	date.getText().toString();
				images.clear();
				for(int i=0;i<imagedetail.size();i++)
				{
					if(day.equals(""+imagedetail.get(i).getday()))
					{
						
						images.add(imagedetail.get(i).getimage());
					}
				}
				if(images.size()!=0)
				{
					hlgallery.setVisibility(View.VISIBLE);
					imgadp =new ImageAdapter(images,GalleryActivity.this);
					hlgallery.setAdapter(imgadp);
					
					imgadp.notifyDataSetChanged();
					
				}
				else
				{
					hlgallery.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		hlgallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				
				// Count snapshot for onResume. The bitmap is decoded synchronously only to check
				// that the file decodes; null shows the corrupt-image toast instead of opening the
				// editor.
				dbsize=db.getallimagedetail().size();
				Bitmap bitmap=imageLoader.loadImageSync("file://"+images.get(pos));
				if(bitmap!=null)
				{
					
					Intent intent = new Intent(GalleryActivity.this,EditorActivity.class);
					intent.putExtra("imagepath", "file://"+images.get(pos));
					startActivity(intent);
				}
				else
				{
					
					Toast.makeText(GalleryActivity.this,getString(R.string.corruptImage), Toast.LENGTH_SHORT).show();
					
				}
				
				
			
			}
		});

		//first load of the activity
		if(db.getallimagedetail().size()<=0)
			new getimages().execute();//pictures are not in the db yet, read them from the media store
		else
		{
			// Database already filled: reuse the static list when an earlier instance left one,
			// else rebuild it from the database. Posting calendarUpdater fills the calendar marks
			// and the sectioned grid.
			if(galleryList!=null && galleryList.size()>0)
			{
				init(galleryList);	
				handler.post(calendarUpdater);
			}
			else
			{
				addphotostogallerylist();
			}
		}
		
		adapter.getdatelistner(new getdate() {
			
			@Override
			public void datedata(String data,int position) {
				// Callback from CalendarAdapter with a day string and its cell position; only the
				// first call shows that day's photos, later calls just record the values.
				dateview=data;
				dateposition=position;
				if(dateclickfirst)
				{
					gettodaysdata();
					dateclickfirst=false;
				}
				
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_slide_in_1,R.anim.right_slide_out);
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		if(fromedit)
		{
			// A count above dbsize means rows were added while the editor was open, so galleryList
			// is rebuilt; the calendar is refreshed either way and any open day strip hidden.
			if(db.getallimagedetail().size()>dbsize)
			{
				addphotostogallerylist();
			}
			refreshCalendar();
			hlgallery.setVisibility(View.INVISIBLE);
			fromedit=false;
		}
			
	}

	private void getGalleryPhotos() {
		// Runs on the getimages background thread. Rows come back ordered by _ID ascending and
		// only the DATA path column is read into each item.
		galleryList = new ArrayList<>();
		
		try {
			final String [] columns = {MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};
			final String orderBy = MediaStore.Images.Media._ID;
			
			Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					columns, null,null, orderBy);
			
			// An empty or null cursor leaves galleryList empty.
			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {
					CustomGallery item = new CustomGallery();
					
					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					item.sdcardPath = imagecursor.getString(dataColumnIndex);

					galleryList.add(item);
				}
			}
			if (imagecursor != null)
				imagecursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The insert runs after the try, so it also runs when the query threw; it receives paths
		// in ascending _ID order, and the reversal below affects only the in-memory list.
		db.insertimagedetail(galleryList);
		// show newest photo at beginning of the list
		Collections.reverse(galleryList);
	}

	
	//for date wise getting data
	public void gettodaysdata()
	{
		// Same filtering as the calendar's item click, but driven by dateview and dateposition
		// from the adapter callback instead of a tapped view.
		adapter.setposition(dateposition);
		adapter.notifyDataSetChanged();
		images.clear();
		for(int i=0;i<imagedetail.size();i++)
		{
			if(dateview.equals(""+imagedetail.get(i).getday()))
			{
				
				images.add(imagedetail.get(i).getimage());
			}
		}
		if(images.size()!=0)
		{
			hlgallery.setVisibility(View.VISIBLE);
			imgadp =new ImageAdapter(images,GalleryActivity.this);
			hlgallery.setAdapter(imgadp);
			
			imgadp.notifyDataSetChanged();
			
		}
		else
		{
			hlgallery.setVisibility(View.INVISIBLE);
		}
	}
	//adding photo again to galleryList,if new pictures detected
	public void addphotostogallerylist()
	{
		// Rebuilds the list from database paths, reverses it as getGalleryPhotos does, then
		// reloads the grid and posts calendarUpdater.
		galleryList=new ArrayList<CustomGallery>();
		ArrayList<String> arl=db.getallimagedetail();
		for(int i=0;i<arl.size();i++)
		{
			CustomGallery item = new CustomGallery();
			item.sdcardPath =arl.get(i);
			galleryList.add(item);
		}
		Collections.reverse(galleryList);
		init(galleryList);
		handler.post(calendarUpdater);
	}
	
	//Here we refresh month wise calender
	public void refreshCalendar()
	{
		// Clears the day selection, recomputes the day cells for month and posts calendarUpdater
		// so marks and the sectioned grid follow the new month.
		adapter.setposition(-1);
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		handler.post(calendarUpdater); // generate some calendar items
		
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
		
	}
	//set the calendar to the current date
	
   @Override
public void onNewIntent(Intent intent) {
		// Today is formatted as yyyy-MM-dd and split into three numbers; a month part "03" parses
		// to 3 and is stored as 2.
		Date d=Calendar.getInstance().getTime();
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");     
	        String currentdate = df.format(d);
	        Log.e("Date : ",""+currentdate);
	        String[] dat=currentdate.split("-");
		// Calendar months are zero based
		month.set(Integer.parseInt(dat[0]), Integer.parseInt(dat[1]) - 1, Integer.parseInt(dat[2]));
	}
	
	public Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {
			// Runs on the main thread through handler. imagedetail is replaced with the rows for
			// the displayed month before the day marks are built.
			calenderupdate=true;
			items.clear();
			
			imagedetail=db.getimagedetail(month.get(Calendar.MONTH)+1,month.get(Calendar.YEAR));	
			ArrayList<String> imagedays=new ArrayList<String>();
			// One day string per row; the LinkedHashSet below drops repeated days but keeps
			// first-seen order, so days 5, 5, 12 become 5, 12.
			for(int i=0;i<imagedetail.size();i++)
			{
				imagedays.add(""+imagedetail.get(i).getday());
			}
			
			for(int i=0;i<imagedetail.size();i++)
			{
				Set<String> unique = new LinkedHashSet<String>(imagedays);
				for (String key : unique) 
				{
					items.add("" +key);
				}
			}
			
			
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			// Must run before the day loop, otherwise headers and images of the previous month
			// would stay in the lists.
			clearall();
			// Walks days 31 down to 1, so later days come first; each day with photos records the
			// index where its images start. With day 20 holding 3 photos and day 5 holding 2,
			// headers sit at 0 and 3, named "20-M-Y" and "5-M-Y" with M one-based.
			for(int i=31;i>0;i--)
			{
				ArrayList<String> arl=db.getdaywiseimage(i,month.get(Calendar.MONTH)+1,month.get(Calendar.YEAR));
				if(arl.size()!=0)
				{
					mHeaderPositions.add(datewiseimages.size());
					mHeaderNames.add(""+i+"-"+((month.get(Calendar.MONTH))+1)+"-"+month.get(Calendar.YEAR));
					datewiseimages.addAll(arl);
				}
			}
			
			getGrid();
		

		}
	};
	OnItemClickListener mItemSingleClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
			
			// Snapshot for onResume. facedetect picks the list the grid currently shows, face
			// paths from the database or galleryList, and position indexes that list.
			dbsize=db.getallimagedetail().size();
			Bitmap bitmap=null;
			if(facedetect)
			{
				bitmap=imageLoader.loadImageSync("file://"+db.getfaceimage().get(position).sdcardPath);
			}
			else
			{
				bitmap=imageLoader.loadImageSync("file://"+galleryList.get(position).sdcardPath);
			}
			
				if(bitmap!=null)
				{
					Intent intent = new Intent(GalleryActivity.this,EditorActivity.class);
					// The same condition picks the path passed to the editor, so it matches the
					// one just decoded.
					if(facedetect)
					intent.putExtra("imagepath", "file://"+db.getfaceimage().get(position).sdcardPath);
					else
					intent.putExtra("imagepath", "file://"+galleryList.get(position).sdcardPath);
								
					startActivity(intent);
				}
				else
				{
					
					Toast.makeText(GalleryActivity.this,getString(R.string.corruptImage), Toast.LENGTH_SHORT).show();
				}
		}
	};

	//clear all previous values
	public void clearall()
	{
		// Empties the date-wise image list and all header data before calendarUpdater refills
		// them.
		datewiseimages.clear();
		sections.clear();
		mHeaderNames.clear();
		mHeaderPositions.clear();
	}
	@Override
	public void onClick(View v) {
		// Each tab branch runs only when that tab is not already selected; it toggles the three
		// layouts and the month arrows and moves the highlight from vselected to the tapped icon.
		switch(v.getId())
		{
		case R.id.iv30:
		if(vselected!=iv30)
		{
			tvheader.setText(getString(R.string.gallery));
			// Reloads the full photo grid, then shows the date-wise layout with the month arrows.
			init(galleryList);
			vselected.setBackgroundColor(Color.TRANSPARENT);
			ivleft.setVisibility(View.VISIBLE);
			ivright.setVisibility(View.VISIBLE);
			laydatewise.setVisibility(View.VISIBLE);
			laycalender.setVisibility(View.GONE);
			laygallery.setVisibility(View.GONE);
			iv30.setBackgroundResource(R.drawable.button_background);
			vselected=iv30;
			if(calenderupdate)
			{
				calenderupdate=false;
			}
		}
			break;
		case R.id.ivcalender:
			if(vselected!=ivcalender)
			{
				tvheader.setText(getString(R.string.calender));
				ivleft.setVisibility(View.VISIBLE);
				ivright.setVisibility(View.VISIBLE);
				laycalender.setVisibility(View.VISIBLE);
				laygallery.setVisibility(View.GONE);
				laydatewise.setVisibility(View.GONE);
				vselected.setBackgroundColor(Color.TRANSPARENT);
				ivcalender.setBackgroundResource(R.drawable.button_background);
				vselected=ivcalender;
			}
			break;
		case R.id.ivgroup:
			if(vselected!=ivgroup)
			{
				tvheader.setText(getString(R.string.gallery));
				init(galleryList);
				ivleft.setVisibility(View.GONE);
				ivright.setVisibility(View.GONE);
				facedetect=false;
				layfacedetect.setVisibility(View.INVISIBLE);
				if(laydetecthint.getVisibility()==View.VISIBLE)
					laydetecthint.setVisibility(View.GONE);
				laycalender.setVisibility(View.GONE);
				laygallery.setVisibility(View.VISIBLE);
				laydatewise.setVisibility(View.GONE);
				vselected.setBackgroundColor(Color.TRANSPARENT);
				ivgroup.setBackgroundResource(R.drawable.button_background);
				vselected=ivgroup;
			}
			break;
		case R.id.ivuser:
			if(vselected!=ivuser)
			{
				// The preference is null until first written, so the hint appears on the first
				// visit; tapping layfacedetect stores false, which hides it on later visits.
				Boolean showhint=aispref.get("showhint",Boolean.class);
				if(showhint==null ||(showhint !=null && showhint==true))
				{
					laydetecthint.setVisibility(View.VISIBLE);
					aispref.put("showhint",true);
				}
				else
				{
					laydetecthint.setVisibility(View.GONE);
				}
				tvheader.setText(getString(R.string.detectface));
				ivleft.setVisibility(View.GONE);
				ivright.setVisibility(View.GONE);
				facedetect=true;
				if(adapter.getCount()>0)
				{
				    adaptergrid.clear();
				    adaptergrid.notifyDataSetChanged();
				}
				// The grid is reloaded with stored face results only when some exist; otherwise it
				// is not reloaded here.
				if(db.getfaceimage().size()>0)
				init(db.getfaceimage());
				
				layfacedetect.setVisibility(View.VISIBLE);
				laycalender.setVisibility(View.GONE);
				laygallery.setVisibility(View.VISIBLE);
				laydatewise.setVisibility(View.GONE);
				
				vselected.setBackgroundColor(Color.TRANSPARENT);
				ivuser.setBackgroundResource(R.drawable.button_background);
				vselected=ivuser;
			}
			break;
		case R.id.layfacedetect:
			// Any tap on the scan area turns the hint off for good.
			aispref.put("showhint",false);
			laydetecthint.setVisibility(View.GONE);
			// With no stored results a scan starts at once; existing results first ask for
			// confirmation, since a scan deletes them.
			if(db.getfaceimage().size()==0)
				new getfaceimages().execute();
			else
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(GalleryActivity.this);
				builder.setMessage(getString(R.string.restartscan)).setTitle(R.string.Alert).setCancelable(true).setPositiveButton(this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id){   
						new getfaceimages().execute();
						}
				}).setNegativeButton(this.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
				}
				});
				AlertDialog alert=builder.create();
				alert.show();
				
			}
			break;
		}
	}
	public void getGrid()
	{
		// Builds one section per recorded header from the parallel lists, so it must follow
		// calendarUpdater's fill; laynoimagedisplay appears when the month has no photos.
		for (int i1 = 0; i1 < mHeaderPositions.size(); i1++) 
		{
			sections.add(new SimpleSectionedGridAdapter.Section(mHeaderPositions.get(i1),mHeaderNames.get(i1)));
		}

		if(datewiseimages.size()==0)
			laynoimagedisplay.setVisibility(View.VISIBLE);
		else
			laynoimagedisplay.setVisibility(View.GONE);
		// Snapshot for onResume.
		dbsize=db.getallimagedetail().size();
		mAdapter = new ImageAdapterGrid(GalleryActivity.this, datewiseimages);
		// ImageAdapterGrid is wrapped so the day headers are inserted at the section positions;
		// the grid is attached to the wrapper before it becomes the grid's adapter.
		SimpleSectionedGridAdapter simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(GalleryActivity.this, mAdapter, R.layout.grid_item_header, R.id.header_layout, R.id.header);
        simpleSectionedGridAdapter.setGridView(grid);
        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
        grid.setAdapter(simpleSectionedGridAdapter);
        grid.setOnItemClickListener(griditemclick);
	}
	OnItemClickListener griditemclick=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos,
				long id) {
		}
	};
	
	/**
	 * Scans each path in galleryList off the UI thread, keeps those where detectface finds a face
	 * both in img and in the FaceDetection table, and shows img in the grid when the scan finishes
	 * or is cancelled.
	 */
	class getfaceimages extends AsyncTask<String, String, String>
	{
		ProgressDialog progressDialog;
		ArrayList<CustomGallery> img=new ArrayList<CustomGallery>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The table is emptied first so it holds only this scan's results.
			db.deletetabledata("FaceDetection");
			progressDialog = new ProgressDialog(GalleryActivity.this);
			progressDialog.setMessage(getString(R.string.detectingface));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel),
					new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							if (progressDialog.isShowing() == true) 
							{
								// cancel(true) marks the task cancelled; doInBackground checks
								// isCancelled after each image, so the scan stops between images.
								cancel(true);
							}
									
						}
					});
			progressDialog.show();
		}
		
				@Override
			protected void onCancelled(String result) {
				super.onCancelled(result);
				// Faces found before cancelling are still shown.
				init(img);
				if (progressDialog.isShowing() == true) 
				{
					progressDialog.dismiss();  
				}
			}
		@Override
		protected String doInBackground(String... params) {
			for(int i=0;i<galleryList.size();i++)
			{
				if(detectface(galleryList.get(i).sdcardPath))
				{
					img.add(galleryList.get(i));
					db.insertfaceimage(galleryList.get(i).sdcardPath);
				}
				// Percent of images finished before this one: with 20 images, i=5 reports 25 and
				// the last image reports 95.
				publishProgress(""+(((i)*100)/galleryList.size()));
				if(isCancelled())
				{
					break;
				}
			}		
			return null;
		}
		
		@Override
		protected void onProgressUpdate(String... values) 
		{
			super.onProgressUpdate(values);
			progressDialog.setProgress(Integer.parseInt(values[0]));
		  }
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			init(img);
			if (progressDialog.isShowing() == true) 
			{
				progressDialog.dismiss();
			}
		}
	}
	
	private boolean detectface(String imgpath)
	{
		try
		{
			// Decoded with options so the bitmap is RGB_565; up to 5 faces are searched. A null
			// bitmap throws on getWidth and, like any other exception, counts as no face.
			Bitmap bitm=imageLoader.loadImageSync("file://"+imgpath,options);
			myFace = new FaceDetector.Face[5];
			myFaceDetect = new FaceDetector(bitm.getWidth(), bitm.getHeight(),
					5);
			int p=myFaceDetect.findFaces(bitm, myFace);
			if(p>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			Log.v("Flag","False");
			return false;
		}
			
	}
	
	
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		Log.e("GalleryActivity", "Destroy Called");
	}
	
	//gallery init, the adapter is filled from a background thread
	int[] size;
	/**
	 * Replaces the gallery grid's adapter with a new GalleryAdapter and fills it with the given
	 * list. handlergallery is created on the calling thread, so the addAll runnable runs on that
	 * thread's looper even though it is posted from the new thread; every caller here runs on the
	 * main thread.
	 */
	private void init(final ArrayList<CustomGallery> galleryList) {
		Log.e("Init Called",""+galleryList.size());
		handlergallery = new Handler();
		
		gridGallery = findViewById(R.id.gridView1);
		gridGallery.setFastScrollEnabled(true);
		
		adaptergrid = new GalleryAdapter(getApplicationContext(),imageLoader,size[0],3);
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gridGallery.setOnScrollListener(listener);
		gridGallery.setOnItemClickListener(mItemSingleClickListener);
		gridGallery.setAdapter(adaptergrid);
		
			Thread thread = new Thread() {
			    public void run() {
			        Looper.prepare();
			        handlergallery.post(new Runnable() {
			            public void run() {
			            	adaptergrid.addAll(galleryList);
			            }
			        });
			        Looper.myLooper().quitSafely();
			        Looper.loop();
			    }
			};
			thread.start();
	}

	//getting image details from gallery , get images from sdcard and insert into DB Start

	private class getimages extends AsyncTask<Void, Void, Void>
	{
		/**
		 * First-run task: a transparent, non-cancelable dialog blocks input while getGalleryPhotos
		 * reads the media store and fills the database.
		 */
		ProgressDialog progressDialog = new ProgressDialog(GalleryActivity.this);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			progressDialog.setContentView(R.layout.progdialog);	
		}
	
	@Override
	protected Void doInBackground(Void... params) {
		getGalleryPhotos();
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	if (progressDialog.isShowing() == true) {
	progressDialog.dismiss();
	}
	// init and calendarUpdater need galleryList and the database rows, so they run only after
	// doInBackground, back on the main thread.
	init(galleryList);
	handler.post(calendarUpdater);
	}
	}
}
