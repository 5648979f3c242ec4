/*
 * Lists LifeVideo items, each row showing its title and a thumbnail image. For items of type 1,
 * the play icon is shown and, when the device is online, the thumbnail is fetched over HTTP by a
 * background AsyncTask that writes into that row's views. When the device is offline, a
 * single-button notice dialog is shown, and offlineDialog keeps more than one from being open at
 * once. Tapping any row opens a dialog saying access is not available now, with video or audio
 * wording chosen by the item's type.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.database.LifeVideo;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ArrayListAdapter extends BaseAdapter {
	private final ArrayList<LifeVideo> videos;
	Activity activity;
	/**
	 * The last offline notice shown, checked before showing another.
	 */
	private Dialog offlineDialog;
	public ArrayListAdapter(Activity activity, ArrayList<LifeVideo> array) {
		videos = array;
		this.activity = activity;
	}

	private void displayDialog(String msg){
		// Skips the notice while one is already on screen; once it is closed, the next offline row
		// shows it again.
		if (offlineDialog != null && offlineDialog.isShowing()) {
			return;
		}
		Dialog builder = new SingleButtonDialog(activity, msg,true);
		offlineDialog = builder;
		builder.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int i) {
		return videos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, @SuppressLint("UnknownNullness") View convertView, ViewGroup parent) {

		LayoutInflater  inflater = (LayoutInflater) parent.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row, so every getView for a type-1 item online starts a new
		// download.
		View rowView = inflater.inflate(R.layout.youtube_list_items, parent, false);
		int mmType = videos.get(position).getMMType();
		String mmUrl = videos.get(position).getMMUrl();

		TextView textView =(TextView) rowView.findViewById(R.id.u_tube_text);
		textView.setText(videos.get(position).getMMTitle());
		ImageView todayImg = (ImageView) rowView.findViewById(R.id.u_tube_img);
		ImageView todayAudioImg = (ImageView) rowView.findViewById(R.id.play_icon_img);

		String ImageUrl = videos.get(position).getImageUrl();

		// Only type 1 changes the play icon; other types keep the layout's default visibility and
		// never load a thumbnail.
		if(mmType==1){
			todayAudioImg.setVisibility(View.VISIBLE);
		}
		if(SUICommon.isInternetOn(activity))
		{
			if(mmType==1){
				// The task keeps references to this row's views, so the result is applied to the
				// row it was started for.
				new GetXMLTask(todayImg,rowView,textView).execute(ImageUrl);
			}
		}
		else {
			// Runs for each row built while offline; only one dialog is shown at a time.
			displayDialog("This requires internet connection. Please enable the internet connection on your device.");
		}

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String msg;
				// Every tap shows a denial notice; only the wording depends on type 1 (video)
				// versus any other type (audio).
				if(mmType==1){
					msg = "You do not have access to this video at this time. Videos must be watched in order, and only one may be viewed per day.";
				}else {
					msg = "You do not have access to this audio at this time. Audios must be played in order, and you can listen to only one audio per day.";
				}
				Dialog builder = new SingleButtonDialog(activity, msg,false);
				builder.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				builder.setCancelable(false);
				builder.show();
			}
		});
		return rowView;
	}


	@SuppressLint("StaticFieldLeak")
	protected class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

		ImageView imageView;
		View rowView;
		TextView titleView;
		/**
		 * Stays true unless no stream was obtained; it is read on the UI thread in onPostExecute.
		 */
		boolean isAvailable = true;

		GetXMLTask(ImageView image, View rowVi, TextView titleV){
			imageView = image; rowView = rowVi; titleView = titleV;
		}
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bmpFactoryOptions.inSampleSize = 1;

			try {
				stream = getHttpConnection(url);
				bitmap = BitmapFactory.
						decodeStream(stream, null, bmpFactoryOptions);
				// A null stream (non-200 reply or a failed connection) gives a null bitmap and
				// marks the row unavailable. A malformed URL instead throws before this point into
				// the catch below, leaving isAvailable true.
				if(stream!=null) {
					stream.close();
				}else {
					isAvailable = false;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}


		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				// A URL that is not HTTP fails this cast, and the catch returns null just as a
				// failed request does.
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				// Only a 200 reply yields a stream; every other code leaves it null.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			}
            catch (Exception e) {
				e.printStackTrace();
			}
			return stream;
		}


		@Override
		protected Bitmap doInBackground(String... strings) {
			Bitmap map = null;
			// With several URLs only the last bitmap is kept; getView always passes one.
			for (String url : strings) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
        @SuppressLint("SetTextI18n")
		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result clears the image view.
			imageView.setImageBitmap(result);
			if(!isAvailable){
				titleView.setText("Unavailable");
				rowView.setEnabled(false);
			}


		}
	}
}
