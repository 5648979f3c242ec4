/*
 * Lists LifeVideo entries in a RecyclerView; each row shows a title and, for media type 1, a play
 * icon and a thumbnail fetched over HTTP in a background task. Each bind checks connectivity
 * through SUICommon: when online, a type 1 row starts a GetXMLTask; when offline, a single
 * non-cancelable dialog is shown. Each ViewHolder keeps its running task, so a rebind cancels the
 * old download before starting a new one. A failed download marks the row Unavailable and disables
 * it, and tapping a row opens YouTubeActivity.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.database.LifeVideo;
import com.dralera.dharmalife.science.PhysicalActionActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.YouTubeActivity;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PhysicalActionAdapter extends RecyclerView.Adapter<PhysicalActionAdapter.ViewHolder> {

    PhysicalActionActivity activity;
    /**
     * Holds the most recently inflated row; onCreateViewHolder overwrites it on every call.
     */
    View rowView;
    ArrayList<LifeVideo> videos;
    /**
     * Remembers the last offline dialog so displayDialog can skip creating another one while it is
     * still showing.
     */
    private SingleButtonDialog offlineDialog;

    public PhysicalActionAdapter(PhysicalActionActivity activity, ArrayList<LifeVideo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, playIcon;
        TextView title;
        /**
         * The download task started for this holder's current binding, or null when no task has
         * been started since the last bind.
         */
        GetXMLTask task;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.u_tube_img);
            playIcon = (ImageView) itemView.findViewById(R.id.play_icon_img);
            title = (TextView) itemView.findViewById(R.id.u_tube_text);
            thumbnail.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        rowView = inflater.inflate(R.layout.physical_action_adapter_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int mmType = videos.get(position).getMMType();
        final String mmUrl = videos.get(position).getMMUrl();
        holder.title.setText(videos.get(position).getMMTitle());
        String imageUrl = videos.get(position).getImageUrl();

        if (mmType == 1) {
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        // AsyncTask.cancel(false) lets a running download finish but then calls onCancelled
        // instead of onPostExecute, so an old bitmap never lands in a holder that now shows
        // another video.
        if (holder.task != null) {
            holder.task.cancel(false);
            holder.task = null;
        }
        // Re-enables the row because a failed download during an earlier binding may have disabled
        // this recycled view.
        holder.itemView.setEnabled(true);

        // With no connection, a bind opens the blocking dialog unless it is already showing.
        if (SUICommon.isInternetOn(activity)) {
            if (mmType == 1) {
                // Each bind starts a new download task that keeps a reference to the holder's
                // views. The holder keeps the task so a later bind can cancel it.
                holder.task = new GetXMLTask(holder.thumbnail, holder.itemView, holder.title);
                holder.task.execute(imageUrl);
            }
        } else {
            displayDialog("This requires internet connection. Please enable the internet connection on your device.");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int mmType = videos.get(position).getMMType();
                int avlId = videos.get(position).getMMId();

                final Intent intent = new Intent(activity, YouTubeActivity.class);
                // Requires the activity to have an action bar with a title; that title is passed
                // on to the next screen.
                intent.putExtra("title", activity.getActionBar().getTitle().toString());
                intent.putExtra("imageId", mmUrl);
                intent.putExtra("mmType", mmType);
                intent.putExtra("avlId", avlId);
                activity.startActivity(intent);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        View rowView;
        TextView statusText;
        boolean downloadSucceeded = true;

        GetXMLTask(ImageView imageView, View rowView, TextView statusText) {
            this.imageView = imageView;
            this.rowView = rowView;
            this.statusText = statusText;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap map = null;
            // With several urls, each is downloaded in turn and only the last bitmap is returned;
            // this adapter always passes one.
            for (String url : urls) {
                map = downloadImage(url);
            }

            return map;
        }

        // Sets the Bitmap returned by doInBackground
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the image. The row is marked Unavailable and disabled only when
            // no stream was opened; a stream that fails to decode just leaves the image empty.
            imageView.setImageBitmap(result);
            if (downloadSucceeded == false) {
                statusText.setText("Unavailable");
                rowView.setEnabled(false);
            }
        }

        // Creates Bitmap from InputStream and returns it
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 1;

            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.
                        decodeStream(stream, null, bmOptions);
                // A null stream comes from a non-200 response or a connection error, and it is the
                // only case that flags failure. An IOException thrown earlier, such as one from a
                // malformed URL, is only logged and leaves downloadSucceeded true.
                if (stream != null)
                    stream.close();
                else
                    downloadSucceeded = false;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString) throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();
                // Any status other than HTTP 200, and any exception while connecting, gives a null
                // stream instead of throwing; only URL construction and openConnection can throw
                // to the caller.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }

    private void displayDialog(String msg) {
        // This check stops repeated offline binds, one per row, from stacking up dialogs.
        if (offlineDialog != null && offlineDialog.isShowing()) {
            return;
        }
        final SingleButtonDialog dialog = new SingleButtonDialog(activity, msg, true);
        offlineDialog = dialog;
        // The dialog uses the rounded_button drawable as its window background and cannot be
        // dismissed with the back button.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
        dialog.setCancelable(false);
        dialog.show();
    }

}
