/*
 * Shows the instructions for a physical action chosen by actionId. Depending on the case, the
 * screen shows a fixed text with an image, a RecyclerView of audio and video entries filled
 * through PhysicalActionAdapter, or both. onCreate reads actionId and title from the intent or the
 * saved bundle and sets up the action bar. It picks the physical_action_sec layout for action 3
 * and physical_action for every other id. setViews then fetches the media list for actionId and
 * switches on it to fill, show or hide views, and setListener makes the close button finish the
 * screen. Only actionId and title are saved across a restore.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.database.LifeUser;
import com.dralera.database.LifeVideo;
import com.dralera.dharmalife.science.adapter.PhysicalActionAdapter;

import java.util.ArrayList;

public class PhysicalActionActivity extends Activity {

    int actionId;

    String title;

    TextView firstTextView;
    TextView secondTextView;
    LinearLayout firstLinear;
    LinearLayout secondLinear;
    ImageView imageView;
    /**
     * Vertical and not reversed, so entries appear top to bottom in list order.
     */
    LinearLayoutManager layoutManager;
    private PhysicalActionAdapter adapter;
    RecyclerView audioVideoRecycler;

    Button closeButton;

    @SuppressLint("SetTextI18n")
    private void setViews(){

        firstTextView = (TextView)findViewById(R.id.firstTv);
        secondTextView = (TextView) findViewById(R.id.secTv);
        imageView = (ImageView)findViewById(R.id.imageView);
        closeButton = (Button)findViewById(R.id.closeBtn);


        secondLinear = (LinearLayout)findViewById(R.id.secLinear);
        // The media block starts hidden. Only cases 1, 3, 10 and 13 make it visible.
        secondLinear.setVisibility(View.GONE);
        firstLinear = (LinearLayout)findViewById(R.id.firstLinear);

        audioVideoRecycler = (RecyclerView)findViewById(R.id.audiosvedios_rv);
        layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        audioVideoRecycler.setLayoutManager(layoutManager);


        // videoList stays null if getAudioVideoList throws. The cases that build an adapter pass
        // it along as it is.
        ArrayList<LifeVideo> videoList=null;
        try {
            videoList = new LifeUser().getAudioVideoList(actionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There is no default branch. Ids with no case, such as 11, 12, 17 or -1, keep the layout
        // as inflated, with the media block hidden.
        switch(actionId){
            case 1:
                // Case 1 hides the text-and-image block and the second text, so only the media
                // list remains.
                firstLinear.setVisibility(View.GONE);

                secondTextView.setVisibility(View.GONE);
                secondLinear.setVisibility(View.VISIBLE);

                adapter = new PhysicalActionAdapter(this, videoList);
                audioVideoRecycler.setAdapter(adapter);
                // invalidate asks for a redraw after the new adapter is attached.
                audioVideoRecycler.invalidate();
                break;

            case 2:
                firstTextView.setText("Look at the poses shown below and mimic the body languages for 2 minutes." +
                        " You will notice that you are slowly starting to feel more confident. Even if you don't," +
                        " fake it till you make it!");

                imageView.setImageResource(R.drawable.high_power_pose);
                break;

            case 3:

                // Case 3 is the only id that gets the physical_action_sec layout. Here only the
                // first text is hidden before the media list is shown.
                firstTextView.setVisibility(View.GONE);

                secondLinear.setVisibility(View.VISIBLE);
                secondLinear.setVisibility(View.VISIBLE);
                adapter = new PhysicalActionAdapter(this, videoList);
                audioVideoRecycler.setAdapter(adapter);
                audioVideoRecycler.invalidate();

                break;

            case 4:

                firstTextView.setText("In your free time, schedule a 30 minutes massage.");

                imageView.setImageResource(R.drawable.massage1);
                break;

            case 5:
                firstTextView.setText("Listen to soothing music like Enya, Vangelis and Yanni. You will find" +
                        " these playlists on YouTube.");

                imageView.setImageResource(R.drawable.soothing_music);
                // Adds 10 pixels of padding above and below the image; no other case changes image
                // padding.
                imageView.setPadding(0,10,0,10);
                break;

            case 6:
                firstTextView.setText("Chew any food you eat or a gum for 15 minutes.");
                imageView.setImageResource(R.drawable.chewing);
                break;

            case 7:
                firstTextView.setText("Hug your loved one for 20 seconds.");
                imageView.setImageResource(R.drawable.hugging1);
                break;

            case 8:
                firstTextView.setText("In your leisure time, make plans with your family or friends and watch an " +
                        "emotional movie.");
                imageView.setImageResource(R.drawable.emotional_movie1);
                break;

            case 9:
                firstTextView.setText("Spend time with your pet by playing with it, taking it for a walk etc.");
                imageView.setImageResource(R.drawable.petting);
                break;

            case 10:
                // Case 10 shows both blocks: the text and image, and below them the second text
                // and the media list.
                firstTextView.setText("Join a yoga class and make it a habit to practice it everyday or three times a" +
                        " week at the least");
                imageView.setImageResource(R.drawable.yoga);
                secondTextView.setText("If you are unable to join a yoga class use the following videos to guide you" +
                        " through the process");
                // With the close button hidden, the up button and back are the only ways out for
                // this action.
                closeButton.setVisibility(View.GONE);
                secondLinear.setVisibility(View.VISIBLE);
                adapter = new PhysicalActionAdapter(this, videoList);
                audioVideoRecycler.setAdapter(adapter);
                audioVideoRecycler.invalidate();

                break;

            case 13:
                firstLinear.setVisibility(View.GONE);

                secondTextView.setVisibility(View.GONE);
                secondLinear.setVisibility(View.VISIBLE);

                adapter = new PhysicalActionAdapter(this, videoList);
                audioVideoRecycler.setAdapter(adapter);
                audioVideoRecycler.invalidate();

                break;

            case 14:
                firstTextView.setText("Look at the poses shown below and mimic the body languages for 2 minutes. " +
                        "You will notice that you are slowly starting to feel more confident. Even if you don't, " +
                        "fake it till you make it! Think about those situation where your close acquaintants " +
                        "have won your trust.");
                imageView.setImageResource(R.drawable.low_power_pose);
                break;

            case 15:
                firstTextView.setText("Expose as much skin as possible to early rays of the sun to maximize the" +
                        " benefits. You can simultaneously schedule other actions (in the app as well) while you're" +
                        " treating yourself for 15 minutes in the sunlight.");
                imageView.setImageResource(R.drawable.sunlight1);
                break;

            case 16:
                firstTextView.setText("We have provided a list of activities which come under moderate intensity" +
                        " exercise which you can add to your schedule. Choose an activity from the list and do it for" +
                        " 30 minutes.");
                imageView.setImageResource(R.drawable.modintensity1);
                break;

            case 18:
                firstTextView.setText("Do vertical jumping for 60 seconds, twice a day.");
                imageView.setImageResource(R.drawable.jumping1);
                break;

            case 20:
                firstTextView.setText("Pick any activity to do everyday, use the non-dominant hand to do it. /n " +
                        "For example: /n Brushing teeth, opening the door, using the phone, using scissors etc./n" +
                        " Do the non-dominant hand exercise for 10 minutes twice every day for maximum outcome.");
                // Cases 20, 22, 71, 72 and 73 hide the image and show text alone.
                imageView.setVisibility(View.GONE);
                break;

            case 22:
                firstTextView.setText("Correct your posture when you feel you're sluggish or when you think it's " +
                        "not appropriate for the situation./n Do the posture correction at least three times a week" +
                        " to obtain maximum outcome. ");
                imageView.setVisibility(View.GONE);
                break;

            case 71:
                firstTextView.setText("Find your favourite corner in the house abd sit there for 30 minutes " +
                        "without any electronic devices. Creativity flourishes in solitude. With quiet," +
                        " you can hear your thoughts, you can reach deep within yourself, " +
                        "and you can become more creative. ");
                imageView.setVisibility(View.GONE);
                break;

            case 72:
                firstTextView.setText("Take a walk lasting at least 15 minutes to boost creativity. " +
                        "It's that very aspect that causes you r mind to go back, revist," +
                        " even subconciously, on what you've been working or thinking. ");
                imageView.setVisibility(View.GONE);
                break;

            case 73:
                firstTextView.setText("Start your day off with a shower in the morning for about 15 minites." +
                        " When we have a relaxef state of mind, we're more likely to towards," +
                        " able to make insightful connections. ");
                imageView.setVisibility(View.GONE);
                break;
        }

    }

    private void setListener(){
        // Close only finishes the activity and sets no result.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Hides the keyboard and drops focus when a touch lands outside the focused EditText. A
        // touch inside it keeps the cursor visible.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText edittext = (EditText) v;
                final Rect dialogBounds = new Rect();
                edittext.getGlobalVisibleRect(dialogBounds);

                // flag is true when the touch falls outside the box. In the else branch it is
                // false, so the cursor is set visible.
                Boolean flag = !dialogBounds.contains((int) ev.getRawX(), (int) ev.getRawY());
                if ( flag) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                    edittext.clearFocus();
                }else{
                    edittext.setCursorVisible(!flag);
                }
            }
        }

        // The event always goes on to normal dispatch, whichever branch ran.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            if(savedInstanceState == null){
                Intent intent = getIntent();
                intent.getIntExtra("traitId",-1);
                // -1 is used when no id is given, which matches no case in setViews.
                actionId = intent.getIntExtra("actionId",-1);
                intent.getIntExtra("actionType",-1);
                title = intent.getStringExtra("title");

            }else{
                savedInstanceState.getInt("traitId");
                actionId = savedInstanceState.getInt("actionId");
                savedInstanceState.getInt("actionType",-1);
                title = savedInstanceState.getString("title");

            }

        // Fields are filled before this call, so everything after it can rely on actionId and
        // title.
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // Action 3 alone uses the alternate layout; setViews then looks up the same view ids in
        // whichever layout was loaded.
        if(actionId == 3) {
            setContentView(R.layout.physical_action_sec);
        }else{
            setContentView(R.layout.physical_action);
        }

        // setViews must run before setListener, because setListener uses the closeButton it looks
        // up.
        setViews();

        setListener();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values are saved, matching what onCreate reads into fields on a restore.
        outState.putInt("actionId", actionId);
        outState.putString("title", title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen and returns true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
