/*
 * Loads a YouTube page in a WebView and, whenever a watch link finishes loading, extracts that
 * video's streams and offers them in a pop-up for download through the system DownloadManager.
 * Control runs from onPageFinished through Is_Video_Downloadable, Initialize_Download and
 * getYoutubeDownloadUrl. The extraction callback fills five parallel lists through
 * getVideoDetailData, then Load_vodeo_size_from_url chains Download_File_Size tasks, one URL at a
 * time, to fill in each stream's size. The string youtube_video_url_fetching_status moves from
 * not_fetched to fetching_started, fetching_done and fetching_released, and it decides what a tap
 * on the download icon does. clear_Downlaod_Variable_Cache resets this shared state on every new
 * page and on back, and url_clicked keeps the visited pages for back navigation.
 */
package com.torlelia.fbvideodownloader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.torlelia.fbvideodownloader.com.general.classsed.Adapter_show_youtube_download_popup;
import com.torlelia.fbvideodownloader.com.general.classsed.MySQLiteHelper_YouTube;
import com.torlelia.fbvideodownloader.com.general.classsed.SingletonClass;
import com.torlelia.fbvideodownloader.youtube_history.YouTubeHistory_Activity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class YouTubeActivity extends Activity {
	WebView webView;

	private LinearLayout mainLayout;
	 private ProgressBar mainProgressBar;
	 TextView progressTV;
	 ImageView downloadIV;
	 DownloadManager dManager;
	 /**
	  * URL of the page that last finished loading. onPageFinished compares against it to ignore
	  * repeat callbacks for one page, and extraction, favorites, history and load_history all read
	  * it.
	  */
	 String query_string  = "";
	 String parent_folder = "VidBani" ;
	 SingletonClass obj = SingletonClass.getInstance();
	 long back_pressed=0;
	 /**
	  * Stack of visited page URLs whose last entry is the page on screen. A new page is pushed
	  * unless it was reached through back.
	  */
	 ArrayList<String> url_clicked = new ArrayList<String>();
	 /**
	  * Set by onBackPressed so the page it loads is not pushed onto url_clicked again. It is
	  * cleared once that page finishes loading.
	  */
	 boolean back_button_pressed = false;
	 boolean write_permission_accpeted = false;
	 /**
	  * Stream URL that the pop-up's download button passes to downloadFromUrl. It is set to the
	  * first stream when the pop-up opens and replaced by a list tap.
	  */
	 String url = "";
	 /**
	  * All five lists grow together in getVideoDetailData, so index i in each describes the same
	  * stream. This one keeps every stream URL for selection.
	  */
	 ArrayList<String> download_video_url_lst = new ArrayList<String>();
	 /**
	  * Queue of stream URLs still waiting for a size. Load_vodeo_size_from_url removes from the
	  * front, so it shrinks to empty while download_video_url_lst keeps its entries.
	  */
	 ArrayList<String> video_url_lst = new ArrayList<String>();
	 /**
	  * Size text per stream. "" means not yet measured, and each finished size task fills the
	  * first "" slot it finds.
	  */
	 ArrayList<String> video_length_lst = new ArrayList<String>();
	 ArrayList<String> video_name_lst = new ArrayList<String>();
	 /**
	  * Label per stream, such as "720p", "720p dash" or "Audio 128 kbit/s", shown as the pop-up
	  * rows.
	  */
	 ArrayList<String> video_frame_size_lst = new ArrayList<String>();
	 String videoTtile = "Youtube Video ";
	 Dialog dialog;
	 String fileName = "test.mp4";
	 
	 ProgressDialog progressDialog;
	 String videothumnailurl = "";
	 /**
	  * Adds 100/n, using integer division, for each size request started. With 3 streams it grows
	  * by 33 each time and ends at 99.
	  */
	 int seekbar_value = 0;
	 String video_duration = "12:44";
	 ListView listvw;
	 /**
	  * While true, every finished size task rebuilds the pop-up list so newly measured sizes
	  * appear in the open dialog.
	  */
	 boolean pop_up_showed = false;
	 MySQLiteHelper_YouTube db = new MySQLiteHelper_YouTube(YouTubeActivity.this);
	 /**
	  * True between onStart and onStop. The extraction callback and both dialogs check it so
	  * nothing is shown while the activity is stopped.
	  */
	 boolean acitivty_active = false;
	 /**
	  * Compared with == in start_YoutubeExtractor. Those checks only match because every
	  * assignment uses the same literal, and Java interns literals. A status built at runtime
	  * would match none of them.
	  */
	 String youtube_video_url_fetching_status = "not_fetched";
	 // The size task now running, which clear_Downlaod_Variable_Cache cancels.
	 Download_File_Size size_task = new Download_File_Size();
	 
	@Override
	public void onStart() {
		super.onStart();
		acitivty_active = true;
	}
	@Override
	public void onStop() {
		super.onStop();
		
		acitivty_active = false;
	}
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.youtube_activity);
		
		
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloadIV = (ImageView) findViewById(R.id.imageView1);
		progressTV = (TextView) findViewById(R.id.textView6);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		mainProgressBar = (ProgressBar) findViewById(R.id.prgrBar);
		mainLayout.setVisibility(View.GONE);
		
		dManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		progressDialog = new ProgressDialog(this);
		// Asks for the permission on first launch, so it is likely granted before the first
		// download tap.
		write_permission_accpeted = isStoragePermissionGranted();
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		webView.loadUrl(""+obj.getYoutubeURL()); 
		// query_string is still "" here, so this only hides the download icon. Extraction starts
		// once onPageFinished records the real URL.
		Is_Video_Downloadable();
		showtoast("loding 1st time:\n"+query_string);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				Log.e("URLSHOWED-1 = ",""+url);
				// onPageFinished can fire more than once for one URL. Only a URL that differs,
				// ignoring case, resets state and starts a new extraction.
				if(!query_string.equalsIgnoreCase(url))
				
				{
					// Clearing first keeps the previous video's streams out of the new lists and
					// cancels a size task that may still be running.
					clear_Downlaod_Variable_Cache();
					youtube_video_url_fetching_status = "not_fetched";
					
					query_string=url;
					Is_Video_Downloadable();
					Log.e("URLSHOWED-2 = ",""+url);
					// Pages loaded by Load_Previous_URL_Clicked are already on the stack, so they
					// are not pushed again.
					if(!back_button_pressed)
					url_clicked.add(""+query_string);
					if(back_button_pressed)
					{
						back_button_pressed = false;
					}
					
				}
			}
		});
	}
	 /**
	  * A substring match accepts youtu.be short links and youtube.com/watch?v= links. On a match
	  * the icon is shown and bounced, and extraction starts right away, so streams are often ready
	  * before the user taps.
	  */
	 public void Is_Video_Downloadable()
     {
    	 String ytLink = ""+query_string;     
         if (ytLink != null &&
             (ytLink.contains("://youtu.be/") || ytLink.contains("youtube.com/watch?v=")
             || ytLink.contains("://m.youtube.com/watch?v=")  ))
         {
        	 downloadIV.setVisibility(View.VISIBLE);
        	 animate_download_button();
        	 youtube_video_url_fetching_status = "fetching_started";
        	 Initialize_Download();
         }
         else
         {
        	 downloadIV.setVisibility(View.GONE);
         }
     }
	  public void download_video(View view)
      {
     	 start_YoutubeExtractor();
      }
	 /**
	  * Runs on each tap of the download icon. It checks permission again, which asks for it if
	  * missing. What happens next depends on the status: fetching_started shows the progress
	  * layout, fetching_done or fetching_released opens the pop-up unless it is already showing,
	  * and not_fetched does nothing.
	  */
	 public void start_YoutubeExtractor()
       {
    	  
          write_permission_accpeted = isStoragePermissionGranted();
    	  if(write_permission_accpeted)
    	  {
    		  showtoast("status \n"+youtube_video_url_fetching_status);
    		  
    		  if(youtube_video_url_fetching_status == "fetching_started")
    		  {
    			  mainLayout.setVisibility(View.VISIBLE);
    		  }
    		  
    		  
    		  
    		  if(youtube_video_url_fetching_status == "fetching_done")
    		  {
    			  pop_up_showed = true;
    			  if(!dialog.isShowing())
    			  {
    				  show_download_pop_up();
    			  }
    			  
    		  }
    		  
    		  if(youtube_video_url_fetching_status == "fetching_released")
    		  {
    			  showtoast("3");
    			  if(dialog != null && !dialog.isShowing())
    			  {
    				  show_download_pop_up();
    			  }
    			  
    		  }
    		  
    		  if(youtube_video_url_fetching_status == "not_fetched")
    		  {
    		  }
    		  
    		  
    	  }
    	  else
    	  {
    		  showtoast("Please accept Media, Photo Permission to downlaod this video");
    	  }
       }
      /**
       * Needs a query_string longer than 10 characters and repeats the link check before
       * extraction. The spinner is tinted black while info loads and red later, while sizes are
       * measured.
       */
      public void Initialize_Download() 
      {
          
          if (query_string.length()>10)
          {
          	
          	mainProgressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK,android.graphics.PorterDuff.Mode.MULTIPLY);
          	
          	String ytLink = query_string;
          	
              if (ytLink != null &&
                  (ytLink.contains("://youtu.be/") || ytLink.contains("youtube.com/watch?v=")
                  || ytLink.contains("://m.youtube.com/watch?v=")))
              {
              	progressTV.setText("Loading video info...");
                  query_string = ytLink;
                  getYoutubeDownloadUrl(""+query_string);
              }
              else
              {
              	
              	showtoast("Some thing went wrong, Please try another video");
              	mainLayout.setVisibility(View.GONE);
              	
              }
          }
          
          
      }
      @SuppressLint("StaticFieldLeak")
 	 private void getYoutubeDownloadUrl(String youtubeLink) {
         new YouTubeExtractor(this) {
             @Override
             public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
             	
                 // A result that arrives after onStop is dropped whole. The status then stays
                 // fetching_started, and later taps only show the progress layout.
                 if (acitivty_active) {
                 	
                     // With no streams the status also stays fetching_started.
                     if (ytFiles == null) { 
                     	
                     	// Something went wrong we got no urls
                     	showtoast("Some thing went wrong, Please try another video");
                         
                         return;
                     }
                 	videoTtile = ""+vMeta.getTitle();
                 	// The page is written to history before any stream is examined, so videos with
                 	// no usable format are still recorded.
                 	save_url_clicked_to_DB(query_string,videoTtile);
                 	video_duration = "0:0:0";
                 	
                 	// getVideoLength is in seconds, and multiplying by 1000 gives the milliseconds
                 	// calculateDifference expects. For example, 764 s becomes 764000, which
                 	// formats as "00:12:44".
                 	long videosizeinsecond = vMeta.getVideoLength()*1000;
                 	
                 	video_duration = calculateDifference(videosizeinsecond);
                 	videothumnailurl = ""+vMeta.getThumbUrl();
                 	
                     // Iterate over itags
                     for (int i = 0, itag; i < ytFiles.size(); i++) {
                         // The SparseArray is keyed by itag and is walked by index, not by key.
                         itag = ytFiles.keyAt(i);
                         
                         // ytFile represents one file with its url and meta data
                         YtFile ytFile = ytFiles.get(itag);

                         // Just add videos in a decent format => height -1 = audio
                         if (ytFile.getFormat().getHeight() == -1 || ytFile.getFormat().getHeight() >= 360) {
                         	
                         	// Only audio-only formats (height -1) and video of 360p or more get
                         	// here, so each one adds one entry to each list.
                         	getVideoDetailData(vMeta.getTitle(), ytFile);
                         }
                     }
                     
                     
 					mainProgressBar.getIndeterminateDrawable().setColorFilter(Color.RED,android.graphics.PorterDuff.Mode.MULTIPLY);
 					
 					progressTV.setText("Preparing video size for download...");
 					// Only the first callback for a page, while the status is still
 					// fetching_started, starts size measurement. The last size task runs later on
 					// the main thread, so its fetching_released comes after the fetching_done set
 					// here.
 					if(youtube_video_url_fetching_status.equalsIgnoreCase("fetching_started"))
                     {
 						Load_vodeo_size_from_url();
 						youtube_video_url_fetching_status = "fetching_done";
                     	pop_up_showed = true;
                     	if(!dialog.isShowing())
              			show_download_pop_up();
                     }
                     else
                     {
                     	showtoast("Repatigon in video downlaoding occur");
                     
                     }
                 }
             }
         }.extract(youtubeLink, true,false);
     }
	
    /**
     * Builds the row label and a file name for one stream, then appends one entry to each of the
     * five lists. The caller keeps the lists in step by calling this once per accepted stream.
     */
    public void getVideoDetailData(String videoTitle, YtFile ytfile) {
    	
    	// A height of -1 marks audio-only, so those streams are labelled by bitrate. All others
    	// are labelled by height, such as "480p".
    	String btnText = (ytfile.getFormat().getHeight() == -1)
                ? "Audio " +	ytfile.getFormat().getAudioBitrate() + " kbit/s"
                : ytfile.getFormat().getHeight() + "p";
        btnText += (ytfile.getFormat().isDashContainer()) ? " dash" : "";
      
        try {
				// The title is cut to 55 characters before the extension is added. A null title
				// throws here, and the catch builds a name from the label instead.
				if(videoTitle.length()>55)
					fileName = videoTitle.substring(0, 55)+ "." +ytfile.getFormat().getExt();
				else
					fileName = videoTitle + "." +ytfile.getFormat().getExt();
		  } catch (NullPointerException obj){
		        Log.e("Error occure in VIDEO TITLE", ""+ obj.getMessage());
		        fileName = "YoutubeVideo" + btnText;
		  }
		  
		  // Removes \ > < " | * ? % : # and /. ".mp4" is then always appended, so the title "Clip:
		  // A" with extension mp4 becomes "Clip A.mp4.mp4".
		  fileName = fileName.replaceAll("\\\\|>|<|\"|\\||\\*|\\?|%|:|#|/", "");
		  fileName = fileName + ".mp4";
        
        url = ""+ytfile.getUrl();
        download_video_url_lst.add(""+ytfile.getUrl());
        video_url_lst.add(""+ytfile.getUrl());
        // "" marks this stream's size as unmeasured. Sizes are measured in list order, one at a
        // time, so the k-th result lands in the k-th "" slot.
        video_length_lst.add("");
        video_name_lst.add(""+fileName);
        video_frame_size_lst.add(""+btnText);
        
        
        seekbar_value = 0;
        
    }
    
    /**
     * Does not call super, so back never closes the activity directly. The previous page is loaded
     * before the state is cleared.
     */
    public void onBackPressed ()
    {
    	back_button_pressed = true;
		Load_Previous_URL_Clicked();
		clear_Downlaod_Variable_Cache();
    }
    public void Load_Previous_URL_Clicked() {
    	 // The last entry of url_clicked is the page on screen and the one before it is the
    	 // previous page. For example, [A, B] loads A and leaves [A]. With one entry or none, the
    	 // activity leaves for the main screen instead.
    	 if((url_clicked.size() -1) > 0)
         {
    		 url_clicked.remove(url_clicked.size() -1);
    		 String url = url_clicked.get(url_clicked.size() -1);
    		 // The stack is already popped at this point. An entry of 5 characters or fewer is not
    		 // loaded and stays as the top entry.
    		 if(url.length()>5)
             webView.loadUrl(url);
         }
    	 else 
         {
    		 // Leaving for the main screen with CLEAR_TASK and CLEAR_TOP, then finishing, so this
    		 // activity does not stay behind it.
    		 webView.loadUrl("");
          	 webView.stopLoading();
          	 Intent i = new Intent(getApplicationContext(), Main_Screen_Activity.class);
          	 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          	 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          	 startActivity(i);
          	 finish();
         }
	}
    private void addButtonToMainLayout(final String videoTitle, final YtFile ytfile) {
        // Display some buttons and bind it to the file
        
        String btnText = (ytfile.getFormat().getHeight() == -1)
                ? "Audio " +	ytfile.getFormat().getAudioBitrate() + " kbit/s"
                : ytfile.getFormat().getHeight() + "p";
        btnText += (ytfile.getFormat().isDashContainer()) ? " dash" : "";
        
        
        Button btn = new Button(this);
        btn.setText(btnText);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                String filename;
                if (videoTitle.length() > 55) {
                    filename = videoTitle.substring(0, 55) + "." +	ytfile.getFormat().getExt();
                } else {
                    filename = videoTitle + "." + ytfile.getFormat().getExt();
                }
                filename = filename.replaceAll("\\\\|>|<|\"|\\||\\*|\\?|%|:|#|/", "");
                url = ""+ytfile.getUrl();
            }
        });
        mainLayout.addView(btn);
    }
        /**
         * Each call starts one task for the first queued URL, and that task's onPostExecute calls
         * this again. The chain ends when the queue is empty, which hides the progress layout and
         * marks fetching_released.
         */
        public void Load_vodeo_size_from_url() 
	     {
	     	if(video_url_lst.size()>0){
	     		
	     		// download_video_url_lst is not empty here, because both lists gain entries
	     		// together and only video_url_lst shrinks. With 4 streams, k is 25 on each call.
	     		long k = 100/download_video_url_lst.size();
	     		    k += seekbar_value;
	     		    seekbar_value = (int)k;
	     		    
	     		// A new task is needed for each URL because an AsyncTask runs only once. Keeping
	     		// it in size_task lets clear_Downlaod_Variable_Cache cancel it.
	     		size_task = new Download_File_Size();
	     		size_task.execute(video_url_lst.remove(0));
	     	}
	     	else
	     	{
	     		
	     		mainLayout.setVisibility(View.GONE);
	     		youtube_video_url_fetching_status = "fetching_released";
	     		
	     	}
	     }
        
        
        /**
         * Reuses the single activity dialog. Setting the content view again on each call gives
         * fresh views, and the listeners below are bound to them.
         */
        public void show_download_pop_up()
        {
       	   mainLayout.setVisibility(View.GONE);
           
           pop_up_showed = true;
     	   
           dialog.setContentView(R.layout.youtube_popup);
           TextView titleTV = (TextView)dialog.findViewById(R.id.textView5);
           TextView durationTV = (TextView)dialog.findViewById(R.id.textView8);
           listvw = (ListView)dialog.findViewById(R.id.listview_popup);
           Button shareBTN = (Button)dialog.findViewById(R.id.button2);
       	   Button downloadBTN = (Button)dialog.findViewById(R.id.button);
              titleTV.setText(""+videoTtile);
              durationTV.setText(""+video_duration);
              
              
              
              Adapter_show_youtube_download_popup adapter = new Adapter_show_youtube_download_popup(YouTubeActivity.this,0,0, video_frame_size_lst,video_length_lst);
              listvw.setAdapter(adapter);
       	                          
              // The first format is the default choice. A tap in the list replaces url and fileName
              // with the chosen entry. get(0) throws if no format was collected.
              url = ""+download_video_url_lst.get(0);
              fileName = ""+video_name_lst.get(0);
              
              shareBTN.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                	  
                	 // The stored popup status decides the flow. "true" asks through
                	 // setFavoriteLink, and anything else saves straight away. Ticking the
                	 // checkbox in that dialog stores "false", so later shares skip the question.
                	 if(db.Is_Show_YouTube_Popup().equalsIgnoreCase("true"))
       	            	setFavoriteLink();
                	 else
                	 {
                		 Save_Favorite_Link();
                	 }
                	  
                      dialog.dismiss();
                  }
              });
              downloadBTN.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      
                      showtoast("Downlaod started "+fileName);
                	  downloadFromUrl(url, videoTtile, fileName);
                	  
                	  dialog.dismiss();
                      
                  }
              });
              
              // The dialog is fully built even when the activity is stopped. It is just not shown
              // then, and a later tap on the icon can open it.
              if(acitivty_active)
              {
              	
              	dialog.show();
              	
              	
              }
              
              
              
              listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                  @Override
                  public void onItemClick(AdapterView<?> arg0, View v, int pos,
                          long arg3) {
                      
                	  // Rebuilds the list with the tapped position as the third adapter argument.
                	  // It then makes that stream the one the download button uses.
                	  Adapter_show_youtube_download_popup adapter = new Adapter_show_youtube_download_popup(v.getContext(),0,pos, video_frame_size_lst,video_length_lst);
                      listvw.setAdapter(adapter);
                	  url = ""+download_video_url_lst.get(pos);
                	  fileName = ""+video_name_lst.get(pos);
                	  
                  }
              });
              
        }
        /**
         * The local dialog shadows the activity's field, so its buttons close only this
         * confirmation. Closing it does not touch the download pop-up.
         */
        public void setFavoriteLink()
		{
			
		     // custom dialog
		     final Dialog dialog = new Dialog(this);
		     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     dialog.setContentView(R.layout.favorite_url_pop_up);
		 
		     // set the custom dialog components - text, image and button
		     TextView titleTV = (TextView)dialog.findViewById(R.id.textView5);
		     
		     
		     Button yesBTN = (Button)dialog.findViewById(R.id.button2);
		     Button cancelBTN = (Button)dialog.findViewById(R.id.button);
		     ImageView view1 = (ImageView)dialog.findViewById(R.id.imageView);
		     
		     
		     CheckBox checkbox = (CheckBox)dialog.findViewById(R.id.checkBox);
		     
		     // Each toggle replaces the stored status right away, with no need to press yes. A
		     // checked box stores "false" and an unchecked one stores "true".
		     checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						if (isChecked) {
							db.Drop_YouTube_Popup_Status();
							db.Add_YouTube_Popup_Status("false");
						} else {
							db.Drop_YouTube_Popup_Status();
							db.Add_YouTube_Popup_Status("true");
						}
					}
				});
		     
		     
		     titleTV.setText(""+videoTtile);
		     yesBTN.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 
		        	 
		        	 Save_Favorite_Link();
		     		
		        	 
		             dialog.dismiss();
		         }
		     });
		     cancelBTN.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		             dialog.dismiss();
		         }
		     });
		     view1.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		             dialog.dismiss();
		         }
		     });
		 	if(acitivty_active)
		     dialog.show();
		}
        /**
         * Saves the current page URL with the video title unless that exact string is already a
         * favorite. With an empty favorites list it saves without showing a toast.
         */
        public void Save_Favorite_Link()
      {
    	  
      	     ArrayList<String> lst = new ArrayList<String>();
      	     lst = db.Get_Youtube_Favorite_List_URL();
      	     
      	     
      	     if(lst.size()> 0)
      	     {
      	    	boolean match_found = false;
      	    	if(lst.contains(""+query_string))
      	    	{
      	    		match_found = true;
      	    	}
      	    	if(!match_found)
      	    	{
      	    		showtoast("Link saved to your Favorite");
      		        db.SaveYouTubeFavoriteUrl(""+query_string, ""+videoTtile);
      	    	}
      	    	else
      	    	{
      	    		showtoast("This Link is already saved");
      	    	}
      	     }
      	     else
      	     {
      		     db.SaveYouTubeFavoriteUrl(""+query_string, ""+videoTtile);
      	     }
      }
        /**
         * Enqueues the stream with DownloadManager, with a visible notification and media scanning
         * allowed. The notification title is the file name.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	     private void downloadFromUrl(String youtubeDlUrl, String downloadTitle, String fileName) {
	    	
	         mainLayout.setVisibility(View.GONE);
	         Uri uri = Uri.parse(youtubeDlUrl);
	         
	         DownloadManager.Request request = new DownloadManager.Request(uri);
	         
	         request.setTitle(fileName);
	 
	         request.allowScanningByMediaScanner();
	         request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
	         // mkdir creates only this one level of the folder, and only when it is missing.
	         File folder = new File(Environment.getExternalStorageDirectory()+"/VideoBaba");
	         if(!folder.exists()) 
	         {
	             //create new folder
	             folder.mkdir();
	      
	         }
	         // The path is resolved under public external storage, giving VideoBaba/YoutubeVideos/
	         // followed by the file name.
	         request.setDestinationInExternalPublicDir("VideoBaba/YoutubeVideos/", fileName);
	 
	         DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
	         manager.enqueue(request); 
	    }
       
        
        public void show_downloads(View view)
	     {
	    	 Intent intent = new Intent();
             intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
             startActivity(intent);
	     }
        
        /**
         * Resets all per-video state to defaults, empties the five lists, hides the progress
         * layout and closes the pop-up. Both new pages and back call it before new streams are
         * collected.
         */
        public void clear_Downlaod_Variable_Cache()
        {
           download_video_url_lst.clear();
 	       video_url_lst.clear();
 	       video_length_lst.clear();
 	       video_name_lst.clear();
 	       video_frame_size_lst.clear();
 	       
 	       videoTtile = "video.mp4";
 	      
 	       videothumnailurl = "";
 	       
 	       seekbar_value = 0;
 	       
 	       video_duration = "00:00";
 	       fileName = "video.mp4";
 		   mainLayout.setVisibility(View.GONE);
 		   
 		  
 		   pop_up_showed = false;
 		 
 		   if(dialog != null && dialog.isShowing())
		   {
			   dialog.dismiss();
		   }
 		   
   	      // A running size task is cancelled with interrupt. A cancelled AsyncTask skips
   	      // onPostExecute, so a late size cannot land in the lists of the next video.
   	      boolean isTaskRunning = size_task.getStatus().equals(AsyncTask.Status.RUNNING);
   	       if (isTaskRunning) 
   	        {
   	            //Task is running
   	    	   
   	    	   size_task.cancel(true);
   	        }
 		   
        }
        
        /**
         * Records a link at most once per day. The only caller passes query_string as url, so the
         * check and the save use the same link.
         */
        public void save_url_clicked_to_DB(String url, String video_name) 
	     {
	    	
 	    	boolean is_already_saved = db.Is_this_YouTube_Url_already_saved_for_today(""+query_string);
 	    	if(!is_already_saved)
 	    	{
 	    		 db.Save_YouTube_Url_Clicked(""+url, ""+video_name);
 	    	}
	     }
        
        /**
         * Turns milliseconds into HH:MM:SS with each part padded to two digits. For example,
         * 3725000 gives 1 h, 2 min and 5 s, which is "01:02:05". Hours do not wrap, so 100 hours
         * or more give three digits.
         */
        private String calculateDifference(long diff) {

        	String hours = (""+ (int) (diff / (1000*60*60)));
		    String minutes = (""+ (int) ((diff / (1000*60)) % 60));
		    String seconds = (""+ (int) (diff / 1000) % 60 );
	    	   
	    	   if(hours.length()==1)
	    	     hours = "0"+hours;
	    	   
	    	   if(minutes.length()==1)
	    	     minutes = "0"+minutes;   
	    	   
	    	   if(seconds.length()==1)
	    	       seconds = "0"+seconds;
	    	   
	       return hours+":"+minutes+":"+seconds;
    	   
       }
        
   public void load_settings(View v)
   {
	   Intent i = new Intent(v.getContext(), Setting_Activity.class);
	   startActivity(i);
	   
   }
   public void load_history(View v)
   {
	   // onCreate loads its first page from this singleton value, so the page can be reopened when
	   // this activity starts again.
	   obj.setYoutubeURL(""+query_string);
	   
	   webView.loadUrl("");
	   Intent i = new Intent(v.getContext(), YouTubeHistory_Activity.class);
	   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	   startActivity(i);
	   finish();
	   
   }
   public void load_download(View v)
   {
	   Intent i = new Intent(v.getContext(), Download_Detail_Activity.class);
	   startActivity(i);
	   
   }
   /**
    * Same exit as back on the last page. It clears the WebView, starts the main screen on a
    * cleared task and finishes.
    */
   public void load_home(View v)
   {
	   webView.loadUrl("");
   	   webView.stopLoading();
   	   Intent i = new Intent(getApplicationContext(), Main_Screen_Activity.class);
   	   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
       i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	   startActivity(i);
	   finish();
   }
   /**
    * On API 23 and later, a missing permission starts a request with code 1 and returns false at
    * once. The answer arrives later in onRequestPermissionsResult, so the user has to tap again
    * after granting. Older versions return true.
    */
   public boolean isStoragePermissionGranted() {
		
		
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			 
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED) {
					
					return true;
				} else {

					ActivityCompat.requestPermissions(this, new String[] {
							Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
				
					return false;
				}
			} else {
				write_permission_accpeted = true;
				return true;
			}
			
		}
   @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		}
	}
   
   /**
    * Power key events are consumed and answered with a toast. All other keys go to the default
    * handling.
    */
   public boolean dispatchKeyEvent(KeyEvent event) {
	    boolean response = true;
	    if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
	    	response = true;
	    	showtoast("powe on");
		}
		else {
			return super.dispatchKeyEvent(event);
		}

		return response;
	}
   
   /**
    * Moves the icon up by its own height and back in six 100 ms passes, with repeat count 5 in
    * reverse mode. That is 600 ms in all, and the icon ends where it started.
    */
   public void animate_download_button()
   {
	   TranslateAnimation anim = new TranslateAnimation(
		        Animation.RELATIVE_TO_SELF, 0.0f,
		        Animation.RELATIVE_TO_SELF,  0.0f , 
		        Animation.RELATIVE_TO_SELF, 0.0f,
		        Animation.RELATIVE_TO_SELF, -1.0f);
	   	anim.setDuration(100);        
	   	anim.setRepeatCount(5);            
	   	anim.setRepeatMode(Animation.REVERSE);
	   	downloadIV.startAnimation(anim);
   }
   public void showtoast(String str)
	 {
		 Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
	 	
	 }
   
   /**
    * Measures one stream's size over a connection in the background and turns it into text in the
    * next empty slot of video_length_lst. It then calls Load_vodeo_size_from_url to start the next
    * measurement.
    */
   private class Download_File_Size extends AsyncTask<String, String, String> {

       @Override
       protected void onPreExecute() {
       }

       @Override
       protected void onProgressUpdate(String... progress) {
           Log.d("PROG", progress[0]);
       }

       @Override
       protected String doInBackground(String... params) {
    	
    	   // The URL to measure comes from Load_vodeo_size_from_url's execute call.
    	   String url_string = params[0];
          
    	   // Each of the three steps catches its own exception and only logs it, then carries on
    	   // to the next step.
    	   URL url = null;
           try {
               url = new URL(url_string);
           } catch (MalformedURLException e) {
               e.printStackTrace();
           }
           URLConnection urlConnection = null;
           try {
               urlConnection = url.openConnection();
           } catch (IOException e) {
               e.printStackTrace();
           }
           try {
               urlConnection.connect();
           } catch (IOException e) {
               e.printStackTrace();
           }
           // might be -1: server did not report the length
           int file_size = urlConnection.getContentLength();
          
    	   // The length is an int, so a body larger than Integer.MAX_VALUE is also reported as -1.
    	   return ""+file_size;  
       }
       
       @Override
       protected void onPostExecute(String result) {
          
    	   String filesize = "0.12 Mb";
    	   double kb = 0;
    	   double mb = 0;
    	   double gb = 0;
    	   
    	   // A server that reports no length gives -1, which passes none of the thresholds and
    	   // keeps the default text.
    	   double bytes = Long.parseLong(""+result);
    	   
    	   
    	   // The thresholds are applied in sequence. KB divides by 1000, while MB and GB divide by
    	   // 1024. For example, 5242880 bytes gives kb 5243 and then "5.0 MB", since doubles print
    	   // with a decimal. 2000 bytes gives "2.0KB".
    	   if(bytes > 1000)
    	   {
    		   kb = Math.round(bytes/1000);
    		   filesize = kb+"KB";
    	   }
    	   if(kb > 1000)
    	   {
    		   mb = Math.round(kb/1024);
    		   filesize = mb+" MB";
    	   }
    	   if(mb > 1000)
    	   {
    		   gb = Math.round(mb/1024);
    		   filesize = gb+" GB";
    	   }
    	   
    	    try {
				   
    		        
    		  		// indexOf gives -1 when no "" slot is left, for example after the lists were
    		  		// cleared for a new page. set then throws, and the catch ends the chain.
    		  		int empty_index = video_length_lst.indexOf(""); 
    		  		video_length_lst.set(empty_index,""+filesize);
    		  		Load_vodeo_size_from_url();
    		  		
    		   	
    	    }
    	    catch(IndexOutOfBoundsException i)
    		{
    	    	Log.e("Eroor caught ", ""+i.getMessage());
    	    	cancel(true);
    		}
    	    
    	    // Refreshes the open pop-up so the sizes measured so far show, with position 0 passed
    	    // again.
    	    if(pop_up_showed)
    	    {
    	    	Adapter_show_youtube_download_popup adapter = new Adapter_show_youtube_download_popup(getApplicationContext(),0,0, video_frame_size_lst,video_length_lst);
                listvw.setAdapter(adapter);
	       		 
    	    }
    	    
           super.onPostExecute(result);
       }

	}

}
