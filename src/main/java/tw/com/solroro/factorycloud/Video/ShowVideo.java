/*
 * Activity that plays the video whose address comes in the launching Intent's "uri" extra. It uses
 * a VideoView with a MediaController and starts playback inside onCreate.
 */
package tw.com.solroro.factorycloud.Video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import tw.com.solroro.factorycloud.R;

public class ShowVideo extends Activity {

    VideoView myVideo;
    MediaController vidControl;
    String videoAddress = "";
    Intent intent;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        context = this;
        intent = getIntent();

        // The four flag calls cancel out: FLAG_FULLSCREEN ends up cleared and
        // FLAG_FORCE_NOT_FULLSCREEN set, so the status bar stays visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // The extra must be present: Uri.parse below throws NullPointerException on a null string.
        videoAddress = intent.getStringExtra("uri");
        myVideo = (VideoView) findViewById(R.id.myVideo);

        //Set MediaController
        vidControl = new MediaController(this);
        // Anchoring the controller to the VideoView places its play and seek bar over the video.
        vidControl.setAnchorView(myVideo);
        myVideo.setMediaController(vidControl);

        Uri videoUri = Uri.parse(videoAddress);
        myVideo.setVideoURI(videoUri);
        // Calling start() before preparation is allowed: VideoView records the request and begins
        // playback once the video is prepared.
        myVideo.start();
    }
}
